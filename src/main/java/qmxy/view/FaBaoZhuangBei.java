/*
 * Shows one hero's two worn 法宝 slots next to a paged 6-by-5 grid of bag items that are owned but
 * not worn. The player equips, swaps or unequips them by touch dragging, or with the D-pad and the
 * SubMenu popup. Changes go to Rms: the hero's buff1/buff2 index, and column 6 of the item's buff
 * row, which takeBuffFromBag sets to 1 and giveBuffToBag sets to 0. v_buffs mirrors the bag in
 * memory and keeps emptied entries in place. process_set swaps the touch listeners between the
 * grid and the shop prompt, and refresh属性加成 rebuilds the name and bonus text after each focus or
 * equipment change.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.util.Log;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.BuffData;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.debug.D;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Arrows;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.Fraction;
import iptv.module.LineBitmap;
import iptv.module.Msg;
import iptv.module.Num;
import iptv.module.OKorA;
import iptv.module.RoundRect;
import iptv.object.TmpFabao;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 穿装备
 */
public class FaBaoZhuangBei implements Father , TouchClipAdapter {

	/**
	 * Values of viewState. In STATE_askSHOP the shop prompt is shown through msg, and only its yes
	 * and no listeners are registered.
	 */
	private final static byte STATE_NORMAL = 0;
	private final static byte STATE_askSHOP = 2;

	private BackView backView;
	private RoundRect rr_leftBg;
	private RoundRect rr_itemBg;
	private Num number_large;
	private NinePatch np_buttonBgOn;
	private NinePatch np_buttonBgLose;
	private Fraction fraction;
	private DCharacter dc_focus;
	private DCharacter dc_money;
	private DCharacter dc_hero;
	private Arrows arrows;
	/**
	 * Tells which msg button is hovered, as set by setButtonFocus: 1 for yes, 2 for no, 0 for
	 * neither. It is passed to msg.draw.
	 */
	private byte focusIndex;
	private String str_法宝名称;
	private String str_属性加成;
	private Paint alphaP;

	public MainCanvas mc;
	/**
	 * -128 matches neither state, so the first process_set call from the constructor removes no
	 * listeners.
	 */
	private byte viewState = -128;

	/**
	 * True while process_set swaps listeners. run and the button release handlers return early
	 * while it is set.
	 */
	private boolean processLock = false;
	private LineBitmap fangXiangJianXuanZe;
	private OKorA oKorAMenu;
	private BackorB backorBFanHui;
	/**
	 * 0 for the first worn slot and 1 for the second; it is only read while focusOnleft is true.
	 */
	private int leftFocus;
	private boolean focusOnleft;

	private Msg msg;
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	private FocusRect rect;
	/**
	 * A cell position from 0 to 29 within the current page, not an index into v_buffs; the focused
	 * item is v_buffs[page * 30 + buffFocus].
	 */
	private int buffFocus;
	private TouchClipListener tc_screen;

	/** 背包中未穿戴的法宝 */
	private Vector<TmpFabao> v_buffs = new Vector<TmpFabao>();

	/**
	 * Negative sentinels for dragIndex that mark a drag started on worn slot 1 or 2. A
	 * non-negative dragIndex is an absolute v_buffs index.
	 */
	private final static int BUFF1INDEX = -1, BUFF2INDEX = -2;

	/**
	 * x, y and width of the 吞噬 and back buttons, in the same order as str_buttons_normal; the
	 * height of 80 is added in initTouchClipListener.
	 */
	private int[][] buttonXYW_normal = { { 162, 638, 292 }, { 1001, 638, 232 } };

	private String[] str_buttons_normal = { "font/zi_44.png",
			"font/zi_0.png" };
	private TouchClipListener[] tc_buttons_normal;

	/** 该传进来查看的英雄的索引 */
	private int heroIndex;
	private SubMenu subMenu;
	private int lastFocusBuffIndex;

	/**
	 * Grid layout: 30 cells per page in rows of 6, 108 px apart, with cell centers at x = i % 6 *
	 * 108 + 630 and y = i / 6 * 108 + 160. For example, cell 7 is in column 1, row 1, centered at
	 * (738, 268).
	 */
	final int _每页几个 = 30;
	final int _每行几个 = 6;
	final int XSPACE = 108, YSPACE = 108;
	final int XSTART = 630, YSTART = 160;
	
	int page = 0;
	/**
	 * Zero-based index of the last page, computed as (size - 1) / 30. This gives 0 for 1 to 30
	 * items and 1 for 31 to 60; Java's truncating division also gives 0 for an empty bag.
	 */
	int totalPage;
	/**
	 * Icons scaled to the item background size and indexed by item ID, so ID 0 shows buff/fa1.png.
	 */
	private Bitmap[] bmp_buffs;
	/**
	 * Areas of the two worn slots, 120 by 120. drawLeft uses them to place icons, and onTouch and
	 * onReleased use them as drop targets.
	 */
	private final Clip clip_buff1 = new Clip(260, 220, 120, 120);
	private final Clip clip_buff2 = new Clip(404, 220, 120, 120);
	private TouchClipListener tc_arrowsL;
	private TouchClipListener tc_arrowsR;

	/**
	 * The bundle must hold a numeric "index", otherwise Integer.parseInt throws. init builds the
	 * listeners that process_set(STATE_NORMAL) then registers, so this order is required.
	 */
	public FaBaoZhuangBei(MainCanvas mc, HashMap<String, String> bundle) {
		this.mc = mc;
		heroIndex = Integer.parseInt(bundle.get("index"));

		init();
		initData();
		process_set(STATE_NORMAL);
	}

