/*
 * Opens the reading menu (sub-screen 1) and walks its six items. For each item, the test presses 5
 * until the reading menu returns, and checks both the pages seen and that the cursor stays on the
 * item.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadingTest {
    @Test
    public void eachItemTurnsItsPagesInOrderAndReturnsToTheReadingMenu() throws Exception {
        RouletteCanvas canvas = Phone.startAndOpen(4, 6);
        assertEquals(1, RouletteCanvas.getSubScreen(canvas));

        // Each string lists the sub-screens seen after each press of 5. For item 1, these are 5,
        // then pages 51 to 57, after which the menu (1) is appended.
        String[] pages = {"4 41", "5 51 52 53 54 55 56 57", "6 61", "7 71", "8", "9 91"};
        for (int item = 0; item < pages.length; item++) {
            while (RouletteCanvas.getMenuCursor(canvas) != item) {
                Phone.press('8');
            }
            String seen = "";
            // The do-while presses at least once, because the menu is itself sub-screen 1.
            do {
                Phone.press('5');
                seen += " " + RouletteCanvas.getSubScreen(canvas);
            } while (RouletteCanvas.getSubScreen(canvas) != 1);
            assertEquals(" " + pages[item] + " 1", seen);
            assertEquals(item, RouletteCanvas.getMenuCursor(canvas));
        }

        Phone.press('0');
        Phone.waitForScreen(2, 10000);
    }
}
