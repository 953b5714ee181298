/*
 * Plays a duel against a chosen opponent: after the name is entered, the pick starts at variant 1,
 * and two steps right and one left leave variant 2. Selecting it must start the game with opponent
 * 2. The test then pulls the trigger on each human turn until the round ends, and finally waits
 * for the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DuelTest {
    @Test
    public void theOpponentPickedIsTheOnePlayedAgainstToTheEnd() throws Exception {
        final RouletteCanvas canvas = Phone.startAndOpen(1, 5);
        Phone.enterName();
        Phone.waitForScreen(4, 10000);
        assertEquals(1, RouletteCanvas.getVariant(canvas));
        Phone.press('6');
        Phone.press('6');
        Phone.press('4');
        assertEquals(2, RouletteCanvas.getVariant(canvas));
        Phone.press('5');
        Phone.waitForScreen(3, 10000);
        assertEquals(2, RouletteCanvas.getOpponent(canvas));

        // At every poll, the opponent must still be 2, and the shooter must be either the human
        // (0) or that opponent.
        Phone.playUntil("one of the two is dead", 300000, new Phone.Condition() {
            public boolean holds() {
                assertEquals(2, RouletteCanvas.getOpponent(canvas));
                int shooter = RouletteCanvas.getShooter(canvas);
                assertTrue(shooter == 0 || shooter == 2);
                return RouletteCanvas.isRoundOver(canvas);
            }
        });
        // After the round ends, the game returns to the main menu on screen 2.
        Phone.waitForScreen(2, 30000);
    }
}
