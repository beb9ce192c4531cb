/*
 * Drives the real main window through TestFX to check the editor's tools. File opens a chosen file
 * into the html area and saves it; Modifica works on the system clipboard and the selection; Nuovo
 * switches quiz tabs; the titolo and stile choice boxes wrap the selected words in tags. Every
 * test gets a new window from start and acts only through the shared helpers, which find fields by
 * prompt text and buttons by their label. File dialogs are answered by an xdotool process started
 * before the menu item opens them. Saved pages go to quiz/ folders named qmtest…, which the shared
 * cleanup deletes after each test.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.Clipboard;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

/** The menus File, Modifica and Nuovo, and the titolo and stile choice boxes, on the editor. */
@ExtendWith(ApplicationExtension.class)
class EditorTest extends WindowTest {

	/**
	 * ApplicationExtension calls this before every test with a new stage, so each test starts with
	 * an empty html area and no quiz settings.
	 */
	@Start
	void start(Stage stage) throws Exception {
		new QuestionMarkFX().start(stage);
	}

	@Test
	void apriLoadsTheChosenFileAndCancellingKeepsTheEditor() throws Exception {
		// The file ends with a newline, but the assertion below expects a leading newline and no
		// trailing one: "prima riga\nseconda riga\n" is shown as "\nprima riga\nseconda riga".
		Path file = Files.createTempFile("qmtest", ".txt");
		Files.writeString(file, "prima riga\nseconda riga\n");
		type("html", "testo già scritto");
		// A null path makes the helper press Escape, so the dialog is cancelled and the typed text
		// must stay as it was.
		useFileDialog("File", "Apri", "apri un file", null);
		assertEquals("testo già scritto", editor());
		useFileDialog("File", "Apri", "apri un file", file.toAbsolutePath().toString());
		assertEquals("\nprima riga\nseconda riga", editor());
		// The temporary file is outside quiz/, so the shared cleanup would not remove it.
		Files.delete(file);
	}

	@Test
	void salvaWritesAccentsAsNumericReferences() throws Exception {
		// The folder is made first; Salva writes quiz/<name>/<name>.html, with the name taken from
		// the nome file field.
		Files.createDirectories(Path.of("quiz", "qmtestsal"));
		type("nome file", "qmtestsal");
		type("html", "<p>à è ì ò ù È</p>");
		press("File");
		press("Salva");
		// Each accented letter becomes "&#" plus its decimal code point, with no closing
		// semicolon: à is U+00E0, so 224, and È is U+00C8, so 200.
		assertEquals("<p>&#224 &#232 &#236 &#242 &#249 &#200</p>", Files.readString(Path.of("quiz", "qmtestsal", "qmtestsal.html")));
	}

	@Test
	void salvaEApriHandsTheSavedPageToTheBrowser() throws Exception {
		Files.createDirectories(Path.of("quiz", "qmtestweb"));
		type("nome file", "qmtestweb");
		type("html", "<html><body>Ciao, è una pagina</body></html>");
		press("File");
		press("Salva e apri");
		Path page = Path.of("quiz", "qmtestweb", "qmtestweb.html");
		assertEquals("<html><body>Ciao, &#232 una pagina</body></html>", Files.readString(page));
		// browser(1) waits until the recorder has logged at least one line; the page is handed
		// over by its absolute path.
		assertEquals(List.of(page.toAbsolutePath().toString()), browser(1));
	}

	@Test
	void salvaAndSalvaEApriWarnOfMissingNameOrPage() {
		press("File");
		press("Salva");
		assertEquals("Scegli un nome file!", closeAlert());
		press("File");
		press("Salva e apri");
		assertEquals("Scegli un nome file!", closeAlert());
		// Checks run in order: the name comes first, then, for Salva, an empty area, and for Salva
		// e apri, text that holds no markup.
		type("nome file", "qmtestvuoto");
		press("File");
		press("Salva");
		assertEquals("L' area di testo non contiene testo!", closeAlert());
		type("html", "solo testo, senza pagina");
		press("File");
		press("Salva e apri");
		assertEquals("L' area di testo non contiene codice!", closeAlert());
	}

