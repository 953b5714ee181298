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
        assertEquals(2, RouletteCanvas.getRoundType(canvas));

        Phone.playUntil("one of the two is dead", 300000, new Phone.Condition() {
            public boolean holds() {
                assertEquals(2, RouletteCanvas.getRoundType(canvas));
                int scene = RouletteCanvas.getSpinChoice(canvas);
                assertTrue(scene == 0 || scene == 2);
                return RouletteCanvas.isReloading(canvas);
            }
        });
        Phone.waitForScreen(2, 30000);
    }
}
