/*
 * Checks the Media menu, the mappa tab and the Info and esempi links on the real window. A 200×100
 * PNG and three small files with video, audio and PDF extensions are made once under target/media.
 * Each media test first builds a quiz of one layout through a page helper. It then adds a file
 * through a Media item whose file dialog xdotool answers, and checks two things: the byte-for-byte
 * copy of the file in the quiz's inner folder, and the markup that points to it in the html area.
 * Pages handed to the browser are read back from the recorder's log.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.imageio.ImageIO;

import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.control.Hyperlink;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

/** The Media menu on the three page layouts that take it, mappa, Info and the esempi links. */
@ExtendWith(ApplicationExtension.class)
class MediaTest extends WindowTest {

	/**
	 * Absolute, because the path is typed into the file dialog's location bar.
	 */
	static final Path MEDIA = Path.of("target", "media").toAbsolutePath();

	@BeforeAll
	static void sampleFiles() throws Exception {
		Files.createDirectories(MEDIA);
		// The mappa test picks out this image's ImageView by its width of 200.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", MEDIA.resolve("qmtestfoto.png").toFile());
		for (String f : new String[] {"qmtestvideo.mp4", "qmtestsuono.mp3", "qmtestdoc.pdf"}) {
			// Only the bytes of the copy are compared, so plain text stands in for the media
			// content.
			Files.writeString(MEDIA.resolve(f), "contenuto di " + f);
		}
	}

	@Start
	void start(Stage stage) throws Exception {
		new QuestionMarkFX().start(stage);
	}

	/** Builds a true/false quiz, whose page has the layout that risposta multipla and completa share. */
	void veroOFalsoPage(String name) {
		// describeQuiz fills the name, header, font, size and both colours, which crea il quiz
		// requires.
		describeQuiz(name, "Media");
		newQuiz("Vero o falso");
		type("domanda", "Il sole è una stella?");
		press("vero");
		press("salva quesito");
		press("crea il quiz");
	}

	void riconosciPage(String name) {
		describeQuiz(name, "Media");
		newQuiz("Riconosci termine");
		// The category numbers typed below are dash-separated, as in QuizTest, where two groups
		// take "1-1"; here the single group nome-verbo takes "1-".
		type("definisci categorie", "nome-verbo");
		press("salva categoria");
		type("incolla qui il testo", "il gatto corre");
		select("incolla qui il testo", "gatto");
		type("numeri categorie", "1-");
		press("salva quesito");
		press("crea il quiz");
	}

	void riordinaPage(String name) {
		describeQuiz(name, "Media");
		newQuiz("Riordina frase");
		type("frase in sequenza corretta", "il gatto corre");
		// Pressing frase test fills that field with the words of the correct sentence in shuffled
		// order, which salva quesito needs.
		press("frase test");
		press("salva quesito");
		press("crea il quiz");
	}

	/** Adds the file through the Media item and checks its copy beside codice.js. */
	void addMedia(String item, String dialog, String file) throws Exception {
		useFileDialog("Media", item, dialog, MEDIA.resolve(file).toString());
		// After crea il quiz the nome file field holds the name plus the layout's suffix, for
		// example qmtestimg becomes qmtestimgRT, so the copy is expected at
		// quiz/qmtestimgRT/qmtestimgRT/qmtestfoto.png.
		String folder = input("nome file").getText();
		assertArrayEquals(Files.readAllBytes(MEDIA.resolve(file)), Files.readAllBytes(Path.of("quiz", folder, folder, file)));
	}

	@Test
	void testoSplitsAVeroOFalsoPage() {
		veroOFalsoPage("qmtesttxt");
		press("Media");
		press("Testo");
		// On a vero o falso page, Testo inserts a gray-bordered placeholder div ahead of the
		// central div at top 30%, left 50%, which still starts with the first question.
		assertTrue(editor().contains("border-color:gray\">\n\n\n---->> INCOLLA IL TESTO QUI <<----\n\n\n</div>"
				+ "<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:47%;height:50%;padding:5px;overflow:auto\">"
				+ "\n<br><br>1.Il sole"), editor());
	}

