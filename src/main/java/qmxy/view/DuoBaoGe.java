/*
 * Runs a treasure-hunt screen where the player spends gold on a single draw or a fixed-price
 * ten-item draw, plays a spinning-wheel animation, then stores each drawn BuffData in its Rms slot
 * or merges it into a slot already owned. Touch callbacks, key handlers and timers never switch
 * screens directly. They call nextState, and run() applies the pending state through process_set,
 * which unregisters the old state's touch listeners and registers the new one's. draw and keyDown
 * branch on viewState. A daily hunt count sets the single-draw price and is reset by runDate
 * whenever the day number changes. The ten-draw result sits in a static grid, so an uncollected
 * batch survives leaving the screen and is shown again by the next instance.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.BuffData;
import iptv.data.Rms;
import iptv.data.UserDefault;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.BoxCallBack;
import iptv.function.EffectManager;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.RoundRect;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mjxy.gameui.Say;

/**
 * Fills the Father lifecycle (init, run, draw, keyDown/keyUp, process_set, free, goBack) with one
 * state machine held in viewState.
 */
public class DuoBaoGe implements Father {

	// 背景各状态
	public static final byte STATE_寻宝前 = 0, STATE_寻宝中 = 1, STATE_寻宝后 = 2,
			STATE_ask寻宝 = 3, STATE_ask融合 = 4, STATE_say融合成功 = 5,
			STATE_SAYMISSION = 6, STATE_askSHOP = 7, STATE_连续寻宝中 = 8,
			STATE_连续寻宝后 = 9, STATE_ask连续寻宝 = 10;

	private BackView backView;
	/**
	 * Labels for tc_buttons, matched by index. Entering 寻宝前 puts str_xunBao back into slot 1.
	 */
	private String[] str_buttonImage = { "font/zi_155.png",
			"font/zi_46.png", "font/zi_44.png", "font/zi_0.png" };
	private String str_xunBao = "font/zi_46.png";
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private BackorB backorB;
	private int focus;
	private FocusRect rect;
	boolean exist;
	private TouchClipListener tc_msgTips, tc_msgY, tc_msgN;
	private TouchClipListener[] tc_buttons;
	/**
	 * Starts at -128, which matches no state. The first run() therefore sees a difference from
	 * nextIndex and performs the first transition, and the exit switch in process_set does nothing
	 * that time.
	 */
	private byte viewState = -128;
	private byte 寻宝次数 = 0;
	private final int price = 2105000;
	private final int PRICE_连续寻宝 = 2150000;
	private Num number;
	Paint p = new Paint();
	private DCharacter dc_money;
	public MainCanvas mc;
	private Bitmap bmp_fangRuBeiBao;
	private Msg msg;
	private RoundRect roundRect;
	private BuffData faBao;
	/**
	 * Animation frame counter for both draw modes. It is reset to 0 when entering 寻宝中, 寻宝后 and
	 * 连续寻宝中.
	 */
	int step;
	private EffectManager effectManager;
	/**
	 * Pending state requested through nextState and applied at the start of run().
	 */
	private byte nextIndex = 0;
	/**
	 * 0 when neither dialog button has focus, 1 for yes, 2 for no. setButtonFocus sets it and
	 * msg.draw reads it.
	 */
	private byte msgFocusIndex;
	private BuyGiftBox box;
	String str_buffImage;
	private TouchClipListener[][] tc_buffs;
	/**
	 * Hunts done today, persisted under "xunBaoCiShu". getPrice reads it, and the cost row shows
	 * ciShu+1 as the next hunt number.
	 */
	private int ciShu;
	/**
	 * Static 2×5 grid holding the ten-draw result. While it is non-null the batch has not been
	 * collected. do_放入背包10 sets it back to null.
	 */
	private static BuffData[][] buffs;
	/**
	 * Row and column of the selected grid cell. Both are -1 while the batch is still rolling.
	 */
	private int buffFocusI;
	private int buffFocusJ;
	private DCharacter dc_focus;
	/**
	 * Number of ten-draw items already revealed, from 0 to 10.
	 */
	int step_lianXu;
	/**
	 * Text listing the positive stats of the shown item. When null, drawExplain hides the ten-draw
	 * detail.
	 */
	private String str_属性加成;
	/**
	 * Day number of the last daily reset, persisted under "xunBaoDate".
	 */
	private int date;

	public DuoBaoGe(MainCanvas mc, HashMap<String, String> bundle) {
		super();
		this.mc = mc;
		init();
		initData();
		// Teaching step 4 is still 0 only on the first visit. It is set to 1 before dialog step 7
		// is shown, so the dialog appears once.
		if (Rms.getTEACHSTEP(4) == 0) {
			Rms.setTEACHSTEP(4, 1);
			mc.dialog.showDialogWithStep(7);
		}
	}

	@Override
	public void init() {

		// Loads textures, builds the touch listeners and picks the starting state. It also
		// restores the stored day and count before the first run() calls runDate.
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		msg = new Msg();
		dc_money = new DCharacter("gui/tongqian.role", 10);
		number = Num.makeDefault((byte) 8);
		roundRect = RoundRect.makeDefault((byte) 4);

		backView = new BackView("title/biaoti_6.png");

		ImageCreat.addImage("font/zi_47.png");
		ImageCreat.addImage("font/zi_48.png");
		ImageCreat.addImage("font/zi_52.png");

		// buff创建
		ImageCreat.addImage("gui/ui_28.png");
		ImageCreat.addImage("gui/ui_29.png");
		ImageCreat.addImage("gui/ui_55.png");
		ImageCreat.addImage("gui/ui_54.png");
		for (int i = 0; i < 3; i++) {
			ImageCreat.addImage("font/zi_" + (i + 53) + ".png");
		}

		initTouchClipListener();

		effectManager = new EffectManager();

		// A non-null static grid means an earlier ten-draw was never collected. That happens when
		// button 2 or 3 left the screen in 连续寻宝后. In that case the screen opens straight on the
		// result.
		if (buffs == null) {
			nextState(STATE_寻宝前);
		} else {
			nextState(STATE_连续寻宝后);
		}
		date = UserDefault.getInt("xunBaoDate");
		ciShu = UserDefault.getInt("xunBaoCiShu");
		backorB = new BackorB(920, 673, "gui/zi_199.png");
		focus = 0;
		// Same 288×80 size as each bottom button, so the frame outlines the focused one.
		rect = new FocusRect(288, 80);
		bmp_fangRuBeiBao = Tools.creatBitmap("font/zi_57.png");
	}

