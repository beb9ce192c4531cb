package application;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import org.testfx.api.FxRobot;

/**
 * Helpers shared by the tests that drive the real main window.
 */
abstract class WindowTest extends FxRobot {

	/** Closes the warning that showAlert opened and gives back its text. */
	String closeAlert() {
		DialogPane pane = lookup(".dialog-pane").queryAs(DialogPane.class);
		assertNotNull(pane, "no alert was shown");
		String text = pane.getContentText();
		clickOn(pane.lookupButton(ButtonType.OK));
		return text;
	}
}
