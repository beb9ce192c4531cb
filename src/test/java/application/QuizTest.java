/*
 * Builds each of the six quiz types through its tab, presses crea il quiz, and checks both the
 * generated codice.js at quiz/<folder>/<folder>/ and the page left in the html area. The folder is
 * the typed name plus the type's suffix: VF, RM, CF, RT, CR or RF. Other tests cover the colour
 * dialogs, the media? option that copies feedback files, the order of the warnings that block a
 * quiz, and reset. All of them act through the shared WindowTest helpers on a new window per test,
 * and their qmtest… folders are deleted afterwards.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javafx.scene.Node;
import javafx.scene.control.ColorPicker;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

/** The six quiz builders, the colour dialogs, media? and the checks that guard them. */
@ExtendWith(ApplicationExtension.class)
class QuizTest extends WindowTest {

	@Start
	void start(Stage stage) throws Exception {
		new QuestionMarkFX().start(stage);
	}

	@Test
	void veroOFalsoTakesAnyNameAndHeaderAndWritesTheWhiteColours() throws IOException {
		// describeQuiz takes both colour dialogs without moving the picker, so background and font
		// are both white, #ffffff, as the page assertions below expect.
		describeQuiz("qmtestgeo", "Verifica n.1");
		newQuiz("Vero o falso");
		type("domanda", "Roma è in Italia?");
		press("vero");
		press("salva quesito");
		type("domanda", "Parigi è in Spagna?");
		press("falso");
		press("salva quesito");
		press("crea il quiz");

		String js = codice("qmtestgeoVF");
		// Question i becomes questions[i], numbered i+1. On a true question Vero carries V1 and
		// Falso V0; on a false one Vero carries V0.
		assertTrue(js.contains("questions[0]='<br><br>1.Roma è in Italia?<br><br><p style=\"text-align:center\">"
				+ "<input type=\"radio\" value=\"V1\" id=\"V0\" name=\"V0\" />Vero</p><br><br><br><p style=\"text-align:center\">"
				+ "<input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Falso"), js);
		assertTrue(js.contains("questions[1]='<br><br>2.Parigi è in Spagna?<br><br><p style=\"text-align:center\">"
				+ "<input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Vero"), js);
		String page = editor();
		assertTrue(page.contains("* {font-family:Bookman, Serif;font-size:large;color:#ffffff;}"), page);
		assertTrue(page.contains("body {background:#ffffff;"), page);
		assertTrue(page.contains("<div class=\"intest\">Verifica n.1</div>"), page);
		// The script is referenced relative to the page, inside the folder that shares the quiz's
		// name.
		assertTrue(page.contains("<script src='qmtestgeoVF/codice.js'"), page);
		assertTrue(page.contains("overflow:auto\">\n<br><br>1.Roma è in Italia?"), page);
		// After building, the name field shows the name with the VF suffix added.
		assertEquals("qmtestgeoVF", input("nome file").getText());
	}

	@Test
	void colourDialogsGiveThePickedColourOrWhite() throws IOException {
		type("nome file", "qmtestcol");
		type("intestazione", "Colori");
		choose("scegli un font", "Bookman, Serif");
		choose("dim. testo", "large");
		press("colore sfondo");
		// A palette colour is picked and confirmed first, so the next dialog can show whether that
		// pick carries over.
		pickSwatch(20);
		press("Seleziona questo colore");
		refocus();
		// opened again it shows white, and pressed unmoved it gives white, not the earlier pick
		pickColour("colore sfondo");
		press("colore font");
		Color font = pickSwatch(30);
		press("Seleziona questo colore");
		refocus();
		newQuiz("Vero o falso");
		type("domanda", "Il cielo è blu?");
		press("vero");
		press("salva quesito");
		press("crea il quiz");

		String page = editor();
		assertTrue(page.contains("body {background:#ffffff;"), page);
		// Each channel of the picked colour is scaled to 0–255 and written as two hex digits; for
		// example, red 0.4 gives 102, written "66".
		String hex = String.format("#%02x%02x%02x", Math.round(font.getRed() * 255), Math.round(font.getGreen() * 255),
				Math.round(font.getBlue() * 255));
		// The font colour shows up as the buttons' background, with white button text.
		assertTrue(page.contains(".button {background:" + hex + ";color:#ffffff;"), hex + "\n" + page);
	}