	/**
	 * Popup list of actions for the focused worn slot or grid cell. show opens it, and any confirm
	 * or back key closes and frees it. Button IDs are also indexes into imagePath. It reads and
	 * changes the outer fields v_buffs, page, buffFocus, leftFocus and heroIndex directly.
	 */
	class SubMenu implements Father {
		private final int ZHUFABAO = 0;
		private final int FUFABAO = 1;
		private final int TUNSHI = 2;
		private final int FANHUI = 3;
		private final int XIEXIA = 4;
		private NinePatch btnBg;
		private NinePatch btnBg_focus;
		private int x, y;
		private Bitmap[] bmp_text;
		private final int width = 186, height = 60;
		private FocusRect rect;
		private int focus;
		private boolean isShow;
		private Vector<Integer> v_buttons;
		final String[] imagePath = { "gui/zi_226.png", "gui/zi_227.png",
				"gui/zi_187.png", "gui/zi_196.png", "gui/zi_186.png", };
		FaBaoZhuangBei faBaoTunShi;

		public SubMenu(FaBaoZhuangBei faBaoTunShi) {
			this.faBaoTunShi = faBaoTunShi;
		}

		public boolean isShow() {
			return isShow;
		}

		@Override
		public void process_set(byte _state) {

		}

		/**
		 * Chooses the buttons from the current focus. A filled worn slot gets XIEXIA then FANHUI,
		 * and a filled grid cell gets ZHUFABAO, FUFABAO, TUNSHI and FANHUI. An empty target
		 * returns early with isShow false and loads nothing.
		 */
		@Override
		public void init() {
			v_buttons = new Vector<Integer>();
			if (focusOnleft) {
				switch (leftFocus) {
				case 0:
					// 穿戴的1号
					if (Rms.HERO[heroIndex].getBuff1index() >= 0) {
						v_buttons.addElement(XIEXIA);
						v_buttons.addElement(FANHUI);
					} else {
						isShow = false;
						return;
					}
					break;
				case 1:
					// 穿戴的2号
					if (Rms.HERO[heroIndex].getBuff2index() >= 0) {
						v_buttons.addElement(XIEXIA);
						v_buttons.addElement(FANHUI);
					} else {
						isShow = false;
						return;
					}
					break;
				}

			} else {
				// A position past the end of v_buffs, or an entry emptied by takeBuffFromBag (ID
				// Integer.MIN_VALUE), has no actions.
				if (page * _每页几个 + buffFocus >= v_buffs.size()
						|| v_buffs.elementAt(page * _每页几个 + buffFocus).getID() == Integer.MIN_VALUE) {
					isShow = false;
					return;
				}
				// 选中的是背包
				v_buttons.addElement(ZHUFABAO);
				v_buttons.addElement(FUFABAO);
				v_buttons.addElement(TUNSHI);
				v_buttons.addElement(FANHUI);
			}

			int tmp;
			// Moves the menu up or left so its full height (button count times 60) and its 186
			// width stay on screen. For example, with four buttons, a y whose 240 px menu would
			// end 40 px below the screen bottom is moved up by 40.
			if ((tmp = y + v_buttons.size() * height) > Bit.SCREEN_HEIGHT) {
				y -= (tmp - Bit.SCREEN_HEIGHT);
			}
			if ((tmp = x + width) > Bit.SCREEN_WIDTH) {
				x -= (tmp - Bit.SCREEN_WIDTH);
			}

			focus = 0;
			btnBg = Tools.make9Patch("gui/an_0.9.png");
			btnBg_focus = Tools.make9Patch("gui/an_1.9.png");
			// One caption bitmap per button, in v_buttons order, so draw and keyDown use the same
			// index for the caption and the action.
			bmp_text = new Bitmap[v_buttons.size()];
			for (int i = 0; i < v_buttons.size(); i++) {
				bmp_text[i] = Tools.creatBitmap(imagePath[v_buttons
						.elementAt(i)]);
			}
			rect = new FocusRect(186, 60);
			isShow = true;
		}

		@Override
		public void initData() {

		}

		/**
		 * Recycles the caption bitmaps and the focus frame. close calls this, so init has to run
		 * again through show before the menu is drawn next time.
		 */
		@Override
		public void free() {
			btnBg = null;
			rect.recycle();
			rect = null;
			for (int i = 0; i < bmp_text.length; i++) {
				bmp_text[i].recycle();
			}
			bmp_text = null;
		}

		@Override
		public void draw(Graphics g) {
			// Buttons stack downward from (x, y), 60 px each. The focused button uses the an_1
			// background only while MainCanvas.SHAN(4) is true, and the focus frame is centered on
			// that row.
			for (int i = 0; i < bmp_text.length; i++) {
				int sy = y + i * height;
				if (i == focus && MainCanvas.SHAN(4)) {
					Tools.draw9Patch(g, btnBg_focus, x, sy, width, height);
				} else {
					Tools.draw9Patch(g, btnBg, x, sy, width, height);
				}
				Tools.drawImage(g, bmp_text[i], x + width / 2
						- bmp_text[i].getWidth() / 2, sy + height / 2
						- bmp_text[i].getHeight() / 2);
			}
			rect.draw(g, x + width / 2, y + focus * height + height / 2);
		}

		@Override
		public void run() {

		}

		public int getFocus() {
			return focus;
		}

