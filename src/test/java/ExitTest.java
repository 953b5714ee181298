/*
 * Opens menu item 5, which shows the exit prompt on sub-screen 2. Answering no (нет) returns to
 * the main menu and leaves store "a1" empty. Answering yes (да) writes one record and ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void noReturnsToTheMenuYesSavesAndEndsTheMidlet() throws Exception {
        RouletteCanvas canvas = Phone.startAndOpen(5, 6);
        assertEquals(2, RouletteCanvas.getSubScreen(canvas));

        // Moves down from the default answer to нет before selecting it.
        Phone.press('8'); // нет ;)
        Phone.press('5');
        Phone.waitForScreen(2, 10000);
        // Passing true creates the store if it is absent, so the count reads 0 instead of the call
        // throwing.
        assertEquals(0, RecordStore.openRecordStore("a1", true).getNumRecords());

        Phone.press('5');
        Phone.waitForScreen(6, 10000);
        assertEquals(0, RouletteCanvas.getMenuCursor(canvas));
        canvas.keyPressed('5'); // да :( (no tick follows the one that ends the MIDlet, so the key is not let go)
        Phone.waitFor("the MIDlet ends", 5000, new Phone.Condition() {
            public boolean holds() {
                // The MIDlet has ended once the bridge no longer reports this instance as the
                // current MIDlet.
                return MIDletBridge.getCurrentMIDlet() != Ruletko.getInstance();
            }
        });
        assertEquals(1, RecordStore.openRecordStore("a1", true).getNumRecords());
    }
}
