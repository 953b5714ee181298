import java.util.TimerTask;

/**
 * Periodic task that advances the canvas animations and switches between screens.
 */
final class BClosure2 extends TimerTask {
	private final RouletteCanvas canvas;

	BClosure2(RouletteCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		RouletteCanvas.setCurrentTime(this.canvas,
				System.currentTimeMillis());

		RouletteCanvas.setPo50Time(this.canvas,
				RouletteCanvas.getCurrentTime(this.canvas));

		if (!(RouletteCanvas.isAnimating(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))
				&& (!(RouletteCanvas.isFriendActive(this.canvas)))
				&& (!(RouletteCanvas.isPo50Active(this.canvas)))
				&& (!(RouletteCanvas.isZalShotActive(this.canvas)))
				&& (!(RouletteCanvas.isBonusRound(this.canvas)))
				&& (!(RouletteCanvas.isInPlayerSelect(this.canvas)))) {
			RouletteCanvas.callHandleInput(this.canvas);
		}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getNameTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isBonusRound(this.canvas))) {
			if ((!(RouletteCanvas.isNeedOverlay(this.canvas)))
					&& (RouletteCanvas.getAnimCounter(this.canvas) < 12)) {
				RouletteCanvas.setFrameReady(this.canvas, true);

				RouletteCanvas.incrementAnimCounter(this.canvas);

				RouletteCanvas.setNameTime(this.canvas,
						RouletteCanvas.getCurrentTime(this.canvas));
				if (RouletteCanvas.getAnimCounter(this.canvas) == 12) {
					RouletteCanvas.callClearCachedFrames(this.canvas);

					RouletteCanvas.setNeedOverlay(this.canvas, true);

					RouletteCanvas.setNeedUpdate(this.canvas, true);
				}
			}
		}

		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getPrevTime(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isAnimating(this.canvas))) {
			RouletteCanvas.setRedraw(this.canvas, true);

			RouletteCanvas.setPrevTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getFriendStart(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isFriendActive(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			RouletteCanvas.setFriendFlag(this.canvas, true);

			RouletteCanvas.setFriendStart(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getPo50Start(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isPo50Active(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			RouletteCanvas.setPo50Flag(this.canvas, true);

			RouletteCanvas.setPo50Start(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getZalStart(this.canvas) > RouletteCanvas.getFrameDelay(this.canvas))
				&& (RouletteCanvas.isZalShotActive(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			RouletteCanvas.setZalFlag(this.canvas, true);

			RouletteCanvas.setZalStart(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}

		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getTickTime(this.canvas) > RouletteCanvas.getMaxVolume(this.canvas))
				&& (RouletteCanvas.isNeedOverlay(this.canvas))) {
			if ((RouletteCanvas.isNeedUpdate(this.canvas))) {
				if (!(RouletteCanvas.isAmmoOn(this.canvas))) {
					RouletteCanvas.addShakeAmount(this.canvas, 8);
				}

				// the curtain is fully closed: perform the pending screen change
				if (RouletteCanvas.getShakeAmount(this.canvas) > 104) {
					if (RouletteCanvas.isVibrationOn(this.canvas)) {
						this.canvas.vibrate(10);
					}

					if (RouletteCanvas.getAnimCounter(this.canvas) > 10) {
						RouletteCanvas.setBonusRound(this.canvas, false);
						RouletteCanvas.setAnimCounter(this.canvas, 0);
					}
					if (RouletteCanvas.isReloading(this.canvas)) {
						if (!(RouletteCanvas.isBonusRound(this.canvas))) {
							RouletteCanvas.setCelebFrames(this.canvas, (byte[][]) null);

							System.gc();

							// once all four players have had a turn, start over
							int i = 0;
							while (RouletteCanvas.getRoundOpened(this.canvas)[i]) {
								if (i != 3) {
									i++;
									continue;
								}
								for (int j = 0; j < 4; j++) {
									RouletteCanvas.getRoundOpened(this.canvas)[j] = false;
								}
								RouletteCanvas.setPendingSpin(this.canvas, false);
								break;
							}
							if ((RouletteCanvas.isPendingSpin(this.canvas))
									&& (RouletteCanvas.getMenuItem(this.canvas) == 0)
									&& (RouletteCanvas.getHits(this.canvas) < 3)) {
								RouletteCanvas.setSelectedIndex(this.canvas, 0);

								RouletteCanvas.setCelebrating(this.canvas, false);

								RouletteCanvas.setSpinChoice(this.canvas,
										RouletteCanvas.getMenuStart(this.canvas) + RouletteCanvas.getRoundType(this.canvas) - RouletteCanvas.getSpinChoice(this.canvas));

								RouletteCanvas.setCelebFrames(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.callResetPalette(this.canvas);

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), false);

								while (RouletteCanvas.getRoundOpened(this.canvas)[RouletteCanvas.getRoundType(this.canvas) - 1]) {
									RouletteCanvas.setRoundType(this.canvas, RouletteCanvas.callAbs(
											this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 4 + 1);
								}

								RouletteCanvas.getRoundOpened(this.canvas)[RouletteCanvas.getRoundType(this.canvas) - 1] = true;

								RouletteCanvas.incrementHits(this.canvas);

								System.out.println("deadCount " + RouletteCanvas.getHits(this.canvas));

								RouletteCanvas.setPendingSpin(this.canvas, false);

								RouletteCanvas.setReloading(this.canvas, false);

								RouletteCanvas.setNeedUpdate(this.canvas, false);

								RouletteCanvas.setShakeAmount(this.canvas, 104);
							}
							else {
								RouletteCanvas.setMainFrames(this.canvas, (byte[][]) null);

								RouletteCanvas.setNPixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus0Pixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus1Pixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus2Pixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus0Alt(this.canvas, (int[]) null);

								RouletteCanvas.setBonus1Alt(this.canvas, null);

								RouletteCanvas.setBonus2Alt(this.canvas, null);

								RouletteCanvas.setCelebFrames(this.canvas, (byte[][]) null);

								RouletteCanvas.setFriendFrames(this.canvas, (byte[][]) null);

								RouletteCanvas.setZalFrames(this.canvas, (byte[][]) null);

								RouletteCanvas.setPo50Frames(this.canvas, (byte[][]) null);

								RouletteCanvas.setBottomPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.setAnimating(this.canvas, false);

								RouletteCanvas.callLoadHud(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setNeedUpdate(this.canvas, false);

								RouletteCanvas.setShakeAmount(this.canvas, 104);

								RouletteCanvas.setFrameIndex(this.canvas, 0);

								RouletteCanvas.setSpinChoice(this.canvas, 0);

								RouletteCanvas.setReloading(this.canvas, false);

								RouletteCanvas.setHits(this.canvas, 0);

								System.out.println("AAAAAAAA " + RouletteCanvas.getHits(this.canvas));
							}

						} else {
							System.out.println("$$$$$$$$$$");

							RouletteCanvas.setMainFrames(this.canvas, (byte[][]) null);

							System.gc();

							RouletteCanvas.callResetPalette(this.canvas);

							RouletteCanvas.callLoadCelebration(this.canvas);

							RouletteCanvas.setAnimCounter(this.canvas, 0);

							RouletteCanvas.setCleanupPhase(this.canvas, 0);

							RouletteCanvas.setNeedUpdate(this.canvas, false);

							RouletteCanvas.setShakeAmount(this.canvas, 104);
							if ((RouletteCanvas.getMenuItem(this.canvas) == 0)
									&& (RouletteCanvas.getHits(this.canvas) < 3)) {
								while (RouletteCanvas.getBonusShown(this.canvas)[RouletteCanvas.getBonusType(this.canvas)]) {
									RouletteCanvas.setBonusType(this.canvas, RouletteCanvas.callAbs(
											this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 3);
								}

								RouletteCanvas.getBonusShown(this.canvas)[RouletteCanvas.getBonusType(this.canvas)] = true;

								RouletteCanvas.callLoadBonus(this.canvas, RouletteCanvas.getBonusType(this.canvas));
							}
						}
					} else {
						if (RouletteCanvas.getScreen(this.canvas) == 0) {
							RouletteCanvas.callLoadHud(this.canvas);

							RouletteCanvas.setScreen(this.canvas, 2);

							RouletteCanvas.setMenuItem(this.canvas, 0);

							RouletteCanvas.setMaxVolume(this.canvas, 5000);
						} else if (RouletteCanvas.getScreen(this.canvas) == 2) {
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
							if (RouletteCanvas.isRedrawMenu(this.canvas)) {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

								RouletteCanvas.setCursorCol(this.canvas, 1);

								RouletteCanvas.setCursorRow(this.canvas, 4);

								RouletteCanvas.setRedrawMenu(this.canvas, false);
							} else if ((RouletteCanvas.getMenuItem(this.canvas) == 2) && (RouletteCanvas.getCharIndex(this.canvas) < 2)) {
								if (RouletteCanvas.getCharIndex(this.canvas) == 0) {
									RouletteCanvas.setMenuStart(this.canvas, RouletteCanvas.getVariant(this.canvas));

									RouletteCanvas.incrementCharIndex(this.canvas);

									RouletteCanvas.setScreen(this.canvas, 5);

									RouletteCanvas.setCursorCol(this.canvas, 1);

									RouletteCanvas.setCursorRow(this.canvas, 4);

									RouletteCanvas.setTypedLength(this.canvas, 0);

									RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getOpponentName(this.canvas));
								} else {
									RouletteCanvas.setRoundType(this.canvas, RouletteCanvas.getCharIndex(this.canvas) - 1);

									RouletteCanvas.incrementCharIndex(this.canvas);

									RouletteCanvas.setScreen(this.canvas, 3);

									RouletteCanvas.setSpinChoice(this.canvas, RouletteCanvas.getMenuStart(this.canvas));

									RouletteCanvas.setPlayerTurn(this.canvas, true);

									RouletteCanvas.setIconPixels(this.canvas, null);

									System.gc();

									RouletteCanvas.setRoundType(this.canvas, RouletteCanvas.getVariant(this.canvas));

									RouletteCanvas.setZ1Pixels(this.canvas, null);

									RouletteCanvas.setStLeftPixels(this.canvas, null);

									RouletteCanvas.setStRightPixels(this.canvas, null);

									System.gc();

									RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), true);

									RouletteCanvas.setCharIndex(this.canvas, 0);
								}
							} else {
								RouletteCanvas.setScreen(this.canvas, 3);

								RouletteCanvas.setSpinChoice(this.canvas, RouletteCanvas.getMenuStart(this.canvas));

								RouletteCanvas.setPlayerTurn(this.canvas, true);

								RouletteCanvas.setIconPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.setRoundType(this.canvas, RouletteCanvas.getVariant(this.canvas));

								RouletteCanvas.setZ1Pixels(this.canvas, null);

								RouletteCanvas.setStLeftPixels(this.canvas, null);

								RouletteCanvas.setStRightPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), true);

								RouletteCanvas.setCharIndex(this.canvas, 0);
							}
						} else if (RouletteCanvas.getScreen(this.canvas) == 5) {
							if (RouletteCanvas.isRedrawMenu(this.canvas)) {
								RouletteCanvas.callLoadHud(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setRedrawMenu(this.canvas, false);
							} else if (RouletteCanvas.getMenuItem(this.canvas) == 0) {
								RouletteCanvas.setScreen(this.canvas, 3);

								RouletteCanvas.setSpinChoice(this.canvas, 0);

								RouletteCanvas.setPlayerTurn(this.canvas, true);

								RouletteCanvas.setIconPixels(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), true);

							} else if (((RouletteCanvas.getCharIndex(this.canvas) == 0) || (RouletteCanvas.getCharIndex(this.canvas) == 1))) {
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

									RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), false);
								}
							} else if (((RouletteCanvas.isRedrawMenu(this.canvas))) && (!(RouletteCanvas.isGameBack(this.canvas)))) {
								System.out.println("blya1111111111 " + RouletteCanvas.isRedrawMenu(this.canvas));

								RouletteCanvas.callLoadHud(this.canvas);

								RouletteCanvas.setMainFrames(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setRedrawMenu(this.canvas, false);

								RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

								RouletteCanvas.setMenuCursor(this.canvas, 0);
							}
						} else if (((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isInMiniMenu(this.canvas))) || (RouletteCanvas.isRedrawMenu(this.canvas))) {
							System.out.println("param-pam-pam");

							RouletteCanvas.setScreen(this.canvas, 6);

							RouletteCanvas.setScrollY(this.canvas, 75 - (RouletteCanvas.getKHeight(this.canvas) >> 1));

							RouletteCanvas.setSubScreen(this.canvas, 3);

							RouletteCanvas.setMenuCursor(this.canvas, 0);
						}
						else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isFriendActive(this.canvas))) {
							if ((RouletteCanvas.isFriendPhase(this.canvas))) {
								RouletteCanvas.setSpinChoice(this.canvas, RouletteCanvas.getMenuStart(this.canvas) + RouletteCanvas.getRoundType(this.canvas) - RouletteCanvas.getSpinChoice(this.canvas));

								RouletteCanvas.setFriendFrames(this.canvas, (byte[][]) null);

								RouletteCanvas.setBonus0Pixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus0Alt(this.canvas, (int[]) null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), false);

								RouletteCanvas.setFriendPhase(this.canvas, false);

								RouletteCanvas.setFriendActive(this.canvas, false);

								RouletteCanvas.setBonus0Enabled(this.canvas, false);

								RouletteCanvas.getBonusUnlocked(this.canvas)[1] = false;
							} else {
								RouletteCanvas.setMainFrames(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.callLoadFriend(this.canvas);
							}
						} else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isPo50Active(this.canvas))) {
							if ((RouletteCanvas.isPo50Phase(this.canvas))) {
								RouletteCanvas.setSpinChoice(this.canvas, RouletteCanvas.getMenuStart(this.canvas) + RouletteCanvas.getRoundType(this.canvas) - RouletteCanvas.getSpinChoice(this.canvas));

								RouletteCanvas.setPo50Frames(this.canvas, (byte[][]) null);

								RouletteCanvas.setBonus1Pixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus1Alt(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), false);

								RouletteCanvas.setPo50Phase(this.canvas, false);

								RouletteCanvas.setPo50Active(this.canvas, false);

								RouletteCanvas.setBonus1Enabled(this.canvas, false);

								RouletteCanvas.getBonusUnlocked(this.canvas)[2] = false;
							} else {
								RouletteCanvas.setMainFrames(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.callLoadPo50(this.canvas);
							}
						} else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isZalShotActive(this.canvas))) {
							if ((RouletteCanvas.isZalActive(this.canvas))) {
								RouletteCanvas.setSpinChoice(this.canvas, RouletteCanvas.getMenuStart(this.canvas) + RouletteCanvas.getRoundType(this.canvas) - RouletteCanvas.getSpinChoice(this.canvas));

								RouletteCanvas.setZalFrames(this.canvas, (byte[][]) null);

								RouletteCanvas.setBonus2Pixels(this.canvas, (int[]) null);

								RouletteCanvas.setBonus2Alt(this.canvas, null);

								System.gc();

								RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), false);

								RouletteCanvas.setZalActive(this.canvas, false);

								RouletteCanvas.setZalShotActive(this.canvas, false);

								RouletteCanvas.setBonus2Enabled(this.canvas, false);

								RouletteCanvas.getBonusUnlocked(this.canvas)[3] = false;
							} else {
								RouletteCanvas.setMainFrames(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.callLoadZal(this.canvas);
							}
						} else {
							if (RouletteCanvas.getMenuItem(this.canvas) == 2) {
								RouletteCanvas.setNameEntered(this.canvas, !(RouletteCanvas.isNameEntered(this.canvas)));
							}

							RouletteCanvas.setSpinChoice(this.canvas, RouletteCanvas.getMenuStart(this.canvas) + RouletteCanvas.getRoundType(this.canvas) - RouletteCanvas.getSpinChoice(this.canvas));

							RouletteCanvas.callLoadLevel(this.canvas, RouletteCanvas.getSpinChoice(this.canvas), false);

							RouletteCanvas.setSelectedIndex(this.canvas, 0);
						}

						long l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

						System.out.println(l);

						l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

						System.out.println(l);

						RouletteCanvas.setNeedUpdate(this.canvas, false);

						RouletteCanvas.setShakeAmount(this.canvas, 104);
					}
				}
			} else {
				RouletteCanvas.setMaxVolume(this.canvas, 50);

				RouletteCanvas.subtractShakeAmount(this.canvas, 8);
				// the curtain is fully open
				if (RouletteCanvas.getShakeAmount(this.canvas) == 0) {
					RouletteCanvas.setNeedOverlay(this.canvas, false);
					if (RouletteCanvas.isBonusRound(this.canvas)) {
						if (RouletteCanvas.getHits(this.canvas) > 3) {
							RouletteCanvas.callPlayTrack(this.canvas, 6);
						}
						else {
							RouletteCanvas.callPlayTrack(this.canvas, 5);
						}
					}
					if (RouletteCanvas.getMenuItem(this.canvas) == 2) {
						if ((RouletteCanvas.getScreen(this.canvas) == 5) && (RouletteCanvas.getCharIndex(this.canvas) == 0)) {
							RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

							RouletteCanvas.setTypedLength(this.canvas, RouletteCanvas.getPlayerName(this.canvas).trim().length());
						}
						else if ((RouletteCanvas.getScreen(this.canvas) == 5) && (RouletteCanvas.getCharIndex(this.canvas) == 1)) {
							RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getOpponentName(this.canvas));

							RouletteCanvas.setTypedLength(this.canvas, RouletteCanvas.getOpponentName(this.canvas).trim().length());
						}
					} else if ((RouletteCanvas.getMenuItem(this.canvas) == 0) || (RouletteCanvas.getMenuItem(this.canvas) == 1)) {
						RouletteCanvas.setTypedName(this.canvas, RouletteCanvas.getPlayerName(this.canvas));

						RouletteCanvas.setTypedLength(this.canvas, RouletteCanvas.getPlayerName(this.canvas).trim().length());
					}
					if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
						if (!(RouletteCanvas.isBonusRound(this.canvas))) {
							if (!(RouletteCanvas.isFriendActive(this.canvas))) {
								if (!(RouletteCanvas.isPo50Active(this.canvas))) {
									if (!(RouletteCanvas.isZalShotActive(this.canvas))) {
										RouletteCanvas.setInMiniMenu(this.canvas, false);

										RouletteCanvas.setRedrawMenu(this.canvas, false);

										RouletteCanvas.setSelfPhrase(this.canvas, true);

										RouletteCanvas.setOppPhrase(this.canvas, false);

										RouletteCanvas.setStoryPhrase(this.canvas, false);

										RouletteCanvas.setMessageShown(this.canvas, true);

										// pick new targets that differ from the previous ones
										while (RouletteCanvas.getPendingA(this.canvas) == RouletteCanvas.getPhraseIndex(this.canvas)) {
											RouletteCanvas.setPhraseIndex(this.canvas, RouletteCanvas.callAbs(
													this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 5);
										}

										RouletteCanvas.setPendingA(this.canvas, RouletteCanvas.getPhraseIndex(this.canvas));

										while (RouletteCanvas.getPendingB(this.canvas) == RouletteCanvas.getReplyIndex(this.canvas)) {
											RouletteCanvas.setReplyIndex(this.canvas, RouletteCanvas.callAbs(
													this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 5);
										}

										RouletteCanvas.setPendingB(this.canvas, RouletteCanvas.getReplyIndex(this.canvas));
									}
								}
							}
						}
					}
					long l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

					System.out.println(l + "QQQQQQQQ");

					RouletteCanvas.setBlankPixels(this.canvas, null);
					System.gc();

					l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

					System.out.println(l);
					if ((RouletteCanvas.getMenuItem(this.canvas) == 0) || (RouletteCanvas.getMenuItem(this.canvas) == 1)) {
						if (!(RouletteCanvas.isBonusRound(this.canvas))) {
							if (!(RouletteCanvas.isFriendActive(this.canvas))) {
								if (!(RouletteCanvas.isPo50Active(this.canvas))) {
									if (!(RouletteCanvas.isZalShotActive(this.canvas))) {
										RouletteCanvas.setPlayerTurn(this.canvas, !(RouletteCanvas.isPlayerTurn(this.canvas)));
									}
								}
							}
						}
					}
					if ((RouletteCanvas.getScreen(this.canvas) == 2) || (RouletteCanvas.getMenuItem(this.canvas) == 2) || (RouletteCanvas.getScreen(this.canvas) == 5)) {
						RouletteCanvas.setPlayerTurn(this.canvas, false);
					}
					if(RouletteCanvas.isPlayerTurn(this.canvas) && RouletteCanvas.getScreen(this.canvas) == 3 && !RouletteCanvas.isBonusRound(this.canvas) && !RouletteCanvas.isFriendActive(this.canvas) && !RouletteCanvas.isPo50Active(this.canvas) && !RouletteCanvas.isZalShotActive(this.canvas)) {

						RouletteCanvas.setKeyCode(this.canvas, 53);

						int fa = RouletteCanvas.callAbs(this.canvas, RouletteCanvas.callNextRandom(this.canvas)) % 2;

						if(fa == 0) {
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
			RouletteCanvas.setTickTime(this.canvas, RouletteCanvas.getCurrentTime(this.canvas));
		}

		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getNameStart(this.canvas) > 500L)
			if (RouletteCanvas.isBonusRound(this.canvas)) {
				RouletteCanvas.setWinFlag(this.canvas, !(RouletteCanvas.isWinFlag(this.canvas)));

				RouletteCanvas.setNameStart(this.canvas,
						RouletteCanvas.getCurrentTime(this.canvas));

				System.out.println("showWin = !showWin;");
			}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getStartTime(this.canvas) > 3500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 0)) {
				RouletteCanvas.setStartTime(this.canvas, RouletteCanvas.getCurrentTime(this.canvas));

				RouletteCanvas.callPlayTrack(this.canvas, 4);

				RouletteCanvas.callClearCachedFrames(this.canvas);

				RouletteCanvas.setNeedOverlay(this.canvas, true);

				RouletteCanvas.setNeedUpdate(this.canvas, true);

				System.out.println("^^^^^^^^^^^^^");
			}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getLastKeyTime(this.canvas) > 100L)
			if ((RouletteCanvas.getScreen(this.canvas) == 2)) {
				if (RouletteCanvas.isInPlayerSelect(this.canvas)) {
					RouletteCanvas.setInPlayerSelect(this.canvas, false);
				}
			}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getIdleTime(this.canvas) > 50L)
			if (RouletteCanvas.getFrameIndex(this.canvas) == 1)
				if (RouletteCanvas.getFrameCounter(this.canvas) < 5) {
					RouletteCanvas.setShowBonus(this.canvas, !(RouletteCanvas.isShowBonus(this.canvas)));

					RouletteCanvas.setIdleTime(this.canvas,
							RouletteCanvas.getCurrentTime(this.canvas));
				}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getIdleTime(this.canvas) > 100L)
			if (RouletteCanvas.getFrameIndex(this.canvas) == 1)
				if (RouletteCanvas.getFrameCounter(this.canvas) < 9) {
					if (RouletteCanvas.getFrameCounter(this.canvas) > 4) {
						RouletteCanvas.setShowBonus(this.canvas, !(RouletteCanvas.isShowBonus(this.canvas)));

						RouletteCanvas.setIdleTime(this.canvas,
								RouletteCanvas.getCurrentTime(this.canvas));
					}
				}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getIdleTime(this.canvas) > 150L)
			if (RouletteCanvas.getFrameIndex(this.canvas) == 1)
				if (RouletteCanvas.getFrameCounter(this.canvas) < 11) {
					if (RouletteCanvas.getFrameCounter(this.canvas) > 8) {
						RouletteCanvas.setShowBonus(this.canvas, !(RouletteCanvas.isShowBonus(this.canvas)));

						RouletteCanvas.setIdleTime(this.canvas,
								RouletteCanvas.getCurrentTime(this.canvas));
					}
				}
		if ((RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getBonusTime(this.canvas) > 50L)
				&& (RouletteCanvas.isMessageShown(this.canvas))
				&& (!(RouletteCanvas.isNeedOverlay(this.canvas)))) {
			if (!(RouletteCanvas.isMessageDone(this.canvas)) && (RouletteCanvas.getMsgOffset(this.canvas) < 17)) {
				RouletteCanvas.addMsgOffset(this.canvas, 2);
			}
			else if ((RouletteCanvas.isMessageDone(this.canvas)) && (RouletteCanvas.getMsgOffset(this.canvas) > 0)) {
				RouletteCanvas.subtractMsgOffset(this.canvas, 2);
			}

			RouletteCanvas.setBonusTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}

		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getZalTime(this.canvas) > 80L)
			if ((RouletteCanvas.isMessageShown(this.canvas))) {
				if ((RouletteCanvas.getMsgOffset(this.canvas) > 16)) {
					if (!(RouletteCanvas.isNeedOverlay(this.canvas))) {
						if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
							RouletteCanvas.addTextOffset(this.canvas, 1);

							RouletteCanvas.setZalTime(this.canvas,
									RouletteCanvas.getCurrentTime(this.canvas));
						}
					}
				}
			}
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
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getFriendTime(this.canvas) > 40L) {
			if (RouletteCanvas.getScrollOffset(this.canvas) < 208) {
				RouletteCanvas.addScrollOffset(this.canvas, 24);
			}
			else {
				RouletteCanvas.setScrollOffset(this.canvas, 0);
			}
			RouletteCanvas.setFriendTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getCelebTime(this.canvas) > 200L) {
			RouletteCanvas.setLampOn(this.canvas, !(RouletteCanvas.isLampOn(this.canvas)));

			RouletteCanvas.setCelebTime(this.canvas,
					RouletteCanvas.getCurrentTime(this.canvas));
		}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getAmmoTime(this.canvas) > 500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
				if ((RouletteCanvas.isAmmoOn(this.canvas))) {
					RouletteCanvas.setAmmoOn(this.canvas, false);
				}
			}
		if (RouletteCanvas.getCurrentTime(this.canvas) - RouletteCanvas.getShotTime(this.canvas) > 500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
				if ((RouletteCanvas.isBonusRound(this.canvas))) {
					if ((RouletteCanvas.getBonusFrame(this.canvas) < 6)) {
						if (!(RouletteCanvas.isNeedOverlay(this.canvas))) {
							if ((RouletteCanvas.isCelebrating(this.canvas))) {
								RouletteCanvas.setBonusAnim(this.canvas,
										!(RouletteCanvas.isBonusAnim(this.canvas)));

								RouletteCanvas.incrementBonusFrame(this.canvas);

								RouletteCanvas.setShotTime(this.canvas,
										RouletteCanvas.getCurrentTime(this.canvas));
							}
						}
					}
				}
			}
		this.canvas.repaint();
	}
}