		@Override
		public void keyDown(int keyCode) {
			// Key codes are Android D-pad values: 19/21 are up/left, 20/22 are down/right, 23 is
			// center and 4 is back. Focus movement wraps, so up from the first button goes to the
			// last.
			switch (keyCode) {
			case 19:
			case 21:
				if (focus > 0) {
					focus--;
				} else {
					focus = v_buttons.size() - 1;
				}
				break;
			case 20:
			case 22:
				if (focus < v_buttons.size() - 1) {
					focus++;
				} else {
					focus = 0;
				}
				break;
			// Confirm runs the chosen action and then falls through to the close() below, so the
			// menu always closes after an action, FANHUI included.
			case 23: {
				switch (v_buttons.elementAt(focus)) {
				// Equips the focused bag item in slot 1. An item already in slot 1 is first sent
				// back to the bag. The hero is saved, and then takeBuffFromBag flags the new item
				// as worn and empties its v_buffs entry. If canTake refuses, sound 16 plays
				// instead.
				case ZHUFABAO: {
					if (canTake(v_buffs.elementAt(page * _每页几个 + buffFocus).getID())) {

						if (Rms.HERO[heroIndex].getBuff1index() >= 0) {
							giveBuffToBag(Rms.HERO[heroIndex].getBuff1index());
						}
						Rms.HERO[heroIndex].setBuff1index(v_buffs
								.elementAt(page * _每页几个 + buffFocus).getID());
						Rms.save();
						lastFocusBuffIndex = Rms.HERO[heroIndex]
								.getBuff1index();
						refresh属性加成();
						takeBuffFromBag(v_buffs.elementAt(page * _每页几个 + buffFocus).getID());
					} else {
						MainCanvas.getInstance().sound.play(16);
					}
					refresh属性加成();
				}
					break;
				case FUFABAO:
					// Same steps as ZHUFABAO but for slot 2, and only while focus is on the grid.
					if (!focusOnleft) {
						refresh属性加成();
						if (canTake(v_buffs.elementAt(page * _每页几个 + buffFocus).getID())) {

							if (Rms.HERO[heroIndex].getBuff2index() >= 0) {
								giveBuffToBag(Rms.HERO[heroIndex].getBuff2index());
							}
							Rms.HERO[heroIndex].setBuff2index(v_buffs
									.elementAt(page * _每页几个 + buffFocus).getID());
							Rms.save();
							lastFocusBuffIndex = Rms.HERO[heroIndex]
									.getBuff2index();
							takeBuffFromBag(v_buffs.elementAt(page * _每页几个 + buffFocus)
									.getID());
						} else {
							MainCanvas.getInstance().sound.play(16);
						}
						refresh属性加成();
					}
					break;
				case TUNSHI:
					// Invokes the listener in tc_buttons_normal[0], the 吞噬 button, whose release
					// handler calls do_吞噬.
					tc_buttons_normal[0].run();
					break;
				case FANHUI:
					break;
				// 4 is XIEXIA. It returns the focused worn item to the bag, marks the slot empty
				// with Integer.MIN_VALUE and saves.
				case 4:
					switch (leftFocus) {
					case 0:
						try {
							giveBuffToBag(Rms.HERO[heroIndex].getBuff1index());
						} catch (Exception e) {
							e.printStackTrace();
						}
						Rms.HERO[heroIndex]
								.setBuff1index(Integer.MIN_VALUE);
						Rms.save();
						break;
					case 1:
						giveBuffToBag(Rms.HERO[heroIndex].getBuff2index());
						Rms.HERO[heroIndex]
								.setBuff2index(Integer.MIN_VALUE);
						Rms.save();
						break;
					default:
						break;
					}
					try {
						refresh属性加成();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}

			}
				close();
				break;
			// The back key closes the menu without an action.
			case 4:
				close();
			}
		}

		private void close() {
			isShow = false;
			free();
		}

		/**
		 * Stores the anchor before init, so that init can clamp it to the screen.
		 */
		public void show(int x, int y) {
			this.x = x;
			this.y = y;
			init();
		}

		@Override
		public void keyUp(int keyCode) {

		}

		@Override
		public void goBack() {

		}

	}

	/**
	 * Unregisters the listeners of the state being left, stores the new state, then registers that
	 * state's listeners. Entering STATE_askSHOP also opens the coin-shortage prompt in msg.
	 */
	@Override
	public void process_set(byte _state) {
		processLock = true;
		switch (viewState) {
		case STATE_NORMAL:
			mc.removeTouchClipListener(tc_screen);
			mc.removeTouchClipListener(tc_buttons_normal);
			mc.removeTouchClipListener(tc_arrowsL);
			mc.removeTouchClipListener(tc_arrowsR);
			break;
		case STATE_askSHOP:
			mc.removeTouchClipListener(tc_msgY);
			mc.removeTouchClipListener(tc_msgN);
			break;
		default:
			break;
		}

		viewState = _state;

		switch (_state) {
		case STATE_askSHOP:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("您的铜钱不足,是否前往商城购买?", (byte) 2, viewState);

			break;
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_screen);
			mc.addTouchClipListener(tc_buttons_normal);
			mc.addTouchClipListener(tc_arrowsL);
			mc.addTouchClipListener(tc_arrowsR);
			break;
		default:
			break;
		}

		processLock = false;

	}

	/**
	 * XmlData.readBuffData must run before refreshBuffs, which builds TmpFabao entries from
	 * XmlData.buffData. setBuffFocus(0) runs last because refresh属性加成 needs v_buffs, page and the
	 * text fields already set.
	 */
	@Override
	public void init() {
		XmlData.readBuffData();
		refreshBuffs();

		lastFocusBuffIndex = Integer.MIN_VALUE;

		backView = new BackView("title/biaoti_16.png");
		rr_leftBg = RoundRect.makeDefault(58, 109, 501, 536,
				(byte) 4);
		rr_itemBg = RoundRect.makeDefault(0, 0, 99, 99,
				(byte) 3);

		number_large = Num.makeDefault((byte) 0);

		np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");

		ImageCreat.addImage("font/zi_47.png");
		// Registers font/zi_17.png through font/zi_26.png with ImageCreat.
		for (int i = 17; i < 27; i++) {
			ImageCreat.addImage("font/zi_" + i + ".png");
		}

		focusOnleft = false;

		// 分数
		fraction = Fraction.makeDefault(764, 673);
		arrows = Arrows.makeLR(598, 640, 848, 640);
		msg = new Msg();
		dc_focus = new DCharacter("role/xuankuang.role", 1);
		dc_money = new DCharacter("gui/tongqian.role", 10);
		dc_hero = new DCharacter("iconic/pj" + Rms.HERO[heroIndex].getID()
				+ ".role", 11);

		str_属性加成 = "";

		// Loads buff/fa1.png through fa30.png, so only item IDs 0 to 29 have a grid icon.
		bmp_buffs = new Bitmap[30];
		for (byte i = 0; i < bmp_buffs.length; i++) {
			bmp_buffs[i] = Tools.scaleBitmap("buff/fa" + (i + 1) + ".png", rr_itemBg.getWidth(), rr_itemBg.getHeight());
		}

		initTouchClipListener();

		alphaP = new Paint();
		alphaP.setAlpha(128);

		fangXiangJianXuanZe = new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");

		oKorAMenu = new OKorA(495, 670, "gui/zi_201.png");
		backorBFanHui = new BackorB(914, 670, "gui/zi_196.png");

		subMenu = new SubMenu(this);

		rect = new FocusRect(rr_itemBg.getWidth(), rr_itemBg.getHeight());
		setBuffFocus(0);
	}

