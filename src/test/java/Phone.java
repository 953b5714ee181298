import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless launcher, the way README's start command does
 * (same classes, same device profile), and drives it with the phone's keys.
 */
final class Phone {
    static RouletteCanvas canvas;

    static RouletteCanvas start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--device",
                "org/microemu/device/default/ruletko.xml", "Ruletko"});
        waitFor("the MIDlet shows its canvas", 10000, new Condition() {
            public boolean holds() {
                return Ruletko.getInstance() != null
                        && Display.getDisplay(Ruletko.getInstance()).getCurrent() instanceof RouletteCanvas;
            }
        });
        canvas = (RouletteCanvas) Display.getDisplay(Ruletko.getInstance()).getCurrent();
        return canvas;
    }

    /** Holds the key down long enough for the game loop to read it, then lets it go. */
    static void press(int key) throws InterruptedException {
        canvas.keyPressed(key);
        Thread.sleep(150);
        canvas.keyReleased(key);
        Thread.sleep(100);
    }

    static void waitFor(String what, long millis, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the screen, with the curtain open again. */
    static void waitForScreen(final int screen, long millis) throws InterruptedException {
        waitFor("screen " + screen + " is shown", millis, new Condition() {
            public boolean holds() {
                return RouletteCanvas.getScreen(canvas) == screen && !RouletteCanvas.isAnimating(canvas);
            }
        });
    }

    interface Condition {
        boolean holds();
    }
}