	/** Opens the colour dialog's picker, clicks one of its palette's squares and gives its colour. */
	Color pickSwatch(int square) {
		// Opens the first colour picker found and clicks the given square of its palette.
		ColorPicker picker = lookup(".color-picker").queryAs(ColorPicker.class);
		clickOn(picker);
		clickOn(lookup(".color-square").nth(square).queryAs(Node.class));
		// A white pick would not be told apart from the default white, so it fails here.
		assertNotEquals(Color.WHITE, picker.getValue());
		return picker.getValue();
	}

	@Test
	void rispostaMultiplaWritesTheFourOptions() throws IOException {
		describeQuiz("qmtestcap", "Capitali");
		newQuiz("Risposta multipla");
		type("domanda", "Capitale d'Italia?");
		type("corretta", "Roma");
		type("errata1", "Parigi");
		type("errata2", "Berlino");
		type("errata3", "Madrid");
		press("salva quesito");
		press("crea il quiz");

		String js = codice("qmtestcapRM");
		// The apostrophe becomes &#39; because each question is written inside a single-quoted
		// JavaScript string.
		assertTrue(js.contains("questions[0]='1.<span style=\"font-weight:bold\">Capitale d&#39;Italia?</span><br><br>"), js);
		// The right option's value is R1; each wrong one takes its text's first letter (P, B, M);
		// all four share the name r0.
		for (String option : new String[] {"value=\"R1\" name=\"r0\"> Roma<br>", "value=\"P\" name=\"r0\"> Parigi<br>",
				"value=\"B\" name=\"r0\"> Berlino<br>", "value=\"M\" name=\"r0\"> Madrid<br>"}) {
			assertTrue(js.contains(option), option);
		}
		// a right answer is cleared, so a blank on the next question counts as an error
		assertTrue(js.contains("esatte++;\n\t\t\t\twB.innerHTML=questions[ind+1];\n\t\t\t\tind++;risposta='';"), js);
		String page = editor();
		assertTrue(page.contains("<div id=\"intest\" class=\"intest\">Capitali</div>"), page);
		assertTrue(page.contains("overflow:auto\">\n1.<span style=\"font-weight:bold\">Capitale d&#39;Italia?"), page);
	}

	@Test
	void completaTurnsEachSelectedWordIntoABlank() throws IOException {
		describeQuiz("qmtestbra", "Completa");
		newQuiz("Completa frasi");
		type("incolla qui il testo", "Il gatto mangia il topo");
		// Each saved selection becomes one blank; blanks are numbered from 1, with span ids s0, s1
		// and so on.
		select("incolla qui il testo", "gatto");
		press("salva quesito");
		select("incolla qui il testo", "topo");
		press("salva quesito");
		// Turning on mancanti visibili? adds the line listing the missing words to the page.
		press("mancanti visibili?");
		press("crea il quiz");

		String js = codice("qmtestbraCF");
		assertTrue(js.contains("mancanti[0] = 'gatto';\nmancanti[1] = 'topo';"), js);
		// The loop bound 2 equals the number of saved blanks.
		assertTrue(js.contains("for (var e = 0; e < 2; e++)"), js);
		String page = editor();
		// Each input's size is the word's length plus one: gatto, with 5 letters, gives size 6,
		// and topo, with 4, gives size 5.
		assertTrue(page.contains("Il <span id='s0'>1<input type='text' size='6'></span> mangia il "
				+ "<span id='s1'>2<input type='text' size='5'></span></div>"), page);
		assertTrue(page.contains("Parole mancanti:  - gatto - topo</div>"), page);
	}