	/**
	 * Builds the two bottom buttons, the yes and no buttons of msg, the two page arrows, and a
	 * full-screen listener that hands drags to this class.
	 */
	private void initTouchClipListener() {
		tc_buttons_normal = new TouchClipListener[str_buttons_normal.length];
		for (byte i = 0; i < tc_buttons_normal.length; i++) {
			ImageCreat.addImage(str_buttons_normal[i]);
			final byte ii = i;
			tc_buttons_normal[i] = new TouchClipListener(buttonXYW_normal[i][0],
					buttonXYW_normal[i][1], buttonXYW_normal[i][2], 80,
					new TouchClipAdapter() {

						@Override
						public boolean onTouch(int x, int y) {
							return true;
						}

						@Override
						public boolean onReleased(int x, int y) {
							// Returns false while an item is being dragged, so lifting a dragged
							// item over a button does not trigger it.
							if (processLock)
								return true;
							if (dragIndex != Integer.MIN_VALUE)
								return false;
							switch (ii) {
							case 0:
								do_吞噬();
								break;
							case 1:
								goBack();
								break;
							}
							return true;
						}

						@Override
						public boolean onDrag(int x, int y) {
							return false;
						}
					});
		}

		tc_msgY = new TouchClipListener(msg.getBtnClipY(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						if (processLock)
							return true;
						msg.close();
						// Only in STATE_askSHOP does yes leave for the shop screen, passing
						// shopIndex 1 and fromWhere 16.
						switch (viewState) {
						case STATE_NORMAL:
							break;
						case STATE_askSHOP:
							HashMap<String, String> bundlee = new HashMap<String, String>();
							bundlee.put("shopIndex", "1");
							bundlee.put("fromWhere", "16");
							mc.process_set(MainCanvas.SCREEN_SHOP, bundlee);
							break;

						}
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		tc_msgN = new TouchClipListener(msg.getBtnClipN(),
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						if (processLock)
							return true;
						// 关闭窗口
						msg.close();

						// 恢复到正常模式
						switch (viewState) {
						case STATE_NORMAL:
							break;
						case STATE_askSHOP:
							// No returns from the shop prompt to the grid state, which restores
							// the normal listeners.
							process_set(STATE_NORMAL);
							break;
						}
						return true;
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});
		tc_arrowsL = new TouchClipListener(564, 637, 140, 80,
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						// The arrows step page within 0..totalPage. buffFocus is not changed, so
						// the focus stays on the same cell position of the new page.
						if (page > 0) {
							page--;
							return true;
						} else {
							return false;
						}
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});

		tc_arrowsR = new TouchClipListener(840, 637, 140, 80,
				new TouchClipAdapter() {

					@Override
					public boolean onTouch(int x, int y) {
						return true;
					}

					@Override
					public boolean onReleased(int x, int y) {
						if (page < totalPage) {
							page++;
							return true;
						} else {
							return false;
						}
					}

					@Override
					public boolean onDrag(int x, int y) {
						return true;
					}
				});

		// Full-screen listener whose callbacks are this class's onTouch, onDrag and onReleased,
		// which drive item dragging.
		tc_screen = new TouchClipListener(Clip.getFullScreenClip(), this);
	}

	/**
	 * Opens the 吞噬 screen for this hero, passing its index and fromWhere 16.
	 */
	protected void do_吞噬() {
		// 封装到bundle中进行页面跳转
		HashMap<String, String> b = new HashMap<String, String>();
		b.put("fromWhere", "16");
		b.put("index", heroIndex + "");
		mc.process_set(MainCanvas.SCREEN_FABAOTUNSHI, b);
	}

