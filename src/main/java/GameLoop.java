/*
 * Drives one game tick. Each run reads the clock once into the canvas, hands input to the canvas
 * only while no animation, overlay, bonus sequence, win or menu highlight is under way, and then
 * advances each timed effect whose own timestamp is older than its delay. All state lives in
 * RouletteCanvas and is reached through its static accessors, so this task keeps nothing but the
 * canvas reference. The largest branch runs a curtain: it closes in steps of 8, performs the
 * pending screen or level change once fully closed, then reopens in steps of 8 and sets up turn,
 * phrase and name state. Every run ends with a repaint request, so drawing follows the state this
 * tick produced.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Periodic task that advances the canvas animations and switches between screens.
 */
final class GameLoop extends TimerTask {
	/**
	 * Canvas whose state every step of run reads and writes; apart from this reference the task
	 * holds no state of its own.
	 */
	private final RouletteCanvas canvas;

	/**
	 * A TimerTask does nothing until it is scheduled on a java.util.Timer; the period chosen there
	 * bounds how closely the delays checked in run can be met.
	 */
	GameLoop(RouletteCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Each gate below compares currentTime with a per-effect timestamp using a strict
	 * greater-than, so an effect with delay 50 and timestamp 1000 fires on the first tick after
	 * 1050, not at 1050. Resetting that timestamp to currentTime after firing keeps the effect
	 * from firing again until another full delay has passed.
	 */
	public final void run() {
		// Reading the clock once means every comparison in this tick uses the same instant, so two
		// gates with equal delays cannot disagree within one run.
		RouletteCanvas.setCurrentTime(this.canvas,
				System.currentTimeMillis());

		RouletteCanvas.setLastTickTime(this.canvas,
				RouletteCanvas.getCurrentTime(this.canvas));

		// Input reaches the canvas only when all seven flags are clear. Key presses are therefore
		// ignored during frame animation, the curtain, any of the three bonus sequences, a won
		// round, and the menu highlight that the check near the end clears 100 ms after the last
		// key.
		if (!(RouletteCanvas.isAnimating(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))
				&& (!(RouletteCanvas.isFriendActive(this.canvas)))
				&& (!(RouletteCanvas.isPo50Active(this.canvas)))
				&& (!(RouletteCanvas.isZalShotActive(this.canvas)))
				&& (!(RouletteCanvas.isRoundWon(this.canvas)))
				&& (!(RouletteCanvas.isMenuHighlighted(this.canvas)))) {
			RouletteCanvas.callHandleInput(this.canvas);
		}
		// While a round is won, a celebration counter advances by one per frame delay, but only
		// while the curtain is not running. The step that brings it to 12 drops the cached frames
		// and starts the curtain closing, so the 12th step is the last one counted.
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getCelebStepTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isRoundWon(this.canvas))) {
			if ((!(RouletteCanvas.isNeedOverlay(this.canvas)))
					&& (RouletteCanvas.getAnimCounter(this.canvas) < 12)) {
				RouletteCanvas.setFrameReady(this.canvas, true);

				RouletteCanvas.incrementAnimCounter(this.canvas);

				RouletteCanvas.setCelebStepTime(this.canvas,
						RouletteCanvas.getCurrentTime(this.canvas));
				if (RouletteCanvas.getAnimCounter(this.canvas) == 12) {
					RouletteCanvas.callClearCachedFrames(this.canvas);

					RouletteCanvas.setNeedOverlay(this.canvas, true);

					RouletteCanvas.setCurtainClosing(this.canvas, true);
				}
			}
		}