	@Test
	void riconosciKeepsWordsWithTheirCategories() throws IOException {
		describeQuiz("qmtestgen", "Genere e numero");
		newQuiz("Riconosci termine");
		type("definisci categorie", "maschile-femminile");
		press("salva categoria");
		type("definisci categorie", "singolare-plurale");
		press("salva categoria");
		type("incolla qui il testo", "il gatto e le gatte");
		select("incolla qui il testo", "gatto");
		// One number per category group, dash-separated; "1-1" picks maschile and singolare.
		type("numeri categorie", "1-1");
		press("salva quesito");
		select("incolla qui il testo", "gatte");
		type("numeri categorie", "2-2");
		press("salva quesito");
		press("crea il quiz");

		String js = codice("qmtestgenRT");
		// Each answer is the word followed by its numbers without the dash: gatto with "1-1" gives
		// gatto11.
		assertTrue(js.contains("risEs[0] = 'gatto11';\nrisEs[1] = 'gatte22';"), js);
		assertTrue(js.contains("for(var m=0;m<2;m++)"), js);
		String page = editor();
		// Each group becomes a select with an empty option 0, followed by its numbered categories.
		assertTrue(page.contains("<select name='s0' id='s0' size='1'><option selected value='0'>\n"
				+ "<option value='1'>1.maschile<option value='2'>2.femminile</select>"), page);
		assertTrue(page.contains("<option value='1'>1.singolare<option value='2'>2.plurale</select>"), page);
		// The selected words are underlined in spans sp0 and sp1, in order of saving.
		assertTrue(page.contains("il <span class=\"uline\" id='sp0' >gatto</span> e le <span class=\"uline\" id='sp1' >gatte</span>"), page);
		assertTrue(page.contains("<caption>Genere e numero</caption>"), page);
	}

	@Test
	void incrociaPairsQuestionsWithDropZones() throws IOException {
		describeQuiz("qmtestinc", "Abbina");
		newQuiz("Incrocio");
		type("domanda", "Francia");
		type("risposta", "Parigi");
		press("salva quesito");
		type("domanda", "Spagna");
		type("risposta", "Madrid");
		press("salva quesito");
		press("crea il quiz");

		String js = codice("qmtestincCR");
		// Answers are kept in saving order, matching the numbered questions and their drop zones
		// d0, d1.
		assertTrue(js.contains("risEs[0]='Parigi';\nrisEs[1]='Madrid';"), js);
		String page = editor();
		assertTrue(page.contains("<div class = \"nb\">1.Francia</div>\n<div class = \"dropzone\"  id=\"d0\""), page);
		assertTrue(page.contains("<div class = \"nb\">2.Spagna</div>\n<div class = \"dropzone\"  id=\"d1\""), page);
		assertTrue(page.contains(" draggable = \"true\">Parigi</div>") && page.contains(" draggable = \"true\">Madrid</div>"), page);
	}

	@Test
	void riordinaSavesTheTrimmedSentenceAndItsShuffledWords() throws IOException {
		describeQuiz("qmtestord", "Riordina");
		newQuiz("Riordina frase");
		type("frase in sequenza corretta", "Il gatto mangia il topo ");
		press("frase test");
		// The shuffle order is random, so only the sorted words are compared, and the shown text
		// is kept to look for verbatim in mixed[0] and on the page.
		String[] shuffled = input("frase test").getText().split(" ");
		Arrays.sort(shuffled);
		assertArrayEquals(new String[] {"gatto", "il", "il", "mangia", "topo"}, shuffled);
		String test = input("frase test").getText();
		press("salva quesito");
		press("crea il quiz");

		String js = codice("qmtestordRF");
		assertTrue(js.contains("frasi[0]=\"il gatto mangia il topo\";"), js);
		assertTrue(js.contains("mixed[0]=\"" + test + "\";"), js);
		// a typed double quote is escaped on the answer, as the apostrophe is
		assertTrue(js.contains("risposta=risposta.replace(/\"/gi,\"&#34;\");"), js);
		assertTrue(editor().contains("<span id=\"mix\">" + test + "</span>"), editor());
	}

	@Test
	void riordinaSavesNothingWithoutTheCorrectSentence() {
		describeQuiz("qmtestors", "Riordina");
		newQuiz("Riordina frase");
		// Only the test sentence is typed; without the correct one, salva quesito refuses and
		// leaves the field as typed.
		type("frase test", "topo il mangia gatto il");
		press("salva quesito");
		assertEquals("Attenzione! Non hai inserito la frase in sequenza corretta!", closeAlert());
		assertEquals("topo il mangia gatto il", input("frase test").getText());
		press("crea il quiz");
		// Nothing was saved, so crea il quiz refuses too.
		assertEquals("Attenzione! Prima di creare il quiz devi inserire domande e risposte!", closeAlert());
	}

