/*
 * Runs a five-card flip-and-pick prize screen as a state machine. process_set only records the
 * requested state, and run() applies it on the next tick through do_processSet, which swaps touch
 * listeners and resets step. The states move from showing faces to flipping, gathering, spreading,
 * picking, revealing the pick, describing it and revealing the rest. draw follows currentState,
 * and step (0..100) drives each animation. Keys and touch listeners start the same actions, and
 * giveItem turns a card ID into gold or items.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.BackorB;
import iptv.module.LineBitmap;
import iptv.module.OKorA;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.PayListener;

import qmxy.game.MainGame;
import qmxy.view.FocusRect;

public class ChooseCard implements Father {
	private BackView backView;

	private NinePatch np_buttonOn;
	private NinePatch np_buttonLose;

	private Bitmap bitmap_一键领取;
	private Bitmap bitmap_开始抽奖;
	private Bitmap bitmap_放弃;
	private Bitmap bitmap_继续;

	private LineBitmap fangXiangJianYiDongJiaoDian;

	private OKorA oKorAStart;
	private OKorA oKorASelect;
	private BackorB backorB;

	private TouchClipListener tc_一键领取;
	private TouchClipListener tc_开始抽奖;
	private TouchClipListener tc_放弃;
	private TouchClipListener tc_继续;
	private TouchClipListener tc_FULL;
	private FocusRect rect;

	private Card[] cards;

	/**
	 * Highlighted card index, moved by the arrow keys within 0..4 and used to place the focus
	 * rectangle.
	 */
	private int focus;

	private final byte STATE_准备 = 1;
	private final byte STATE_翻面 = 2;
	private final byte STATE_收缩 = 3;
	private final byte STATE_散开 = 4;
	private final byte STATE_等待选择 = 5;
	private final byte STATE_焦点翻回 = 6;
	private final byte STATE_其它翻回 = 7;
	private final byte STATE_描述结果 = 8; // 抽到卡片描述一遍 才能 领取全部
	private final byte STATE_就绪 = 9;

	/**
	 * Both start at 0, which matches no state, so the first run() after init always applies the
	 * requested state.
	 */
	private byte nextState = 0;
	private byte currentState = 0;
	/**
	 * Animation progress for the current state, reset to 0 on every state change and capped at 100
	 * by run().
	 */
	private int step;

	/**
	 * Weights handed to Tools.getRandomIndex in do_交换; their count matches the five cards.
	 */
	int [] wed = new int[]{30,25,20,15,10}; 
	
	/**
	 * Index of the card the player confirmed; do_交换 keeps its prize fixed and do_领取所有 skips it.
	 */
	private int cardFocus; // 焦点

	/**
	 * Leaves this screen by switching the game to GAME_V经验统计; used by 放弃, 继续, the back key and
	 * after the bulk claim.
	 */
	protected void nextView() {
		mg.process_set(MainGame.GAME_V经验统计);
	}

	private MainGame mg;

	public ChooseCard(MainGame mainGame) {
		mg = mainGame;
		init();
	}

	@Override
	public void process_set(byte _state) {
		// Deferred: nothing changes until run() sees nextState differ from currentState, so
		// callers inside listeners never tear down the listener that is running.
		nextState = _state;
	}

	/**
	 * Called from run() before currentState is updated, so the first switch removes listeners of
	 * the state being left and the second adds those of the new one; skipping either would leave
	 * stale or missing touch targets.
	 */
	private void do_processSet() {
		step = 0;
		switch (currentState) {
		case STATE_准备:
			MainCanvas.getInstance().removeTouchClipListener(tc_开始抽奖);
			MainCanvas.getInstance().removeTouchClipListener(tc_放弃);
			break;
		case STATE_等待选择:
			for (int i = 0; i < cards.length; i++)
				cards[i].removeListener();
			break;
		
		case STATE_描述结果:
			MainCanvas.getInstance().removeTouchClipListener(tc_FULL);
			break;
		case STATE_就绪:
			MainCanvas.getInstance().removeTouchClipListener(tc_一键领取);
			MainCanvas.getInstance().removeTouchClipListener(tc_继续);
			break;

		default:
			break;
		}

		switch (nextState) {
		case STATE_准备:
			MainCanvas.getInstance().addTouchClipListener(tc_开始抽奖);
			MainCanvas.getInstance().addTouchClipListener(tc_放弃);
			break;
		case STATE_等待选择:
			for (int i = 0; i < cards.length; i++)
				cards[i].addListener();
			Card.block = false;
			break;
		// The swap happens here, before the reveal animation starts, so the flipping card already
		// shows the prize it will award.
		case STATE_焦点翻回:
			do_交换();
			break;
	
		case STATE_描述结果:
			MainCanvas.getInstance().addTouchClipListener(tc_FULL);
			MainCanvas.getInstance().uiEffect.addEffect(cards[focus].x + MainGame.offset , cards[focus].initalY, "bullet/bomb1.role", 2.0f);
			break;
		case STATE_就绪:
			MainCanvas.getInstance().addTouchClipListener(tc_一键领取);
			MainCanvas.getInstance().addTouchClipListener(tc_继续);
			break;

		default:
			break;
		}
	}

	/**
	 * Moves the prize at the index picked from wed onto the chosen card, then makes up to 50
	 * random swaps among the other cards only. Face bitmap and ID always move together, so what is
	 * drawn matches what giveItem pays. If the picked index equals cardFocus, the chosen card
	 * keeps its own prize.
	 */
	private void do_交换() {
		int index = Tools.getRandomIndex(wed);
		if(index !=cardFocus){
			Bitmap tmp = cards[index].cardface;
			cards[index].cardface = cards[cardFocus].cardface;
			cards[cardFocus].cardface = tmp;
			
			int tmpid = cards[index].ID;
			cards[index].ID = cards[cardFocus].ID;
			cards[cardFocus].ID = tmpid;
		}
		for (int i = 0; i < 50; i++) {
			int t1 = Tools.getRandom(0, cards.length);
			int t2 = Tools.getRandom(0, cards.length);
			// A swap is skipped when both indices match or either one is the chosen card, so fewer
			// than 50 swaps may happen.
			if (t1 != t2 && t1 != cardFocus && t2 != cardFocus) {
				Bitmap tmp = cards[t1].cardface;
				cards[t1].cardface = cards[t2].cardface;
				cards[t2].cardface = tmp;

				int tmpid = cards[t1].ID;
				cards[t1].ID = cards[t2].ID;
				cards[t2].ID = tmpid;
			}
		}
	}

	@Override
	public void init() {
		focus = 2;
		backView = new BackView("title/biaoti_36.png", 1280, 620);
		np_buttonOn = Tools.make9Patch("gui/an_1.9.png");
		np_buttonLose = Tools.make9Patch("gui/an_0.9.png");
		tc_一键领取 = new TouchClipListener(490, 584, 280, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {// touchDown
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Paid claim: only a successful order grants the other four cards; failure or
				// cancel just shows a message and the screen stays in STATE_就绪.
				MainMIDlet.getInstance().mmOrder(12, new PayListener() {

					@Override
					public void onSuccess(String payCode) {
						do_领取所有();
					}

					@Override
					public void onFailed(String reason) {
						Say.show("支付失败" + reason);
					}

					@Override
					public void onCancel(String info) {
						Say.show("支付失败");
					}
				});
				return true;

			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		tc_开始抽奖 = new TouchClipListener(490, 584, 280, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {// touchDown
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				do_开始抽奖();
				return true;

			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});

		tc_放弃 = new TouchClipListener(978, 584, 210, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {// touchDown
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				nextView();
				return true;

			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});

		tc_继续 = new TouchClipListener(978, 584, 210, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {// touchDown
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				nextView();
				return true;

			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});

		tc_FULL= new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {// touchDown
				return true;
			}

			@Override
			public boolean onReleased(int x, int y) {
				// Lets a tap cut the result description short; run() would otherwise reach
				// STATE_其它翻回 on its own after the timer ends.
				process_set(STATE_其它翻回);
				return true;

			}

			@Override
			public boolean onDrag(int x, int y) {
				return false;
			}
		});
		
		
		bitmap_一键领取 = Tools.creatBitmap("font/zi_164.png");
		bitmap_开始抽奖 = Tools.creatBitmap("font/zi_163.png");
		bitmap_放弃 = Tools.creatBitmap("font/zi_162.png");
		bitmap_继续 = Tools.creatBitmap("font/zi_76.png");

		fangXiangJianYiDongJiaoDian = new LineBitmap();
		fangXiangJianYiDongJiaoDian.addImage("gui/zi_197.png");
		fangXiangJianYiDongJiaoDian.addImage("gui/zi_204.png");
		fangXiangJianYiDongJiaoDian.setLocation(220, 620);

		oKorASelect = new OKorA("gui/zi_198.png");
		oKorASelect.setLocation(780, 620);
		oKorAStart = new OKorA("gui/zi_205.png");
		oKorAStart.setLocation(442, 620);

		backorB = new BackorB(918, 620, "gui/zi_196.png");

		Bitmap b = Tools.creatBitmap("gui/ui_72.png");
		// The focus rectangle is sized from ui_72.png plus a 10 pixel margin, and the bitmap is
		// released once measured.
		rect = new FocusRect(b.getWidth() + 10, b.getHeight() + 10);
		b.recycle();

		// 卡片
		initCard();

		// 进入准备状态
		process_set(STATE_准备);
	}

	private void initCard() {
		cards = new Card[5];
		for (int i = 0; i < cards.length; i++) {
			final int index = i;
			// Each card's callback records both the confirmed and the highlighted index, then
			// requests the reveal; keyDown reuses this runnable for the confirm key.
			cards[i] = new Card(i, new Runnable() {

				@Override
				public void run() {
					// 选定焦点
					cardFocus = index;
					focus = index;
					process_set(STATE_焦点翻回);
				}
			});
		}
	}

	/**
	 * The chosen card's prize was already paid when the reveal finished, so it is skipped here to
	 * avoid paying it twice.
	 */
	protected void do_领取所有() {
		for (int i = 0; i < cards.length; i++) {
			if (i != cardFocus)
				giveItem(cards[i].ID);
		}
		Say.show("领取成功!\n已获得所有物品" , new Runnable() {

			@Override
			public void run() {
				nextView();
			}
		});
	}

	protected void do_开始抽奖() {
		process_set(STATE_翻面);
	}

	@Override
	public void initData() {

	}

	@Override
	public void free() {
		if (backView != null) {
			backView.free();
			backView = null;
		}
		for (int i = 0; i < cards.length; i++) {
			cards[i].free();
			cards[i] = null;
		}
		cards = null;
		np_buttonLose = null;
		np_buttonOn = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		drawList(g);
		drawButton(g);
	}

	private void drawList(Graphics g) {
		switch (currentState) {
		case STATE_准备:
			for (int i = 0; i < cards.length; i++) {
				Tools.drawImage(g, cards[i].cardface, cards[i].x - cards[i].cardface.getWidth() / 2,
						cards[i].initalY - cards[i].cardface.getHeight() / 2);
			}

			oKorAStart.draw(g);
			backorB.draw(g);
			break;
		case STATE_翻面:
			for (int i = 0; i < cards.length; i++) {
				// Flip split in two halves: below 50 the face narrows with percentage step*2,
				// above 50 the back widens with (100-step)*2. At exactly 50 nothing is drawn
				// because the card is edge-on. With steps of 12 the values are 0, 12, ..., 96,
				// then 100.
				if (step < 50)
					draw_face(g.getCanvas(), cards[i], step * 2);
				else if (step != 50)
					draw_back(g.getCanvas(), cards[i], (100 - step) * 2);
			}
			break;
		case STATE_收缩:
			for (int i = 0; i < cards.length; i++) {
				Tools.drawImage(g, cards[i].cardback, cards[i].x - cards[i].cardback.getWidth() / 2,
						cards[i].initalY - cards[i].cardback.getHeight() / 2);
			}
			break;
		case STATE_散开:
			for (int i = 0; i < cards.length; i++) {
				Tools.drawImage(g, cards[i].cardback, cards[i].x - cards[i].cardback.getWidth() / 2,
						cards[i].initalY - cards[i].cardback.getHeight() / 2);
			}
			break;
		case STATE_等待选择:
			for (int i = 0; i < cards.length; i++) {
				Tools.drawImage(g, cards[i].cardback, cards[i].x - cards[i].cardback.getWidth() / 2,
						cards[i].initalY - cards[i].cardback.getHeight() / 2);
			}
			fangXiangJianYiDongJiaoDian.draw(g);
			oKorASelect.draw(g);
			// The rectangle follows focus, not cardFocus, so it tracks arrow-key moves before a
			// card is confirmed.
			rect.draw(g, cards[focus].x, cards[focus].initalY);
			break;
		case STATE_焦点翻回:
			for (int i = 0; i < cards.length; i++) {
				// Only the chosen card animates, from back to face; the others stay drawn as
				// backs.
				if (i == cardFocus) {
					if (step < 50) {
						draw_back(g.getCanvas(), cards[i], step * 2);
					} else if (step != 50) {
						draw_face(g.getCanvas(), cards[i], (100 - step) * 2);
					}
				} else {
					Tools.drawImage(g, cards[i].cardback, cards[i].x - cards[i].cardback.getWidth() / 2,
							cards[i].initalY - cards[i].cardback.getHeight() / 2);
				}
			}
			rect.draw(g, cards[focus].x, cards[focus].initalY);
			break;
		case STATE_其它翻回:
			for (int i = 0; i < cards.length; i++) {
				// The mirror of the reveal: every card except the chosen one flips from back to
				// face.
				if (i != cardFocus) {
					if (step < 50)
						draw_back(g.getCanvas(), cards[i], step * 2);
					else if (step != 50)
						draw_face(g.getCanvas(), cards[i], (100 - step) * 2);
				} else {
					Tools.drawImage(g, cards[i].cardface, cards[i].x - cards[i].cardface.getWidth() / 2,
							cards[i].initalY - cards[i].cardface.getHeight() / 2);
				}
			}
			rect.draw(g, cards[focus].x, cards[focus].initalY);
			break;
		case STATE_描述结果:{
			for (int i = 0; i < cards.length; i++) {
				if (i == cardFocus) {
					Tools.drawImage(g, cards[i].cardface, cards[i].x - cards[i].cardface.getWidth() / 2,
							cards[i].initalY - cards[i].cardface.getHeight() / 2);
				} else {
					Tools.drawImage(g, cards[i].cardback, cards[i].x - cards[i].cardback.getWidth() / 2,
							cards[i].initalY - cards[i].cardback.getHeight() / 2);
				}
			}
			
			rect.draw(g, cards[focus].x, cards[focus].initalY);
			
			Paint p = new Paint();
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(36);
			p.setColor(Color.WHITE);
			g.getCanvas().drawText("恭喜您获得" + cards[cardFocus].getItemsName(), Bit.SCREEN_WIDTH / 2, 580,
							p);
		}			break;
		case STATE_就绪:{
			for (int i = 0; i < cards.length; i++) {
				Tools.drawImage(g, cards[i].cardface, cards[i].x - cards[i].cardface.getWidth() / 2,
						cards[i].initalY - cards[i].cardface.getHeight() / 2);
			}
			rect.draw(g, cards[focus].x, cards[focus].initalY);
		
			Paint paint = new Paint();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.GRAY);
			paint.setTextSize(28);
			// Price label drawn just above the 一键领取 button, which is also placed near x 632.
			g.getCanvas().drawText("需3元", 632+12, 566+6, paint);
			
			Tools.drawButton(g, tc_一键领取, bitmap_一键领取, np_buttonOn, np_buttonLose);
			backorB.draw(g);
			
		}

			break;

		default:
			break;
		}
	}

	private void drawButton(Graphics g) {
		switch (currentState) {
		case STATE_准备: // 准备开始
			break;

		default:
			return;
		}
	}

	@Override
	public void run() {
		// A state change is applied before the state's own step logic, so the new state's first
		// tick starts with step 0.
		if (nextState != currentState) {
			do_processSet();
			currentState = nextState;
		}

		switch (currentState) {
		case STATE_翻面:
			// Adds 12 a tick and clamps to 100: 0, 12, ..., 96, then 108 becomes 100, so nine
			// ticks before moving to STATE_收缩.
			if (step < 100) {
				step += 12;
				if (step >= 100) {
					step = 100;
					process_set(STATE_收缩);
				}
			}
			break;
		case STATE_收缩:
			for (int i = 0; i < cards.length; i++) {
				// Positions use step before the increment, so the first tick of STATE_收缩 places
				// the cards at 0 percent.
				cards[i].setPositionWithStepPercentage(step);
			}
			if (step < 100) {
				step += 12;
				if (step >= 100) {
					step = 100;
					process_set(STATE_散开);
				}
			}
			break;
		case STATE_散开:
			for (int i = 0; i < cards.length; i++) {
				// Passing 100 - step runs the same position curve backwards, so the cards spread
				// out from where STATE_收缩 ended.
				cards[i].setPositionWithStepPercentage(100 - step);
			}

			if (step < 100) {
				step += 12;
				if (step >= 100) {
					step = 100;
					process_set(STATE_等待选择);
				}
			}
			break;
		case STATE_焦点翻回:
			if (step < 100) {
				step += 12;
				if (step >= 100) {
					step = 100;
					// The chosen prize is paid once, when the reveal completes and before the
					// description starts.
					giveItem(cards[cardFocus].ID);
					process_set(STATE_描述结果);
				}
			}
			break;
		case STATE_其它翻回:
			
			if (step < 100) {
				step += 12;
				if (step >= 100) {
					step = 100;
					process_set(STATE_就绪);
				}
			}
			break;
		case STATE_描述结果:			
			if (step < 100) {
				// Slower timer: +6 a tick reaches 102, which is clamped to 100 after 17 ticks,
				// then the other cards are revealed.
				step += 6;
				if (step >= 100) {
					step = 100;
					process_set(STATE_其它翻回);
				}
			}
			break;	
		default:
			break;
		}
	}

	/**
	 * Draws the face squeezed toward a vertical line around the card centre. Half-width is (100 -
	 * percentage) * w / 200, and the left and right edges shift vertically by h * percentage / 800
	 * in opposite directions to fake rotation. With w=200, h=240 and percentage 50, the half-width
	 * is 50, the top-left y is -135 and the top-right y is -105. The arithmetic is integer.
	 */
	private void draw_face(Canvas c, Card card, int percentage) {
		Bitmap b = card.cardface;
		int centerX = card.x;
		int centerY = card.initalY;
		Matrix matrix = new Matrix();
		int w = b.getWidth();
		int h = b.getHeight();
		float[] src = { 0, 0, w, 0, w, h, 0, h };

		float[] dst = { -(100 - percentage) * w / 2 / 100, -h / 2 - h * (percentage) / 800,
				(100 - percentage) * w / 2 / 100, -h / 2 + h * (percentage) / 800,
				(100 - percentage) * w / 2 / 100, h / 2 - h * (percentage) / 800,
				-(100 - percentage) * w / 2 / 100, h / 2 + h * (percentage) / 800 };
		// Maps the four bitmap corners onto the quad built around the origin, then moves it to the
		// card centre.
		matrix.setPolyToPoly(src, 0, dst, 0, src.length / 2);
		matrix.postTranslate(centerX, centerY);
		c.drawBitmap(b, matrix, new Paint());
	}

	/**
	 * Same squeeze as draw_face, but the skew signs are reversed, so the back leans the other way
	 * and the two halves of a flip read as one turn.
	 */
	private void draw_back(Canvas c, Card card, int percentage) {
		Bitmap b = card.cardback;
		int centerX = card.x;
		int centerY = card.initalY;
		Matrix matrix = new Matrix();
		int w = b.getWidth();
		int h = b.getHeight();
		float[] src = { 0, 0, w, 0, w, h, 0, h };

		float[] dst = { -(100 - percentage) * w / 2 / 100, -h / 2 + h * (percentage) / 800, // left
																							// upper
				(100 - percentage) * w / 2 / 100, -h / 2 - h * (percentage) / 800, // right
																					// upper
				(100 - percentage) * w / 2 / 100, h / 2 + h * (percentage) / 800, // right
																					// downer
				-(100 - percentage) * w / 2 / 100, h / 2 - h * (percentage) / 800 }; // left
																						// downer
		matrix.setPolyToPoly(src, 0, dst, 0, src.length / 2);
		matrix.postTranslate(centerX, centerY);
		c.drawBitmap(b, matrix, new Paint());
	}

	@Override
	public void keyUp(int keyCode) {

	}

	@Override
	public void keyDown(int keyCode) {
		// Key codes are Android KeyEvent values: 19 to 22 are the D-pad directions, 23 is the
		// centre key and 4 is back.
		switch (keyCode) {
		case 20: // 下
		case 22: // 右
			switch (currentState) {
			case STATE_等待选择:
				// Down and right lower focus and up and left raise it; both bounds keep focus
				// inside the five-card array.
				if (focus > 0)
					focus--;
				break;
			default:
				break;
			}
			break;
		case 19: // 上
		case 21: // 左
			switch (currentState) {
			case STATE_等待选择:
				if (focus < 4)
					focus++;
				break;
			default:
				break;
			}
			break;
		case 23: // 确定
			switch (currentState) {
			case STATE_等待选择:
				cards[focus].listener.run();
				break;
			case STATE_准备:
				// The confirm key runs the same TouchClipListener as a tap, so key and touch share
				// one path.
				tc_开始抽奖.run();
				break;
			case STATE_就绪:
				tc_一键领取.run();
				break;
			default:
				break;
			}
			break;
		case 4: // 返回
			switch (currentState) {
			case STATE_准备:
				tc_放弃.run();
				break;
			case STATE_等待选择:
				nextView();
				break;
		
			case STATE_就绪:
				tc_继续.run();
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
	public void goBack() {

	}

	/**
	 * Pays a card by ID: 0 to 4 give 100 to 500 gold, and ID 4 also adds one of item 3. Any other
	 * ID gives nothing.
	 */
	public void giveItem(int ID) {
		switch (ID) {
		case 0:
			Rms.changeGold(100, "翻牌抽奖");
			break;
		case 1:
			Rms.changeGold(200, "翻牌抽奖");
			break;
		case 2:
			Rms.changeGold(300, "翻牌抽奖");
			break;
		case 3:
			Rms.changeGold(400, "翻牌抽奖");
			break;
		case 4:
			Rms.changeGold(500, "翻牌抽奖");
			Rms.changeItem(3, 1);
			break;

		default:
			break;
		}
	}
}
