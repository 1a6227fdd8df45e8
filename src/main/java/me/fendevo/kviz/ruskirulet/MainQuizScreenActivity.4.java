package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class MainQuizScreenActivity extends Activity implements View.OnClickListener {

	//global variables
	private boolean gameActive;
	/**
	 * Six circles take part in the highlight sweeps and in the richest-player search, but only
	 * players 1 to 5 can be dropped or receive a share.
	 */
	CircleView circlePlayer1;
	CircleView circlePlayer2;
	CircleView circlePlayer3;
	CircleView circlePlayer4;
	CircleView circlePlayer5;
	CircleView circlePlayer6;

	TextView gameStatusTextView;

	PlaySound soundManager;

	/**
	 * Starts at 1 and rises by one after each drop.
	 */
	int currentRoundNumber = 1;

	//method to simulate a roulette that picks one player to drop out of the game
	private void pickRandomPlayerForDropping() {
		// The three stage handlers are declared in reverse order because each earlier stage posts
		// to the next one, so the next one must already exist when it is captured here. This last
		// stage reacts only to message 130, which the fifth stage sends.
		MyHandler sixthAnimationHandler = new MyHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

					case 130:
						Random random = new Random();
						boolean noPlayerChosen = true;
						int playerChosenForDropping = 0;

						// At least one of players 1 to 5 must be enabled and must not be the one
						// returned by getPlayerWithMaxMoney, or this loop never ends.
						while (noPlayerChosen) {

							// nextInt(5) gives 0 to 4, and the increment maps that to players 1 to
							// 5, so circlePlayer6 is never chosen to drop.
							playerChosenForDropping = random.nextInt(5);
							playerChosenForDropping++;

							if (availablePlayers(playerChosenForDropping)) {
								noPlayerChosen = false;
							}
						}

						// Each case walks the red highlight from player 1 up to the chosen player,
						// turning the previous circle back to gray, and then shows the drop
						// message.
						switch (playerChosenForDropping) {
							case 1:
								circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

								gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");

								// The loser stays red for 500 ms before being blacked out.
								final Handler handlerNewRound1 = new Handler();
								handlerNewRound1.postDelayed(new Runnable() {
									@Override
									public void run() {


										circlePlayer1.setFillColor(getResources().getColor(R.color.black));
										// disabled must be set before splitMoneyFromPlayer, so the
										// loser is left out of both the recipients and the
										// divisor.
										circlePlayer1.disabled = true;
										circlePlayer1.setTitleText("");
										circlePlayer1.setSubtitleText("");

										soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
										splitMoneyFromPlayer(circlePlayer1);

										// The round number is raised before startRound, so the
										// next round sees the new number.
										currentRoundNumber++;
										startRound();
									}
								}, 500);
								break;

							case 2:
								final Handler handlerd2 = new Handler();
								handlerd2.postDelayed(new Runnable() {
									@Override
									public void run() {
										circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
										circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

										gameStatusTextView.setText(circlePlayer2.getTitleText() + " je ispao iz igre.");

										final Handler handlerNewRound2 = new Handler();
										handlerNewRound2.postDelayed(new Runnable() {
											@Override
											public void run() {

												circlePlayer2.setFillColor(getResources().getColor(R.color.black));
												circlePlayer2.disabled = true;
												circlePlayer2.setTitleText("");
												circlePlayer2.setSubtitleText("");

												soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
												splitMoneyFromPlayer(circlePlayer2);

												currentRoundNumber++;
												startRound();
											}
										}, 500);
									}
								}, 480);
								// This runs at once; the delayed step above moves the highlight to
								// player 2 after 480 ms.
								circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
								break;

							case 3:
								circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
										circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

										/// handler 3
										final Handler handlerd3 = new Handler();
										handlerd3.postDelayed(new Runnable() {
											@Override
											public void run() {

												circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
												circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

												gameStatusTextView.setText(circlePlayer3.getTitleText() + " je ispao iz igre.");

												final Handler handlerNewRound3 = new Handler();
												handlerNewRound3.postDelayed(new Runnable() {
													@Override
													public void run() {

														circlePlayer3.setFillColor(getResources().getColor(R.color.black));
														circlePlayer3.disabled = true;
														circlePlayer3.setTitleText("");
														circlePlayer3.setSubtitleText("");

														soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

														splitMoneyFromPlayer(circlePlayer3);

														currentRoundNumber++;
														startRound();
													}
												}, 500);
											}
										}, 500);
									}
								}, 480);


								break;

							case 4:

								circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
										circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

										/// handler 3
										final Handler handlerd3 = new Handler();
										handlerd3.postDelayed(new Runnable() {
											@Override
											public void run() {
												circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
												circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

												final Handler handlerd4 = new Handler();
												handlerd4.postDelayed(new Runnable() {
													@Override
													public void run() {
														circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
														circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

														gameStatusTextView.setText(circlePlayer4.getTitleText() + " je ispao iz igre.");

														final Handler handlerNewRound4 = new Handler();
														handlerNewRound4.postDelayed(new Runnable() {
															@Override
															public void run() {
																circlePlayer4.setFillColor(getResources().getColor(R.color.black));
																circlePlayer4.disabled = true;
																circlePlayer4.setTitleText("");
																circlePlayer4.setSubtitleText("");

																soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

																splitMoneyFromPlayer(circlePlayer4);

																currentRoundNumber++;
																startRound();
															}
														}, 500);
													}
												}, 520);
											}
										}, 500);
									}
								}, 480);


								break;

							case 5:

								circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
										circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

										/// handler 3
										final Handler handlerd3 = new Handler();
										handlerd3.postDelayed(new Runnable() {
											@Override
											public void run() {
												circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
												circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

												final Handler handlerd4 = new Handler();
												handlerd4.postDelayed(new Runnable() {
													@Override
													public void run() {
														circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
														circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

														final Handler handlerd5 = new Handler();
														handlerd5.postDelayed(new Runnable() {
															@Override
															public void run() {
																circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
																circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

																gameStatusTextView.setText(circlePlayer5.getTitleText() + " je ispao iz igre.");


																final Handler handlerNewRound5 = new Handler();
																handlerNewRound5.postDelayed(new Runnable() {
																	@Override
																	public void run() {

																		circlePlayer5.setFillColor(getResources().getColor(R.color.black));
																		circlePlayer5.disabled = true;
																		circlePlayer5.setTitleText("");
																		circlePlayer5.setSubtitleText("");

																		soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

																		splitMoneyFromPlayer(circlePlayer5);

																		currentRoundNumber++;
																		startRound();
																	}
																}, 500);
															}
														}, 550);
													}
												}, 520);
											}
										}, 500);
									}
								}, 480);
								break;
						}
				}
			}

			//method used to split money from player ouut of the game
			private void splitMoneyFromPlayer(CircleView loosingPlayerView) {

				// The loser's own points are only read here.
				int loosingPlayerPoints = loosingPlayerView.points;

				// This is integer division over the players still enabled, and the remainder is
				// dropped. For example, 1000 points over 3 players gives 333 each, and 1 point is
				// lost. If no player is enabled the count is zero and the division throws
				// ArithmeticException.
				int amountPerRemainingPlayer = loosingPlayerPoints / getActivePlayersNumber();


				// Only players 1 to 5 receive a share; circlePlayer6 is not in this array.
				CircleView[] arrayOfPlayers = {circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};

				for (int i = 0; i < arrayOfPlayers.length; i++) {

					if (!(arrayOfPlayers[i].disabled)) {
						arrayOfPlayers[i].points = arrayOfPlayers[i].points + amountPerRemainingPlayer;
						arrayOfPlayers[i].setSubtitleText(arrayOfPlayers[i].points + " €");
					}

				}
			}

			// Counts enabled players among 1 to 5 only.
			private int getActivePlayersNumber() {

				boolean[] playersDisableStatus = new boolean[5];
				playersDisableStatus[0] = circlePlayer1.disabled;
				playersDisableStatus[1] = circlePlayer2.disabled;
				playersDisableStatus[2] = circlePlayer3.disabled;
				playersDisableStatus[3] = circlePlayer4.disabled;
				playersDisableStatus[4] = circlePlayer5.disabled;


				int numberOfActivePlayers = 0;
				for (int i = 0; i < playersDisableStatus.length; i++) {
					if (playersDisableStatus[i] == false) {
						numberOfActivePlayers++;
					}
				}

				return numberOfActivePlayers;
			}

			//method to keep disabled players and the player with the most money from being picked
			private boolean availablePlayers(int playerNumber) {

				// A number outside 1 to 5 matches no case and stays unavailable.
				boolean playerAvailable = false;

				// The richest player is protected from dropping this round.
				int playerWithMaxMoney = getPlayerWithMaxMoney();

				switch (playerNumber) {
					case 1:
						playerAvailable = circlePlayer1.disabled == false && (playerWithMaxMoney != 1);
						break;
					case 2:
						playerAvailable = circlePlayer2.disabled == false && (playerWithMaxMoney != 2);
						break;
					case 3:
						playerAvailable = circlePlayer3.disabled == false && (playerWithMaxMoney != 3);
						break;
					case 4:
						playerAvailable = circlePlayer4.disabled == false && (playerWithMaxMoney != 4);
						break;
					case 5:
						playerAvailable = circlePlayer5.disabled == false && (playerWithMaxMoney != 5);
						break;
				}

				return playerAvailable;
			}

			//method to find player with most money
			public int getPlayerWithMaxMoney() {

				// The result is the array index plus one. If an amount equals the current highest,
				// the index resets to 0, so a tie returns 1 unless a strictly higher amount comes
				// later. When everyone has 0 points the result is also 1.
				int playerWithMostMoney = 0;
				int currentHighestAmount = 0;

				int[] playerPointsRemaning;
				// circlePlayer6 is included, so the result can be 6. Since 6 never matches a
				// pickable player, nobody is protected in that case.
				playerPointsRemaning = new int[]{circlePlayer1.points, circlePlayer2.points, circlePlayer3.points, circlePlayer4.points, circlePlayer5.points, circlePlayer6.points};

				for (int i = 0; i < playerPointsRemaning.length; i++) {
					if (currentHighestAmount < playerPointsRemaning[i]) {
						currentHighestAmount = playerPointsRemaning[i];
						playerWithMostMoney = i;
					} else if (currentHighestAmount == playerPointsRemaning[i]) {
						playerWithMostMoney = 0;
					}
				}

				return (playerWithMostMoney + 1);
			}

		};

		// This is the third sweep over all six circles, with steps from 400 to 450 ms (2550 ms in
		// total), so the roulette keeps slowing down.
		Handler fifthAnimationHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 120:

						circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

						//handler 1
						final Handler handlerd1 = new Handler();
						handlerd1.postDelayed(new Runnable() {
							@Override
							public void run() {
								circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
								circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

								/// handler 2
								final Handler handlerd2 = new Handler();
								handlerd2.postDelayed(new Runnable() {
									@Override
									public void run() {
										circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
										circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

										/// handler 3
										final Handler handlerd3 = new Handler();
										handlerd3.postDelayed(new Runnable() {
											@Override
											public void run() {
												circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
												circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

												final Handler handlerd4 = new Handler();
												handlerd4.postDelayed(new Runnable() {
													@Override
													public void run() {
														circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
														circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

														final Handler handlerd5 = new Handler();
														handlerd5.postDelayed(new Runnable() {
															@Override
															public void run() {
																circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
																circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));

																final Handler handlerd6 = new Handler();
																handlerd6.postDelayed(new Runnable() {
																	@Override
																	public void run() {
																		circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
																		// This hands off to the final stage, which picks and
																		// removes a player.
																		sixthAnimationHandler.sendEmptyMessage(130);
																	}
																}, 450);
															}
														}, 440);

													}
												}, 430);

											}
										}, 420);

									}
								}, 410);

							}
						}, 400);

						break;
				}
			}
		};

		// This is the second sweep, with steps from 250 to 300 ms (1650 ms in total). It reacts
		// only to message 110.
		Handler fourthAnimationHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 110) {

					circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

					//handler 1
					final Handler handlerd1 = new Handler();
					handlerd1.postDelayed(new Runnable() {
						@Override
						public void run() {
							circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
							circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

							/// handler 2
							final Handler handlerd2 = new Handler();
							handlerd2.postDelayed(new Runnable() {
								@Override
								public void run() {
									circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
									circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

									/// handler 3
									final Handler handlerd3 = new Handler();
									handlerd3.postDelayed(new Runnable() {
										@Override
										public void run() {
											circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
											circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

											final Handler handlerd4 = new Handler();
											handlerd4.postDelayed(new Runnable() {
												@Override
												public void run() {
													circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
													circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

													final Handler handlerd5 = new Handler();
													handlerd5.postDelayed(new Runnable() {
														@Override
														public void run() {
															circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
															circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));

															final Handler handlerd6 = new Handler();
															handlerd6.postDelayed(new Runnable() {
																@Override
																public void run() {
																	circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
																	// This starts the third sweep.
																	fifthAnimationHandler.sendEmptyMessage(120);
																}
															}, 300);
														}
													}, 290);

												}
											}, 280);

										}
									}, 270);

								}
							}, 260);

						}
					}, 250);

				}

			}
		};

		// The first and fastest sweep starts here, with steps from 120 to 170 ms (870 ms in
		// total). Each step turns the previous circle gray and the next one red.
		circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
		//handler 1
		final Handler handlerd1 = new Handler();
		handlerd1.postDelayed(new Runnable() {
			@Override
			public void run() {
				circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
				circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

				/// handler 2
				final Handler handlerd2 = new Handler();
				handlerd2.postDelayed(new Runnable() {
					@Override
					public void run() {
						circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
						circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

						/// handler 3
						final Handler handlerd3 = new Handler();
						handlerd3.postDelayed(new Runnable() {
							@Override
							public void run() {
								circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
								circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

								final Handler handlerd4 = new Handler();
								handlerd4.postDelayed(new Runnable() {
									@Override
									public void run() {
										circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
										circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

										final Handler handlerd5 = new Handler();
										handlerd5.postDelayed(new Runnable() {
											@Override
											public void run() {
												circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
												circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));

												final Handler handlerd6 = new Handler();
												handlerd6.postDelayed(new Runnable() {
													@Override
													public void run() {
														circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));

														// This starts the second sweep.
														fourthAnimationHandler.sendEmptyMessage(110);
													}
												}, 170);
											}
										}, 160);

									}
								}, 150);

							}
						}, 140);

					}
				}, 130);

			}
		}, 120);

	}


	/**
	 * Holds the activity only through a WeakReference, so get() can return null once the activity
	 * has been collected. This base handleMessage does nothing with it; the handler in
	 * pickRandomPlayerForDropping overrides handleMessage.
	 */
	private static class MyHandler extends Handler
	{
		private WeakReference<MainQuizScreenActivity> mActivity;

		public MyHandler(MainQuizScreenActivity activity)
		{
			mActivity = new WeakReference<MainQuizScreenActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			MainQuizScreenActivity activity = mActivity.get();
		}
	}


}
