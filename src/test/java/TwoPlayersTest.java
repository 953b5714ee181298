/*
 * Plays a two-player game on one phone. The first player enters a name and moves right to
 * character 1. The second player types a different one-letter name and keeps character 0. Then
 * each human turn is logged as shooter plus whose turn it is, and the log must alternate strictly
 * until the game returns to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoPlayersTest {
    @Test
    public void twoNamesTwoCharactersThenTurnsAlternateOnOnePhone() throws Exception {
        final RouletteCanvas canvas = Phone.startAndOpen(2, 5);
        Phone.enterName();
        Phone.waitForScreen(4, 10000);
        assertEquals(0, RouletteCanvas.getVariant(canvas));
        // Moving right takes the first player from variant 0 to character 1, and selecting leads
        // to the name screen for the second player.
        Phone.press('6');
        Phone.press('5');
        Phone.waitForScreen(5, 10000);
        // Adding a step left before selecting picks a different letter from the one enterName
        // types.
        Phone.press('2'); // the second name: one letter that differs from the first
        Phone.press('4');
        Phone.press('5');
        Phone.press('8');
        Phone.press('5');
        Phone.waitForScreen(4, 10000);
        assertTrue(!RouletteCanvas.getOpponentName(canvas).equals(RouletteCanvas.getPlayerName(canvas)));
        assertEquals(0, RouletteCanvas.getVariant(canvas));
        Phone.press('5'); // the second player keeps character 0
        Phone.waitForScreen(3, 10000);
        // The first player got character 1, and the second player, now the opponent, got character
        // 0.
        assertEquals(1, RouletteCanvas.getPlayerCharacter(canvas));
        assertEquals(0, RouletteCanvas.getOpponent(canvas));

        final StringBuffer turns = new StringBuffer();
        Phone.playUntil("one of the two is dead", 300000, new Phone.Condition() {
            public boolean holds() {
                // Each human turn appends the shooter and 'a' or 'b' for the first or second
                // player. For example, the first player shooting as character 1 logs "1a".
                if (Phone.humanTurn()) {
                    turns.append(RouletteCanvas.getShooter(canvas)).append(RouletteCanvas.isSecondPlayerTurn(canvas) ? 'b' : 'a');
                }
                return RouletteCanvas.getScreen(canvas) == 2;
            }
        });
        assertTrue(turns.toString(), turns.length() >= 2);
        // Turns must alternate 1a, 0b, and so on from the first turn. Only the prefix as long as
        // the log is compared, so a game of any length up to this string passes.
        String expected = "1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b1a0b";
        assertEquals(expected.substring(0, turns.length()), turns.toString());
    }
}
