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
		RouletteCanvas.setNow(this.canvas,
				System.currentTimeMillis());

		RouletteCanvas.setLastTickTime(this.canvas,
				RouletteCanvas.getNow(this.canvas));

		if (!(RouletteCanvas.isSequenceActive(this.canvas))
				&& (!(RouletteCanvas.isAnimating(this.canvas)))
				&& (!(RouletteCanvas.isEffectOneActive(this.canvas)))
				&& (!(RouletteCanvas.isEffectTwoActive(this.canvas)))
				&& (!(RouletteCanvas.isEffectThreeActive(this.canvas)))
				&& (!(RouletteCanvas.isWinning(this.canvas)))
				&& (!(RouletteCanvas.isMenuHighlighted(this.canvas)))) {
			RouletteCanvas.updateIdle(this.canvas);
		}
		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getWinStepTime(this.canvas) > RouletteCanvas.getStepDelay(this.canvas))
				&& (RouletteCanvas.isWinning(this.canvas))) {
			if ((!(RouletteCanvas.isAnimating(this.canvas)))
					&& (RouletteCanvas.getWinStep(this.canvas) < 12)) {
				RouletteCanvas.setWinLightOn(this.canvas, true);

				RouletteCanvas.nextWinStep(this.canvas);

				RouletteCanvas.setWinStepTime(this.canvas,
						RouletteCanvas.getNow(this.canvas));
				if (RouletteCanvas.getWinStep(this.canvas) == 12) {
					RouletteCanvas.startCurtain(this.canvas);

					RouletteCanvas.setSequenceActive(this.canvas, true);

					RouletteCanvas.setAnimating(this.canvas, true);
				}
			}
		}

		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getStageOneTime(this.canvas) > RouletteCanvas.getStepDelay(this.canvas))
				&& (RouletteCanvas.isSequenceActive(this.canvas))) {
			RouletteCanvas.setStageOneDone(this.canvas, true);

			RouletteCanvas.setStageOneTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}
		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getStageTwoTime(this.canvas) > RouletteCanvas.getStepDelay(this.canvas))
				&& (RouletteCanvas.isEffectOneActive(this.canvas))
				&& (!(RouletteCanvas.isAnimating(this.canvas)))) {
			RouletteCanvas.setStageTwoDone(this.canvas, true);

			RouletteCanvas.setStageTwoTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}
		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getStageThreeTime(this.canvas) > RouletteCanvas.getStepDelay(this.canvas))
				&& (RouletteCanvas.isEffectTwoActive(this.canvas))
				&& (!(RouletteCanvas.isAnimating(this.canvas)))) {
			RouletteCanvas.setStageThreeDone(this.canvas, true);

			RouletteCanvas.setStageThreeTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}
		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getStageFourTime(this.canvas) > RouletteCanvas.getStepDelay(this.canvas))
				&& (RouletteCanvas.isEffectThreeActive(this.canvas))
				&& (!(RouletteCanvas.isAnimating(this.canvas)))) {
			RouletteCanvas.setStageFourDone(this.canvas, true);

			RouletteCanvas.setStageFourTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}

		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getAnimationTime(this.canvas) > RouletteCanvas.getAnimationDelay(this.canvas))
				&& (RouletteCanvas.isAnimating(this.canvas))) {
			if ((RouletteCanvas.isCurtainClosing(this.canvas))) {
				if (!(RouletteCanvas.isCurtainHeld(this.canvas))) {
					RouletteCanvas.moveCurtainDown(this.canvas, 8);
				}

				// the curtain is fully closed: perform the pending screen change
				if (RouletteCanvas.getCurtainOffset(this.canvas) > 104) {
					if (RouletteCanvas.isVibrationEnabled(this.canvas)) {
						this.canvas.vibrate(10);
					}

					if (RouletteCanvas.getWinStep(this.canvas) > 10) {
						RouletteCanvas.setWinShown(this.canvas, false);
						RouletteCanvas.setWinStepCount(this.canvas, 0);
					}
					if (RouletteCanvas.isRoundOver(this.canvas)) {
						if (!(RouletteCanvas.isWinning(this.canvas))) {
							RouletteCanvas.setRoundData(this.canvas, (byte[][]) null);

							System.gc();

							// once all four players have had a turn, start over
							int i = 0;
							while (RouletteCanvas.getUsedPlayers(this.canvas)[i]) {
								if (i != 3) {
									i++;
									continue;
								}
								for (int j = 0; j < 4; j++) {
									RouletteCanvas.getUsedPlayers(this.canvas)[j] = false;
								}
								RouletteCanvas.setRoundActive(this.canvas, false);
								break;
							}
							if ((RouletteCanvas.isRoundSurvived(this.canvas))
									&& (RouletteCanvas.getGameMode(this.canvas) == 0)
									&& (RouletteCanvas.getDeadCount(this.canvas) < 3)) {
								RouletteCanvas.setDrumFrame(this.canvas, 0);

								RouletteCanvas.setShotPending(this.canvas, false);

								RouletteCanvas.setScenePosition(this.canvas,
										RouletteCanvas.getScenePosition(this.canvas) + RouletteCanvas.getCurrentPlayer(this.canvas) - RouletteCanvas.getScenePlayer(this.canvas));

								RouletteCanvas.setRoundData(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.loadBackground(this.canvas);

								RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), false);

								while (RouletteCanvas.getUsedPlayers(this.canvas)[RouletteCanvas.getCurrentPlayer(this.canvas) - 1]) {
									RouletteCanvas.setCurrentPlayer(this.canvas, RouletteCanvas.nextRandom(
											this.canvas, RouletteCanvas.getRandom(this.canvas)) % 4 + 1);
								}

								RouletteCanvas.getUsedPlayers(this.canvas)[RouletteCanvas.getCurrentPlayer(this.canvas) - 1] = true;

								RouletteCanvas.nextTurn(this.canvas);

								System.out.println("deadCount " + RouletteCanvas.getDeadCount(this.canvas));

								RouletteCanvas.setRoundActive(this.canvas, false);

								RouletteCanvas.setTriggerPulled(this.canvas, false);

								RouletteCanvas.setAnimating(this.canvas, false);

								RouletteCanvas.setCurtainOffset(this.canvas, 104);
							}
							else {
								RouletteCanvas.setBackgroundData(this.canvas, (byte[][]) null);

								RouletteCanvas.setBackgroundPalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectOnePalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectTwoPalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectThreePalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectOneFrames(this.canvas, (int[]) null);

								RouletteCanvas.setEffectTwoFrames(this.canvas, null);

								RouletteCanvas.setEffectThreeFrames(this.canvas, null);

								RouletteCanvas.setRoundData(this.canvas, (byte[][]) null);

								RouletteCanvas.setEffectOneData(this.canvas, (byte[][]) null);

								RouletteCanvas.setEffectThreeData(this.canvas, (byte[][]) null);

								RouletteCanvas.setEffectTwoData(this.canvas, (byte[][]) null);

								RouletteCanvas.setSceneData(this.canvas, null);

								System.gc();

								RouletteCanvas.setGameStarted(this.canvas, false);

								RouletteCanvas.loadMenu(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setAnimating(this.canvas, false);

								RouletteCanvas.setCurtainOffset(this.canvas, 104);

								RouletteCanvas.setDeadCount(this.canvas, 0);

								RouletteCanvas.setScenePosition(this.canvas, 0);

								RouletteCanvas.setTriggerPulled(this.canvas, false);

								RouletteCanvas.setScore(this.canvas, 0);

								System.out.println("AAAAAAAA " + RouletteCanvas.getDeadCount(this.canvas));
							}

						} else {
							System.out.println("$$$$$$$$$$");

							RouletteCanvas.setBackgroundData(this.canvas, (byte[][]) null);

							System.gc();

							RouletteCanvas.loadBackground(this.canvas);

							RouletteCanvas.resetWinnings(this.canvas);

							RouletteCanvas.setWinStepCount(this.canvas, 0);

							RouletteCanvas.setWinFrame(this.canvas, 0);

							RouletteCanvas.setAnimating(this.canvas, false);

							RouletteCanvas.setCurtainOffset(this.canvas, 104);
							if ((RouletteCanvas.getGameMode(this.canvas) == 0)
									&& (RouletteCanvas.getDeadCount(this.canvas) < 3)) {
								while (RouletteCanvas.getUsedPrizes(this.canvas)[RouletteCanvas.getPrizeIndex(this.canvas)]) {
									RouletteCanvas.setPrizeIndex(this.canvas, RouletteCanvas.nextRandom(
											this.canvas, RouletteCanvas.getRandom(this.canvas)) % 3);
								}

								RouletteCanvas.getUsedPrizes(this.canvas)[RouletteCanvas.getPrizeIndex(this.canvas)] = true;

								RouletteCanvas.selectPrize(this.canvas, RouletteCanvas.getPrizeIndex(this.canvas));
							}
						}
					} else {
						if (RouletteCanvas.getScreen(this.canvas) == 0) {
							RouletteCanvas.loadMenu(this.canvas);

							RouletteCanvas.setScreen(this.canvas, 2);

							RouletteCanvas.setMenuSelection(this.canvas, 0);

							RouletteCanvas.setAnimationDelay(this.canvas, 5000);
						} else if (RouletteCanvas.getScreen(this.canvas) == 2) {
							if ((RouletteCanvas.getGameMode(this.canvas) == 0)
									|| (RouletteCanvas.getGameMode(this.canvas) == 1)
									|| (RouletteCanvas.getGameMode(this.canvas) == 2)) {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getMenuText(this.canvas));

								RouletteCanvas.setPageNumber(this.canvas, 1);

								RouletteCanvas.setPageCount(this.canvas, 4);
							} else {
								RouletteCanvas.setMenuData(this.canvas, null);

								RouletteCanvas.setPageData(this.canvas, null);

								System.gc();

								RouletteCanvas.setScreen(this.canvas, 6);

								RouletteCanvas.setDialogY(this.canvas, 75 - (RouletteCanvas.getDialogHeight(this.canvas) >> 1));

								if (RouletteCanvas.getGameMode(this.canvas) == 3) {
									RouletteCanvas.setDialogType(this.canvas, 0);
								}

								if (RouletteCanvas.getGameMode(this.canvas) == 4) {
									RouletteCanvas.setDialogType(this.canvas, 1);
								}

								if (RouletteCanvas.getGameMode(this.canvas) == 5)
									RouletteCanvas.setDialogType(this.canvas, 2);
							}
						}
						else if (RouletteCanvas.getScreen(this.canvas) == 4) {
							if (RouletteCanvas.isBackPressed(this.canvas)) {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getMenuText(this.canvas));

								RouletteCanvas.setPageNumber(this.canvas, 1);

								RouletteCanvas.setPageCount(this.canvas, 4);

								RouletteCanvas.setBackPressed(this.canvas, false);
							} else if ((RouletteCanvas.getGameMode(this.canvas) == 2) && (RouletteCanvas.getSubMenuIndex(this.canvas) < 2)) {
								if (RouletteCanvas.getSubMenuIndex(this.canvas) == 0) {
									RouletteCanvas.setSavedPage(this.canvas, RouletteCanvas.getPageSource(this.canvas));

									RouletteCanvas.loadPage(this.canvas);

									RouletteCanvas.setScreen(this.canvas, 5);

									RouletteCanvas.setPageNumber(this.canvas, 1);

									RouletteCanvas.setPageCount(this.canvas, 4);

									RouletteCanvas.setTextLength(this.canvas, 0);

									RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getAltText(this.canvas));
								} else {
									RouletteCanvas.setCurrentPlayer(this.canvas, RouletteCanvas.getSubMenuIndex(this.canvas) - 1);

									RouletteCanvas.loadPage(this.canvas);

									RouletteCanvas.setScreen(this.canvas, 3);

									RouletteCanvas.setScenePosition(this.canvas, RouletteCanvas.getScenePosition(this.canvas));

									RouletteCanvas.setPlayerTurn(this.canvas, true);

									RouletteCanvas.setMenuData(this.canvas, null);

									System.gc();

									RouletteCanvas.setCurrentPlayer(this.canvas, RouletteCanvas.getPageSource(this.canvas));

									RouletteCanvas.setPageImage(this.canvas, null);

									RouletteCanvas.setPageExtras(this.canvas, null);

									RouletteCanvas.setPageBuffer(this.canvas, null);

									System.gc();

									RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), true);

									RouletteCanvas.setShotCount(this.canvas, 0);
								}
							} else {
								RouletteCanvas.setScreen(this.canvas, 3);

								RouletteCanvas.setScenePosition(this.canvas, RouletteCanvas.getScenePosition(this.canvas));

								RouletteCanvas.setPlayerTurn(this.canvas, true);

								RouletteCanvas.setMenuData(this.canvas, null);

								System.gc();

								RouletteCanvas.setCurrentPlayer(this.canvas, RouletteCanvas.getPageSource(this.canvas));

								RouletteCanvas.setPageImage(this.canvas, null);

								RouletteCanvas.setPageExtras(this.canvas, null);

								RouletteCanvas.setPageBuffer(this.canvas, null);

								System.gc();

								RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), true);

								RouletteCanvas.setShotCount(this.canvas, 0);
							}
						} else if (RouletteCanvas.getScreen(this.canvas) == 5) {
							if (RouletteCanvas.isBackPressed(this.canvas)) {
								RouletteCanvas.loadMenu(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setBackPressed(this.canvas, false);
							} else if (RouletteCanvas.getGameMode(this.canvas) == 0) {
								RouletteCanvas.setScreen(this.canvas, 3);

								RouletteCanvas.setScenePosition(this.canvas, 0);

								RouletteCanvas.setPlayerTurn(this.canvas, true);

								RouletteCanvas.setMenuData(this.canvas, null);

								System.gc();

								RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), true);

							} else if (((RouletteCanvas.getSubMenuIndex(this.canvas) == 0) || (RouletteCanvas.getSubMenuIndex(this.canvas) == 1))) {
								RouletteCanvas.setMenuData(this.canvas, null);

								System.gc();

								if (RouletteCanvas.getGameMode(this.canvas) == 1) {
									RouletteCanvas.setGameVariant(this.canvas, 1);
								} else {
									RouletteCanvas.setGameVariant(this.canvas, 0);
								}
								RouletteCanvas.startGame(this.canvas);

								RouletteCanvas.setScreen(this.canvas, 4);

								RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getMenuText(this.canvas));
							} else {
								RouletteCanvas.setScreen(this.canvas, 5);

								RouletteCanvas.setPageNumber(this.canvas, 1);

								RouletteCanvas.setPageCount(this.canvas, 4);
							}
						} else if (RouletteCanvas.getScreen(this.canvas) == 6) {
							if (RouletteCanvas.isSelectPressed(this.canvas)) {
								if ((RouletteCanvas.getDialogType(this.canvas) == 0)
										|| (RouletteCanvas.getDialogType(this.canvas) == 1)) {
									RouletteCanvas.setDialogY(this.canvas, 75 - (RouletteCanvas.getDialogHeight(this.canvas) >> 1));

									RouletteCanvas.setDialogChoice(this.canvas, 0);

									RouletteCanvas.setDialogType(this.canvas, 3);
								} else if ((RouletteCanvas.getDialogType(this.canvas) == 3) && (RouletteCanvas.getDialogChoice(this.canvas) == 1)) {
									RouletteCanvas.setDialogY(this.canvas, 75 - (RouletteCanvas.getDialogHeight(this.canvas) >> 1));

									RouletteCanvas.setDialogChoice(this.canvas, 0);

									RouletteCanvas.setDialogType(this.canvas, 0);
								} else if ((RouletteCanvas.getDialogType(this.canvas) == 3) && (RouletteCanvas.getDialogChoice(this.canvas) == 2)) {
									RouletteCanvas.setDialogY(this.canvas, 75 - (RouletteCanvas.getDialogHeight(this.canvas) >> 1));

									RouletteCanvas.setDialogChoice(this.canvas, 0);

									RouletteCanvas.setDialogType(this.canvas, 1);
								} else if (((RouletteCanvas.getDialogType(this.canvas) == 3) && (RouletteCanvas.getDialogChoice(this.canvas) == 0))
										|| (RouletteCanvas.isGameInProgress(this.canvas))) {
									System.out.println("oplya");

									RouletteCanvas.setScreen(this.canvas, 3);

									RouletteCanvas.setPaused(this.canvas, false);

									RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), false);
								}
							} else if (((RouletteCanvas.isBackPressed(this.canvas))) && (!(RouletteCanvas.isGameInProgress(this.canvas)))) {
								System.out.println("blya1111111111 " + RouletteCanvas.isBackPressed(this.canvas));

								RouletteCanvas.loadMenu(this.canvas);

								RouletteCanvas.setBackgroundData(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.setScreen(this.canvas, 2);

								RouletteCanvas.setBackPressed(this.canvas, false);

								RouletteCanvas.setDialogY(this.canvas, 75 - (RouletteCanvas.getDialogHeight(this.canvas) >> 1));

								RouletteCanvas.setDialogChoice(this.canvas, 0);
							}
						} else if (((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isSelectPressed(this.canvas))) || (RouletteCanvas.isBackPressed(this.canvas))) {
							System.out.println("param-pam-pam");

							RouletteCanvas.setScreen(this.canvas, 6);

							RouletteCanvas.setDialogY(this.canvas, 75 - (RouletteCanvas.getDialogHeight(this.canvas) >> 1));

							RouletteCanvas.setDialogType(this.canvas, 3);

							RouletteCanvas.setDialogChoice(this.canvas, 0);
						}
						else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isEffectOneActive(this.canvas))) {
							if ((RouletteCanvas.isEffectOneFinished(this.canvas))) {
								RouletteCanvas.setScenePosition(this.canvas, RouletteCanvas.getScenePosition(this.canvas) + RouletteCanvas.getCurrentPlayer(this.canvas) - RouletteCanvas.getScenePlayer(this.canvas));

								RouletteCanvas.setEffectOneData(this.canvas, (byte[][]) null);

								RouletteCanvas.setEffectOnePalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectOneFrames(this.canvas, (int[]) null);

								System.gc();

								RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), false);

								RouletteCanvas.setEffectOneShown(this.canvas, false);

								RouletteCanvas.setEffectOneStarted(this.canvas, false);

								RouletteCanvas.setEffectOnePlaying(this.canvas, false);

								RouletteCanvas.getEffectSlots(this.canvas)[1] = false;
							} else {
								RouletteCanvas.setBackgroundData(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.stepEffectOne(this.canvas);
							}
						} else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isEffectTwoActive(this.canvas))) {
							if ((RouletteCanvas.isEffectTwoFinished(this.canvas))) {
								RouletteCanvas.setScenePosition(this.canvas, RouletteCanvas.getScenePosition(this.canvas) + RouletteCanvas.getCurrentPlayer(this.canvas) - RouletteCanvas.getScenePlayer(this.canvas));

								RouletteCanvas.setEffectTwoData(this.canvas, (byte[][]) null);

								RouletteCanvas.setEffectTwoPalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectTwoFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), false);

								RouletteCanvas.setEffectTwoShown(this.canvas, false);

								RouletteCanvas.setEffectTwoStarted(this.canvas, false);

								RouletteCanvas.setEffectTwoPlaying(this.canvas, false);

								RouletteCanvas.getEffectSlots(this.canvas)[2] = false;
							} else {
								RouletteCanvas.setBackgroundData(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.stepEffectTwo(this.canvas);
							}
						} else if ((RouletteCanvas.getScreen(this.canvas) == 3) && (RouletteCanvas.isEffectThreeActive(this.canvas))) {
							if ((RouletteCanvas.isEffectThreeFinished(this.canvas))) {
								RouletteCanvas.setScenePosition(this.canvas, RouletteCanvas.getScenePosition(this.canvas) + RouletteCanvas.getCurrentPlayer(this.canvas) - RouletteCanvas.getScenePlayer(this.canvas));

								RouletteCanvas.setEffectThreeData(this.canvas, (byte[][]) null);

								RouletteCanvas.setEffectThreePalette(this.canvas, (int[]) null);

								RouletteCanvas.setEffectThreeFrames(this.canvas, null);

								System.gc();

								RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), false);

								RouletteCanvas.setEffectThreeShown(this.canvas, false);

								RouletteCanvas.setEffectThreeStarted(this.canvas, false);

								RouletteCanvas.setEffectThreePlaying(this.canvas, false);

								RouletteCanvas.getEffectSlots(this.canvas)[3] = false;
							} else {
								RouletteCanvas.setBackgroundData(this.canvas, (byte[][]) null);

								System.gc();

								RouletteCanvas.stepEffectThree(this.canvas);
							}
						} else {
							if (RouletteCanvas.getGameMode(this.canvas) == 2) {
								RouletteCanvas.setAlternateTurn(this.canvas, !(RouletteCanvas.isAlternateTurn(this.canvas)));
							}

							RouletteCanvas.setScenePosition(this.canvas, RouletteCanvas.getScenePosition(this.canvas) + RouletteCanvas.getCurrentPlayer(this.canvas) - RouletteCanvas.getScenePlayer(this.canvas));

							RouletteCanvas.loadScene(this.canvas, RouletteCanvas.getScenePlayer(this.canvas), false);

							RouletteCanvas.setDrumFrame(this.canvas, 0);
						}

						long l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

						System.out.println(l);

						l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

						System.out.println(l);

						RouletteCanvas.setAnimating(this.canvas, false);

						RouletteCanvas.setCurtainOffset(this.canvas, 104);
					}
				}
			} else {
				RouletteCanvas.setAnimationDelay(this.canvas, 50);

				RouletteCanvas.moveCurtainUp(this.canvas, 8);
				// the curtain is fully open
				if (RouletteCanvas.getCurtainOffset(this.canvas) == 0) {
					RouletteCanvas.setSequenceActive(this.canvas, false);
					if (RouletteCanvas.isWinning(this.canvas)) {
						if (RouletteCanvas.getDeadCount(this.canvas) > 3) {
							RouletteCanvas.playTune(this.canvas, 6);
						}
						else {
							RouletteCanvas.playTune(this.canvas, 5);
						}
					}
					if (RouletteCanvas.getGameMode(this.canvas) == 2) {
						if ((RouletteCanvas.getScreen(this.canvas) == 5) && (RouletteCanvas.getSubMenuIndex(this.canvas) == 0)) {
							RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getMenuText(this.canvas));

							RouletteCanvas.setTextLength(this.canvas, RouletteCanvas.getMenuText(this.canvas).trim().length());
						}
						else if ((RouletteCanvas.getScreen(this.canvas) == 5) && (RouletteCanvas.getSubMenuIndex(this.canvas) == 1)) {
							RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getAltText(this.canvas));

							RouletteCanvas.setTextLength(this.canvas, RouletteCanvas.getAltText(this.canvas).trim().length());
						}
					} else if ((RouletteCanvas.getGameMode(this.canvas) == 0) || (RouletteCanvas.getGameMode(this.canvas) == 1)) {
						RouletteCanvas.setDisplayText(this.canvas, RouletteCanvas.getMenuText(this.canvas));

						RouletteCanvas.setTextLength(this.canvas, RouletteCanvas.getMenuText(this.canvas).trim().length());
					}
					if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
						if (!(RouletteCanvas.isWinning(this.canvas))) {
							if (!(RouletteCanvas.isEffectOneActive(this.canvas))) {
								if (!(RouletteCanvas.isEffectTwoActive(this.canvas))) {
									if (!(RouletteCanvas.isEffectThreeActive(this.canvas))) {
										RouletteCanvas.setHandShown(this.canvas, false);

										RouletteCanvas.setBackPressed(this.canvas, false);

										RouletteCanvas.setLeftVisible(this.canvas, true);

										RouletteCanvas.setLeftMoving(this.canvas, false);

										RouletteCanvas.setRightMoving(this.canvas, false);

										RouletteCanvas.setRightVisible(this.canvas, true);

										// pick new targets that differ from the previous ones
										while (RouletteCanvas.getLastLeftTarget(this.canvas) == RouletteCanvas.getLeftTarget(this.canvas)) {
											RouletteCanvas.setLeftTarget(this.canvas, RouletteCanvas.nextRandom(
													this.canvas, RouletteCanvas.getRandom(this.canvas)) % 5);
										}

										RouletteCanvas.setLastLeftTarget(this.canvas, RouletteCanvas.getLeftTarget(this.canvas));

										while (RouletteCanvas.getLastRightTarget(this.canvas) == RouletteCanvas.getRightTarget(this.canvas)) {
											RouletteCanvas.setRightTarget(this.canvas, RouletteCanvas.nextRandom(
													this.canvas, RouletteCanvas.getRandom(this.canvas)) % 5);
										}

										RouletteCanvas.setLastRightTarget(this.canvas, RouletteCanvas.getRightTarget(this.canvas));
									}
								}
							}
						}
					}
					long l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

					System.out.println(l + "QQQQQQQQ");

					RouletteCanvas.setCurtainData(this.canvas, null);
					System.gc();

					l = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

					System.out.println(l);
					if ((RouletteCanvas.getGameMode(this.canvas) == 0) || (RouletteCanvas.getGameMode(this.canvas) == 1)) {
						if (!(RouletteCanvas.isWinning(this.canvas))) {
							if (!(RouletteCanvas.isEffectOneActive(this.canvas))) {
								if (!(RouletteCanvas.isEffectTwoActive(this.canvas))) {
									if (!(RouletteCanvas.isEffectThreeActive(this.canvas))) {
										RouletteCanvas.setPlayerTurn(this.canvas, !(RouletteCanvas.isPlayerTurn(this.canvas)));
									}
								}
							}
						}
					}
					if ((RouletteCanvas.getScreen(this.canvas) == 2) || (RouletteCanvas.getGameMode(this.canvas) == 2) || (RouletteCanvas.getScreen(this.canvas) == 5)) {
						RouletteCanvas.setPlayerTurn(this.canvas, false);
					}
					if(RouletteCanvas.isPlayerTurn(this.canvas) && RouletteCanvas.getScreen(this.canvas) == 3 && !RouletteCanvas.isWinning(this.canvas) && !RouletteCanvas.isEffectOneActive(this.canvas) && !RouletteCanvas.isEffectTwoActive(this.canvas) && !RouletteCanvas.isEffectThreeActive(this.canvas)) {

						RouletteCanvas.setTossFrames(this.canvas, 53);

						int fa = RouletteCanvas.nextRandom(this.canvas, RouletteCanvas.getRandom(this.canvas)) % 2;

						if(fa == 0) {
							RouletteCanvas.setDrumFrame(this.canvas, 0);

							RouletteCanvas.setTossResult(this.canvas, false);
						}
						else {
							RouletteCanvas.setDrumFrame(this.canvas, 4);

							RouletteCanvas.setTossResult(this.canvas, true);
						}

					}
				}
			}
			RouletteCanvas.setAnimationTime(this.canvas, RouletteCanvas.getNow(this.canvas));
		}

		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getWinBlinkTime(this.canvas) > 500L)
			if (RouletteCanvas.isWinning(this.canvas)) {
				RouletteCanvas.setShowWin(this.canvas, !(RouletteCanvas.isShowWin(this.canvas)));

				RouletteCanvas.setWinBlinkTime(this.canvas,
						RouletteCanvas.getNow(this.canvas));

				System.out.println("showWin = !showWin;");
			}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getSplashTime(this.canvas) > 3500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 0)) {
				RouletteCanvas.setSplashTime(this.canvas, RouletteCanvas.getNow(this.canvas));

				RouletteCanvas.playTune(this.canvas, 4);

				RouletteCanvas.startCurtain(this.canvas);

				RouletteCanvas.setSequenceActive(this.canvas, true);

				RouletteCanvas.setAnimating(this.canvas, true);

				System.out.println("^^^^^^^^^^^^^");
			}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getMenuHighlightTime(this.canvas) > 100L)
			if ((RouletteCanvas.getScreen(this.canvas) == 2)) {
				if (RouletteCanvas.isMenuHighlighted(this.canvas)) {
					RouletteCanvas.setMenuHighlighted(this.canvas, false);
				}
			}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getBlinkTime(this.canvas) > 50L)
			if (RouletteCanvas.getBlinkMode(this.canvas) == 1)
				if (RouletteCanvas.getBlinkCount(this.canvas) < 5) {
					RouletteCanvas.setBlinkOn(this.canvas, !(RouletteCanvas.isBlinkOn(this.canvas)));

					RouletteCanvas.setBlinkTime(this.canvas,
							RouletteCanvas.getNow(this.canvas));
				}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getBlinkTime(this.canvas) > 100L)
			if (RouletteCanvas.getBlinkMode(this.canvas) == 1)
				if (RouletteCanvas.getBlinkCount(this.canvas) < 9) {
					if (RouletteCanvas.getBlinkCount(this.canvas) > 4) {
						RouletteCanvas.setBlinkOn(this.canvas, !(RouletteCanvas.isBlinkOn(this.canvas)));

						RouletteCanvas.setBlinkTime(this.canvas,
								RouletteCanvas.getNow(this.canvas));
					}
				}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getBlinkTime(this.canvas) > 150L)
			if (RouletteCanvas.getBlinkMode(this.canvas) == 1)
				if (RouletteCanvas.getBlinkCount(this.canvas) < 11) {
					if (RouletteCanvas.getBlinkCount(this.canvas) > 8) {
						RouletteCanvas.setBlinkOn(this.canvas, !(RouletteCanvas.isBlinkOn(this.canvas)));

						RouletteCanvas.setBlinkTime(this.canvas,
								RouletteCanvas.getNow(this.canvas));
					}
				}
		if ((RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getScrollTime(this.canvas) > 50L)
				&& (RouletteCanvas.isScrolling(this.canvas))
				&& (!(RouletteCanvas.isAnimating(this.canvas)))) {
			if (!(RouletteCanvas.isScrollingBack(this.canvas)) && (RouletteCanvas.getScrollPos(this.canvas) < 17)) {
				RouletteCanvas.scrollForward(this.canvas, 2);
			}
			else if ((RouletteCanvas.isScrollingBack(this.canvas)) && (RouletteCanvas.getScrollPos(this.canvas) > 0)) {
				RouletteCanvas.scrollBack(this.canvas, 2);
			}

			RouletteCanvas.setScrollTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}

		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getScrollStepTime(this.canvas) > 80L)
			if ((RouletteCanvas.isScrolling(this.canvas))) {
				if ((RouletteCanvas.getScrollPos(this.canvas) > 16)) {
					if (!(RouletteCanvas.isAnimating(this.canvas))) {
						if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
							RouletteCanvas.advanceScroll(this.canvas, 1);

							RouletteCanvas.setScrollStepTime(this.canvas,
									RouletteCanvas.getNow(this.canvas));
						}
					}
				}
			}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getHintTime(this.canvas) > 3000L)
			if ((RouletteCanvas.isHintPending(this.canvas))) {
				if ((RouletteCanvas.isScrolling(this.canvas))) {
					if ((RouletteCanvas.getScrollPos(this.canvas) > 16)) {
						if (!(RouletteCanvas.isAnimating(this.canvas))) {
							if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
								RouletteCanvas.setHintShown(this.canvas, true);

								RouletteCanvas.setHintPending(this.canvas, false);
							}
						}
					}
				}
			}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getMarqueeTime(this.canvas) > 40L) {
			if (RouletteCanvas.getMarqueeX(this.canvas) < 208) {
				RouletteCanvas.advanceMarquee(this.canvas, 24);
			}
			else {
				RouletteCanvas.setMarqueeX(this.canvas, 0);
			}
			RouletteCanvas.setMarqueeTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getCursorBlinkTime(this.canvas) > 200L) {
			RouletteCanvas.setCursorVisible(this.canvas, !(RouletteCanvas.isCursorVisible(this.canvas)));

			RouletteCanvas.setCursorBlinkTime(this.canvas,
					RouletteCanvas.getNow(this.canvas));
		}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getCurtainHoldTime(this.canvas) > 500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
				if ((RouletteCanvas.isCurtainHeld(this.canvas))) {
					RouletteCanvas.setCurtainHeld(this.canvas, false);
				}
			}
		if (RouletteCanvas.getNow(this.canvas) - RouletteCanvas.getFlashTime(this.canvas) > 500L)
			if ((RouletteCanvas.getScreen(this.canvas) == 3)) {
				if ((RouletteCanvas.isWinning(this.canvas))) {
					if ((RouletteCanvas.getFlashCount(this.canvas) < 6)) {
						if (!(RouletteCanvas.isAnimating(this.canvas))) {
							if ((RouletteCanvas.isFlashEnabled(this.canvas))) {
								RouletteCanvas.setFlashOn(this.canvas,
										!(RouletteCanvas.isFlashOn(this.canvas)));

								RouletteCanvas.nextFlash(this.canvas);

								RouletteCanvas.setFlashTime(this.canvas,
										RouletteCanvas.getNow(this.canvas));
							}
						}
					}
				}
			}
		this.canvas.repaint();
	}
}
