/*
 * Plays story mode with a wrapped device that records vibration requests. The main loop pulls the
 * trigger on human turns until an opponent dies; whenever the player dies instead, it starts a new
 * game. The loop also checks that the computer shoots between human turns, and notes whether a
 * celebration was shown. Afterwards the test checks the next opponent, the opened rounds and an
 * unlocked bonus. It then uses the bonus once and confirms that its slot is locked again and that
 * pressing its key a second time plays nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class StoryTest {
    /**
     * Collects the first argument of each vibrate call made through the proxy installed by
     * recordVibrations.
     */
    private final Vector vibrations = new Vector();

    @Test
    public void turnsAlternateUntilAnOpponentFallsThenTheBonusIsWonUsedAndStaysUsed() throws Exception {
        RouletteCanvas canvas = Phone.start();
        // The proxy is installed before the menu, so vibrations from the whole game are recorded.
        recordVibrations();
        Phone.waitForScreen(2, 20000);
        Phone.openMode(0);
        Phone.waitForScreen(5, 5000);
        Phone.enterName();
        Phone.waitForScreen(3, 10000);

        int first = RouletteCanvas.getOpponent(canvas);
        // Starts as true so the very first human turn passes the check that the computer shot in
        // between.
        boolean computerPlayed = true;
        boolean celebrated = false;
        long end = System.currentTimeMillis() + 600000;
        // Continues until the dead count becomes nonzero, that is, until an opponent has fallen. A
        // death of the player is handled inside the loop as a fresh start.
        while (RouletteCanvas.getDeadCount(canvas) == 0) {
            assertTrue("an opponent falls in time", System.currentTimeMillis() < end);
            // Screen 2 mid-game means the player died. The test requires that the game asked for a
            // vibration of 100, then presses 5 through the name screen into a new game and records
            // the new first opponent.
            if (RouletteCanvas.getScreen(canvas) == 2) { // the player died: a new game
                assertTrue(vibrations.contains(new Integer(100)));
                Phone.waitForScreen(2, 10000);
                Phone.press('5');
                Phone.waitForScreen(5, 10000);
                Phone.press('5');
                Phone.waitForScreen(3, 10000);
                first = RouletteCanvas.getOpponent(canvas);
                computerPlayed = true;
            } else if (Phone.humanTurn()) {
                assertTrue("the computer took its turn", computerPlayed);
                assertEquals(0, RouletteCanvas.getShooter(canvas));
                computerPlayed = false;
                Phone.press('*');
            }
            // The opponent, as shooter during the computer's turn, counts as the computer having
            // played.
            if (RouletteCanvas.isComputerTurn(canvas) && RouletteCanvas.getShooter(canvas) == first) {
                computerPlayed = true;
            }
            // The result is latched with |=, because a celebration shows only briefly and polling
            // could otherwise miss it.
            celebrated |= RouletteCanvas.isCelebrating(canvas);
            Thread.sleep(20);
        }
        // After the opponent falls, the game screen returns with the next opponent, whose round
        // must also be open.
        Phone.waitForScreen(3, 10000);
        int next = RouletteCanvas.getOpponent(canvas);
        assertTrue(celebrated);
        assertTrue(vibrations.contains(new Integer(100)));
        assertTrue(next != first);
        // Rounds are indexed by opponent minus 1; for example, opponent 2 uses entry 1.
        assertTrue(RouletteCanvas.getRoundOpened(canvas)[first - 1] && RouletteCanvas.getRoundOpened(canvas)[next - 1]);
        // The search starts at slot 1 and finds the first unlocked bonus. Its shown flag is
        // indexed by slot minus 1.
        int slot = 1;
        while (!RouletteCanvas.getBonusUnlocked(canvas)[slot]) {
            slot++;
        }
        assertTrue(RouletteCanvas.getBonusShown(canvas)[slot - 1]);
        // Volume must still be the default 50, unchanged by the game.
        assertEquals(50, Phone.field("volume"));

        Phone.waitForHumanTurn(30000);
        // The bonus is triggered by the digit key matching its slot; for example, slot 2 presses
        // '2'.
        Phone.press((char) ('0' + slot));
        final int used = slot;
        Phone.waitFor("the bonus plays", 5000, new Phone.Condition() {
            public boolean holds() {
                return effectActive(used);
            }
        });
        // The bonus is over once its effect flag clears and the game screen is back with the
        // curtain open.
        Phone.waitFor("the game goes on after the bonus", 60000, new Phone.Condition() {
            public boolean holds() {
                return !effectActive(used) && RouletteCanvas.getScreen(Phone.canvas) == 3 && !RouletteCanvas.isNeedOverlay(Phone.canvas);
            }
        });
        assertEquals(false, RouletteCanvas.getBonusUnlocked(canvas)[slot]);
        Phone.waitFor("the human's turn or the menu", 60000, new Phone.Condition() {
            public boolean holds() {
                return Phone.humanTurn() || RouletteCanvas.getScreen(Phone.canvas) == 2;
            }
        });
        // If the game is still on, pressing the same slot again must not start the effect within a
        // second, because the bonus has been used.
        if (Phone.humanTurn()) {
            Phone.press((char) ('0' + slot));
            Thread.sleep(1000);
            assertEquals(false, effectActive(slot));
        }
        assertEquals(50, Phone.field("volume"));
    }

    /**
     * Maps slot 1 to the friend effect, slot 2 to po50, and any other slot to zalShot.
     */
    private static boolean effectActive(int slot) {
        return slot == 1 ? RouletteCanvas.isFriendActive(Phone.canvas)
                : slot == 2 ? RouletteCanvas.isPo50Active(Phone.canvas) : RouletteCanvas.isZalShotActive(Phone.canvas);
    }

    /** MicroEmulator's phone does not vibrate: wraps it to record what the game asks for. */
    private void recordVibrations() throws Exception {
        // Swaps DeviceFactory's static device for a proxy that records vibrate arguments.
        Field field = DeviceFactory.class.getDeclaredField("device");
        field.setAccessible(true);
        final Device device = (Device) field.get(null);
        field.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] {Device.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("vibrate")) {
                            vibrations.add(args[0]);
                        }
                        // Every call, vibrate included, is forwarded to the real device, so the
                        // emulator behaves as before.
                        return method.invoke(device, args);
                    }
                }));
    }
}