	@Test
	void modificaCopiesCutsPastesAndSelects() {
		type("html", "uno due tre");
		// select takes the first occurrence of the word, found with indexOf.
		select("html", "due");
		press("Modifica");
		press("Copia");
		// The clipboard is read through fx, because JavaFX allows access to it only on the
		// application thread.
		assertEquals("due", fx(() -> Clipboard.getSystemClipboard().getString()));
		select("html", "uno ");
		press("Modifica");
		press("Taglia");
		assertEquals("due tre", editor());
		assertEquals("uno ", fx(() -> Clipboard.getSystemClipboard().getString()));
		// The caret goes to the end, so Incolla appends the cut "uno " to "due tre", giving "due
		// treuno ".
		interact(() -> input("html").end());
		press("Modifica");
		press("Incolla");
		assertEquals("due treuno ", editor());
		press("Modifica");
		press("Seleziona tutto");
		assertEquals("due treuno ", input("html").getSelectedText());
		select("html", "tre");
		press("Modifica");
		press("Deseleziona tutto");
		assertEquals("", input("html").getSelectedText());
	}

	@Test
	void copiaAndTagliaWarnWhenNothingIsSelected() {
		type("html", "niente di selezionato");
		press("Modifica");
		press("Copia");
		assertEquals("non hai selezionato il testo da copiare", closeAlert());
		press("Modifica");
		press("Taglia");
		assertEquals("non hai selezionato il testo da tagliare", closeAlert());
		// A refused Taglia leaves the text untouched.
		assertEquals("niente di selezionato", editor());
	}

	@Test
	void nuovoSelectsTheMatchingQuizTab() {
		// The quiz TabPane is found by its mbar style class.
		TabPane quizTabs = lookup(".mbar").queryAs(TabPane.class);
		List<String> items = List.of("Vero o falso", "Risposta multipla", "Completa frasi", "Riconosci termine", "Incrocio", "Riordina frase");
		List<String> tabs = List.of("vero o falso", "risposta multipla", "completa", "riconosci", "incrocia", "riordina");
		// items and tabs are paired by index: menu item i must leave the tab named tabs[i]
		// selected.
		for (int i = 0; i < items.size(); i++) {
			newQuiz(items.get(i));
			Tab selected = quizTabs.getSelectionModel().getSelectedItem();
			assertEquals(tabs.get(i), selected.getText());
		}
	}

	@Test
	void titoloAndStileWrapTheSelection() {
		type("html", "uno due tre quattro cinque sei sette otto nove");
		// Each row names the choice box by the value it shows, the item to pick, and the word to
		// select first.
		String[][] choices = {{"titolo", "grande", "uno"}, {"titolo", "molto grande", "due"}, {"titolo", "grandissimo", "tre"},
				{"stile", "grassetto", "quattro"}, {"stile", "sottolineato", "cinque"}, {"stile", "italico", "sei"},
				{"stile", "a capo", "sette"}, {"stile", "sub", "otto"}, {"stile", "sup", "nove"}};
		for (String[] c : choices) {
			select("html", c[2]);
			choose(c[0], c[1]);
		}
		// grande, molto grande and grandissimo give h3, h2 and h1, each set between newlines with
		// this centred bold style; a capo appends <br> after the word.
		String h = " style=\"text-align:center; font-weight: bold\">";
		assertEquals("\n<h3" + h + "uno</h3>\n \n<h2" + h + "due</h2>\n \n<h1" + h + "tre</h1>\n"
				+ " <b>quattro</b> <u>cinque</u> <i>sei</i> sette<br> <sub>otto</sub> <sup>nove</sup>", editor());
	}

	@Test
	void titoloAndStileWarnWhenNothingIsSelected() {
		choose("titolo", "grande");
		// The warning appears on the html area's tooltip; only its end is checked.
		assertTrue(input("html").getTooltip().getText().endsWith("Non hai selezionato testo!"));
		// The tooltip is cleared, so the next assertion reads the stile warning and not the titolo
		// one.
		interact(() -> input("html").setTooltip(null));
		choose("stile", "grassetto");
		assertEquals("Attenzione! Non hai selezionato testo!", input("html").getTooltip().getText());
		// With nothing selected, neither box writes anything.
		assertEquals("", editor());
	}
}