	/**
	 * Four bottom buttons 288×80 at y 634, with x at 20, 320, 620 and 920 (i*300+20). Then the
	 * dialog yes, tips and no buttons. Then the ten 120×120 grid cells.
	 */
	private void initTouchClipListener() {
		tc_buttons = new TouchClipListener[str_buttonImage.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			final int ii = i;
			tc_buttons[i] = new TouchClipListener(i * 300 + 20, 634, 288, 80,
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// Button 0 asks for a ten-draw. Button 1 asks for a single hunt or
							// collects a batch. Button 2 opens SCREEN_FABAOTUNSHI with fromWhere
							// "8". Button 3 goes back.
							switch (ii) {
							case 0:
								nextState(STATE_ask连续寻宝);
								break;
							case 1:
								switch (viewState) {
								case STATE_寻宝前:
								case STATE_寻宝后:
									nextState(STATE_ask寻宝);
									break;
								// do_放入背包10 must run before the check below, because it sets exist
								// when at least one item was merged into an owned slot. That
								// choice selects which of the two messages is shown.
								case STATE_连续寻宝后:
									nextState(STATE_寻宝前);
									do_放入背包10();
									String s = "所有法宝已放入背包。";
									if (exist) {
										s = "所有法宝已放入背包,同名法宝已自动融合。";
									}
									// The Runnable is empty, so closing the message triggers
									// nothing more.
									Say.show(s, new Runnable() {
										@Override
										public void run() {
										}
									});
									break;

								default:
									break;
								}
								break;
							case 2:
								HashMap<String, String> bundle = new HashMap<String, String>();
								bundle.put("fromWhere", "8");
								mc.process_set(MainCanvas.SCREEN_FABAOTUNSHI, bundle);
								break;
							case 3:
								// In the idle and collected states button 3 leaves the screen. In
								// 寻宝后 it only returns to 寻宝前.
								switch (viewState) {
								case STATE_寻宝前:
								case STATE_连续寻宝后:
									goBack();
									break;
								case STATE_寻宝后:
									nextState(STATE_寻宝前);
									break;
								default:
									break;
								}
								break;

							default:
								break;
							}

							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return true;
						}
					});
		}

		// Dialog confirm button. It closes msg, then runs the action for the current ask state. It
		// returns false in any other state, so the touch is not consumed.
		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean flag = true;
						msg.close();
						switch (viewState) {
						case STATE_ask寻宝:
							do_寻宝();
							break;
						case STATE_ask融合:
							do_融合();
							break;
						case STATE_askSHOP:
							do_SHOP();
							break;
						case STATE_ask连续寻宝:
							do_连续寻宝();
							break;
						default:
							flag = false;
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Single OK button for the two message-only states. Both go back to 寻宝前.
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return false;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean flag = true;
						switch (viewState) {
						case STATE_say融合成功:
							msg.close();
							nextState(STATE_寻宝前);
							break;
						case STATE_SAYMISSION:
							msg.close();
							nextState(STATE_寻宝前);
							break;
						default:
							flag = false;
							break;
						}

						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return false;
					}
				});
		// Dialog cancel button. Every ask state goes back to 寻宝前 without spending anything.
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						boolean flag = false;
						msg.close();
						switch (viewState) {
						case STATE_ask寻宝:
						case STATE_ask融合:
						case STATE_ask连续寻宝:
						case STATE_askSHOP:
							nextState(STATE_寻宝前);
							flag = true;
							break;
						default:
							break;
						}
						return flag;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});

		// Cell (i,j) spans x 55+130j to 175+130j and y 111+130i to 231+130i. Its midpoints,
		// 115+130j and 171+130i, are the positions where draw连续寻宝后 draws that cell's item.
		tc_buffs = new TouchClipListener[2][5];
		for (int i = 0; i < tc_buffs.length; i++) {
			final int ii = i;
			for (int j = 0; j < tc_buffs[i].length; j++) {
				final int jj = j;
				tc_buffs[i][j] = new TouchClipListener(j * 130 + 55,
						i * 130 + 111, 120, 120, new TouchClipAdapter() {

							@Override
							public boolean onTouch(int x, int y) {
								return false;
							}

							@Override
							public boolean onReleased(int x, int y) {

								setBuffFocus(ii, jj);
								return true;
							}

							@Override
							public boolean onDrag(int x, int y) {
								return false;
							}
						});
			}
		}

	}

	/**
	 * Costs getPrice10() no matter how many hunts were done today. Too little gold leads to the
	 * shop prompt and nothing is deducted.
	 */
	protected void do_连续寻宝() {
		if (Rms.getGold() >= getPrice10()) {
			Rms.changeGold(-getPrice10(), "连续寻宝");
			nextState(STATE_连续寻宝中);
			MainCanvas.getInstance().sound.play(6);
			// Burst effect at the wheel center (352,468), the same point the wheel images rotate
			// around.
			effectManager.addEffect(352, 468, (byte) 4,
					"skill/j8_1.role", 2.0F);
		} else {
			nextState(STATE_askSHOP);
		}
	}

	/**
	 * Builds a string such as "力量+30 机敏+12 " from the single-draw faBao, with a trailing space per
	 * entry. Zero or negative stats are skipped. An all-zero item gives "".
	 */
	private void refresh属性加成() {
		StringBuffer sb = new StringBuffer();
		if (faBao.get力量() > 0) {
			sb.append("力量+" + faBao.get力量() + " ");
		}
		if (faBao.get根骨() > 0) {
			sb.append("根骨+" + faBao.get根骨() + " ");
		}
		if (faBao.get机敏() > 0) {
			sb.append("机敏+" + faBao.get机敏() + " ");
		}
		if (faBao.get道行() > 0) {
			sb.append("道行+" + faBao.get道行() + " ");
		}
		if (faBao.get统帅() > 0) {
			sb.append("统帅+" + faBao.get统帅() + " ");
		}

		str_属性加成 = sb.toString();
		D.pl("sb=" + str_属性加成);
	}

	/**
	 * Same text as the no-argument form, but for a grid cell chosen through setBuffFocus.
	 */
	private void refresh属性加成(BuffData buffData) {
		StringBuffer sb = new StringBuffer();
		if (buffData.get力量() > 0) {
			sb.append("力量+" + buffData.get力量() + " ");
		}
		if (buffData.get根骨() > 0) {
			sb.append("根骨+" + buffData.get根骨() + " ");
		}
		if (buffData.get机敏() > 0) {
			sb.append("机敏+" + buffData.get机敏() + " ");
		}
		if (buffData.get道行() > 0) {
			sb.append("道行+" + buffData.get道行() + " ");
		}
		if (buffData.get统帅() > 0) {
			sb.append("统帅+" + buffData.get统帅() + " ");
		}

		str_属性加成 = sb.toString();
		D.pl("sb=" + str_属性加成);
	}

	/**
	 * Merges a duplicate item. One tenth of each stat is added to the owned Rms slot ID-1, columns
	 * 1–5, using integer division, so 25 adds 2 and 9 adds nothing. br counts the shown entries,
	 * and a newline follows every second one to lay out two per line.
	 */
	protected void do_融合() {
		Rms.changeBuffData(faBao.getID() - 1, 1, faBao.get力量() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 2, faBao.get根骨() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 3, faBao.get机敏() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 4, faBao.get道行() / 10);
		Rms.changeBuffData(faBao.getID() - 1, 5, faBao.get统帅() / 10);
		Rms.save();
		StringBuffer sb = new StringBuffer();
		sb.append("[" + faBao.get法宝名称() + "]融合成功!\n");
		int br = 0;
		if ((faBao.get力量() / 10) > 0) {
			sb.append("力量+" + faBao.get力量() / 10);
			br++;
			if (br % 2 == 0 && br != 0) {
				sb.append("\n");
			}
		}
		if ((faBao.get根骨() / 10) > 0) {
			sb.append("根骨+" + faBao.get根骨() / 10);
			br++;
			if (br % 2 == 0 && br != 0) {
				sb.append("\n");
			}
		}
		if ((faBao.get机敏() / 10) > 0) {
			sb.append("机敏+" + faBao.get机敏() / 10);
			br++;
			if (br % 2 == 0 && br != 0) {
				sb.append("\n");
			}
		}
		if ((faBao.get道行() / 10) > 0) {
			sb.append("道行+" + faBao.get道行() / 10);
			br++;
			if (br % 2 == 0 && br != 0) {
				sb.append("\n");
			}
		}
		if ((faBao.get统帅() / 10) > 0) {
			sb.append("统帅+" + faBao.get统帅() / 10);
			br++;
			if (br % 2 == 0 && br != 0) {
				sb.append("\n");
			}
		}
		// Stores the text in msg. Entering say融合成功 calls msg.show() with no arguments to display
		// it.
		msg.show(sb.toString(), (byte) 1, (byte) 5);
		nextState(STATE_say融合成功);
	}

	/**
	 * Column 0 of an item's Rms slot is its owned flag. An unowned item gets the flag and its full
	 * stats, then the game is saved. An owned one leads to the merge question, and the merge path
	 * saves in do_融合.
	 */
	protected void do_放入背包() {
		if (Rms.getBuffData(faBao.getID() - 1, 0) == 0) {
			Rms.setBuffData(faBao.getID() - 1, 0, 1);
			Rms.setBuffData(faBao.getID() - 1, 1, faBao.get力量());
			Rms.setBuffData(faBao.getID() - 1, 2, faBao.get根骨());
			Rms.setBuffData(faBao.getID() - 1, 3, faBao.get机敏());
			Rms.setBuffData(faBao.getID() - 1, 4, faBao.get道行());
			Rms.setBuffData(faBao.getID() - 1, 5, faBao.get统帅());

			Toas.show("[" + faBao.get法宝名称() + "]已放入背包。");
			Rms.save();
			nextState(STATE_寻宝前);
		} else {
			nextState(STATE_ask融合);
		}
	}

	/**
	 * Stores all ten cells without asking. New items copy their full stats. Owned ones get one
	 * tenth of each stat, as in do_融合.
	 */
	protected void do_放入背包10() {
		exist = false;
		for (int i = 0; i < buffs.length; i++) {
			for (int j = 0; j < buffs[i].length; j++) {
				BuffData tfaBao = buffs[i][j];

				if (Rms.getBuffData(tfaBao.getID() - 1, 0) == 0) {
					Rms.setBuffData(tfaBao.getID() - 1, 0, 1);
					Rms.setBuffData(tfaBao.getID() - 1, 1,
							tfaBao.get力量());
					Rms.setBuffData(tfaBao.getID() - 1, 2,
							tfaBao.get根骨());
					Rms.setBuffData(tfaBao.getID() - 1, 3,
							tfaBao.get机敏());
					Rms.setBuffData(tfaBao.getID() - 1, 4,
							tfaBao.get道行());
					Rms.setBuffData(tfaBao.getID() - 1, 5,
							tfaBao.get统帅());
				} else {
					// 已有同名法宝时自动融合
					exist = true;
					Rms.changeBuffData(tfaBao.getID() - 1, 1,
							tfaBao.get力量() / 10);
					Rms.changeBuffData(tfaBao.getID() - 1, 2,
							tfaBao.get根骨() / 10);
					Rms.changeBuffData(tfaBao.getID() - 1, 3,
							tfaBao.get机敏() / 10);
					Rms.changeBuffData(tfaBao.getID() - 1, 4,
							tfaBao.get道行() / 10);
					Rms.changeBuffData(tfaBao.getID() - 1, 5,
							tfaBao.get统帅() / 10);
				}
			}
		}
		// Clearing the static grid makes the next init start in 寻宝前 rather than reopening this
		// batch. There is one save for the whole batch.
		buffs = null;
		Rms.save();
	}

	protected void do_SHOP() {
		HashMap<String, String> bundlee = new HashMap<String, String>();
		bundlee.put("shopIndex", "7");
		mc.process_set(MainCanvas.SCREEN_SHOP, bundlee);
	}

	/**
	 * getPrice is (ciShu+1)*5000, so with two hunts done today the third costs 15000. ciShu itself
	 * only grows after the animation, in draw寻宝中.
	 */
	protected void do_寻宝() {
		if (Rms.getGold() >= getPrice()) {
			Rms.changeGold(-getPrice(), "寻宝");
			XmlData.readBuffData();
			// The random bound comes from Rms.getBuffDataLength(), yet the index is used on
			// XmlData.buffData. The XML list must hold at least that many entries. The list is
			// cleared right after the element is taken.
			faBao = XmlData.buffData.elementAt(getNewFaBaoIndex());
			XmlData.clearBuffData();
			refresh属性加成();
			Mission.MissionEvent((byte) 16);
			nextState(STATE_寻宝中);
		} else {
			nextState(STATE_askSHOP);
		}
		// Saves on both branches, so the gold deduction is stored even before the animation ends.
		Rms.save();
	}

	/**
	 * Each call also writes the count back, so it survives a restart within the same day.
	 */
	private void add次数() {
		ciShu += 1;
		UserDefault.putInt("xunBaoCiShu", ciShu);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		// Only the background is released here. Touch listeners are removed by process_set as
		// states change.
		backView.free();
		backView = null;
	}

	/**
	 * Painted in layers: background, info panels, buttons, then the gold counter. Next come the
	 * state-specific wheel, the cost row and any dialog or shop box. Effects go last, so they stay
	 * on top.
	 */
	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawExplain(g);
		drawButton(g);
		dc_money.paint(g, 856, 56);
		Tools.drawImage(g, "font/zi_56.png", 935, 64, 96);
		number.draw(g, 956, 64, Rms.getGold(), 36);
		switch (viewState) {
		case STATE_寻宝中:
			draw寻宝中(g);
			Tools.drawImage(g, "gui/ui_55.png", 350, 369, 96);
			break;
		case STATE_寻宝后:
			Tools.drawImage(g, "gui/ui_28.png", 352, 468, 96);
			Tools.drawImage(g, "gui/ui_29.png", 352, 468, 96);
			Tools.drawImage(g, str_buffImage, 352, 468, 96);
			Tools.drawImage(g, "gui/ui_55.png", 350, 369, 96);
			break;
		case STATE_连续寻宝中:
			draw连续寻宝中(g);
			break;
		case STATE_连续寻宝后:
			draw连续寻宝后(g);
			break;
		default:
			Tools.drawImage(g, "gui/ui_28.png", 352, 468, 96);
			Tools.drawImage(g, "gui/ui_29.png", 352, 468, 96);
			Tools.drawImage(g, "gui/ui_55.png", 350, 369, 96);
			break;

		}

		drawItem(g);

		switch (viewState) {
		case STATE_ask寻宝:
		case STATE_ask融合:
		case STATE_say融合成功:
		case STATE_ask连续寻宝:
			// Errors while painting the dialog are swallowed, so they cannot stop the frame.
			if (msg.isShow()) {
				try {
					msg.draw(g, msgFocusIndex);
				} catch (Exception e) {
				}

			}
			break;
		case STATE_SAYMISSION:
			if (msg.isShow()) {
				msg.draw(g, msgFocusIndex);
				drawMissionString(g);
			}
			break;
		case STATE_askSHOP:
			// box exists only while in askSHOP. Entering creates it and leaving frees it.
			box.draw(g);
			break;
		default:
			break;
		}
		effectManager.draw(g);
	}

	/**
	 * Runs in three phases on step, which run_寻宝 raises by 2. From 0 to 49 both layers spin in
	 * opposite directions, one turn per 50 steps. At step 25, ui_28 is at -180° and ui_29 at
	 * +180°. From 50 to 99 they fade out. From 100 to 119 the wheel and the drawn item fade in. At
	 * 120 or more the hunt is counted and stored.
	 */
	private void draw寻宝中(Graphics g) {

		if (step < 50) {
			g.getCanvas().translate(352, 468);
			g.getCanvas().rotate(-step * 360 / 50.0F);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_28.png").getBitmap(),
					(-ImageCreat.getWidth("gui/ui_28.png") / 2),
					(-ImageCreat.getHeight("gui/ui_28.png") / 2), p);
			// First undoes ui_28's rotation, then applies the opposite angle for ui_29. The
			// rotation two lines below and the translate return the canvas to its previous matrix.
			g.getCanvas().rotate(step * 360 / 50.0F);
			g.getCanvas().rotate(step * 360 / 50.0F);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_29.png").getBitmap(),
					(-ImageCreat.getWidth("gui/ui_29.png") / 2),
					(-ImageCreat.getHeight("gui/ui_29.png") / 2), p);
			g.getCanvas().rotate(-step * 360 / 50.0F);
			g.getCanvas().translate(-352, -468);

		} else if (step < 100) {
			// Linear fade: step 75 gives 255 - 25*255/50 = 255 - 127 = 128.
			p.setAlpha(255 - (step - 50) * 255 / 50);
			g.getCanvas().translate(352, 468);
			g.getCanvas().rotate((-step - 50) * 360.0F / 50.0F);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_28.png").getBitmap(),
					(-ImageCreat.getWidth("gui/ui_28.png") / 2),
					(-ImageCreat.getHeight("gui/ui_28.png") / 2), p);
			g.getCanvas().rotate(-(float) (-step - 50) * 360.0F / 50.0F);
			g.getCanvas().rotate(-(float) (-step - 50) * 360.0F / 50.0F);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_29.png").getBitmap(),
					(-ImageCreat.getWidth("gui/ui_29.png") / 2),
					(-ImageCreat.getHeight("gui/ui_29.png") / 2), p);
			g.getCanvas().rotate((-step - 50) * 360.0F / 50.0F);
			g.getCanvas().translate(-352, -468);
			// The Paint is shared with the other wheel draws, so alpha is set back to opaque after
			// each faded phase.
			p.setAlpha(255);
		} else if (step < 120) {
			// Fade-in: step 110 gives 10*255/20 = 127.
			p.setAlpha((step - 100) * 255 / 20);
			g.getCanvas().translate(352, 468);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_28.png").getBitmap(),
					(-ImageCreat.getWidth("gui/ui_28.png") / 2),
					(-ImageCreat.getHeight("gui/ui_28.png") / 2), p);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage("gui/ui_29.png").getBitmap(),
					(-ImageCreat.getWidth("gui/ui_29.png") / 2),
					(-ImageCreat.getHeight("gui/ui_29.png") / 2), p);
			g.getCanvas().translate(-352, -468);
			g.getCanvas().translate(352, 468);
			p.setAlpha((step - 100) * 255 / 20);
			g.getCanvas().drawBitmap(
					ImageCreat.getImage(str_buffImage).getBitmap(),
					(-ImageCreat.getWidth(str_buffImage) / 2),
					(-ImageCreat.getHeight(str_buffImage) / 2), p);
			p.setAlpha(255);
			g.getCanvas().translate(-352, -468);
		} else {

			// onXunBaoOver may request ask融合 while run_寻宝 requests 寻宝前 at the same step. Whichever
			// nextState call comes last before the next run() decides the state.
			add次数();
			onXunBaoOver();
		}
	}

	/**
	 * save/restore undoes the translate and rotations in one step. step grows by 4 per tick and
	 * resets once it reaches 50, so each reveal lasts 13 ticks (0, 4, … 48, then 52).
	 */
	private void draw连续寻宝中(Graphics g) {
		g.getCanvas().save();
		g.getCanvas().translate(352, 468);
		g.getCanvas().rotate(-step * 360 / 50.0F);
		g.getCanvas().drawBitmap(
				ImageCreat.getImage("gui/ui_28.png").getBitmap(),
				(-ImageCreat.getWidth("gui/ui_28.png") / 2),
				(-ImageCreat.getHeight("gui/ui_28.png") / 2), p);
		g.getCanvas().rotate(step * 360 / 50.0F);
		g.getCanvas().rotate(step * 360 / 50.0F);
		g.getCanvas().drawBitmap(
				ImageCreat.getImage("gui/ui_29.png").getBitmap(),
				(-ImageCreat.getWidth("gui/ui_29.png") / 2),
				(-ImageCreat.getHeight("gui/ui_29.png") / 2), p);
		g.getCanvas().restore();

		Tools.drawImage(g, "gui/ui_55.png", 350, 369, 96);
		// Item i goes in row i/5, column i%5. Item 7, for example, is at (375, 301).
		for (int i = 0; i < step_lianXu; i++) {
			Tools.drawImage(g, "buff/fa"
					+ buffs[i / 5][i % 5].getID()
					+ ".png", (i % 5) * 130 + 115, (i / 5) * 130 + 171, 96);
		}

		// 当前法宝从中心飞向格子并放大
		if (step_lianXu < 10) {
			Bitmap icon = ImageCreat.getImage(
					"buff/fa"
							+ buffs[step_lianXu / buffs[0].length][step_lianXu
									% buffs[0].length].getID() + ".png")
					.getBitmap();

			Matrix matrix = new Matrix();
			matrix.reset();
			// The scale grows from 1/6 at step 0 to 1 at step 50. The position moves linearly from
			// the wheel center toward the cell by step/50. At step 25 for item 0, x is
			// (115-352)*25/50+352 = 234, minus the half-width term.
			matrix.postScale((float) (step + 10) / 60, (float) (step + 10) / 60);
			matrix.postTranslate((((step_lianXu % 5) * 130 + 115) - 352) * step
					/ 50 + 352 - icon.getWidth() * step / 50 / 2,
					(((step_lianXu / 5) * 130 + 171) - 468) * step / 50 + 468
							- icon.getHeight() * step / 50 / 2);

			g.getCanvas().drawBitmap(icon, matrix, null);
		}

	}

	/**
	 * Exceptions are swallowed, which covers the frames between collection clearing buffs and the
	 * pending state change taking effect.
	 */
	private void draw连续寻宝后(Graphics g) {
		Tools.drawImage(g, "gui/ui_28.png", 352, 468, 96);
		Tools.drawImage(g, "gui/ui_29.png", 352, 468, 96);
		Tools.drawImage(g, "gui/ui_55.png", 350, 369, 96);
		try {
			for (int i = 0; i < buffs.length; i++) {
				for (int j = 0; j < buffs[0].length; j++) {
					Tools.drawImage(g, "buff/fa" + buffs[i][j].getID() + ".png",
							(j) * 130 + 115, (i) * 130 + 171, 96);
				}
			}
			drawBuffFocus(g);
		} catch (Exception e) {
		}
	}

	/**
	 * dc_focus exists only in 连续寻宝后. Errors from a missing frame or a -1 index end up in
	 * draw连续寻宝后's catch.
	 */
	private void drawBuffFocus(Graphics g) {
		dc_focus.paint(
				g,
				tc_buffs[buffFocusI][buffFocusJ].getCenterX(),
				tc_buffs[buffFocusI][buffFocusJ].getCenterY());
	}

	/**
	 * Ends a single hunt by storing the item or asking to merge it.
	 */
	private void onXunBaoOver() {
		do_放入背包();
	}

	private void drawMissionString(Graphics g) {
		Tools.drawString(g, "触发支线任务，", 400, 250, -1, 40, false, 0);
		Tools.drawString(g, "寻宝", 680, 250, -1 << 16, 40, true, -1);
		Tools.drawString(g, "使用铜钱进行一次寻宝。", 400, 300, -1, 40, false, 0);
		Tools.drawString(g, "完成此任务奖励：", 400, 350, -16711681, 40, false, 0);
		Tools.drawString(g, "铜钱 *500", 400, 400, -16711681, 40, false, 0);
	}

	/**
	 * The upper panel shows item details. In single-draw states they come from faBao. In ten-draw
	 * states they come from the selected cell, and only while str_属性加成 is set. The lower panel
	 * shows the fixed pricing rules.
	 */
	private void drawExplain(Graphics g) {
		roundRect.draw(g, 715, 114, 500, 248);
		roundRect.draw(g, 715, 376, 500, 248);

		Tools.drawImage(g, "font/zi_47.png", 712, 114, 20);
		switch (viewState) {
		case STATE_寻宝后:
		case STATE_ask融合:
			Tools.drawString(g, faBao.get法宝名称(), 886, 116, -1, 20);
			Tools.drawString(g, faBao.get法宝描述() + faBao.get特殊效果() + str_属性加成,
					736, 164, 460, 32, -1, 24, false, 0);
			break;
		case STATE_连续寻宝后:
		case STATE_连续寻宝中:
			if (str_属性加成 != null)
				try {
					BuffData tFaBao = buffs[buffFocusI][buffFocusJ];
					Tools.drawString(g, tFaBao.get法宝名称(), 886, 116, -1, 20);
					Tools.drawString(g, tFaBao.get法宝描述() + tFaBao.get特殊效果()
							+ str_属性加成, 736, 164, 460, 36, -1, 24, false, 0);
				} catch (Exception e) {
				}

			break;
		default:
			break;
		}

		Tools.drawImage(g, "font/zi_48.png", 712, 376, 20);
		Tools.drawString(g, "玩家每天第一次寻宝花费5000", 732, 426, 20, 34, -1);
		Tools.drawString(g, "铜钱，随着寻宝次数的增加，消", 732, 460, 20, 34, -1);
		Tools.drawString(g, "耗铜钱会递增，每天0点重置。", 732, 494, 20, 34, -1);
		Tools.drawImage(g, "font/zi_152.png", 824, 542, 20);

	}

	/**
	 * The cost row appears in the idle, single-draw and ask states. The label after the number is
	 * shifted by the digit count: with ciShu 9 the "10" takes 2*charWidth, and the label sits at
	 * 2*charWidth+258.
	 */
	private void drawItem(Graphics g) {
		switch (viewState) {
		case STATE_寻宝前:
		case STATE_寻宝后:
		case STATE_ask寻宝:
		case STATE_ask融合:
		case STATE_say融合成功:
		case STATE_ask连续寻宝:
			Tools.drawImage(g, "font/zi_153.png", 148, 580, 36);

			number.draw(g, 262, 580, ciShu + 1, 36);
			Tools.drawImage(g, "font/zi_154.png", (Integer
					.toString(ciShu + 1).length()
					* (number.charWidth()) + 4)
					+ (214 + 40), 580, 36);

			Tools.drawImage(g, "gui/ui_54.png", 430 + 32, 580, 36);

			number.draw(g, 508, 580, getPrice(), 36);

			break;
		default:
			break;
		}
	}

	/**
	 * In 寻宝前 only buttons 0–2 are drawn; backorB stands in for button 3. In 连续寻宝后 only the collect
	 * label is drawn, at x 207, using button 1's top and size.
	 */
	private void drawButton(Graphics g) {
		switch (viewState) {
		case STATE_寻宝前:
			for (int i = 0; i < tc_buttons.length - 1; i++) {
				Tools.drawButton(g, tc_buttons, str_buttonImage,
						np_buttonBgOn, np_buttonBgLose, i);
			}
			rect.draw(g, tc_buttons[focus].getCenterX(),
					tc_buttons[focus].getCenterY());
			backorB.draw(g);
			break;
		case STATE_寻宝后:
			Tools.drawButtons(g, tc_buttons, str_buttonImage,
					np_buttonBgOn, np_buttonBgLose);
			break;
		case STATE_连续寻宝后:
			Tools.draw9Patch(g, np_buttonBgLose, 207,
					tc_buttons[1].getRect().top,
					tc_buttons[1].getRect().width(),
					tc_buttons[1].getRect().height());
			Tools.drawImage(g, bmp_fangRuBeiBao, (207 + tc_buttons[1]
					.getRect().width() / 2)
					- bmp_fangRuBeiBao.getWidth() / 2, tc_buttons[1]
					.getCenterY()
					- bmp_fangRuBeiBao.getHeight() / 2, 96);
			break;
		default:
			break;
		}
	}

	/**
	 * Only records the request, so touch, key and draw code can change state without touching
	 * listeners mid-frame. When several calls come before one run(), the last one wins.
	 */
	public void nextState(byte index) {
		nextIndex = index;
	}

	@Override
	public void run() {
		// Copying the new viewState back into nextIndex makes the two equal, so the transition is
		// applied once.
		if (nextIndex != viewState) {
			process_set(nextIndex);
			nextIndex = viewState;
		}
		runDate();
		switch (viewState) {
		case STATE_寻宝中:
			run_寻宝();
			break;
		case STATE_ask寻宝:
		case STATE_ask融合:
		case STATE_say融合成功:
		case STATE_SAYMISSION:
		case STATE_ask连续寻宝:
			setButtonFocus();
			break;
		case STATE_连续寻宝中:
			run_连续寻宝中();
			break;
		case STATE_askSHOP:
			box.run();
			break;
		default:
			break;
		}
	}

	/**
	 * Day number is whole days since the Unix epoch, as counted by System.currentTimeMillis().
	 * When it changes, the stored day is updated and the hunt count goes back to 0.
	 */
	private void runDate() {
		if (date != (int) (System.currentTimeMillis() / 1000 / 86400)) {
			date = (int) (System.currentTimeMillis() / 1000 / 86400);
			UserDefault.putInt("xunBaoDate", date);
			UserDefault.putInt("xunBaoCiShu", 0);
			ciShu = 0;
		}
	}

	/**
	 * Each finished 13-tick cycle reveals one item, counts one hunt and moves the focus to that
	 * item. The 6th reveal, for example, focuses (1,0). Sound and effect start only if more items
	 * remain. The cycle after the 10th reveal moves to 连续寻宝后.
	 */
	private void run_连续寻宝中() {
		step += 4;
		if (step >= 50) {
			step = 0;
			if (step_lianXu < 10) {
				step_lianXu++;
				add次数();
				if (step_lianXu < 10) {
					MainCanvas.getInstance().sound.play(6);
					effectManager.addEffect(352, 468, (byte) 4,
							"skill/j8_1.role", 2.0F);
				}
				setBuffFocus((step_lianXu - 1) / buffs[0].length,
						(step_lianXu - 1) % buffs[0].length);
			} else {
				nextState(STATE_连续寻宝后);
			}

		}
	}

	/**
	 * step goes up from 0 by 2, so it lands exactly on 100, where the fade-in starts and the sound
	 * plays. The check for step ≥ 1 skips only the first tick. At 120 it requests 寻宝前.
	 */
	private void run_寻宝() {
		if (step >= 1) {
			if (step == 100) {
				MainCanvas.getInstance().sound.play(6);
				effectManager.addEffect(352, 468, (byte) 4,
						"skill/j8_1.role", 2.0F);
			} else if (step >= 120) {
				nextState(STATE_寻宝前);
				return;
			}
		}
		step += 2;
	}

	/**
	 * The idle state moves focus over buttons 0–2 and triggers the focused one with code 23. The
	 * ask states send 19–22 to msg and trigger yes or no by msg.getCmdID().
	 */
	@Override
	public void keyDown(int keyCode) {
		switch (viewState) {
		case STATE_寻宝前:
			switch (keyCode) {
			case 4:
				goBack();
				break;
			case 19:
			case 21:
				if (focus > 0) {
					focus--;
				}
				break;
			case 20:
			case 22:
				if (focus < 2) {
					focus++;
				}
				break;
			case 23:
				switch (focus) {
				case 0:
				case 1:
				case 2:
					tc_buttons[focus].run();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case STATE_寻宝后:
		case STATE_ask寻宝:
		case STATE_ask融合:
		case STATE_ask连续寻宝:
			switch (keyCode) {
			case 4:
				nextState(STATE_寻宝前);
				break;
			case 19:
			case 20:
			case 21:
			case 22:
				msg.key(keyCode);
				break;
			case 23:
				switch (msg.getCmdID()) {
				case 0:
					tc_msgY.run();
					break;
				case 1:
					tc_msgN.run();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case STATE_say融合成功:
			tc_msgTips.run();
			break;
		case STATE_SAYMISSION:
			switch (keyCode) {
			case 4:
				tc_msgTips.run();
				break;
			case 23:
				tc_msgTips.run();
				break;
			default:
				break;
			}
			break;
		case STATE_askSHOP:
			box.keyDown(keyCode);
			break;
		// The grid cursor is clamped to rows 0–1 and columns 0–4. Codes 4 and 23 both collect the
		// batch through button 1.
		case STATE_连续寻宝后:
			switch (keyCode) {
			case 4:
			case 23:
				tc_buttons[1].run();
				break;

			case 19:
				setBuffFocus(buffFocusI > 0 ? buffFocusI - 1 : buffFocusI,
						buffFocusJ);
				break;
			case 20:
				setBuffFocus(buffFocusI < 1 ? buffFocusI + 1 : buffFocusI,
						buffFocusJ);
				break;
			case 21:
				setBuffFocus(buffFocusI, buffFocusJ > 0 ? buffFocusJ - 1
						: buffFocusJ);
				break;
			case 22:
				setBuffFocus(buffFocusI, buffFocusJ < 4 ? buffFocusJ + 1
						: buffFocusJ);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void keyUp(int keyCode) {

	}

	/**
	 * Runs the exit step for the old viewState first, then the entry step for the new one. Every
	 * listener a state adds must be removed here, or it stays registered with mc. 连续寻宝后 adds
	 * buttons 1–3 and the grid, but not button 0.
	 */
	@Override
	public void process_set(byte _state) {
		switch (viewState) {

		case STATE_寻宝前:
			mc.removeTouchClipListener(tc_buttons);
			break;
		case STATE_寻宝后:
			mc.removeTouchClipListener(tc_buttons);
			break;
		case STATE_ask寻宝:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_ask融合:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_say融合成功:
			msg.close();
			mc.removeTouchClipListener(tc_msgTips);
			break;

		case STATE_SAYMISSION:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		case STATE_askSHOP:
			box.free();
			box = null;
			break;
		case STATE_连续寻宝后:
			mc.removeTouchClipListener(tc_buttons[1]);
			mc.removeTouchClipListener(tc_buttons[2]);
			mc.removeTouchClipListener(tc_buttons[3]);
			mc.removeTouchClipListener(tc_buffs);
			dc_focus.remove();
			dc_focus = null;
			break;
		case STATE_ask连续寻宝:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		default:
			break;
		}
		viewState = _state;
		switch (viewState) {
		case STATE_寻宝前:
			str_buttonImage[1] = str_xunBao;
			mc.addTouchClipListener(tc_buttons);
			break;
		case STATE_寻宝后:
			step = 0;
			mc.addTouchClipListener(tc_buttons);
			break;
		case STATE_寻宝中:
			// Builds and loads the drawn item's image before the animation first draws it.
			str_buffImage = "buff/fa" + faBao.getID() + ".png";
			ImageCreat.createImage(str_buffImage);
			step = 0;
			break;
		case STATE_ask寻宝:
			msg.show("是否花费" + getPrice() + "铜钱进行第" + (ciShu + 1)
					+ "次寻宝?", (byte) 2, (byte) 3);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_ask融合:
			msg.show("[" + faBao.get法宝名称() + "]已存在,是否进行融合?", (byte) 2,
					(byte) 4);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_say融合成功:
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			break;
		case STATE_SAYMISSION:
			// The dialog body is empty; drawMissionString paints the text over it. Mission 16 is
			// registered here.
			msg.show("", (byte) 1, (byte) 6);
			mc.addTouchClipListener(tc_msgTips);
			Mission.addMission((byte) 16);
			break;
		case STATE_askSHOP:
			// Closing the shop box, cancelled or not, returns to 寻宝前, whose exit step frees the
			// box.
			box = new BuyGiftBox(5, new BoxCallBack() {
				@Override
				public void onClose(boolean isCanceled) {
					nextState(STATE_寻宝前);
				}
			});
			break;
		case STATE_连续寻宝中:
			step = 0;
			step_lianXu = 0;
			// With no cell selected, the detail text is null until the first reveal sets the
			// focus.
			setBuffFocus(-1, -1);
			buffs = new BuffData[2][5];
			boolean existZhuanShu = false;
			XmlData.readBuffData();
			for (int i = 0; i < buffs.length; i++) {
				for (int j = 0; j < buffs[i].length; j++) {
					// Each pick is removed from the loaded list, so one list entry can fill only
					// one cell.
					int randIndex = Tools.getRandom(0,
							XmlData.buffData.size());
					buffs[i][j] = XmlData.buffData.elementAt(randIndex);
					XmlData.buffData.removeElementAt(randIndex);
					// existZhuanShu turns true at the first ID below 12 and stays true. It is
					// still false after the loop only when all ten IDs are 12 or more.
					if (!existZhuanShu && buffs[i][j].getID() >= 12) {
						existZhuanShu = false;
					} else {
						existZhuanShu = true;
					}
				}
			}
			// In that case one random cell is overwritten with the remaining list's element at
			// Tools.getRandom(0, 12).
			if (!existZhuanShu) {
				buffs[Tools.getRandom(0, buffs.length)][Tools.getRandom(0,
						buffs[0].length)] = XmlData.buffData.elementAt(Tools
						.getRandom(0, 12));
			}
			for (int i = 0; i < buffs.length; i++) {
				for (int j = 0; j < buffs[i].length; j++) {
					ImageCreat.createImage("buff/fa" + buffs[i][j].getID()
							+ ".png");
				}
			}
			XmlData.clearBuffData();

			break;
		case STATE_连续寻宝后:
			mc.addTouchClipListener(tc_buttons[1]);
			mc.addTouchClipListener(tc_buttons[2]);
			mc.addTouchClipListener(tc_buttons[3]);
			mc.addTouchClipListener(tc_buffs);
			// The focus frame lives only in this state and is removed on exit.
			dc_focus = new DCharacter("role/xuankuang.role", 1);
			break;
		case STATE_ask连续寻宝:
			msg.show("是否花费" + getPrice10() + "铜钱进行连续寻宝?", (byte) 2,
					(byte) 3);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;

		default:
			break;
		}
	}

	@Override
	public void goBack() {
		mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
	}

	private int getPrice() {
		return (ciShu + 1) * 5000;
	}

	/**
	 * Fixed at 50000, while a ten-draw adds 10 to the daily count through run_连续寻宝中.
	 */
	private int getPrice10() {
		return 10 * 5000;
	}

	private int getNewFaBaoIndex() {
		return Tools.getRandom(0, Rms.getBuffDataLength());
	}

	/**
	 * A negative index or a null grid clears the detail text. Otherwise the text is rebuilt from
	 * the chosen cell.
	 */
	private void setBuffFocus(int i, int j) {
		buffFocusI = i;
		buffFocusJ = j;
		if (i >= 0 && j >= 0) {
			if (buffs == null) {
				str_属性加成 = null;
			} else {
				refresh属性加成(buffs[i][j]);
			}
		} else {
			str_属性加成 = null;
		}

	}

	/**
	 * Checks yes first, so focus index 1 wins if both report focus.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

}
