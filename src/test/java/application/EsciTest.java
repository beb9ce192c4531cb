package application;

import static org.junit.jupiter.api.Assertions.assertFalse;

import javafx.scene.control.Labeled;
import org.junit.jupiter.api.Test;
import org.testfx.api.FxToolkit;

/** File > Esci ends the JavaFX toolkit, so it runs alone, in a JVM of its own. */
class EsciTest extends WindowTest {

	@Test
	void esciEndsTheProgram() throws Exception {
		FxToolkit.registerPrimaryStage();
		FxToolkit.setupApplication(QuestionMarkFX::new);
		Thread fxThread = fx(Thread::currentThread);
		press("File");
		// TestFX's own click waits for the JavaFX thread, which this one ends: xdotool clicks
		moveTo(shown(Labeled.class, l -> "Esci".equals(l.getText())));
		new ProcessBuilder("xdotool", "click", "1").inheritIO().start().waitFor();
		fxThread.join(10000);
		assertFalse(fxThread.isAlive(), "the JavaFX application thread still runs");
	}
}