	/**
	 * Rebuilds v_buffs from every Rms buff row whose column 0 is non-zero and whose column 6 worn
	 * flag is 0, using the row number as the TmpFabao ID. For example, 31 such rows give totalPage
	 * 1. The view goes back to the first page.
	 */
	private void refreshBuffs() {
		v_buffs = new Vector<TmpFabao>();
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			if (Rms.getBuffData(i, 0) != 0 && Rms.getBuffData(i, 6) == 0) {
				v_buffs.addElement(new TmpFabao(i, XmlData.buffData
						.elementAt(i)));
			}
		}
		totalPage = (v_buffs.size() - 1) / 30;
		page = 0;
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		XmlData.clearBuffData();
		backView.free();
		backView = null;
	}

	/**
	 * Drawing order sets the layering: background, coins, worn panel, grid, state-specific parts,
	 * the dragged icon, and the SubMenu on top.
	 */
	@Override
	public void draw(Graphics g) {

		backView.draw(g);
		drawItem(g);
		drawLeft(g);
		drawList(g);
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(g);
			drawButton(g);
			break;
		case STATE_askSHOP:
			if (msg.isShow()) {
				msg.draw(g, focusIndex);
			}
			break;
		default:
			break;
		}

		drawDragingItem(g);

		if (subMenu.isShow()) {
			subMenu.draw(g);
		}
	}

	/**
	 * Draws the dragged icon half-transparent, with its top-left 60 px up and left of the finger.
	 * The sentinels take the icon from the hero's slot, and a non-negative index takes it from
	 * v_buffs. Any other value draws nothing.
	 */
	private void drawDragingItem(Graphics g) {

		switch (dragIndex) {
		case BUFF1INDEX:
			g.getCanvas().drawBitmap(
					ImageCreat.getImage(
							"buff/fa"
									+ (Rms.HERO[heroIndex].getBuff1index() + 1) + ".png")
							.getBitmap(), dragX - 60, dragY - 60, alphaP);

			break;
		case BUFF2INDEX:
			g.getCanvas().drawBitmap(
					ImageCreat.getImage(
							"buff/fa"
									+ (Rms.HERO[heroIndex].getBuff2index() + 1) + ".png")
							.getBitmap(), dragX - 60, dragY - 60, alphaP);
			break;
		default:
			if (!(dragIndex < 0 || dragIndex >= v_buffs.size())) {
				g.getCanvas()
						.drawBitmap(
								ImageCreat.getImage(
										"buff/fa"
												+ (v_buffs
														.elementAt(dragIndex)
														.getID() + 1) + ".png")
										.getBitmap(), dragX - 60,
								dragY - 60, alphaP);
			}
			break;
		}
	}

	/**
	 * Shows the page number one-based: page 0 with totalPage 1 reads as 1 of 2.
	 */
	private void drawPageNum(Graphics g) {
		fraction.draw(g, page + 1, totalPage + 1, 96);
		arrows.draw(g);
	}

	private void drawItem(Graphics g) {
		// 铜钱
		dc_money.paint(g, 850, 58);
		Tools.drawImage(g, "font/zi_56.png", 850 + 60, 65, 96);
		number_large.draw(g, 920, 65, Rms.getGold(), 36);
	}

	private void drawFocus(Graphics g) {

	}

	/**
	 * Draws the hero panel and both worn slots. A slot whose item is being dragged is drawn
	 * half-transparent, and an empty slot (negative index) shows only its background. Below that
	 * come the name and the green bonus text built by refresh属性加成.
	 */
	private void drawLeft(Graphics g) {
		// 英雄背景,已穿戴
		rr_leftBg.draw(g, 58, 111, 502, 257);

		// 英雄图标
		dc_hero.paint(g, 162, 350);

		// 英雄名称
		Tools.drawString(g, Rms.HERO[heroIndex].get角色名(), 389, 160,
				Rms.HERO[heroIndex].getColor(), 96);

		// 穿戴
		// buff1
		rr_itemBg.draw(g, clip_buff1.x, clip_buff1.y, 120, 120);
		if (Rms.HERO[heroIndex].getBuff1index() >= 0)
			if (dragIndex == BUFF1INDEX) {
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("buff/fa"
								+ (Rms.HERO[heroIndex].getBuff1index() + 1)
								+ ".png").getBitmap(), clip_buff1.x,
						clip_buff1.y, alphaP);
			} else {
				Tools.drawImage(g, "buff/fa"
								+ (Rms.HERO[heroIndex].getBuff1index() + 1)
								+ ".png", clip_buff1.x,
						clip_buff1.y);
			}

		// buff2
		rr_itemBg.draw(g, clip_buff2.x, clip_buff2.y, 120, 120);
		if (Rms.HERO[heroIndex].getBuff2index() >= 0)
			if (dragIndex == BUFF2INDEX) {
				g.getCanvas().drawBitmap(
						ImageCreat.getImage("buff/fa"
								+ (Rms.HERO[heroIndex].getBuff2index() + 1)
								+ ".png").getBitmap(), clip_buff2.x,
						clip_buff2.y, alphaP);
			} else {
				Tools.drawImage(g, "buff/fa"
								+ (Rms.HERO[heroIndex].getBuff2index() + 1)
								+ ".png", clip_buff2.x,
						clip_buff2.y);
			}

		// 装备属性

		rr_leftBg.draw(g, 58, 376, 502, 256);

		Tools.drawImage(g, "font/zi_47.png", 58, 378, 20);
		Tools.drawString(g, str_法宝名称, 350, 382, -1, 96);

		Tools.drawString(g, str_属性加成, 74, 418, 479, 36, -1, 24, false,
				0xff00ff00); // 绿
		Tools.drawImage(g, "font/zi_135.png", 108, 48, 20);
		switch (viewState) {
		case STATE_NORMAL:

			break;
		}
	}

	/**
	 * Sets str_法宝名称 and str_属性加成 for the current focus. For a worn slot it looks the item up in
	 * XmlData by the stored index and then clears XmlData's buff data. For the grid it takes the
	 * BuffData held by a v_buffs entry. An empty slot, an out-of-range index, or an exception such
	 * as a null BuffData leaves both strings empty.
	 */
	private void refresh属性加成() {
		int index;
		// Reloads the buff data when an earlier worn-slot refresh cleared it.
		if (XmlData.buffData == null)
			XmlData.readBuffData();
		if (focusOnleft) {
			switch (leftFocus) {
			case 0:
				index = Rms.HERO[heroIndex].getBuff1index();
				break;
			case 1:
				index = Rms.HERO[heroIndex].getBuff2index();
				break;
			default:
				index = XmlData.buffData.elementAt(buffFocus).getID() - 1;
				break;
			}

		} else {
			Log.e("buffFucos = ", buffFocus + "");
			Log.e("buffData == null? ", (XmlData.buffData == null) + "");
			index = XmlData.buffData.elementAt(buffFocus).getID() - 1 + page * _每页几个;
		}
		if (index < 0 || index >= v_buffs.size()) {
			str_属性加成 = "";
			str_法宝名称 = "";
			if (!focusOnleft)
				return;
		}
		BuffData data;
		// 在载入前看一下是否属于穿戴
		if (focusOnleft) {
			if (index < 0) {
				str_属性加成 = "";
				str_法宝名称 = "";
				return;
			}
			data = XmlData.buffData.elementAt(index);
			// 清空读取的BuffData
			XmlData.clearBuffData();

		} else
			data = v_buffs.elementAt(index).buffData;
		try {
			str_法宝名称 = data.get法宝名称();

			StringBuffer sb = new StringBuffer();
			sb.append(data.get法宝描述());
			sb.append(" ");
			sb.append(data.get特殊效果());

			// Each stat is listed only if its static value is positive, but the number shown is
			// the current value from Rms columns 1 to 5. For example, Rms column 1 at 12 adds
			// "力量+12 ".
			if (data.get力量() > 0) {
				sb.append("力量+" + Rms.getBuffData(data.getID() - 1, 1) + " ");
			}
			if (data.get根骨() > 0) {
				sb.append("根骨+" + Rms.getBuffData(data.getID() - 1, 2) + " ");
			}
			if (data.get机敏() > 0) {
				sb.append("机敏+" + Rms.getBuffData(data.getID() - 1, 3) + " ");
			}
			if (data.get道行() > 0) {
				sb.append("道行+" + Rms.getBuffData(data.getID() - 1, 4) + " ");
			}
			if (data.get统帅() > 0) {
				sb.append("统帅+" + Rms.getBuffData(data.getID() - 1, 5) + " ");
			}

			str_属性加成 = sb.toString();
			D.pl("sb=" + str_属性加成);
		} catch (Exception e) {
			str_属性加成 = "";
			str_法宝名称 = "";
		}
	}

	/**
	 * 画一页的view
	 * 
	 * @param g
	 */
	private void drawList(Graphics g) {
		// A cell past the end of v_buffs, or an emptied cell, draws only its background. The cell
		// being dragged keeps its background and shows a half-transparent icon. Every other cell
		// draws its scaled icon centered on the cell.
		for (int i = 0; i < _每页几个; i++) {
			if (page * _每页几个 + i >= v_buffs.size()
					|| v_buffs.elementAt(page * _每页几个 + i).getID() == Integer.MIN_VALUE) {
				rr_itemBg.draw(g, i % _每行几个 * XSPACE + XSTART, i / _每行几个
						* YSPACE + YSTART, 96);
				continue;
			}

			if (page * _每页几个 + i == dragIndex) {
				rr_itemBg.draw(g, i % _每行几个 * XSPACE + XSTART, i / _每行几个
						* YSPACE + YSTART, 96);
				g.getCanvas().drawBitmap(
						ImageCreat
								.getImage(
										"buff/fa"
												+ (v_buffs
														.elementAt(page
																* _每页几个 + i)
														.getID() + 1)
												+ ".png").getBitmap(),
						i % _每行几个 * XSPACE + XSTART - 60, i / _每行几个
								* YSPACE + YSTART - 60, alphaP);
			} else {
				Bitmap tmp = getIconByIndex(i);
				Tools.drawImage(g, tmp, i % _每行几个 * XSPACE + XSTART
						- tmp.getWidth() / 2, i / _每行几个 * YSPACE + YSTART
						- tmp.getHeight() / 2, 96);
			}
		}
		// The focus marker is dc_focus on the focused worn slot when focus is on the left side,
		// and otherwise the FocusRect on the focused grid cell.
		if (focusOnleft) {
			switch (leftFocus) {
			case 0:
				dc_focus.paint(g, clip_buff1.getCenterX(),
						clip_buff1.getCenterY());

				break;
			case 1:
				dc_focus.paint(g, clip_buff2.getCenterX(),
						clip_buff1.getCenterY());
				break;
			}
		} else {
			rect.draw(g, buffFocus % _每行几个 * XSPACE + XSTART, buffFocus
					/ _每行几个 * YSPACE + YSTART);
		}
	}

	/**
	 * index is a cell on the current page; the item's ID, not its position, picks the bitmap.
	 */
	private Bitmap getIconByIndex(int index) {
		return bmp_buffs[v_buffs.elementAt(page * _每页几个 + index).getID()];
	}

	/**
	 * The direction hint and OK prompt are hidden while the SubMenu is open; the back prompt is
	 * always drawn.
	 */
	private void drawButton(Graphics g) {
		if (!subMenu.isShow()) {
			fangXiangJianXuanZe.draw(g);
			oKorAMenu.draw(g);
		}
		backorBFanHui.draw(g);
	}

	/**
	 * In STATE_askSHOP this tracks which msg button is touched. In every state the arrows are
	 * enabled only toward pages that exist.
	 */
	@Override
	public void run() {
		if (processLock) {
			return;
		}
		switch (viewState) {
		case STATE_NORMAL:

			break;
		case STATE_askSHOP:
			setButtonFocus();
			break;
		}
		arrows.setMove(page > 0, page < totalPage);
		arrows.run();
	}

	@Override
	public void keyUp(int keyCode) {
	}

	/**
	 * An open SubMenu receives every key first. Otherwise, in STATE_NORMAL, center opens the
	 * SubMenu beside the focused slot or cell, the D-pad moves focus, and back leaves the screen.
	 */
	@Override
	public void keyDown(int keyCode) {
		if (subMenu.isShow()) {
			try {
				subMenu.keyDown(keyCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		switch (viewState) {
		case STATE_NORMAL:
			if (msg.isShow()) {
				switch (keyCode) {
				case 23:
				case 2:
					switch (msg.getCmdID()) {
					case 0:
						// y
						tc_msgY.run();
						break;
					case 1:
						// n
						tc_msgN.run();
						break;

					}
					break;
				case 4:
					tc_msgN.run();
					break;
				default:
					msg.key(keyCode);
					break;
				}
				return;

			}
			switch (keyCode) {
			case 23:
				if (focusOnleft) {
					switch (leftFocus) {
					case 0:
						subMenu.show(clip_buff1.getX() + clip_buff1.w,
								clip_buff1.getY());
						break;
					case 1:
						subMenu.show(clip_buff2.getX() + clip_buff2.w,
								clip_buff2.getY());
						break;
					}
				} else {
					// For a grid cell, the menu is anchored half the focus frame's width right of
					// the cell center and half its height above it, so it opens at the cell's
					// top-right corner.
					subMenu.show(buffFocus % _每行几个 * XSPACE + XSTART
							+ rect.getWidth() / 2, buffFocus / _每行几个 * YSPACE
							+ YSTART - rect.getHeight() / 2);
				}
				break;
			case 19:
				if (!focusOnleft) {
					if (buffFocus >= _每行几个) {
						setBuffFocus(buffFocus - _每行几个);
					}
				}
				refresh属性加成();
				break;
			case 21:
				if (focusOnleft) {
					if (leftFocus == 1)
						leftFocus = 0;

				} else {
					// Left from the first column moves focus to the second worn slot, and left
					// from that slot moves to the first. Up and down do nothing on the left side.
					if ((buffFocus % _每行几个) == 0) {
						// 焦点移到左侧穿戴栏
						focusOnleft = true;
						leftFocus = 1;
					} else if (buffFocus > 0) {
						setBuffFocus(buffFocus - 1);
					}

				}
				refresh属性加成();
				break;
			case 22:
				// Right from slot 0 goes to slot 1, and right from slot 1 returns to the grid at
				// the previous buffFocus.
				if (focusOnleft) {
					if (leftFocus == 1)
						focusOnleft = false;
					else
						leftFocus = 1;
				} else {
					// Right from the last cell of a row continues onto the next row's first cell,
					// and stops at cell 29 without changing page.
					if (buffFocus + 1 < 30) {
						setBuffFocus(buffFocus + 1);
					}

				}
				refresh属性加成();
				break;
			case 20:
				if (!focusOnleft) {
					if (buffFocus + _每行几个 < _每页几个) {
						setBuffFocus(buffFocus + _每行几个);
					}
				}
				refresh属性加成();
				break;
			case 4:
				goBack();
				break;
			}
			break;
		case STATE_askSHOP:
			if (msg.isShow()) {
				switch (keyCode) {
				case 23:
					switch (msg.getCmdID()) {
					case 0:
						// y
						tc_msgY.run();
						break;
					case 1:
						// n
						tc_msgN.run();
						break;

					}
					break;
				case 4:
					tc_msgN.run();
					break;
				default:
					msg.key(keyCode);
					break;
				}
				return;

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Every change of grid focus goes through here, so the text panel always follows the focused
	 * cell.
	 */
	private void setBuffFocus(int focus) {
		buffFocus = focus;
		refresh属性加成();
	}

	/**
	 * Returns to SCREEN_WUJIANGYING without a bundle.
	 */
	@Override
	public void goBack() {
		this.mc.process_set(MainCanvas.SCREEN_WUJIANGYING, null);
	}

	/**
	 * Maps the touched msg button to focusIndex, which msg.draw uses to highlight it.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			focusIndex = 1;
		} else if (tc_msgN.onFocus()) {
			focusIndex = 2;
		} else {
			focusIndex = 0;
		}
	}

	/** 正在拖拽的法宝格子索引，如果是Integer.MIN_VALUE，代表没有法宝被拖拽 */
	int dragIndex = Integer.MIN_VALUE;

	/** 拖拽处X坐标 */
	int dragX = Integer.MIN_VALUE;
	/** 拖拽处Y坐标 */
	int dragY = Integer.MIN_VALUE;

	/**
	 * Starts a drag. It first checks the filled cells of the current page, each with a 120 by 120
	 * box centered on the cell; a hit also moves focus there. It then checks a filled worn slot.
	 * It returns false when nothing is hit, and no drag starts.
	 */
	@Override
	public boolean onTouch(int x, int y) {

		for (int i = 0; i < _每页几个; i++) {
			if (page * _每页几个 + i < v_buffs.size()
					&& v_buffs.elementAt(page * _每页几个 + i).getID() != Integer.MIN_VALUE) {
				// 判断点击的位置是否有法宝
				if (Collision.colAndColDian(x, y, XSTART + i % _每行几个 * XSPACE
						- 60, YSTART + i / _每行几个 * YSPACE - 60, 120, 120)) {
					dragIndex = page * _每页几个 + i;

					lastFocusBuffIndex = v_buffs.elementAt(dragIndex).getID();
					focusOnleft = false;
					setBuffFocus(i);

					return true;
				}
			}
		}

		if (Collision.colAndColDian(x, y, clip_buff1)
				&& Rms.HERO[heroIndex].getBuff1index() != Integer.MIN_VALUE) {
			lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff1index();
			refresh属性加成();
			dragIndex = BUFF1INDEX;
			return true;
		} else if (Collision.colAndColDian(x, y, clip_buff2)
				&& Rms.HERO[heroIndex].getBuff2index() != Integer.MIN_VALUE) {
			lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff2index();
			refresh属性加成();
			dragIndex = BUFF2INDEX;
			return true;
		}

		return false;
	}

	@Override
	public boolean onReleased(int x, int y) {

		// Drop rules: a bag item dropped on either slot is equipped there if canTake allows, and
		// any previous item goes back to the bag. A worn item dropped on the other slot swaps the
		// two indexes; if that slot is empty, this simply moves the item. A worn item dropped
		// outside both slots returns to the bag and leaves Integer.MIN_VALUE in its slot.
		if (dragIndex >= 0 && dragIndex < v_buffs.size()) {
			// 拖拽的是背包中的法宝
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				if (canTake(v_buffs.elementAt(dragIndex).getID())) {
					// 穿戴 1 号
					if (Rms.HERO[heroIndex].getBuff1index() >= 0) {
						giveBuffToBag(Rms.HERO[heroIndex].getBuff1index());
					}
					Rms.HERO[heroIndex].setBuff1index(v_buffs
							.elementAt(dragIndex).getID());
					Rms.save();
					lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff1index();
					refresh属性加成();
					takeBuffFromBag(v_buffs.elementAt(dragIndex).getID());
				} else {
					MainCanvas.getInstance().sound.play(16);
				}
			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				if (canTake(v_buffs.elementAt(dragIndex).getID())) {
					// 穿戴 2 号
					if (Rms.HERO[heroIndex].getBuff2index() >= 0) {
						giveBuffToBag(Rms.HERO[heroIndex].getBuff2index());
					}
					Rms.HERO[heroIndex].setBuff2index(v_buffs
							.elementAt(dragIndex).getID());
					Rms.save();
					lastFocusBuffIndex = Rms.HERO[heroIndex].getBuff2index();
					refresh属性加成();
					takeBuffFromBag(v_buffs.elementAt(dragIndex).getID());
				} else {
					MainCanvas.getInstance().sound.play(16);
				}
			}
		} else if (dragIndex == BUFF1INDEX) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				// 不做处理

			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				// 放到2上
				int tmp = Rms.HERO[heroIndex].getBuff1index();
				Rms.HERO[heroIndex]
						.setBuff1index(Rms.HERO[heroIndex].getBuff2index());
				Rms.HERO[heroIndex].setBuff2index(tmp);
				Rms.save();
			} else {
				// 从穿戴上拿到背包
				giveBuffToBag(Rms.HERO[heroIndex].getBuff1index());
				Rms.HERO[heroIndex].setBuff1index(Integer.MIN_VALUE);
				Rms.save();
			}
		} else if (dragIndex == BUFF2INDEX) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				// 放到1上
				int tmp = Rms.HERO[heroIndex].getBuff1index();
				Rms.HERO[heroIndex]
						.setBuff1index(Rms.HERO[heroIndex].getBuff2index());
				Rms.HERO[heroIndex].setBuff2index(tmp);
				Rms.save();
			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				// 不做处理

			} else {
				// 不放到buff栏上 回到背包
				giveBuffToBag(Rms.HERO[heroIndex].getBuff2index());
				Rms.HERO[heroIndex].setBuff2index(Integer.MIN_VALUE);
				Rms.save();
			}
		}

		// Returns true only if a drag was active, after clearing all drag state.
		boolean isTouch = false;
		if (dragIndex != Integer.MIN_VALUE) {
			isTouch = true;
			dragIndex = Integer.MIN_VALUE;
			dragX = Integer.MIN_VALUE;
			dragY = Integer.MIN_VALUE;
		}
		return isTouch;
	}

	/**
	 * 从背包中取出法宝
	 * 
	 * @param index
	 *            法宝的index
	 */
	private void takeBuffFromBag(int index) {
		// 在rms中把该法宝标记为已穿戴
		Rms.setBuffData(index, 6, 1);
		// Matching entries are emptied rather than removed, so every later item keeps its cell
		// position and the page count does not change.
		for (int i = 0; i < v_buffs.size(); i++) {
			if (v_buffs.elementAt(i).getID() == index) {
				v_buffs.elementAt(i).setID(Integer.MIN_VALUE);
				v_buffs.elementAt(i).buffData = null;
			}
		}
	}

	/**
	 * An item can be worn when its 对应角色 is 0 or equals the hero's ID. Otherwise a toast names the
	 * required hero and the method returns false.
	 */
	private boolean canTake(int index) {
		if (XmlData.buffData == null)
			XmlData.readBuffData();
		if (//
			XmlData.buffData.elementAt(index).get对应角色() == 0//
				|| XmlData.buffData.elementAt(index).get对应角色() == Rms.HERO[heroIndex]
						.getID()//
		) {
			return true;
		} else {
			Toas.show("此法宝只有"
					+ getHeroName(XmlData.buffData.elementAt(index).get对应角色())
					+ "才能装备!");
			return false;
		}
	}

	/**
	 * Maps hero IDs 1 to 27 to display names for the canTake toast; any other ID gives an empty
	 * name.
	 */
	private String getHeroName(int id) {
		switch (id) {
		case 1:
			return "孙悟空";
		case 2:
			return "猪八戒";
		case 3:
			return "沙悟净";
		case 4:
			return "哪吒";
		case 5:
			return "杨戬";
		case 6:
			return "黑熊怪";
		case 7:
			return "白骨精";
		case 8:
			return "虎力大仙";
		case 9:
			return "巡海夜叉";
		case 10:
			return "东海龙王";
		case 11:
			return "黑无常";
		case 12:
			return "白无常";
		case 13:
			return "阎王";
		case 14:
			return "巨灵神";
		case 15:
			return "李靖";
		case 16:
			return "蜘蛛精";
		case 17:
			return "百眼魔君";
		case 18:
			return "银角";
		case 19:
			return "金角";
		case 20:
			return "红孩儿";
		case 21:
			return "铁扇公主";
		case 22:
			return "牛魔王";
		case 23:
			return "狮王";
		case 24:
			return "象王";
		case 25:
			return "大鹏金翅雕";
		case 26:
			return "六耳猕猴";
		case 27:
			return "镇元子";
		default:
			return "";
		}

	}

	/**
	 * 把法宝放入背包
	 * 
	 * @param index
	 *            原武将拥有的法宝的index
	 */
	private void giveBuffToBag(int index) {
		// 先把rms中的穿戴标记重置
		Rms.setBuffData(index, 6, 0);

		// The item fills the first emptied entry, so a just-removed item reappears in a hole
		// before the list grows. Only when no hole exists is a new TmpFabao appended and totalPage
		// recomputed.
		boolean isNewTmpFaBao = true;

		// 优先填入背包中的空位
		for (int i = 0; i < v_buffs.size(); i++) {
			if (v_buffs.elementAt(i).getID() == Integer.MIN_VALUE) {
				v_buffs.elementAt(i).setID(index);
				XmlData.readBuffData();
				v_buffs.elementAt(i).buffData = XmlData.buffData
						.elementAt(index);
				isNewTmpFaBao = false;
				break;
			}
		}

		if (isNewTmpFaBao) {
			XmlData.readBuffData();
			BuffData f = XmlData.buffData.elementAt(index);
			v_buffs.addElement(new TmpFabao(index, f));
			totalPage = (v_buffs.size() - 1) / 30;
		}

	}

	/**
	 * Follows the finger only while a drag is active, so the icon drawn by drawDragingItem tracks
	 * it. Always returns true.
	 */
	@Override
	public boolean onDrag(int x, int y) {
		if (dragIndex >= 0 || dragIndex == BUFF1INDEX || dragIndex == BUFF2INDEX) {
			dragX = x;
			dragY = y;
		}
		return true;
	}

}
