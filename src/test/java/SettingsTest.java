/*
 * Opens the settings sub-screen and checks that volume changes in steps of 10, clamped to 0–100,
 * and that vibration toggles off. On leaving, the settings are saved as an int then a boolean in
 * the first record of "a1". Restarting the MIDlet then builds a fresh canvas that reads them back.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void changesVolumeAndVibrationWithinBoundsSavesThemAndReadsThemBack() throws Exception {
        RouletteCanvas canvas = Phone.startAndOpen(3, 6);
        assertEquals(0, RouletteCanvas.getSubScreen(canvas));
        assertEquals(50, Phone.field("volume"));

        // From 50, five steps of 10 reach 100; the sixth press checks that the value stays at the
        // upper bound.
        for (int i = 0; i < 6; i++) {
            Phone.press('6');
        }
        assertEquals(100, Phone.field("volume"));
        // Ten presses of 4 bring 100 to 0, and the eleventh checks the lower bound. Three presses
        // of 6 then give 30, which confirms the step size.
        for (int i = 0; i < 11; i++) {
            Phone.press('4');
        }
        assertEquals(0, Phone.field("volume"));
        Phone.press('6');
        Phone.press('6');
        Phone.press('6');
        assertEquals(30, Phone.field("volume"));
        // Moves down to the vibration row; pressing right there turns vibration off.
        Phone.press('8');
        Phone.press('6');
        assertEquals(false, RouletteCanvas.isVibrationOn(canvas));

        Phone.press('0');
        Phone.waitForScreen(2, 10000);
        // Passing false means the store must already exist, so leaving the settings must have
        // created it.
        RecordStore store = RecordStore.openRecordStore("a1", false);
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.enumerateRecords(null, null, false).nextRecord()));
        assertEquals(30, record.readInt());
        assertEquals(false, record.readBoolean());

        final Display display = Display.getDisplay(Ruletko.getInstance());
        // Once the new canvas is current, Phone.canvas is reassigned so that Phone.field reads the
        // fresh canvas, not the old one.
        Ruletko.getInstance().startApp(); // a fresh canvas reads the saved settings
        Phone.waitFor("the fresh canvas is shown", 5000, new Phone.Condition() {
            public boolean holds() {
                return display.getCurrent() != Phone.canvas;
            }
        });
        Phone.canvas = (RouletteCanvas) display.getCurrent();
        assertEquals(30, Phone.field("volume"));
        assertEquals(false, RouletteCanvas.isVibrationOn(Phone.canvas));
    }
}
