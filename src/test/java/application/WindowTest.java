package application;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Control;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Tooltip;
import org.junit.jupiter.api.AfterEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxRobotInterface;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Helpers shared by the tests that drive the real main window. Every quiz a test builds is named
 * "qmtest…"; what it leaves in quiz/, and the browser's record, are deleted after each test.
 */
abstract class WindowTest extends FxRobot {

	@AfterEach
	void deleteWhatTheTestLeft() throws IOException {
		Files.deleteIfExists(Path.of(System.getenv("BROWSER_LOG")));
		File[] made = new File("quiz").listFiles((dir, name) -> name.startsWith("qmtest"));
		for (File f : made == null ? new File[0] : made) {
			try (Stream<Path> walk = Files.walk(f.toPath())) {
				walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/**
	 * The first node of that type that passes the test and is shown: the quiz tabs repeat names
	 * ("salva quesito", "domanda"), and only the selected tab's are shown.
	 */
	<T extends Node> T shown(Class<T> type, Predicate<T> test) {
		return lookup((Node n) -> {
			for (Node p = n; p != null; p = p.getParent()) {
				if (!p.isVisible()) return false;
			}
			return type.isInstance(n) && test.test(type.cast(n));
		}).queryAs(type);
	}

	/**
	 * Clicks the node once no other node's tooltip covers it: a field's tooltip, shown while
	 * typing, hides when the pointer leaves the field.
	 */
	FxRobotInterface click(Node node) {
		moveTo(node);
		try {
			WaitForAsyncUtils.waitFor(3, TimeUnit.SECONDS, () -> listWindows().stream()
					.noneMatch(w -> w instanceof Tooltip && !(node instanceof Control && ((Control) node).getTooltip() == w)));
		} catch (TimeoutException e) {
			throw new AssertionError("a tooltip stays over " + node, e);
		}
		return clickOn(node);
	}

	/** Clicks the shown button, menu item, tab or label with that text. */
	void press(String text) {
		click(shown(Labeled.class, l -> text.equals(l.getText())));
	}

	/** The shown text field or area whose prompt text is the given one. */
	TextInputControl input(String prompt) {
		return shown(TextInputControl.class, t -> prompt.equals(t.getPromptText()));
	}

	/** Clicks into the field with that prompt and types the text. */
	void type(String prompt, String text) {
		click(input(prompt)).write(text);
	}

	/** Selects the given text in the shown field with that prompt, as a teacher does with the mouse. */
	void select(String prompt, String text) {
		TextInputControl area = input(prompt);
		int at = area.getText().indexOf(text);
		interact(() -> area.selectRange(at, at + text.length()));
	}

	/** Picks an item of the choice box that shows the given value. */
	void choose(String value, String item) {
		click(shown(ChoiceBox.class, c -> value.equals(c.getValue())));
		press(item);
	}

	/** Name, header, font, size and both colours, as a quiz builder needs them. */
	void describeQuiz(String name, String header) {
		type("nome file", name);
		type("intestazione", header);
		choose("scegli un font", "Bookman, Serif");
		choose("dim. testo", "large");
		pickColour("colore sfondo");
		pickColour("colore font");
	}

	/** Opens a colour dialog and takes the colour it shows. */
	void pickColour(String button) {
		press(button);
		press("Seleziona questo colore");
		refocus();
	}

	/**
	 * Gives the focus back to the main window once a dialog has closed, as a desktop's window
	 * manager does: Xvfb has none, and JavaFX menus act only in a focused window.
	 */
	void refocus() {
		interact(() -> window("QuestionMark").requestFocus());
	}

	/** What the callable gives on the JavaFX application thread. */
	<T> T fx(Callable<T> callable) {
		return WaitForAsyncUtils.waitFor(WaitForAsyncUtils.asyncFx(callable));
	}

	/** Picks a quiz tab through the Nuovo menu. */
	void newQuiz(String item) {
		press("Nuovo");
		press(item);
	}

	String editor() {
		return input("html").getText();
	}

	String codice(String folder) throws IOException {
		return Files.readString(Path.of("quiz", folder, folder, "codice.js"));
	}

	/**
	 * Starts xdotool on the GTK file dialog with that title, which it fills with the path, or
	 * cancels when the path is null.
	 */
	Process answerFileDialog(String title, String path) throws IOException {
		String find = "xdotool search --sync --onlyvisible --name \"" + title + "\" windowfocus --sync sleep 0.5 ";
		// xdotool's type takes every word after it as text, so Return is a command of its own
		String answer = path == null ? find + "key Escape" : find + "key ctrl+l sleep 0.5 type --delay 20 '" + path
				+ "' && sleep 0.5 && xdotool key Return";
		String closed = "; while xdotool search --onlyvisible --name \"" + title + "\" >/dev/null; do sleep 0.2; done";
		return new ProcessBuilder("sh", "-c", answer + closed).inheritIO().start();
	}

	/** Runs the menu item while xdotool answers the file dialog it opens. */
	void useFileDialog(String menu, String item, String title, String path) throws Exception {
		Process xdotool = answerFileDialog(title, path);
		press(menu);
		press(item);
		assertTrue(xdotool.waitFor(30, TimeUnit.SECONDS), "the file dialog was not answered");
		WaitForAsyncUtils.waitForFxEvents();
		refocus();
	}

	/** What the program handed to the desktop's browser: src/test/desktop makes it a recorder. */
	List<String> browser(int count) throws Exception {
		Path log = Path.of(System.getenv("BROWSER_LOG"));
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> Files.exists(log) && Files.readAllLines(log).size() >= count);
		return Files.readAllLines(log);
	}

	/** Closes the warning that showAlert opened and gives back its text. */
	String closeAlert() {
		DialogPane pane = lookup(".dialog-pane").queryAs(DialogPane.class);
		assertNotNull(pane, "no alert was shown");
		String text = pane.getContentText();
		clickOn(pane.lookupButton(ButtonType.OK));
		refocus();
		return text;
	}
}
