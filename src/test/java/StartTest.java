/*
 * Starts the MIDlet, sees splash screen 0 first, then waits for main menu screen 2 with item 0
 * selected.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashThenMainMenu() throws Exception {
        RouletteCanvas canvas = Phone.start();
        assertEquals(0, RouletteCanvas.getScreen(canvas));
        Phone.waitForScreen(2, 20000);
        assertEquals(0, RouletteCanvas.getMenuItem(canvas));
    }
}