	@Test
	void mediaCopiesTheFeedbackFilesBesideCodice() throws IOException {
		describeQuiz("qmtestmed", "Con media");
		// Turning on media? makes crea il quiz copy the feedback sounds and images.
		press("media?");
		newQuiz("Vero o falso");
		type("domanda", "Il sole è una stella?");
		press("vero");
		press("salva quesito");
		press("crea il quiz");

		// The files under audios/ and imgs/ in the working directory are copied flat, by file name
		// alone, into the quiz's inner folder.
		Path bag = Path.of("quiz", "qmtestmedVF", "qmtestmedVF");
		for (String f : new String[] {"audios/applause.wav", "audios/carbrake.wav", "imgs/images1.gif", "imgs/images2.gif"}) {
			Path copy = bag.resolve(Path.of(f).getFileName());
			assertArrayEquals(Files.readAllBytes(Path.of(f)), Files.readAllBytes(copy), f);
		}
		String js = codice("qmtestmedVF");
		// The generated script refers to the copies relative to the page.
		assertTrue(js.contains("<source src=\"qmtestmedVF/applause.wav\"") && js.contains("<img src=\"qmtestmedVF/images1.gif\">"), js);
		assertTrue(js.contains("<source src=\"qmtestmedVF/carbrake.wav\"") && js.contains("<img src=\"qmtestmedVF/images2.gif\">"), js);
	}

	@Test
	void quizIsRefusedWithoutNameColoursFontOrHeader() {
		newQuiz("Vero o falso");
		type("domanda", "Due più due fa quattro?");
		press("vero");
		press("salva quesito");
		press("crea il quiz");
		assertEquals("Scegli un nome file!", closeAlert());
		type("nome file", "qmtestrif");
		press("crea il quiz");
		assertEquals("Non hai selezionato un colore per lo sfondo o per il font!", closeAlert());
		pickColour("colore sfondo");
		pickColour("colore font");
		press("crea il quiz");
		assertEquals("Scegli un font e la sua dimensione!", closeAlert());
		choose("scegli un font", "Bookman, Serif");
		press("crea il quiz");
		assertEquals("Scegli un font e la sua dimensione!", closeAlert());
		choose("dim. testo", "large");
		press("crea il quiz");
		assertEquals("Scegli un' intestazione per il quiz!", closeAlert());
		type("intestazione", "la mia intestazione");
		press("crea il quiz");
		assertEquals("Scegli un' intestazione per il quiz diversa da ' intestazione'!", closeAlert());
		// No refused attempt creates the quiz folder.
		assertFalse(Files.exists(Path.of("quiz", "qmtestrifVF")));
	}

	@Test
	void saveButtonsWarnOfMissingQuestionAnswerOrSelection() {
		newQuiz("Vero o falso");
		// The question is checked before the answer; on completa, a text with no selection is
		// refused.
		press("salva quesito");
		assertEquals("Non hai digitato una domanda!", closeAlert());
		type("domanda", "La Luna è un pianeta?");
		press("salva quesito");
		assertEquals("Non hai selezionato una risposta!", closeAlert());
		newQuiz("Completa frasi");
		type("incolla qui il testo", "Testo senza lacune");
		press("salva quesito");
		assertEquals("Non hai selezionato testo!", closeAlert());
	}

	@Test
	void resetClearsTheTabAndTheQuizSettings() {
		describeQuiz("qmtestres", "Prima prova");
		newQuiz("Vero o falso");
		type("domanda", "Il ghiaccio è freddo?");
		press("vero");
		press("salva quesito");
		press("crea il quiz");
		// reset clears the name (editable again), the header and the html area, which goes back to
		// "html"; the prompts that follow show the colours and the saved questions are cleared
		// too.
		press("reset");

		assertEquals("", input("nome file").getText());
		assertTrue(input("nome file").isEditable());
		assertEquals("", input("intestazione").getText());
		assertEquals("html", editor());
		type("nome file", "qmtestres");
		type("intestazione", "Seconda prova");
		press("crea il quiz");
		assertEquals("Non hai selezionato un colore per lo sfondo o per il font!", closeAlert());
		pickColour("colore sfondo");
		pickColour("colore font");
		press("crea il quiz");
		assertEquals("Non hai salvato le domande e le risposte!", closeAlert());
	}
}