	@Test
	void immagineGoesBesideARiconosciText() throws Exception {
		riconosciPage("qmtestimg");
		addMedia("Immagine", "seleziona l' immagine", "qmtestfoto.png");
		// Riconosci pages are tables; the image takes the imgTd cell before the central cell, and
		// its src is relative to the page: folder/file.
		assertTrue(editor().contains("<td id=\"imgTd\" class=\"borders\"><img src=\"qmtestimgRT/qmtestfoto.png\" width=\"100%\">"
				+ "</td><td id=\"central\" colspan=\"2\">\n<br><br>il <span"), editor());
	}

	@Test
	void filmatoGoesBesideARiordinaSentence() throws Exception {
		riordinaPage("qmtestvid");
		addMedia("Filmato", "seleziona il video", "qmtestvideo.mp4");
		// On riordina pages the central div sits at top 27%, left 51%, not at the 30%/50% of the
		// vero o falso and completa layouts.
		assertTrue(editor().contains("padding: 10px\"><video width=\"100%\" controls autoplay>\n  "
				+ "<source src=\"qmtestvidRF/qmtestvideo.mp4\" type=\"video/mp4\">"), editor());
		assertTrue(editor().contains("</video>\n</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;"), editor());
	}

	@Test
	void fileAudioGoesBesideAVeroOFalsoQuestion() throws Exception {
		veroOFalsoPage("qmtestaud");
		addMedia("File audio", "seleziona il file audio", "qmtestsuono.mp3");
		assertTrue(editor().contains("overflow:auto;text-align: center\">\n<br><br><br><audio controls autoplay>\n  "
				+ "<source src=\"qmtestaudVF/qmtestsuono.mp3\" type=\"audio/mpeg\">"), editor());
		assertTrue(editor().contains("</audio>\n</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;"), editor());
	}

	@Test
	void documentoPdfGoesBesideARiconosciText() throws Exception {
		riconosciPage("qmtestpdf");
		addMedia("Documento pdf", "seleziona il file pdf", "qmtestdoc.pdf");
		// A PDF is embedded in an iframe inside the videoTd cell.
		assertTrue(editor().contains("<td id=\"videoTd\">\n\n<iframe src=\"qmtestpdfRT/qmtestdoc.pdf\" title = \"a pdf doc\""
				+ " width = \"100%\" height = \"100%\" allowfullscreen></iframe>\n</td>\n<td id=\"central\" colspan=\"2\">\n"), editor());
	}

	@Test
	void immagineEDidascaliaGoesBesideARiordinaSentence() throws Exception {
		riordinaPage("qmtestimd");
		addMedia("Immagine e didascalia", "seleziona l' immagine", "qmtestfoto.png");
		// The "e didascalia" items set the media between two placeholder prompts, so a caption can
		// go above or below it.
		assertTrue(editor().contains("--->> INCOLLA IL TESTO QUI <<---\n\n\n<img src=\"qmtestimdRF/qmtestfoto.png\" width=\"100%\">"
				+ "\n\n\n--->> OPPURE QUI <<---\n\n\n\n</div>\n<div id=\"central\" style=\"position:absolute;top:27%;left:51%;"), editor());
	}

	@Test
	void filmatoEDidascaliaGoesBesideACompletaText() throws Exception {
		describeQuiz("qmtestvdd", "Media");
		newQuiz("Completa frasi");
		type("incolla qui il testo", "Il gatto corre");
		select("incolla qui il testo", "gatto");
		press("salva quesito");
		press("crea il quiz");
		addMedia("Filmato e didascalia", "seleziona il video", "qmtestvideo.mp4");
		assertTrue(editor().contains("--->> INCOLLA IL TESTO QUI <<---\n\n\n<video width=\"100%\" controls autoplay>\n  "
				+ "<source src=\"qmtestvddCF/qmtestvideo.mp4\" type=\"video/mp4\">"), editor());
		assertTrue(editor().contains("</video>\n\n\n--->> OPPURE QUI <<---\n\n\n</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;"), editor());
	}

