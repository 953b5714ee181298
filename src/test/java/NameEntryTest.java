import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {
    @Test
    public void typesUpToTwelveLettersDeletesAndGoesOnWithTheName() throws Exception {
        RouletteCanvas canvas = Phone.startAndOpen(0, 5);

        Phone.press('5'); // OK with no name typed is refused
        // A plain sleep, since nothing may change: the name screen stays and no transition starts.
        Thread.sleep(500);
        assertEquals(5, RouletteCanvas.getScreen(canvas));
        assertEquals(false, RouletteCanvas.isNeedOverlay(canvas));

        Phone.press('2'); // up from OK: the last letter of the third row
        // Thirteen presses against a limit of twelve letters, so the last press must be ignored.
        for (int i = 0; i < 13; i++) {
            Phone.press('5');
        }
        assertEquals(12, Phone.field("typedLength"));
        assertEquals("\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448", Phone.field("typedName"));

        Phone.press('8'); // down to the bottom row, then left to delete
        Phone.press('4');
        Phone.press('5');
        assertEquals(11, Phone.field("typedLength"));
        Phone.press('6'); // OK
        Phone.press('5');
        Phone.waitForScreen(3, 10000);
        // Eleven letters and a space, twelve characters in all.
        String name = "\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448\u0448 ";
        assertEquals(name, Phone.field("nameOne"));
        assertEquals(name, RouletteCanvas.getPlayerName(canvas));
    }
}
