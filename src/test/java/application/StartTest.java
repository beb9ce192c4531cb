/*
 * Starts the real main window and checks, in order and by visible text, the menu bar's five menus
 * and the quiz TabPane's eight tabs, the texts the other window tests use to find and press them.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class StartTest extends WindowTest {

	@Start
	void start(Stage stage) throws Exception {
		new QuestionMarkFX().start(stage);
	}

	@Test
	void mainWindowShowsMenusAndQuizTabs() {
		MenuBar bar = lookup(".menu-bar").queryAs(MenuBar.class);
		assertEquals(List.of("File", "Modifica", "Nuovo", "Media", "Info"),
				bar.getMenus().stream().map(Menu::getText).toList());
		// The quiz TabPane is found by its mbar style class, as in the other tests.
		TabPane quizTabs = lookup(".mbar").queryAs(TabPane.class);
		assertEquals(List.of("esempi", "vero o falso", "risposta multipla", "completa", "riconosci", "incrocia", "riordina", "mappa"),
				quizTabs.getTabs().stream().map(Tab::getText).toList());
	}
}