	@Test
	void audioEDidascaliaGoesBesideARiconosciText() throws Exception {
		riconosciPage("qmtestadd");
		addMedia("Audio e didascalia", "seleziona il file audio", "qmtestsuono.mp3");
		assertTrue(editor().contains("<td id=\"videoTd\">\n\n<br><br>\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<audio controls autoplay>\n  "
				+ "<source src=\"qmtestaddRT/qmtestsuono.mp3\" type=\"audio/mpeg\">"), editor());
		assertTrue(editor().contains("</audio>\n\n\n--->> OPPURE QUI <<---\n\n\n\n</td>\n<td id=\"central\" colspan=\"2\">\n"), editor());
	}

	@Test
	void mediaRefusesAnIncrociaPageAndAnEmptyEditor() {
		press("Media");
		press("Testo");
		// The empty area is checked before the layout, so this warning comes first.
		assertEquals("Attenzione! L' area di testo è vuota!", closeAlert());
		describeQuiz("qmtestcr", "Media");
		newQuiz("Incrocio");
		type("domanda", "Francia");
		type("risposta", "Parigi");
		press("salva quesito");
		press("crea il quiz");
		String page = editor();
		press("Media");
		press("Testo");
		// An Incrocio (CR) page is refused, and the assertion after it shows the page text stays
		// unchanged.
		assertEquals("Impossibile aggiungere testo. I quiz CR non ne accettano.", closeAlert());
		assertEquals(page, editor());
	}

	@Test
	void mappaAppendsThePixelOfEachClick() throws Exception {
		// Selects the mappa tab, whose own mappa menu offers the immagine item.
		press("mappa");
		useFileDialog("mappa", "immagine", "seleziona l' immagine", MEDIA.resolve("qmtestfoto.png").toString());
		// The ImageView is matched by the loaded image's width of 200, which sets it apart from
		// the window's other image views.
		ImageView image = lookup(".image-view").match((ImageView v) -> v.getImage().getWidth() == 200).queryAs(ImageView.class);
		// Clicks at offsets from the image's top-left corner; each click appends "x,y," to the
		// field, so the two clicks give "0,0,150,80,".
		clickOn(point(image).atPosition(Pos.TOP_LEFT).atOffset(new Point2D(0, 0)));
		clickOn(point(image).atPosition(Pos.TOP_LEFT).atOffset(new Point2D(150, 80)));
		// the coordinates' area is the only field without a prompt
		assertEquals("0,0,150,80,", input("").getText());
	}

	@Test
	void infoAndEsempiHandTheirPagesToTheBrowser() throws Exception {
		press("Info");
		// Tutorial and Licenza each hand one target to the browser, and every hyperlink hands one
		// more, so eight lines are awaited.
		press("Tutorial");
		press("Info");
		press("Licenza");
		for (Hyperlink link : lookup(".hyperlink").queryAllAs(Hyperlink.class)) {
			click(link);
		}
		// Compared as sets, so the order in which the lookup returns the links does not matter;
		// the tutorial page is given by its absolute path, and the other seven entries are web
		// addresses.
		assertEquals(Set.of(Path.of("tutorial", "QuestionMark.html").toAbsolutePath().toString(),
				"http://www.gnu.org/licenses/gpl-3.0.html",
				"https://youtu.be/-aSiW6hw5bg?si=08mptF0E3GZ5SYWY", "https://youtu.be/IzWzGHcKb70?si=M9uTBn62SF26iaJI",
				"https://youtu.be/HDRUu9Vu8Oc?si=3XCH1uD_sbGvjIBe", "https://youtu.be/RR5_FxEIylY?si=TR3lMv6Exm6jP1_n",
				"https://youtu.be/F4NHBvpDsYE?si=ljU06eK4ghJaVj9i", "https://youtu.be/EovxQ4jnHaM?si=EVJHCcX79MAtbKNM"),
				Set.copyOf(browser(8)));
	}
}
