import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless launcher, the way README's start command does
 * (same classes, same device profile), and drives it with the phone's keys.
 */
final class Phone {
    /**
     * The canvas every helper reads; a test that makes a fresh canvas must reassign it.
     */
    static RouletteCanvas canvas;

    static RouletteCanvas start() throws Exception {
        // The system class loader makes the RouletteCanvas seen here the same class the game runs,
        // so accessors and reflection reach its state.
        Headless.main(new String[] {"--usesystemclassloader", "--device",
                "org/microemu/device/default/ruletko.xml", "Ruletko"});
        // The canvas shows up some time after launch, so poll for it.
        waitFor("the MIDlet shows its canvas", 10000, new Condition() {
            public boolean holds() {
                return Ruletko.getInstance() != null
                        && Display.getDisplay(Ruletko.getInstance()).getCurrent() instanceof RouletteCanvas;
            }
        });
        canvas = (RouletteCanvas) Display.getDisplay(Ruletko.getInstance()).getCurrent();
        return canvas;
    }

    /** Starts the MIDlet, waits for the main menu and opens the mode, up to the screen it leads to. */
    static RouletteCanvas startAndOpen(int mode, int screen) throws Exception {
        start();
        // 20 seconds leaves room for the splash screen before the main menu.
        waitForScreen(2, 20000);
        openMode(mode);
        waitForScreen(screen, 5000);
        return canvas;
    }

    static void waitForHumanTurn(long millis) throws InterruptedException {
        waitFor("the human's turn", millis, new Condition() {
            public boolean holds() {
                return humanTurn();
            }
        });
    }

    /** Holds the key down until a tick that began after the press has ended (the next one has begun), then lets it go. */
    static void press(int key) throws InterruptedException {
        canvas.keyPressed(key);
        long pressed = System.currentTimeMillis();
        // getCurrentTime is when the latest tick began; once a tick begins after the press, and
        // then another after that one, the tick that saw the press has ended.
        Thread.sleep(150);
        tickAfter(pressed);
        tickAfter(RouletteCanvas.getCurrentTime(canvas));
        canvas.keyReleased(key);
        // A gap before the next press.
        Thread.sleep(100);
    }

    static void waitFor(String what, long millis, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            // The condition is tested before the deadline, so one that already holds returns at
            // once, even with millis 0.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the screen, with the curtain open again and the tick that opened it over. */
    static void waitForScreen(final int screen, long millis) throws InterruptedException {
        waitFor("screen " + screen + " is shown", millis, new Condition() {
            public boolean holds() {
                return RouletteCanvas.getScreen(canvas) == screen && !RouletteCanvas.isNeedOverlay(canvas);
            }
        });
        // One more tick, so the tick that switched the screen is over before keys are pressed.
        tickAfter(System.currentTimeMillis());
    }

    /** Waits for a tick of the game loop that began after the moment; ticks run one after another. */
    static void tickAfter(final long moment) throws InterruptedException {
        waitFor("the game loop's next tick", 10000, new Condition() {
            public boolean holds() {
                // Strictly later: a tick that began at the moment itself does not count.
                return RouletteCanvas.getCurrentTime(canvas) > moment;
            }
        });
    }

    /** The human's turn on the game screen, with the game loop free to read keys, for 300 ms on end. */
    static boolean humanTurn() {
        // Sampled at both ends of 300 ms, so a short pause between animations is not taken for the
        // human's turn.
        if (!idleForHuman()) {
            return false;
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interruption counts as not the human's turn.
            return false;
        }
        return idleForHuman();
    }

    private static boolean idleForHuman() {
        return RouletteCanvas.getScreen(canvas) == 3 && !RouletteCanvas.isComputerTurn(canvas)
                && !RouletteCanvas.isAnimating(canvas) && !RouletteCanvas.isNeedOverlay(canvas)
                && !RouletteCanvas.isMessageShown(canvas) && !RouletteCanvas.isRoundWon(canvas)
                && !RouletteCanvas.isFriendActive(canvas) && !RouletteCanvas.isPo50Active(canvas)
                && !RouletteCanvas.isZalShotActive(canvas);
    }

    /** Pulls the trigger on each of the human's turns until the condition holds. */
    static void playUntil(String what, long millis, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out playing until " + what);
            }
            if (humanTurn()) {
                press('*');
            }
            Thread.sleep(50);
        }
    }

    /** On the name screen, with the frame on OK: types one letter and presses OK. */
    static void enterName() throws InterruptedException {
        // 2 moves up to a letter, 5 types it, 8 moves back to OK, 5 confirms.
        press('2');
        press('5');
        press('8');
        press('5');
    }

    /** From the main menu: moves to the mode and opens it. */
    static void openMode(int mode) throws InterruptedException {
        while (RouletteCanvas.getMenuItem(canvas) != mode) {
            press('6');
        }
        press('5');
    }

    /** A field the game loop has no accessor for. */
    static Object field(String name) throws Exception {
        // getDeclaredField finds only fields declared on RouletteCanvas itself, not inherited
        // ones.
        java.lang.reflect.Field field = RouletteCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas);
    }

    interface Condition {
        boolean holds();
    }
}
