/*
 * Checks the in-game mini-menu that 0 opens on sub-screen 3. The test starts a story game and
 * waits for the human's turn. продолжить (continue) must return to the same game with the human
 * still to shoot. Items one and two must open sub-screens 0 and 1, and 0 must bring the mini-menu
 * back from each. The fourth item, закончить игру (end game), must lead to the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MiniMenuTest {
    @Test
    public void zeroInTheGameOpensTheMiniMenuWhoseItemsLeadWhereTheySay() throws Exception {
        RouletteCanvas canvas = Phone.startAndOpen(0, 5);
        Phone.enterName();
        Phone.waitForScreen(3, 10000);
        int opponent = RouletteCanvas.getOpponent(canvas);

        Phone.waitForHumanTurn(10000);
        Phone.press('0');
        Phone.waitForScreen(6, 10000);
        assertEquals(3, RouletteCanvas.getSubScreen(canvas));
        Phone.press('5'); // продолжить
        Phone.waitForScreen(3, 10000);
        assertEquals(opponent, RouletteCanvas.getOpponent(canvas));
        assertEquals(0, RouletteCanvas.getShooter(canvas));
        assertEquals(false, RouletteCanvas.isComputerTurn(canvas));

        // Holds the expected sub-screen for each item, indexed by the item's position; entry 0 is
        // never read. The loop runs for items 1 and 2 only.
        String[] leads = {"", "0", "1"};
        for (int item = 1; item <= 2; item++) { // настройки, чтиво, and back with 0
            Phone.press('0');
            Phone.waitForScreen(6, 10000);
            // The cursor starts on продолжить, so item presses of 8 reach that item; for example,
            // two presses reach чтиво.
            for (int i = 0; i < item; i++) {
                Phone.press('8');
            }
            Phone.press('5');
            Phone.waitFor("the item opens", 10000, new Phone.Condition() {
                public boolean holds() {
                    // The sub-screen must have left 3 and the curtain must be open before the
                    // sub-screen is read.
                    return RouletteCanvas.getSubScreen(Phone.canvas) != 3 && !RouletteCanvas.isNeedOverlay(Phone.canvas);
                }
            });
            // Concatenating with "" turns the int into a String, so it can be compared with the
            // String entry.
            assertEquals(leads[item], "" + RouletteCanvas.getSubScreen(canvas));
            Phone.press('0');
            Phone.waitFor("the mini-menu is back", 10000, new Phone.Condition() {
                public boolean holds() {
                    return RouletteCanvas.getSubScreen(Phone.canvas) == 3 && !RouletteCanvas.isNeedOverlay(Phone.canvas);
                }
            });
            Phone.press('5'); // продолжить
            Phone.waitForScreen(3, 10000);
        }

        // Three presses of 8 move from продолжить to the fourth item.
        Phone.press('0');
        Phone.waitForScreen(6, 10000);
        Phone.press('8');
        Phone.press('8');
        Phone.press('8');
        Phone.press('5'); // закончить игру
        Phone.waitForScreen(2, 10000);
    }
}