		// Main animation: raises the next-frame flag for the canvas to consume. This method only
		// ever sets the flag to true, so a slow consumer sees it set once, however many ticks
		// pass.
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getFrameTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isAnimating(this.canvas))) {
			RouletteCanvas.setNextFrame(this.canvas, true);

			RouletteCanvas.setFrameTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		// The three bonus animations follow the main one's pattern but also pause while the
		// overlay is up. Their timestamps go stale during that pause, so each one steps on the
		// first tick after the overlay clears.
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getFriendFrameTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isFriendActive(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			RouletteCanvas.setFriendNextFrame(this.canvas, true);

			RouletteCanvas.setFriendFrameTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getPo50FrameTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isPo50Active(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			RouletteCanvas.setPo50NextFrame(this.canvas, true);

			RouletteCanvas.setPo50FrameTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getZalFrameTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isZalShotActive(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			RouletteCanvas.setZalNextFrame(this.canvas, true);

			RouletteCanvas.setZalFrameTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}

		// Curtain steps are gated by curtainDelay rather than frameDelay. The opening branch
		// forces the delay to 50, while the screen 0 transition sets 5000, so the fully closed
		// curtain after the intro holds for about five seconds before its first opening step.
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getCurtainTime(this.canvas) > RouletteCanvas.getCurtainDelay(this.canvas))
				&& (RouletteCanvas.isNeedOverlay(this.canvas))) {
			if ((RouletteCanvas.isCurtainClosing(this.canvas))) {
				// A set cursor-pressed flag freezes the closing curtain in place. The check near
				// the end clears that flag 500 ms after the press, but only on screen 3.
				if (!(RouletteCanvas.isCursorPressed(this.canvas))) {
					RouletteCanvas.addCurtainOffset(this.canvas, 8);
				}

				// the curtain is fully closed: perform the pending screen change
				if (RouletteCanvas.getCurtainOffset(this.canvas) > 104) {
					// Starting from 0, the offset climbs 8, 16, and so on up to 104 and then 112.
					// An offset of 104 is not past the threshold, so the screen change happens on
					// the 14th closing step.
					if (RouletteCanvas.isVibrationOn(this.canvas)) {
						this.canvas.vibrate(10);
					}

					// A counter above 10 means the celebration has run its 12 steps, so the won
					// state is cleared here. The round-over path below then takes its not-won
					// branch and moves on instead of replaying the celebration.
					if (RouletteCanvas.getAnimCounter(this.canvas) > 10) {
						RouletteCanvas.setRoundWon(this.canvas, false);
						RouletteCanvas.setAnimCounter(this.canvas, 0);
					}
					// Round-over handling splits on the won flag as left by the check above. Not
					// won leads to a next opponent or back to the menu; still won loads the
					// celebration.
					if (RouletteCanvas.isRoundOver(this.canvas)) {
						if (!(RouletteCanvas.isRoundWon(this.canvas))) {
							// Celebration frames are released and the collector is asked to run
							// before any new level data loads, so the old images are unreachable
							// by the time the next ones are allocated.
							RouletteCanvas.setCelebFrames(this.canvas, null);

							System.gc();

							// once all four opponents have been met, start over
							int i = 0;
							// The scan stops at the first false entry and leaves the array
							// untouched. Only when entries 0 to 3 are all true does it clear them
							// and the opponent-killed flag, which also rules out the next-opponent
							// branch below.
							while (RouletteCanvas.getRoundOpened(this.canvas)[i]) {
								if (i != 3) {
									i++;
									continue;
								}
								for (int j = 0; j < 4; j++) {
									RouletteCanvas.getRoundOpened(this.canvas)[j] = false;
								}
								RouletteCanvas.setOpponentKilled(this.canvas, false);
								break;
							}
							// A next opponent comes only if the opponent was killed, menu item 0
							// is active and fewer than three kills have been counted. Any other
							// outcome falls to the reset that returns to screen 2.
							if ((RouletteCanvas.isOpponentKilled(this.canvas))
									&& (RouletteCanvas.getMenuItem(this.canvas) == 0)
									&& (RouletteCanvas.getDeadCount(this.canvas) < 3)) {
								RouletteCanvas.setSelectedIndex(this.canvas, 0);

								RouletteCanvas.setCelebrating(this.canvas, false);

								// playerCharacter + opponent - shooter swaps between the two
								// characters: with player 1 and opponent 3, a shooter of 1 becomes
								// 3 and a shooter of 3 becomes 1.
								RouletteCanvas.setShooter(this.canvas,
										RouletteCanvas.getPlayerCharacter(this.canvas) + RouletteCanvas.getOpponent(this.canvas) - RouletteCanvas.getShooter(this.canvas));

								RouletteCanvas.setCelebFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.callResetPalette(this.canvas);

								// The level reloads for the new shooter with false as the second
								// argument, as on every mid-game reload in this method. The calls
								// that enter screen 3 from the menus pass true instead.
								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), false);

								// Redraws until it lands on an opponent whose entry is false.
								// callAbs of the random value modulo 4 plus 1 keeps the result in
								// 1..4; for example, 10 gives 3. The all-true case above cannot
								// reach this branch, so at least one entry is false whenever this
								// loop runs.
								while (RouletteCanvas.getRoundOpened(this.canvas)[RouletteCanvas.getOpponent(this.canvas) - 1]) {
									RouletteCanvas.setOpponent(this.canvas, RouletteCanvas.callAbs(
											this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 4 + 1);
								}

								// Marks the chosen opponent as met, so the loop above skips it
								// next time. The kill count then grows by one toward the limit of
								// 3 checked above.
								RouletteCanvas.getRoundOpened(this.canvas)[RouletteCanvas.getOpponent(this.canvas) - 1] = true;

								RouletteCanvas.incrementDeadCount(this.canvas);

								System.out.println("deadCount " + RouletteCanvas.getDeadCount(this.canvas));

								RouletteCanvas.setOpponentKilled(this.canvas, false);

								// Clearing round-over and setting offset 104 with closing false
								// turns the curtain around, so later ticks open it from 104 in
								// steps of 8.
								RouletteCanvas.setRoundOver(this.canvas, false);

								RouletteCanvas.setCurtainClosing(this.canvas, false);

								RouletteCanvas.setCurtainOffset(this.canvas, 104);
							}
							else {
								// Game over or menu return. Every image array used in play is
								// dropped, the HUD is loaded, the screen is set to 2, and turn and
								// count state are reset, so a new game starts from shooter 0 and a
								// kill count of 0.
								RouletteCanvas.setMainFrames(this.canvas, null);

								RouletteCanvas.setNPixels(this.canvas, null);

								RouletteCanvas.setBonus0Pixels(this.canvas, null);

								RouletteCanvas.setBonus1Pixels(this.canvas, null);

								RouletteCanvas.setBonus2Pixels(this.canvas, null);

								RouletteCanvas.setBonus0Alt(this.canvas, null);

								RouletteCanvas.setBonus1Alt(this.canvas, null);

								RouletteCanvas.setBonus2Alt(this.canvas, null);

								RouletteCanvas.setCelebFrames(this.canvas, null);

								RouletteCanvas.setFriendFrames(this.canvas, null);

								RouletteCanvas.setZalFrames(this.canvas, null);

								RouletteCanvas.setPo50Frames(this.canvas, null);

								RouletteCanvas.setBottomPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.setAnimating(this.canvas, false);

								RouletteCanvas.callLoadHud(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setCurtainClosing(this.canvas, false);

								RouletteCanvas.setCurtainOffset(this.canvas, 104);

								RouletteCanvas.setFrameIndex(this.canvas, 0);

								RouletteCanvas.setShooter(this.canvas, 0);

								RouletteCanvas.setRoundOver(this.canvas, false);

								RouletteCanvas.setDeadCount(this.canvas, 0);

								System.out.println("AAAAAAAA " + RouletteCanvas.getDeadCount(this.canvas));
							}

						} else {
							// Still won here means the celebration has not yet played its steps.
							// The main frames give way to celebration frames, both counters
							// restart at 0, and the curtain reopens on the celebration.
							System.out.println("$$$$$$$$$$");

							RouletteCanvas.setMainFrames(this.canvas, null);

							System.gc();

							RouletteCanvas.callResetPalette(this.canvas);

							RouletteCanvas.callLoadCelebration(this.canvas);

							RouletteCanvas.setAnimCounter(this.canvas, 0);

							RouletteCanvas.setCelebFrame(this.canvas, 0);

							RouletteCanvas.setCurtainClosing(this.canvas, false);

							RouletteCanvas.setCurtainOffset(this.canvas, 104);
							// In a menu item 0 game with fewer than three kills, a bonus type is
							// drawn from 0..2 by the same redraw loop used for opponents. The
							// chosen type is marked shown and loaded; the loop ends only on a type
							// whose entry is false.
							if ((RouletteCanvas.getMenuItem(this.canvas) == 0)
									&& (RouletteCanvas.getDeadCount(this.canvas) < 3)) {
								while (RouletteCanvas.getBonusShown(this.canvas)[RouletteCanvas.getBonusType(this.canvas)]) {
									RouletteCanvas.setBonusType(this.canvas, RouletteCanvas.callAbs(
											this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 3);
								}

								RouletteCanvas.getBonusShown(this.canvas)[RouletteCanvas.getBonusType(this.canvas)] = true;

								RouletteCanvas.callLoadBonus(this.canvas, RouletteCanvas.getBonusType(this.canvas));
							}
						}
					} else {
						// With no round to finish, the transition depends on the current screen.
						// From screen 0 it goes to screen 2 with menu item 0 and the 5000 ms hold
						// described above.
						if (RouletteCanvas.getScreen(this.canvas) == 0) {
							RouletteCanvas.callLoadHud(this.canvas);

							RouletteCanvas.setScreen(this.canvas, 2);

							RouletteCanvas.setMenuItem(this.canvas, 0);

							RouletteCanvas.setCurtainDelay(this.canvas, 5000);
						} else if (RouletteCanvas.getScreen(this.canvas) == 2) {
							// Menu items 0 to 2 lead to name entry on screen 5, with the cursor at
							// column 1, row 4. Other items drop the icon images and open screen 6,
							// choosing sub-screen 0, 1 or 2 for items 3, 4 and 5.
							if ((RouletteCanvas.getMenuItem(this.canvas) == 0)
									|| (RouletteCanvas.getMenuItem(this.canvas) == 1)
									|| (RouletteCanvas.getMenuItem(this.canvas) == 2)) {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

								RouletteCanvas.setCursorCol(this.canvas, 1);

								RouletteCanvas.setCursorRow(this.canvas, 4);
							} else {
								RouletteCanvas.setIconPixels(this.canvas, null);

								RouletteCanvas.setIconSelPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.setScreen(this.canvas, 6);

								// Example: a kHeight of 40 gives 75 - 20 = 55. The same formula
								// resets the scroll each time screen 6 is entered or changes
								// sub-screen.
								RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

								if (RouletteCanvas.getMenuItem(this.canvas) == 3) {
									RouletteCanvas.setSubScreen(this.canvas, 0);
								}

								if (RouletteCanvas.getMenuItem(this.canvas) == 4) {
									RouletteCanvas.setSubScreen(this.canvas, 1);
								}

								if (RouletteCanvas.getMenuItem(this.canvas) == 5)
									RouletteCanvas.setSubScreen(this.canvas, 2);
							}
						}
						else if (RouletteCanvas.getScreen(this.canvas) == 4) {
							// On screen 4, back returns to name entry. Menu item 2 walks nameIndex
							// through two passes: the first stores the player's character and
							// re-enters screen 5 for the opponent's name, and the second starts
							// the game. Any other case starts the game at once.
							if (RouletteCanvas.isBackPressed(this.canvas)) {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

								RouletteCanvas.setCursorCol(this.canvas, 1);

								RouletteCanvas.setCursorRow(this.canvas, 4);

								RouletteCanvas.setBackPressed(this.canvas, false);
							} else if ((RouletteCanvas.getMenuItem(this.canvas) == 2) && (RouletteCanvas.getNameIndex(this.canvas) < 2)) {
								if (RouletteCanvas.getNameIndex(this.canvas) == 0) {
									// The first pass takes the variant chosen on this screen as
									// the player's character. It then prefills the typed name with
									// the opponent's name and resets the typed length to 0.
									RouletteCanvas.setPlayerCharacter(this.canvas, RouletteCanvas.getVariant(this.canvas));

									RouletteCanvas.incrementNameIndex(this.canvas);

									RouletteCanvas.setScreen(this.canvas, 5);

									RouletteCanvas.setCursorCol(this.canvas, 1);

									RouletteCanvas.setCursorRow(this.canvas, 4);

									RouletteCanvas.setTypedLength(this.canvas, 0);

									RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getOpponentName(this.canvas));
								} else {
									// The second pass starts the game. The level loads with the
									// player's character as shooter, the opponent ends up as the
									// chosen variant, and nameIndex returns to 0 for the next
									// game.
									RouletteCanvas.setOpponent(this.canvas, RouletteCanvas.getNameIndex(this.canvas) - 1);

									RouletteCanvas.incrementNameIndex(this.canvas);

									RouletteCanvas.setScreen(this.canvas, 3);

									RouletteCanvas.setShooter(this.canvas, RouletteCanvas.getPlayerCharacter(this.canvas));

									RouletteCanvas.setComputerTurn(this.canvas, true);

									RouletteCanvas.setIconPixels(this.canvas, null);

									System.gc();

									RouletteCanvas.setOpponent(this.canvas, RouletteCanvas.getVariant(this.canvas));

									RouletteCanvas.setZ1Pixels(this.canvas, null);

									RouletteCanvas.setStLeftPixels(this.canvas, null);

									RouletteCanvas.setStRightPixels(this.canvas, null);

									System.gc();

									RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), true);

									RouletteCanvas.setNameIndex(this.canvas, 0);
								}
							} else {
								// Single-name start: the same sequence as the second pass,
								// releasing the menu images before loading the level with true.
								RouletteCanvas.setScreen(this.canvas, 3);

								RouletteCanvas.setShooter(this.canvas, RouletteCanvas.getPlayerCharacter(this.canvas));

								RouletteCanvas.setComputerTurn(this.canvas, true);

								RouletteCanvas.setIconPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.setOpponent(this.canvas, RouletteCanvas.getVariant(this.canvas));

								RouletteCanvas.setZ1Pixels(this.canvas, null);

								RouletteCanvas.setStLeftPixels(this.canvas, null);

								RouletteCanvas.setStRightPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), true);

								RouletteCanvas.setNameIndex(this.canvas, 0);
							}
						} else if (RouletteCanvas.getScreen(this.canvas) == 5) {
							// On screen 5, back goes to the HUD on screen 2, and menu item 0
							// starts play directly with shooter 0. With nameIndex 0 or 1, the
							// variant is set to 1 for menu item 1 and 0 otherwise before the stage
							// sprites load for screen 4. Otherwise name entry is shown again with
							// the cursor reset.
							if (RouletteCanvas.isBackPressed(this.canvas)) {
								RouletteCanvas.callLoadHud(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setBackPressed(this.canvas, false);
							} else if (RouletteCanvas.getMenuItem(this.canvas) == 0) {
								RouletteCanvas.setScreen(this.canvas, 3);

								RouletteCanvas.setShooter(this.canvas, 0);

								RouletteCanvas.setComputerTurn(this.canvas, true);

								RouletteCanvas.setIconPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), true);

							} else if (((RouletteCanvas.getNameIndex(this.canvas) == 0) || (RouletteCanvas.getNameIndex(this.canvas) == 1))) {
								RouletteCanvas.setIconPixels(this.canvas, null);

								System.gc();

								if (RouletteCanvas.getMenuItem(this.canvas) == 1) {
									RouletteCanvas.setVariant(this.canvas, 1);
								} else {
									RouletteCanvas.setVariant(this.canvas, 0);
								}
								RouletteCanvas.callLoadStageSprites(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 4);

								RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));
							} else {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setCursorCol(this.canvas, 1);

								RouletteCanvas.setCursorRow(this.canvas, 4);
							}
						} else if (RouletteCanvas.getScreen(this.canvas) == 6) {
							// In the mini menu, sub-screens 0 and 1 both return to sub-screen 3.
							// From sub-screen 3 the cursor picks 1 for sub-screen 0, 2 for
							// sub-screen 1, or 0 to resume play. A set game-back flag also resumes
							// play when no earlier case matches, and it is cleared here.
							if (RouletteCanvas.isInMiniMenu(this.canvas)) {
								if ((RouletteCanvas.getSubScreen(this.canvas) == 0)
										|| (RouletteCanvas.getSubScreen(this.canvas) == 1)) {
									RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

									RouletteCanvas.setMenuCursor(this.canvas, 0);

									RouletteCanvas.setSubScreen(this.canvas, 3);
								} else if ((RouletteCanvas.getSubScreen(this.canvas) == 3) && (RouletteCanvas.getMenuCursor(this.canvas) == 1)) {
									RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

									RouletteCanvas.setMenuCursor(this.canvas, 0);

									RouletteCanvas.setSubScreen(this.canvas, 0);
								} else if ((RouletteCanvas.getSubScreen(this.canvas) == 3) && (RouletteCanvas.getMenuCursor(this.canvas) == 2)) {
									RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

									RouletteCanvas.setMenuCursor(this.canvas, 0);

									RouletteCanvas.setSubScreen(this.canvas, 1);
								} else if (((RouletteCanvas.getSubScreen(this.canvas) == 3) && (RouletteCanvas.getMenuCursor(this.canvas) == 0))
										|| (RouletteCanvas.isGameBack(this.canvas))) {
									System.out.println("oplya");

									RouletteCanvas.setScreen(this.canvas, 3);

									RouletteCanvas.setGameBack(this.canvas, false);

									RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), false);
								}
							} else if (((RouletteCanvas.isBackPressed(this.canvas))) && (!(RouletteCanvas.isGameBack(this.canvas)))) {
								// Outside the mini menu, back without game-back leaves screen 6
								// for the HUD on screen 2 and releases the main frames.
								System.out.println("blya1111111111 " + RouletteCanvas.isBackPressed(this.canvas));

								RouletteCanvas.callLoadHud(this.canvas);

								RouletteCanvas.setMainFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setBackPressed(this.canvas, false);

								RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

								RouletteCanvas.setMenuCursor(this.canvas, 0);
							}
						} else if (((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isInMiniMenu(this.canvas))) || (RouletteCanvas.isBackPressed(this.canvas))) {
							// Reached for screen 3 with the mini menu open, or for back pressed on
							// any screen other than 0, 2, 4, 5 and 6. It opens sub-screen 3 of
							// screen 6 with the cursor at 0.
							System.out.println("param-pam-pam");

							RouletteCanvas.setScreen(this.canvas, 6);

							RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

							RouletteCanvas.setSubScreen(this.canvas, 3);

							RouletteCanvas.setMenuCursor(this.canvas, 0);
						}
						else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isFriendActive(this.canvas))) {
							// Each bonus sequence takes two curtain cycles. While its phase flag
							// is false, the main frames are swapped for the bonus animation; this
							// method never sets that flag true. Once it is true, the next closed
							// curtain swaps shooters, frees that bonus's images, reloads the
							// level, and clears its flags and entry 1 of getBonusUnlocked.
							if ((RouletteCanvas.isFriendPhase(this.canvas))) {
								RouletteCanvas.setShooter(this.canvas, RouletteCanvas.getPlayerCharacter(this.canvas) + RouletteCanvas.getOpponent(this.canvas) - RouletteCanvas.getShooter(this.canvas));

								RouletteCanvas.setFriendFrames(this.canvas, null);

								RouletteCanvas.setBonus0Pixels(this.canvas, null);

								RouletteCanvas.setBonus0Alt(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), false);

								RouletteCanvas.setFriendPhase(this.canvas, false);

								RouletteCanvas.setFriendActive(this.canvas, false);

								RouletteCanvas.setBonus0Enabled(this.canvas, false);

								RouletteCanvas.getBonusUnlocked(this.canvas)[1] = false;
							} else {
								RouletteCanvas.setMainFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadFriend(this.canvas);
							}
						} else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isPo50Active(this.canvas))) {
							// Same two-cycle scheme for the second bonus, clearing entry 2 of
							// getBonusUnlocked.
							if ((RouletteCanvas.isPo50Phase(this.canvas))) {
								RouletteCanvas.setShooter(this.canvas, RouletteCanvas.getPlayerCharacter(this.canvas) + RouletteCanvas.getOpponent(this.canvas) - RouletteCanvas.getShooter(this.canvas));

								RouletteCanvas.setPo50Frames(this.canvas, null);

								RouletteCanvas.setBonus1Pixels(this.canvas, null);

								RouletteCanvas.setBonus1Alt(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), false);

								RouletteCanvas.setPo50Phase(this.canvas, false);

								RouletteCanvas.setPo50Active(this.canvas, false);

								RouletteCanvas.setBonus1Enabled(this.canvas, false);

								RouletteCanvas.getBonusUnlocked(this.canvas)[2] = false;
							} else {
								RouletteCanvas.setMainFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadPo50(this.canvas);
							}
						} else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isZalShotActive(this.canvas))) {
							// Same two-cycle scheme for the third bonus, clearing entry 3 of
							// getBonusUnlocked.
							if ((RouletteCanvas.isZalPhase(this.canvas))) {
								RouletteCanvas.setShooter(this.canvas, RouletteCanvas.getPlayerCharacter(this.canvas) + RouletteCanvas.getOpponent(this.canvas) - RouletteCanvas.getShooter(this.canvas));

								RouletteCanvas.setZalFrames(this.canvas, null);

								RouletteCanvas.setBonus2Pixels(this.canvas, null);

								RouletteCanvas.setBonus2Alt(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), false);

								RouletteCanvas.setZalPhase(this.canvas, false);

								RouletteCanvas.setZalShotActive(this.canvas, false);

								RouletteCanvas.setBonus2Enabled(this.canvas, false);

								RouletteCanvas.getBonusUnlocked(this.canvas)[3] = false;
							} else {
								RouletteCanvas.setMainFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadZal(this.canvas);
							}
						} else {
							// Plain turn change: in menu item 2 the second-player flag flips. The
							// shooter then swaps as above, and the level reloads with the
							// selection reset to 0.
							if (RouletteCanvas.getMenuItem(this.canvas) == 2) {
								RouletteCanvas.setSecondPlayerTurn(this.canvas, !(RouletteCanvas.isSecondPlayerTurn(this.canvas)));
							}

							RouletteCanvas.setShooter(this.canvas, RouletteCanvas.getPlayerCharacter(this.canvas) + RouletteCanvas.getOpponent(this.canvas) - RouletteCanvas.getShooter(this.canvas));

							RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getShooter(this.canvas), false);

							RouletteCanvas.setSelectedIndex(this.canvas, 0);
						}

						long l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

						System.out.println(l);

						l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

						System.out.println(l);

						// Every screen change above ends with the curtain reopening from 104,
						// which takes 13 steps of 8 to reach exactly 0. The opening test compares
						// with 0 exactly, so the offset must stay a multiple of 8.
						RouletteCanvas.setCurtainClosing(this.canvas, false);

						RouletteCanvas.setCurtainOffset(this.canvas, 104);
					}
				}
			} else {
				// While opening, steps run every 50 ms, overriding any longer hold that was set,
				// so a hold delays only the first opening step.
				RouletteCanvas.setCurtainDelay(this.canvas, 50);

				RouletteCanvas.subtractCurtainOffset(this.canvas, 8);
				// the curtain is fully open
				if (RouletteCanvas.getCurtainOffset(this.canvas) == 0) {
					// Once fully open, the overlay flag clears, which re-enables the bonus
					// animations, messages and the input gate above. A won round starts track 6
					// past three kills, and track 5 otherwise.
					RouletteCanvas.setNeedOverlay(this.canvas, false);
					if (RouletteCanvas.isRoundWon(this.canvas)) {
						if (RouletteCanvas.getDeadCount(this.canvas) > 3) {
							RouletteCanvas.callPlayTrack(this.canvas, 6);
						}
						else {
							RouletteCanvas.callPlayTrack(this.canvas, 5);
						}
					}
					// The name buffer and its trimmed length are refreshed from the stored names.
					// Entry then shows the name for the current nameIndex in menu item 2, or the
					// player's name in items 0 and 1.
					if (RouletteCanvas.getMenuItem(this.canvas) == 2) {
						if ((RouletteCanvas.getScreen(this.canvas) == 5) && (RouletteCanvas.getNameIndex(this.canvas) == 0)) {
							RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

							RouletteCanvas.setTypedLength(this.canvas, RouletteCanvas.getPlayerName(this.canvas).trim().length());
						}
						else if ((RouletteCanvas.getScreen(this.canvas) == 5) && (RouletteCanvas.getNameIndex(this.canvas) == 1)) {
							RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getOpponentName(this.canvas));

							RouletteCanvas.setTypedLength(this.canvas, RouletteCanvas.getOpponentName(this.canvas).trim().length());
						}
					} else if ((RouletteCanvas.getMenuItem(this.canvas) == 0) || (RouletteCanvas.getMenuItem(this.canvas) == 1)) {
						RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

						RouletteCanvas.setTypedLength(this.canvas, RouletteCanvas.getPlayerName(this.canvas).trim().length());
					}
					// Only a regular screen 3 turn, with no win or bonus active, closes the mini
					// menu, clears back, shows a message, and picks new phrase and reply indices.
					if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
						if (!(RouletteCanvas.isRoundWon(this.canvas))) {
							if (!(RouletteCanvas.isFriendActive(this.canvas))) {
								if (!(RouletteCanvas.isPo50Active(this.canvas))) {
									if (!(RouletteCanvas.isZalShotActive(this.canvas))) {
										RouletteCanvas.setInMiniMenu(this.canvas, false);

										RouletteCanvas.setBackPressed(this.canvas, false);

										RouletteCanvas.setSelfPhrase(this.canvas, true);

										RouletteCanvas.setOppPhrase(this.canvas, false);

										RouletteCanvas.setStoryPhrase(this.canvas, false);

										RouletteCanvas.setMessageShown(this.canvas, true);

										// pick phrases other than the last ones shown
										while (RouletteCanvas.getLastPhraseIndex(this.canvas) == RouletteCanvas.getPhraseIndex(this.canvas)) {
											// The index is callAbs of a random value modulo 5, so
											// 0..4; for example, 12 gives 2. It is redrawn while
											// it equals the last index shown.
											RouletteCanvas.setPhraseIndex(this.canvas, RouletteCanvas.callAbs(
													this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 5);
										}

										RouletteCanvas.setLastPhraseIndex(this.canvas, RouletteCanvas.getPhraseIndex(this.canvas));

										while (RouletteCanvas.getLastReplyIndex(this.canvas) == RouletteCanvas.getReplyIndex(this.canvas)) {
											RouletteCanvas.setReplyIndex(this.canvas, RouletteCanvas.callAbs(
													this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 5);
										}

										RouletteCanvas.setLastReplyIndex(this.canvas, RouletteCanvas.getReplyIndex(this.canvas));
									}
								}
							}
						}
					}
					long l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

					System.out.println(l + "QQQQQQQQ");

					// The curtain image is released once the curtain is fully open; the memory
					// figures around it are printed to the console.
					RouletteCanvas.setCurtainPixels(this.canvas, null);
					System.gc();

					l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

					System.out.println(l);
					// In menu items 0 and 1, a regular turn alternates between computer and player
					// each time the curtain opens. Screen 2, screen 5 and menu item 2 always force
					// it off.
					if ((RouletteCanvas.getMenuItem(this.canvas) == 0) || (RouletteCanvas.getMenuItem(this.canvas) == 1)) {
						if (!(RouletteCanvas.isRoundWon(this.canvas))) {
							if (!(RouletteCanvas.isFriendActive(this.canvas))) {
								if (!(RouletteCanvas.isPo50Active(this.canvas))) {
									if (!(RouletteCanvas.isZalShotActive(this.canvas))) {
										RouletteCanvas.setComputerTurn(this.canvas, !(RouletteCanvas.isComputerTurn(this.canvas)));
									}
								}
							}
						}
					}
					if ((RouletteCanvas.getScreen(this.canvas) == 2) || (RouletteCanvas.getMenuItem(this.canvas) == 2) || (RouletteCanvas.getScreen(this.canvas) == 5)) {
						RouletteCanvas.setComputerTurn(this.canvas, false);
					}
					// On the computer's turn, the key code is set to KEY_NUM5. A coin toss from
					// callAbs of a random value modulo 2 then picks selection 0 without
					// auto-reload, or selection 4 with it.
					if(RouletteCanvas.isComputerTurn(this.canvas) && RouletteCanvas.getScreen(this.canvas) == 3 && !RouletteCanvas.isRoundWon(this.canvas) && !RouletteCanvas.isFriendActive(this.canvas) && !RouletteCanvas.isPo50Active(this.canvas) && !RouletteCanvas.isZalShotActive(this.canvas)) {

						RouletteCanvas.setKeyCode(this.canvas, Canvas.KEY_NUM5);

						int toss = RouletteCanvas.callAbs(this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 2;

						if(toss == 0) {
							RouletteCanvas.setSelectedIndex(this.canvas, 0);

							RouletteCanvas.setAutoReload(this.canvas, false);
						}
						else {
							RouletteCanvas.setSelectedIndex(this.canvas, 4);

							RouletteCanvas.setAutoReload(this.canvas, true);
						}

					}
				}
			}
			RouletteCanvas.setCurtainTime(this.canvas, RouletteCanvas.getCurrentTime(this.canvas));
		}

		// While a round is won, showWin flips each time more than 500 ms have passed, so it
		// blinks.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getShowWinTime(this.canvas) > 500L)
			if (RouletteCanvas.isRoundWon(this.canvas)) {
				RouletteCanvas.setShowWin(this.canvas, !(RouletteCanvas.isShowWin(this.canvas)));

				RouletteCanvas.setShowWinTime(this.canvas,
						RouletteCanvas.getCurrentTime(this.canvas));

				System.out.println("showWin = !showWin;");
			}
		// On screen 0, each time more than 3.5 s have passed since the start time, track 4 plays
		// and the curtain begins closing, which leads to the screen 0 transition above.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getStartTime(this.canvas) > 3500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 0)) {
				RouletteCanvas.setStartTime(this.canvas, RouletteCanvas.getCurrentTime(this.canvas));

				RouletteCanvas.callPlayTrack(this.canvas, 4);

				RouletteCanvas.callClearCachedFrames(this.canvas);

				RouletteCanvas.setNeedOverlay(this.canvas, true);

				RouletteCanvas.setCurtainClosing(this.canvas, true);

				System.out.println("^^^^^^^^^^^^^");
			}
		// On screen 2, the menu highlight ends 100 ms after the last key, which reopens the input
		// gate at the top.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getLastKeyTime(this.canvas) > 100L)
			if ((RouletteCanvas.getScreen(this.canvas) == 2)) {
				if (RouletteCanvas.isMenuHighlighted(this.canvas)) {
					RouletteCanvas.setMenuHighlighted(this.canvas, false);
				}
			}
		// Drum toggling slows as frameCounter rises, in frame 1 only: below 5 it flips after 50
		// ms, at 5..8 after 100 ms, at 9 and 10 after 150 ms, and from 11 on it stops. The three
		// blocks' bounds never overlap, so only one rate applies at a time.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getDrumTime(this.canvas) > 50L)
			if (RouletteCanvas.getFrameIndex(this.canvas) == 1)
				if (RouletteCanvas.getFrameCounter(this.canvas) < 5) {
					RouletteCanvas.setDrumShown(this.canvas, !(RouletteCanvas.isDrumShown(this.canvas)));

					RouletteCanvas.setDrumTime(this.canvas,
							RouletteCanvas.getCurrentTime(this.canvas));
				}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getDrumTime(this.canvas) > 100L)
			if (RouletteCanvas.getFrameIndex(this.canvas) == 1)
				if (RouletteCanvas.getFrameCounter(this.canvas) < 9) {
					if (RouletteCanvas.getFrameCounter(this.canvas) > 4) {
						RouletteCanvas.setDrumShown(this.canvas, !(RouletteCanvas.isDrumShown(this.canvas)));

						RouletteCanvas.setDrumTime(this.canvas,
								RouletteCanvas.getCurrentTime(this.canvas));
					}
				}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getDrumTime(this.canvas) > 150L)
			if (RouletteCanvas.getFrameIndex(this.canvas) == 1)
				if (RouletteCanvas.getFrameCounter(this.canvas) < 11) {
					if (RouletteCanvas.getFrameCounter(this.canvas) > 8) {
						RouletteCanvas.setDrumShown(this.canvas, !(RouletteCanvas.isDrumShown(this.canvas)));

						RouletteCanvas.setDrumTime(this.canvas,
								RouletteCanvas.getCurrentTime(this.canvas));
					}
				}
		// The message panel slides in by 2 every 50 ms until it passes 16, for example 0, 2, up to
		// 16, 18 in nine steps. Once marked done it slides out by 2 to 0, and it holds still
		// during the overlay.
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getMsgTime(this.canvas) > 50L)
				&& (RouletteCanvas.isMessageShown(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			if (!(RouletteCanvas.isMessageDone(this.canvas)) && (RouletteCanvas.getMsgOffset(this.canvas) < 17)) {
				RouletteCanvas.addMsgOffset(this.canvas, 2);
			}
			else if ((RouletteCanvas.isMessageDone(this.canvas)) && (RouletteCanvas.getMsgOffset(this.canvas) > 0)) {
				RouletteCanvas.subtractMsgOffset(this.canvas, 2);
			}

			RouletteCanvas.setMsgTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}

		// Text advances by one every 80 ms, only after the panel is fully in, on screen 3, with no
		// overlay.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getTextTime(this.canvas) > 80L)
			if ((RouletteCanvas.isMessageShown(this.canvas))) {
				if ((RouletteCanvas.getMsgOffset(this.canvas) > 16)) {
					if (!(RouletteCanvas.isNeedOverlay(this.canvas))) {
						if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
							RouletteCanvas.addTextOffset(this.canvas, 1);

							RouletteCanvas.setTextTime(this.canvas,
									RouletteCanvas.getCurrentTime(this.canvas));
						}
					}
				}
			}
		// Once 3 s have passed since the message time, a started message that is fully shown on
		// screen 3 is marked done, which starts the slide-out above.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getMessageTime(this.canvas) > 3000L)
			if ((RouletteCanvas.isMessageStarted(this.canvas))) {
				if ((RouletteCanvas.isMessageShown(this.canvas))) {
					if ((RouletteCanvas.getMsgOffset(this.canvas) > 16)) {
						if (!(RouletteCanvas.isNeedOverlay(this.canvas))) {
							if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
								RouletteCanvas.setMessageDone(this.canvas, true);

								RouletteCanvas.setMessageStarted(this.canvas, false);
							}
						}
					}
				}
			}
		// scrollOffset steps by 24 every 40 ms: 0, 24, up to 192, then 216, then back to 0, since
		// 192 is still below 208.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getScrollTime(this.canvas) > 40L) {
			if (RouletteCanvas.getScrollOffset(this.canvas) < 208) {
				RouletteCanvas.addScrollOffset(this.canvas, 24);
			}
			else {
				RouletteCanvas.setScrollOffset(this.canvas, 0);
			}
			RouletteCanvas.setScrollTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		// The lamp flag flips every 200 ms, on every screen.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getLampTime(this.canvas) > 200L) {
			RouletteCanvas.setLampOn(this.canvas, !(RouletteCanvas.isLampOn(this.canvas)));

			RouletteCanvas.setLampTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		// Releases the cursor-pressed hold 500 ms after the press, only on screen 3, which lets a
		// frozen curtain resume closing.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getCursorPressTime(this.canvas) > 500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
				if ((RouletteCanvas.isCursorPressed(this.canvas))) {
					RouletteCanvas.setCursorPressed(this.canvas, false);
				}
			}
		// During a won round's celebration on screen 3, the bonus animation flips every 500 ms for
		// at most six steps, bonusFrame 0 to 5 if it starts at 0.
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getBonusAnimTime(this.canvas) > 500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
				if ((RouletteCanvas.isRoundWon(this.canvas))) {
					if ((RouletteCanvas.getBonusFrame(this.canvas) < 6)) {
						if (!(RouletteCanvas.isNeedOverlay(this.canvas))) {
							if ((RouletteCanvas.isCelebrating(this.canvas))) {
								RouletteCanvas.setBonusAnim(this.canvas,
										!(RouletteCanvas.isBonusAnim(this.canvas)));

								RouletteCanvas.incrementBonusFrame(this.canvas);

								RouletteCanvas.setBonusAnimTime(this.canvas,
										RouletteCanvas.getCurrentTime(this.canvas));
							}
						}
					}
				}
			}
		// repaint only requests a redraw; in MIDP the paint runs later on the UI thread and draws
		// whatever state the canvas holds at that moment.
		this.canvas.repaint();
	}
}
