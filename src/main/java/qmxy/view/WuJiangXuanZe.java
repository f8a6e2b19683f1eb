/*
 * Runs the pre-battle hero selection screen: it shows the owned heroes in a grid, draws the
 * focused hero's stats, and starts the game screen after checking injury recovery and stamina.
 * Touch handlers and keys never switch state directly; they call nextState, which only records
 * nextIndex, and run() applies it through process_set, which unregisters the old state's listeners
 * and registers the new state's. A hero still recovering leads to a paid instant heal, and a lack
 * of stamina leads to eating or buying peaches through payment callbacks. heroIndex, set by
 * setFocus, is shared by drawing, key navigation and the confirm button.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Bar;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.module.TiLiZhi;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mjxy.gameui.Ask;

import mm.qmxy.net.Account;
import mm.qmxy.net.PayListener;

import mode.ExtendsR;

public class WuJiangXuanZe implements Father {
	/**武将选择View*/
	private static final byte STATE_NORMAL = 0;
	private static final byte STATE_askRECOVERY = 1;
	private static final byte STATE_WAITING = 4;
	private static final byte STATE_SAYRESULT = 5;
	
	/**
	 * Starts at -128, which matches no state, so the first process_set has nothing to remove and
	 * the constructor's request for STATE_NORMAL differs from it, which lets the first run() apply
	 * it.
	 */
	private byte viewState = -128;
	/**
	 * Held true while process_set swaps listeners; the confirm and back buttons ignore releases
	 * while it is set.
	 */
	private boolean processLock = false;
	public MainCanvas mc;
	private HashMap<String, String> bundle;
	
	private RoundRect rr_leftBg;
	private RoundRect[] rr_faceBg;
	private DCharacter dc_focus, dc_hero, dc_panTao,dc_money;
	private DCharacter[] dc_face;
	private BackView backView;
	private BackorB backorB;
	private OKorA oKorA;
	private Bitmap bitmap_zhongZu;
	private Num number_large, number_red, number_blu, number_gre, number_yel, number_ora;
	/**
	 * Index into both Rms.HERO and dc_face; the grid has five heroes per row, so column is
	 * heroIndex % 5 and row is heroIndex / 5.
	 */
	private byte heroIndex;
	private Bar bar;
	private Msg msg;
	/**
	 * 0 means no button highlighted, 1 the yes button and 2 the no button; setButtonFocus
	 * refreshes it on each run().
	 */
	private byte msgFocusIndex;
	/**
	 * Absolute deadline in milliseconds for STATE_WAITING; draw returns to STATE_NORMAL once it
	 * has passed.
	 */
	private long waitTime;
	private NinePatch np_buttonBgOn, np_buttonBgLose;
	private TiLiZhi tiLiZhi;
	
	private TouchClipListener[] tc_face, tc_buttons;
	private TouchClipListener tc_msgY, tc_msgN, tc_msgTips;
	private String[] str_buttons;
	/**
	 * x and width of each bottom button, indexed like str_buttons and tc_buttons; y 638 and height
	 * 80 are fixed in init.
	 */
	private int[][] buttonXW = {{594,214},{922,214}};
	/**
	 * Pending state; run() compares it with viewState and applies it when they differ.
	 */
	private byte nextIndex = 0;

	/**
	 * Resources and listeners must exist before the first state is requested; that state only
	 * takes effect on the first run().
	 */
	public WuJiangXuanZe(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		this.bundle = bundle;
		init();
		initData();
		nextState(STATE_NORMAL);
	}

	/**
	 * Works in two phases: first it undoes the outgoing viewState (removing its touch listeners or
	 * freeing the loading view), then it stores the new state and registers what that state needs,
	 * so only the active state's listeners stay registered.
	 */
	public void process_set(byte state) {
		processLock = true;
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_buttons);
			mc.removeTouchClipListener(tc_face);
			break;
		case STATE_askRECOVERY:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		case STATE_WAITING:
			mc.loadView.free();
			break;
		case STATE_SAYRESULT:
			mc.removeTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
		viewState = state;
		switch (state) {
		case STATE_NORMAL:
			// During tutorial step 1 the player is forced onto the OK button; the release moves
			// the tutorial to step 2 and forwards to the confirm button's own handler.
			if(Rms.getTEACHSTEP(0)==1) {
				MainCanvas.getInstance().forceTouch.show(oKorA,new TouchClipAdapter() {
					public boolean onTouch(int x, int y) {
						return false;
					}

					public boolean onReleased(int x, int y) {
						Rms.setTEACHSTEP(0, 2);
						return tc_buttons[0].getListener().onReleased(x, y);
					}

					public boolean onDrag(int x, int y) {
						return false;
					}
				});
			}
			mc.addTouchClipListener(tc_buttons);
			mc.addTouchClipListener(tc_face);
			break;
		case STATE_askRECOVERY:
			// Opens a message of type 2, which msgKey treats as yes/no; the text is empty here
			// because draw writes the recovery lines itself.
			msg.show("", (byte) 2, viewState);
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			break;
		case STATE_WAITING:
			waitTime = System.currentTimeMillis() + 1000;
			mc.loadView.init();
			break;
		case STATE_SAYRESULT:
			// Shows whatever text setMessage stored beforehand.
			msg.show();
			mc.addTouchClipListener(tc_msgTips);
			break;
		default:
			break;
		}
		processLock = false;
	}

	public void init() {
		str_buttons = new String[2];
		str_buttons[0] = "font/zi_58.png";
		str_buttons[1] = "font/zi_0.png";
		// "确定";
		// "返回"
		
		oKorA = new OKorA(494, 670, "gui/zi_211.png");
		backorB = new BackorB(914, 670, "gui/zi_196.png");
		// Needs Rms.HERO[0] to exist; it builds the first portrait and race badge before any
		// drawing happens.
		setFocus((byte) 0);
		backView = new BackView("title/biaoti_3.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536, (byte) 4);
		// Five backgrounds with styles 5 to 9; drawList picks one by the hero's star rank.
		rr_faceBg = new RoundRect[5];
		for (byte i = 0; i < rr_faceBg.length; i++) {
			rr_faceBg[i] = RoundRect.makeDefault(0, 0, 120, 120, (byte) (i + 5));
		}
		msg = new Msg();
		bar = Bar.makeDefault(330, 342);
		number_large = Num.makeDefault((byte) 0);
		number_red = Num.makeDefault((byte) 1);
		number_blu = Num.makeDefault((byte) 2);
		number_gre = Num.makeDefault((byte) 3);
		number_yel = Num.makeDefault((byte) 4);
		number_ora = Num.makeDefault((byte) 5);
		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");
		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_41.png");
		ImageCreat.addImage("font/zi_29.png");
		// Preloads font/zi_17 to font/zi_26, the ten attribute labels drawn in drawCurAttr.
		for (int i = 0; i < 10; i++) {
			ImageCreat.addImage("font/zi_" + (17 + i) + ".png"); 
		}
		dc_money = new DCharacter("gui/tongqian.role",10);
		dc_focus = new DCharacter("role/xuankuang.role", 1);
		dc_panTao = new DCharacter("gui/pantao.role",10);
		// One face and one touch area per hero owned at this moment; heroes added later get a
		// background in drawList but no face or touch area.
		dc_face = new DCharacter[Rms.getExistHeroSize()];
		tc_face = new TouchClipListener[dc_face.length];
		for (byte i = 0; i < dc_face.length; i++) {
			dc_face[i] = new DCharacter("face/pt" + Rms.HERO[i].getID() + ".role", 12);
			final byte ii = i;
			// Touch areas are 120 px squares on a 133 px pitch; for i = 7 the area starts at x 570
			// + 2*133 = 836 and y 110 + 133 = 243.
			tc_face[i] = new TouchClipListener(570 + (i % 5) * 133, 173 - 63 + (i / 5) * 133, 120, 120,
					new TouchClipAdapter() {
						public boolean onTouch(int x, int y) {
							return true;
						}

						public boolean onReleased(int x, int y) {
							setFocus(ii);
							return true;
						}

						public boolean onDrag(int x, int y) {
							return true;
						}
					});
		}
		tc_msgY = new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return msg.isShow();
			}

			// Acts only in STATE_askRECOVERY, where yes closes the prompt and starts the heal
			// payment.
			public boolean onReleased(int x, int y) {

				boolean b = false;
				switch (viewState) {
				case STATE_askRECOVERY:
					msg.close();
					do_支付();
					b = true;
					break;
				default:
					break;
				}
				return b;
			}

			public boolean onDrag(int x, int y) {
				return msg.isShow();
			}
		});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return msg.isShow();
			}

			// Closes any shown message and returns to STATE_NORMAL, so no cancels the recovery
			// prompt.
			public boolean onReleased(int x, int y) {
				boolean b = false;
				if (msg.isShow()) {
					msg.close();
					nextState(STATE_NORMAL);
					b = true;
				}
				return b;
			}

			public boolean onDrag(int x, int y) {
				return msg.isShow();
			}
		});
		tc_msgTips = new TouchClipListener(msg.getBtnClipTips(), new TouchClipAdapter() {
			public boolean onTouch(int x, int y) {
				return false;
			}

			// Acknowledges a result message; onTouch returns false, so only the release is
			// handled.
			public boolean onReleased(int x, int y) {
				msg.close();
				nextState(STATE_NORMAL);
				return true;
			}

			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_buttons = new TouchClipListener[str_buttons.length];
		
		for (int i = 0; i < tc_buttons.length; i++) {
			ImageCreat.addImage(str_buttons[i]);
			final byte ii = (byte) i;
			tc_buttons[i] = new TouchClipListener(buttonXW[i][0], 638, buttonXW[i][1], 80, new TouchClipAdapter() {
				
				public boolean onTouch(int x, int y) {
					return true;
				}
				
				@Override
				public boolean onReleased(int x, int y) {
					if (!processLock) {
						switch (ii) {
						case 0: // 确定
							// This unbraced if governs only the next if, so the injury check is
							// skipped in tutorial step 1; a recovery time still in the future
							// diverts to the heal prompt and the break skips spending stamina.
							if(Rms.getTEACHSTEP(0)!=1)//新手引导时不检查疗伤
							if(Rms.HERO[heroIndex].getRecoveryTime()>System.currentTimeMillis()) {
								nextState(STATE_askRECOVERY);
								break;
							}
							// A heart is consumed only when one is available; heroIndex travels to
							// the game screen as a string in the shared bundle, and a failed load
							// returns to the pre-battle screen.
							if(TiLiZhi.useAHeart()) {
								try {
									bundle.put("heroIndex", heroIndex+"");
									mc.process_setAndLoad(MainCanvas.SCREEN_GAME, bundle);
								} catch (Exception e) {
									goBack();
								}
							}else {
								askEatPeach();
							}
							break;
						case 1: // 返回
							goBack();
							break;
						default:
							break;
						}
					}
					return true;
				}
				
				public boolean onDrag(int x, int y) {
					return true;
				}
			});
		}
		
		tiLiZhi = new TiLiZhi();
		tiLiZhi.setPosition(808,20);
	}
	
	//体力不足时询问是否用蟠桃恢复
	protected void askEatPeach() {
		// Yes spends one item 3 (peach), adds a heart and re-runs the confirm button so the battle
		// starts at once; with no peaches it moves on to the purchase prompt, and no does nothing.
		Ask.show("您的体力值不足，体力值恢复所需时间："+tiLiZhi.getTime()+"，是否用一个蟠桃恢复一点体力？"
				,new Runnable() {
					@Override
					public void run() {
						
						
						if(Rms.getItem(3)>0) {
							Rms.changeItem(3, -1);
							TiLiZhi.addHeartByPeach();
							tc_buttons[0].run();
						}else {
							askBuyPeach();
						}
						
					}
				}, new Runnable() {
					
					@Override
					public void run() {
						
						
					}
				});
		
	}
	//购买蟠桃？
	protected void askBuyPeach() {
		// Price and name are read from Shop entry 3, the same index as the peach item.
		Ask.show("您的蟠桃不足，是否花费"+Shop.Price[3]+"元购买"+Shop.str_itemsName[3]+"？"
				,new Runnable() {
					@Override
					public void run() {
						try {
							doBuyPeach();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
					}
				}, new Runnable() {
					
					@Override
					public void run() {

						
						
					}
				});
		
	}
	
	protected void doBuyPeach() {
		// Set before ordering and cleared in every callback, so keyDown ignores keys while the
		// order is pending.
		orderBlock = true;
		MainMIDlet.getInstance().mmOrder(3, new PayListener() {
			@Override
			public void onSuccess(String result) {
				try {
					// Waits 800 ms in the callback, then credits five peaches, queues the result
					// message and immediately opens the eat prompt again.
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Rms.changeItem(3, 5);
				setMessage("购买成功!获得蟠桃×5");
				nextState(STATE_SAYRESULT);
				askEatPeach();
				orderBlock = false;
			}
			
			@Override
			public void onFailed(String result) {
				setMessage("购买失败 " + result);
				nextState(STATE_SAYRESULT);
				orderBlock = false;
			}
			
			@Override
			public void onCancel(String result) {
				setMessage("购买失败 " + result);
				nextState(STATE_SAYRESULT);
				orderBlock = false;
			}
		});
	}
	
	public void initData() {
		
	}
	
	/**
	 * backView is null afterwards, so draw must not run after free.
	 */
	public void free() {
		backView.free();
		backView = null;
		backorB.recycle();
		oKorA.recycle();
	}
	
	/**
	 * Shared layers are drawn every frame, then the overlay for the current state, then the
	 * stamina widget on top.
	 */
	public void draw(Graphics g) {
		backView.draw(g);
		drawItem(g);
		drawCurAttr(g);
		drawList(g);
		
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(g);
			drawButton(g);
			break;
		case STATE_askRECOVERY:
			if(msg.isShow()) {
				msg.draw(g, msgFocusIndex);
				Tools.drawString(g, "["+Rms.HERO[heroIndex].get角色名()+"]在上次战斗中重伤，", 420, 270, 20, 36, -1);
				Tools.drawString(g, "疗伤时间00:"+Rms.HERO[heroIndex].getFormatRecoveryTime()+",", 420, 320, 20, 36, -1);
				Tools.drawString(g, "是否购买快速疗伤使其立即", 420, 370, 20, 36, -1);
				Tools.drawString(g, "痊愈？快速疗伤需花费2"+Bit.HUOBI+"。", 420, 420, 20, 36, -1);
			}
			break;
		case STATE_WAITING:
			mc.loadView.draw(g);
			// Drawing drives this transition: the waiting view ends on the first frame after
			// waitTime.
			if (waitTime < System.currentTimeMillis()) {
				nextState(STATE_NORMAL);
			}
			break;
		case STATE_SAYRESULT:
			if(msg.isShow()) {
				msg.draw(g, msgFocusIndex);
			}
			break;
		default:
			break;
		}
		tiLiZhi.draw(g);
		
	}
	
	private void drawItem(Graphics g) {
		// Shows the peach count, item 3.
		dc_panTao.paint(g,116,68);
		Tools.drawImage(g, "font/zi_56.png", 196, 65, 96);
		number_large.draw(g, 220, 65, Rms.getItem(3), 36);
		
	}

	private void drawFocus(Graphics g) {
		// Uses the same grid as drawList, offset by col*133 and row*133 from 630, 170.
		dc_focus.paint(g, 630 + (heroIndex % 5) * 133, 170 + (heroIndex / 5) * 133);
	}

	private void drawCurAttr(Graphics g) {
		rr_leftBg.draw(g);
		try {
			// Painting errors for the portrait are swallowed so the rest of the panel is still
			// drawn.
			dc_hero.paint(g, 32 + 24 + 134, 166 + 18 + 184);
		} catch (Exception e) {
		}
		Tools.drawImage(g, bitmap_zhongZu, 0, 100);
		Tools.drawString(g, Rms.HERO[heroIndex].get角色名(), 58 + 366, 130, Rms.HERO[heroIndex].getColor(), 96);
		for (int i = 0; i < 5; i++) {
			// Five star slots, filled while i < rank + 1; rank 2 fills three.
			Tools.drawImage(g, i < Rms.HERO[heroIndex].get星阶() + 1 ? "gui/ui_50.png" : "gui/ui_51.png",
					360 + i * 50 - 62, 184, 20);
		}
		number_large.draw(g, 433, 269, Rms.HERO[heroIndex].get等级(), 40);
		Tools.drawString(g, Rms.HERO[heroIndex].get当前经验() + "/" + Rms.HERO[heroIndex].get升级所需经验(), 416, 300, -1, 96);
		Tools.drawImage(g, "font/zi_5.png", 433, 269,36);
		for (int i = 0; i < 10; i++) {
			// Labels form two columns of five: i / 5 picks x 98 or 272, i % 5 picks the row at 40
			// px steps from y 390.
			Tools.drawImage(g, "font/zi_"+(17+i)+".png", 98+(i/5)*174, 390+(i%5)*40);
		} 
		
		number_red.draw(g, 176, 392, Rms.HERO[heroIndex].getFinal根骨IncludeBuff(), 20);
		number_red.draw(g, 352, 392, Rms.HERO[heroIndex].getFinal生命IncludeBuff(), 20);
		number_blu.draw(g, 176, 432, Rms.HERO[heroIndex].getFinal力量IncludeBuff(), 20);
		number_blu.draw(g, 352, 432, Rms.HERO[heroIndex].getFinal攻击IncludeBuff(), 20);
		number_gre.draw(g, 176, 472, Rms.HERO[heroIndex].getFinal道行IncludeBuff(), 20);
		number_gre.draw(g, 352, 472, Rms.HERO[heroIndex].getFinal法力值IncludeBuff(), 20);
		number_yel.draw(g, 176, 512, Rms.HERO[heroIndex].getFinal机敏IncludeBuff(), 20);
		number_yel.draw(g, 434, 512, Rms.HERO[heroIndex].getFinal闪避暴击IncludeBuff(), 20);
		Tools.drawImage(g,"font/zi_29.png",466,508,20);//%
		number_ora.draw(g, 176, 552, Rms.HERO[heroIndex].getFinal统帅IncludeBuff(), 20);
		number_ora.draw(g, 434, 552, Rms.HERO[heroIndex].getFinal额外带兵IncludeBuff(), 20);
		Tools.drawImage(g, "font/zi_41.png", 98, 590);
		Tools.drawString(g, getSkillName(Rms.HERO[heroIndex].getID()), 114 + 58, 590, 20, 24, -1);
		// Experience is passed as a percentage; 30 of 120 gives 30*100/120 = 25.
		bar.draw(g, 172, Rms.HERO[heroIndex].get当前经验() * 100 / Rms.HERO[heroIndex].get升级所需经验());
	}

	/**获取武将技能名称*/
	private String getSkillName(int bossID) {
		// IDs 1 to 27 have names; any other ID yields an empty string.
		String name = "";
		switch (bossID) {
		case 1:
			name = "三根毫毛";
			break;
		case 2:
			name = "九齿钉耙";
			break;
		case 3:
			name = "大浪淘沙";
			break;
		case 4:
			name = "乾坤圈";
			break;
		case 5:
			name = "哮天犬";
			break;
		case 6:
			name = "石破天惊";
			break;
		case 7:
			name = "幽冥鬼爪";
			break;
		case 8:
			name = "虎啸山林";
			break;
		case 9:
			name = "夜叉探海";
			break;
		case 10:
			name = "行云布雨";
			break;
		case 11:
			name = "腐尸毒";
			break;
		case 12:
			name = "黄泉之息";
			break;
		case 13:
			name = "六道轮回";
			break;
		case 14:
			name = "移山镇海";
			break;
		case 15:
			name = "玲珑塔";
			break;
		case 16:
			name = "天罗地网";
			break;
		case 17:
			name = "金光黄雾阵";
			break;
		case 18:
			name = "羊脂玉净瓶";
			break;
		case 19:
			name = "紫金红葫芦";
			break;
		case 20:
			name = "三昧真火";
			break;
		case 21:
			name = "芭蕉扇";
			break;
		case 22:
			name = "法天象地";
			break;
		case 23:
			name = "吞天噬地";
			break;
		case 24:
			name = "地动山摇";
			break;
		case 25:
			name = "风卷残云";
			break;
		case 26:
			name = "横扫天下";
			break;
		case 27:
			name = "天地同寿";
			break;
		}
		return name;
	}

	private void drawList(Graphics g) {
		long time = System.currentTimeMillis();
		for (int i = 0; i < Rms.getExistHeroSize(); i++) {
			// The star rank indexes the five backgrounds, so it must stay within 0 to 4.
			rr_faceBg[Rms.HERO[i].get星阶()].draw(g, 630 + (i % 5) * 133, 170 + (i / 5) * 133, 96);
			if (i < dc_face.length) {
				dc_face[i].paint(g, 630 + (i % 5) * 133, 226 + (i / 5) * 133);
				// Injured heroes get a label and their remaining recovery time over the face.
				if(Rms.HERO[i].getRecoveryTime()>time)
				{
					Tools.drawString(g, "疗伤中", 630 + (i % 5) * 133, 173 - 63 + 36 + (i / 5) * 133, -1, 24, true, 0xff000000,1);
					Tools.drawString(g, Rms.HERO[i].getFormatRecoveryTime(), 630 + (i % 5) * 133, 173 - 63 + 76 + (i / 5) * 133, -1, 24, true, 0xff000000,1);
				}
			}
		}
	}
	
	/**画按钮*/
	private void drawButton(Graphics g) {
		oKorA.draw(g);
		backorB.draw(g);
	}
	/**
	 * Static, so it is shared by every instance of this screen.
	 */
	public static boolean orderBlock = false;
	 
	protected void do_支付() {
		// Order 11 is the instant heal; only success changes game data, and both failure paths
		// show a message.
		MainMIDlet.getInstance().mmOrder(11, new PayListener() {
			
			@Override
			public void onSuccess(String result) {
				onPaySuccess();
			}
			
			@Override
			public void onFailed(String result) {
				setMessage("订购失败!" + ExtendsR.SIM_ERR_CODE);
				nextState(STATE_SAYRESULT);
			}
			
			@Override
			public void onCancel(String result) {
				setMessage("订购失败!");
				nextState(STATE_SAYRESULT);
			}
		});
		
	}

	/**
	 * Clearing the recovery time lets the re-run confirm press pass the injury check and go on to
	 * the stamina check.
	 */
	protected void onPaySuccess() {
		recover();
		Account.event(Account.E购买_战前武将疗伤);
		Account.use(11);
		Toas.show("疗伤成功!");
		tc_buttons[0].run(); 
		orderBlock = false; 
		
		nextState(STATE_NORMAL);
	}

	private void setMessage(String string) {
		// Type 1 is the single-button tip that msgKey acknowledges; it is shown later when
		// STATE_SAYRESULT is entered.
		msg.setMsg(string, (byte) 1, viewState);
	}
	
	public void nextState(byte index) {
		// Only records the request, so when several calls come before the next run() the last one
		// wins.
		nextIndex = index;
	}

	public void run() {
		
		if (nextIndex != viewState) {
			process_set(nextIndex);
			// Resets the pending value to the applied state, so a request made during process_set
			// is dropped.
			nextIndex = viewState;
		}
		
		switch (viewState) {
		case STATE_askRECOVERY:
			setButtonFocus();
			// Closes the prompt on its own when the recovery ends while it is open.
			if(Rms.HERO[heroIndex].getRecoveryTime()<=System.currentTimeMillis()){
				msg.close();
				nextState(STATE_NORMAL);
			}
			break;
		case STATE_SAYRESULT:
			setButtonFocus();
			break;
		default:
			break;
		}
	}
	
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			msgFocusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			msgFocusIndex = 2;
		} else {
			msgFocusIndex = 0;
		}
	}

	/**
	 * Key codes are Android's back (4) and D-pad up, down, left, right and center (19 to 23).
	 */
	public void keyDown(int keyCode) {
		if(this.orderBlock)return;
		if (msg.isShow()) {
			msgKey(keyCode);
		} else {
			switch (keyCode) {
			case 4: // 返回
				goBack();
				break;
			case 19: // 上
				// Above 4 means the hero is not in the first row.
				if (heroIndex > 4) {
					setFocus((byte) (heroIndex - 5));
				}
				break;
			case 20: // 下
				// With 12 heroes (last index 11), indices below 7 move down five; from 7 to 9 the
				// last row is lower, so focus jumps to index 11.
				if (heroIndex < dc_face.length - 1 - 4) {
					setFocus((byte) (heroIndex + 5));
				} else if ((dc_face.length - 1) / 5 > heroIndex / 5) {
					setFocus((byte) (dc_face.length - 1));
				}
				break;
			case 21: // 左
				if (heroIndex > 0) {
					setFocus((byte) (heroIndex - 1));
				}
				break;
			case 22: // 右
				if (heroIndex < dc_face.length - 1) {
					setFocus((byte) (heroIndex + 1));
				}
				break;
			case 23: // 确定
				// Center acts as the confirm button through the same handler.
				tc_buttons[0].run();
				break;

			default:
				break;
			}
			
		}
	}

	private void msgKey(int keyCode) {
		switch (keyCode) {
		case 23: // 确定
			// Type 2 maps command 0 to yes and 1 to no; type 1 is acknowledged.
			switch (msg.getMsgType()) {
			case 2:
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
			case 1:
				tc_msgTips.run();
				break;

			default:
				break;
			}
			break;
		case 4: // 返回
			switch (msg.getMsgType()) {
			case 2:
				tc_msgN.run();
				break;
			case 1:
				tc_msgTips.run();
				break;

			default:
				break;
			}
			break;
		default:
			// Other keys go to the message, which handles moving between its buttons.
			msg.key(keyCode);
			break;
		}
	}
	
	private void recover() {
		// A time of 0 is never in the future, so the hero counts as healed.
		Rms.HERO[heroIndex].setRecoveryTime(0);
	}

	public void keyUp(int keyCode) {

	}

	/**
	 * Releases the previous portrait before building the new one; the race value selects res[race
	 * - 1], so it must be 1 to 3, and the badge is scaled to 100 by 90.
	 */
	private void setFocus(byte index) {
		String[] res = {"gui/ui_23.png", "gui/ui_21.png", "gui/ui_22.png"};
		this.heroIndex = index;
		if (dc_hero != null) {
			dc_hero.remove();
			dc_hero = null;
		}
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[index].getID() + ".role", 11);

		Bitmap b = Tools.creatBitmap(res[Rms.HERO[index].get种族() - 1]);
		bitmap_zhongZu = Tools.scaleBitmap(b, 100, 90);
	}

	public void goBack() {
		mc.process_set(MainCanvas.SCREEN_ZHANQIAN, bundle);
	}

}
