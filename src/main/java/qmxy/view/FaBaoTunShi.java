/*
 * Screen where the player picks a main treasure (buff1) and a treasure to be consumed (buff2) from
 * a paged 6×5 grid of unused treasures, either by dragging or through a key-driven popup menu, and
 * then merges them. Touch input arrives through TouchClipListeners that process_set swaps for each
 * state. keyDown routes keys to the open dialog, the SubMenu or the grid focus, in that order.
 * Selections are held as indices into v_buffs, while icons, Rms records and the description panel
 * are keyed by each TmpFabao's ID. Starting the merge enters STATE_ING, in which drawLeft slides
 * the second icon each frame, calls do_吞噬 when it arrives, and returns to STATE_NORMAL.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.Clip;
import iptv.function.Collision;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.BackorB;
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
* 法宝吞噬
*/
public class FaBaoTunShi implements Father, TouchClipAdapter {


	private final static byte STATE_NORMAL=0;
	/**
	 * STATE_askSHOP shows the not-enough-money dialog, whose Yes button opens the shop.
	 */
	private final static byte STATE_askSHOP=2;
	
	
	/**
	 * Starts at -128, which matches no case, so the first process_set removes no listeners.
	 */
	private byte viewState=-128;
	/**
	 * True for the duration of process_set; the button listeners, dialog listeners and run()
	 * ignore input while it is set.
	 */
	private boolean processLock=false;
	

	
	public MainCanvas mc;
	private BackView backView;
	private HashMap<String, String> tBundle;

	private RoundRect rr_leftBg;
	private RoundRect rr_itemBg;
	private RoundRect rr_itemRongHeBg;

	private FocusRect rect;
	
	private Num number_large;
	private DCharacter dc_money;
	private Msg msg;
	
	private TouchClipListener tc_msgY;
	private TouchClipListener tc_msgN;
	
	private TouchClipListener tc_arrowsL;
	private TouchClipListener tc_arrowsR;
	
	/**
	 * Pixels per frame that the consumed icon moves left during STATE_ING.
	 */
	private final byte speed=10;
	
	/**
	 * A page holds 30 cells in five rows of six. Page cell i maps to absolute index page*30+i in
	 * v_buffs and to the center point (i%6*108+630, i/6*108+160); for example, i=8 lies at (846,
	 * 268).
	 */
	final int _每页几个=5*6;
	final int _每行几个=6;
	int page=0;
	final int XSPACE=108;
	final int YSPACE=108;
	final int XSTART=630;
	final int YSTART=160;
	
	/**
	 * Icons scaled to the item background size and indexed by TmpFabao ID, so IDs must lie in
	 * 0..29.
	 */
	private Bitmap[] bmp_buffs;
	
	/**
	 * Integer.MIN_VALUE means nothing is dragged. A value of 0 or more is an absolute v_buffs
	 * index from the grid. BUFF1INDEX or BUFF2INDEX means the icon was picked up from a slot.
	 */
	int dragIndex=Integer.MIN_VALUE;
	int dragX=Integer.MIN_VALUE;
	int dragY=Integer.MIN_VALUE;
	
	/**
	 * Removing an entry in do_吞噬 shifts the indices of all later entries, which is why buff1 and
	 * buff2 must be re-derived afterwards.
	 */
	private Vector<TmpFabao> v_buffs=new Vector<TmpFabao>();
	
	private static final int BUFF1INDEX=-1;
	private static final int BUFF2INDEX=-2;
	
	private TouchClipListener tc_screen;
	
	private Paint alphaP;
	private SubMenu subMenu;
	private LineBitmap fangXiangJianXuanZe;
	private OKorA oKorAMenu;
	private BackorB backorBFanHui;
	
	//刷新 属性加成 的缓冲区
	private String str_属性加成;
	
	/**
	 * Index of the last page, (size-1)/30. For example, 31 treasures give 1, meaning pages 0 and
	 * 1; an empty list also gives 0 because integer division truncates toward zero.
	 */
	int totalPage;
	
	/**
	 * Each row is the x, y and width of a bottom button; initTouchClipListener gives each button a
	 * height of 80.
	 */
	private int[][] buttonXYW_normal={
			{189,289,232},
			{1001,638,232}
			};
	
	private Clip clip_buff1;
	private Clip clip_buff2=new Clip(352,166,120,120);
	
	private String[]  str_buttons_normal={
			"font/zi_45.png",
			"font/zi_0.png"
	};
	private TouchClipListener[] tc_buttons_normal;
	
	/**
	 * Absolute v_buffs indices of the main and consumed treasure, or Integer.MIN_VALUE when a slot
	 * is empty.
	 */
	private int buff1;
	private int buff2;
	/**
	 * Focused cell relative to the current page, in the range 0..29.
	 */
	private int buffFocus;
	public FaBaoTunShi(MainCanvas mc,HashMap<String, String> bundle){
		this.mc = mc;
		tBundle=bundle;
		init();
		initData();
		// Built after init because the slot size comes from rr_itemBg, which init creates.
		clip_buff1=new Clip(136, 166, rr_itemBg.getWidth(), rr_itemBg.getHeight());
		clip_buff2=new Clip(352, 166, rr_itemBg.getWidth(), rr_itemBg.getHeight());
		
		process_set(STATE_NORMAL);
	}


	/**
	 * Removes the listeners of the state being left, stores the new state, then installs the
	 * listeners of the new state, so each state only receives its own touches.
	 */
	public void process_set(byte _state) {
		processLock=true;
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
		viewState=_state;
		switch (viewState) {
		case STATE_NORMAL:
			mc.addTouchClipListener(tc_screen);
			mc.addTouchClipListener(tc_buttons_normal);
			mc.addTouchClipListener(tc_arrowsL);
			mc.addTouchClipListener(tc_arrowsR);
			break;
		case STATE_askSHOP:
			mc.addTouchClipListener(tc_msgY);
			mc.addTouchClipListener(tc_msgN);
			msg.show("您的铜钱不足,是否前往商城购买?", (byte)2,viewState);
			break;

		// STATE_ING adds no listeners, so touch input is off while the merge animates; resetting
		// offstep restarts the slide from the second slot.
		case STATE_ING:
			offstep=0;
			break;
		default:
			break;
		}
		processLock=false;
	}

	public void init() {
		// Must run before setBuffFocus below, which reads v_buffs.
		refreshBuffs();
		
		backView=new BackView("title/biaoti_17.png");
		rr_leftBg=RoundRect.makeDefault(58, 109, 501, 536, (byte)4);
		rr_itemBg=RoundRect.makeDefault(0, 0, 99, 99, (byte)3);
		rr_itemRongHeBg=RoundRect.makeDefault(0, 0, 120, 120, (byte)3);
		number_large=Num.makeDefault((byte)0);
		
		ImageCreat.addImage("gui/ui_50.png");
		ImageCreat.addImage("gui/ui_51.png");

		ImageCreat.addImage("font/zi_5.png");
		ImageCreat.addImage("font/zi_41.png");
		ImageCreat.addImage("font/zi_29.png");
		ImageCreat.addImage("font/zi_51.png");
		ImageCreat.addImage("font/zi_47.png");
		for (int i = 0; i < 10; i++) {
			ImageCreat.addImage("font/zi_"+(17+i)+".png");
		}
		
		setBuffFocus(0);
		
		// msg must exist before initTouchClipListener runs, because that method takes its button
		// clips.
		msg=new Msg();
		dc_money=new DCharacter("gui/tongqian.role", 10);
		bmp_buffs=new Bitmap[30];
		// Scaling uses the size of rr_itemBg, which is created above.
		for (byte i = 0; i < bmp_buffs.length; i++) {
			bmp_buffs[i]=Tools.scaleBitmap("buff/fa"+(i+1)+".png", rr_itemBg.getWidth(), rr_itemBg.getHeight());
		}

		initTouchClipListener();
		alphaP=new Paint();
		alphaP.setAlpha(128);
		subMenu=new SubMenu(this);
		rect=new FocusRect(rr_itemBg.getWidth(), rr_itemBg.getHeight());
		fangXiangJianXuanZe=new LineBitmap(70, 678);
		fangXiangJianXuanZe.addImage("gui/zi_197.png");
		fangXiangJianXuanZe.addImage("gui/zi_198.png");
		
		oKorAMenu=new OKorA(495, 670, "gui/zi_201.png");
		backorBFanHui=new BackorB(914, 670, "gui/zi_196.png");
	}

	private void initTouchClipListener() {
		tc_buttons_normal=new TouchClipListener[str_buttons_normal.length];
		for (byte i = 0; i < tc_buttons_normal.length; i++) {
			ImageCreat.addImage(str_buttons_normal[i]);
			final byte ii=i;
			// Button 0 starts the merge and button 1 leaves the screen; a release is refused while
			// an icon is being dragged.
			tc_buttons_normal[i]=new TouchClipListener(buttonXYW_normal[i][0], buttonXYW_normal[i][1],buttonXYW_normal[i][2], 80, new TouchClipAdapter() {

				@Override
				public boolean onTouch(int x, int y) {
					return true;
				}

				@Override
				public boolean onReleased(int x, int y) {
					boolean b=true;
					if (!processLock) {
						if (dragIndex==Integer.MIN_VALUE) {
							switch (ii) {
							case 0:
								do_start吞噬();
								break;
							case 1:
								goBack();
								break;
							default:
								break;
							}
						}else {
							b=false;
						}
					}
					return b;
				}

				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
		
		// Yes in the dialog: in STATE_NORMAL it confirms the merge question raised by askRongHe;
		// in STATE_askSHOP it opens the shop with shopIndex 1.
		tc_msgY=new TouchClipListener(msg.getBtnClipY(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
			@Override
			public boolean onReleased(int x, int y) {
				if (!processLock) {
					msg.close();
					switch (viewState) {
					case STATE_NORMAL:
						do_start吞噬();
						break;
					case STATE_askSHOP:
						HashMap<String, String> bundlee=new HashMap<String, String>();
						bundlee.put("shopIndex", "1");
						mc.process_set(MainCanvas.SCREEN_SHOP,bundlee);
						break;
					default:
						break;
					}
				}
				return true;
			}
		});
		
		// No in the dialog empties both slots and, when answering the shop question, returns to
		// STATE_NORMAL.
		tc_msgN=new TouchClipListener(msg.getBtnClipN(), new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
			@Override
			public boolean onReleased(int x, int y) {
				if (!processLock) {
					msg.close();
					buff2=buff1=Integer.MIN_VALUE;
					switch (viewState) {
					case STATE_askSHOP:
						process_set(STATE_NORMAL);
						break;
					default:
						break;
					}
				}
				return true;
			}
		});
		tc_arrowsL=new TouchClipListener(564, 637, 140, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
			@Override
			public boolean onReleased(int x, int y) {
				if (page>0) {
					page--;
					return true;
				}
				return false;
			}
		});
		tc_arrowsR=new TouchClipListener(840, 637, 140, 80, new TouchClipAdapter() {
			@Override
			public boolean onTouch(int x, int y) {
				return true;
			}
			@Override
			public boolean onDrag(int x, int y) {
				return true;
			}
			@Override
			public boolean onReleased(int x, int y) {
				// page may reach totalPage, because totalPage is the last page index, not the page
				// count.
				if (page<totalPage) {
					page++;
					return true;
				}
				return false;
			}
		});
		tc_screen=new TouchClipListener(Clip.getFullScreenClip(), this);
	}
	
	/**
	 * Asks for confirmation only once both slots hold a treasure; the SubMenu calls this after
	 * each slot choice.
	 */
	public void checkRongHe() {
		if (buff1!=Integer.MIN_VALUE&&buff2!=Integer.MIN_VALUE) {
			askRongHe();
		}
	}


	public void askRongHe() {
		// Message type 2 is the two-button dialog that msgKey handles; in STATE_NORMAL, draw adds
		// both slot icons and the prompt text around it.
		msg.show("",(byte)2, (byte)0);
	}
	
	/**
	 * Checks the slots in order, main first, and shows a toast for the first empty one; otherwise
	 * it enters STATE_ING and leaves the animation to drawLeft.
	 */
	protected void do_start吞噬() {
		if (buff1==Integer.MIN_VALUE) {
			Toas.show("请放置主法宝");
		}else if (buff2==Integer.MIN_VALUE) {
			Toas.show("请放置被吞噬法宝");
		} else {
			process_set(STATE_ING);
			System.out.println("|||||||||||||");
		}
	}
	

	private final static byte STATE_ING=3;
	int offstep;
	
	/**
	 * Adds one tenth of each of the main treasure's five attribute values to its Rms fields 1..5;
	 * for example, 力量 35 adds 3. It then zeroes every field of the consumed treasure's record and
	 * drops that treasure from v_buffs.
	 */
	protected void do_吞噬() {
		mc.uiEffect.addEffect(clip_buff1.getCenterX(), clip_buff1.getCenterY(), "bullet/bomb1.role", 2f);
		
			// Kept because removing buff2 may shift buff1's index; the loop below finds the main
			// treasure again by this ID.
			int oldBuff1ID=v_buffs.elementAt(buff1).getID();
			Rms.changeBuffData(v_buffs.elementAt(buff1).getID(), 1, v_buffs.elementAt(buff1).buffData.get力量()/10);
			Rms.changeBuffData(v_buffs.elementAt(buff1).getID(), 2, v_buffs.elementAt(buff1).buffData.get根骨()/10);
			Rms.changeBuffData(v_buffs.elementAt(buff1).getID(), 3, v_buffs.elementAt(buff1).buffData.get机敏()/10);
			Rms.changeBuffData(v_buffs.elementAt(buff1).getID(), 4, v_buffs.elementAt(buff1).buffData.get道行()/10);
			Rms.changeBuffData(v_buffs.elementAt(buff1).getID(), 5, v_buffs.elementAt(buff1).buffData.get统帅()/10);

		//清空 副法宝id数据
		for (int i = 0; i < Rms.getBuffDataLength(v_buffs.elementAt(buff2).getID()); i++) {
			Rms.setBuffData(v_buffs.elementAt(buff2).getID(), i, 0);
		}
		
		v_buffs.removeElementAt(buff2);

		// Indices taken before the removal are stale, so the drag and the consumed slot are reset.
		dragY=dragX=dragIndex=buff2=Integer.MIN_VALUE;
		
		// The list shrank, so the last page index is recomputed and the view returns to page 0.
		totalPage=(v_buffs.size()-1)/_每页几个;
		page=0;
		int i;
		// Points the description panel at the main treasure so its new bonuses appear after
		// refresh属性加成.
		for (i = 0; i < v_buffs.size(); i++) {
			if (oldBuff1ID==v_buffs.elementAt(i).getID()) {
				buff1=i;
				lastFocusBuffID=v_buffs.elementAt(i).getID();
				break;
			}
		}
		refresh属性加成();
		
		Toas.show("吞噬成功");
		Rms.save();
		// Both slots are emptied only after the data is saved.
		buff1=buff2=Integer.MIN_VALUE;
	}

	/**
	 * Reads the XML definitions and keeps each Rms record whose field 0 is nonzero and field 6 is
	 * zero, using the record number as the TmpFabao ID; it then empties both slots and recomputes
	 * the last page index.
	 */
	private void refreshBuffs() {
		XmlData.readBuffData();
		
		v_buffs=new Vector<TmpFabao>();
		for (int i = 0; i < Rms.getBuffDataLength(); i++) {
			//有,且没使用的buff,将其缓存
			if (Rms.getBuffData(i, 0)!=0 && Rms.getBuffData(i, 6)==0) {
				v_buffs.addElement(new TmpFabao(i, XmlData.buffData.elementAt(i)));
			}
		}
		buff1=buff2=Integer.MIN_VALUE;
		totalPage=(v_buffs.size()-1)/_每页几个;
	}

	public void initData() {
	}
	
	public void free() {
		backView.free();
		backView=null;
		
	}


	/**
	 * Layers are drawn back to front: background, money, slots, grid, state overlays, the dragged
	 * icon, and finally the SubMenu on top.
	 */
	public void draw(Graphics g) {
		backView.draw(g);
		drawItem(g);
		drawLeft(g);
		drawList(g);
		
		switch (viewState) {
		case STATE_NORMAL:
			drawFocus(g);
			drawButton(g);

			// The icons come from buff1 and buff2, which checkRongHe requires to be set before it
			// asks.
			if (msg.isShow()) {
				msg.draw(g, focusIndex);
				Tools.drawImage(g, "font/zi_49.png", 450, 250);
				Tools.drawImage(g, "buff/fa"+(v_buffs.elementAt(buff1).getID()+1)+".png", 450, 300);
				Tools.drawImage(g, "font/zi_50.png", 710, 250);
				Tools.drawImage(g, "buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png", 710, 300);
				
				Paint p=new Paint();
				p.setTextAlign(Paint.Align.CENTER);
				p.setStyle(Paint.Style.FILL_AND_STROKE);
				p.setTextSize(32);
				p.setColor(0xffffffff);
				g.getCanvas().drawText("是  否  进  行  吞  噬  ?", 644, 490, p);
			}
			break;
		case STATE_askSHOP:
			if (msg.isShow()) {
				msg.draw(g, focusIndex);
			}
			break;
			
		default:
			break;
		}
		
		drawPageNum(g);
		drawDragingItem(g);

		if (subMenu.isShow()) {
			subMenu.draw(g);
		}
	}
	/**
	 * Draws the picked-up icon half transparent, offset by 60 so its 120-pixel box is centered on
	 * the pointer; a grid index outside v_buffs draws nothing.
	 */
	private void drawDragingItem(Graphics g) {
		switch (dragIndex) {
		case BUFF2INDEX:
			g.getCanvas().drawBitmap(bmp_buffs[v_buffs.elementAt(buff2).getID()], dragX-60, dragY-60, alphaP);
			break;
		case BUFF1INDEX:
			g.getCanvas().drawBitmap(bmp_buffs[v_buffs.elementAt(buff1).getID()], dragX-60, dragY-60, alphaP);
			break;
		default:
			if (dragIndex>=0&&dragIndex<v_buffs.size()) {
				g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(dragIndex).getID()+1)+".png").getBitmap(), dragX-60, dragY-60, alphaP);
			}
			break;
		}
		
	}


	private void drawPageNum(Graphics g) {
	}


	/**
	 * Shows the coin animation next to the gold amount read from Rms.
	 */
	private void drawItem(Graphics g) {
		
		dc_money.paint(g, 850, 58);
		Tools.drawImage(g, "font/zi_56.png", 910, 65,96);
		number_large.draw(g, 920,65, Rms.getGold(),36);
	}


	private void drawFocus(Graphics g) {
	}


	/**
	 * Draws both slot frames and their icons; a slot whose icon is being dragged keeps a
	 * half-transparent copy in place.
	 */
	private void drawLeft(Graphics g) {
		rr_leftBg.draw(g, 58, 111, 502, 257);
		Tools.drawImage(g, "font/zi_49.png", 137, 115, 20);
		Tools.drawImage(g, "font/zi_50.png", 353, 115, 20);
		Tools.drawImage(g, "font/zi_51.png", 59,376, 20);
		
		//图1
		//框
		rr_itemRongHeBg.draw(g, clip_buff1.x, clip_buff1.y);
		//物
		if (buff1>=0) {
			if (dragIndex==BUFF1INDEX) {
				g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff1).getID()+1)+".png").getBitmap(), clip_buff1.x, clip_buff1.y, alphaP);
			} else {
					Tools.drawImage(g, "buff/fa"+(v_buffs.elementAt(buff1).getID()+1)+".png", clip_buff1.x, clip_buff1.y);
			}
		}
		
		//图2
		//框
		rr_itemRongHeBg.draw(g, clip_buff2.x, clip_buff2.y);
		//物
		if (buff2>=0) {
			if (dragIndex==BUFF2INDEX) {
				g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png").getBitmap(), clip_buff2.x, clip_buff2.y, alphaP);
			} else {
				switch (viewState) {
				case STATE_ING:
					// Example: offstep 21 gives 352-210=142, still right of 136; offstep 22 gives
					// 132, so the merge runs on the 23rd frame and the icon is pinned to the first
					// slot.
					int tx=clip_buff2.x-offstep*speed;
					offstep++;
					if (tx<clip_buff1.x) {
						tx=clip_buff1.x;
						do_吞噬();
						process_set(STATE_NORMAL);
					}
					// do_吞噬 has just emptied buff2, so this lookup can throw on the final frame;
					// the catch skips that draw.
					try {
						g.getCanvas().drawBitmap(ImageCreat.getImage("buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png").getBitmap(), tx, clip_buff2.y, alphaP);
					} catch (Exception e) {
					}
					break;

				default:
					Tools.drawImage(g, "buff/fa"+(v_buffs.elementAt(buff2).getID()+1)+".png", clip_buff2.x, clip_buff2.y);
					break;
				}
			}
		}
		
		rr_leftBg.draw(g, 58, 416, 502, 248);
		Tools.drawImage(g, "font/zi_47.png", 58, 416, 20);
		Tools.drawImage(g, "font/zi_135.png", 108, 48, 20);	
	}
	int lastFocusBuffID;
	/**
	 * Cells beyond the list show only a background. A cell already placed in a slot shows an empty
	 * background, and the dragged cell shows its icon half transparent. The second loop writes the
	 * name, description, effect and bonus text of the page entry whose ID equals lastFocusBuffID.
	 */
	private void drawList(Graphics g) {
		int i;
		for (i = 0; i < _每页几个; i++) {
			if (page*_每页几个+i<v_buffs.size()) {
				//移动中的物品,半透明绘制
				if (page*_每页几个+i==dragIndex) {
					rr_itemBg.draw(g, i%_每行几个*XSPACE+XSTART, i/_每行几个*YSPACE+YSTART, 96);
					Bitmap tmp = getIconByIndex(i);
					g.getCanvas().drawBitmap(tmp, i%_每行几个*XSPACE+XSTART-tmp.getWidth()/2, i/_每行几个*YSPACE+YSTART-tmp.getHeight()/2, alphaP);
				}else if (page*_每页几个+i==buff1) {
					rr_itemBg.draw(g, i%_每行几个*XSPACE+XSTART, i/_每行几个*YSPACE+YSTART, 96);
				}else if (page*_每页几个+i==buff2) {
					rr_itemBg.draw(g, i%_每行几个*XSPACE+XSTART, i/_每行几个*YSPACE+YSTART, 96);
				} else {
					Bitmap tmp = getIconByIndex(i);
					Tools.drawImage(g, tmp, i%_每行几个*XSPACE+XSTART-tmp.getWidth()/2, i/_每行几个*YSPACE+YSTART-tmp.getHeight()/2, 96);
				}
			}else {
				rr_itemBg.draw(g, i%_每行几个*XSPACE+XSTART, i/_每行几个*YSPACE+YSTART, 96);
			}
		}
		
		for (i = 0; i < _每页几个; i++) {
			if (page*_每页几个+i<v_buffs.size() &&v_buffs.elementAt(page*_每页几个+i).getID()==lastFocusBuffID) {
				Tools.drawString(g, v_buffs.elementAt(page*_每页几个+i).buffData.get法宝名称(),350,  422,0xffffffff, 96);
				Tools.drawString(g, v_buffs.elementAt(page*_每页几个+i).buffData.get法宝描述()+v_buffs.elementAt(page*_每页几个+i).buffData.get特殊效果()+str_属性加成, 71, 462, 480,36, 0xffffffff, 26,false,-1);
				break;
			}
		}
		// The focus frame follows buffFocus on the current page, not the dragged or slotted item.
		rect.draw(g, buffFocus%_每行几个*XSPACE+XSTART, buffFocus/_每行几个*YSPACE+YSTART);
	}


	/**
	 * index是相对当前页(page*_每页几个)的偏移
	 */
	private Bitmap getIconByIndex(int index) {
		return bmp_buffs[v_buffs.elementAt(page*_每页几个+index).getID()];
	}


	/**
	 * The direction and OK hints are hidden while the SubMenu is open.
	 */
	private void drawButton(Graphics g) {
		if (!subMenu.isShow()) {
			fangXiangJianXuanZe.draw(g);
			oKorAMenu.draw(g);
		}
		backorBFanHui.draw(g);
	}


	/**
	 * Only the shop question tracks which dialog button the pointer is over.
	 */
	public void run() {
		if (!processLock) {
			switch (viewState) {
			case STATE_askSHOP:
				setButtonFocus();
				break;
			default:
				break;
			}
		}
	}



	public void keyUp(int keyCode) {
	}

	/**
	 * Keys go first to an open dialog, then to the SubMenu, then to the current state. Codes 4 and
	 * 19 to 23 are Android's back, D-pad up, down, left, right and center.
	 */
	public void keyDown(int keyCode) {
		if (msg.isShow()) {
			msgKey(keyCode);
		}else if (subMenu.isShow()) {
			subMenu.keyDown(keyCode);
		}else {
			switch (viewState) {
			case STATE_NORMAL:
				if (msg.isShow()) {
					msgKey(keyCode);
				} else {
					switch (keyCode) {
					case 4:
						goBack();
						break;
					case 19:
						// Up and down move by a row, and left and right by one cell, always
						// staying within 0..29; focus never changes the page.
						if (buffFocus>=_每行几个) {
							setBuffFocus(buffFocus-_每行几个);
						}
						break;
					case 20:
						if (buffFocus+_每行几个<_每页几个) {
							setBuffFocus(buffFocus+_每行几个);
						}
						break;
					case 21:
						if (buffFocus>0) {
							setBuffFocus(buffFocus-1);
						}
						break;
					case 22:
						if (buffFocus+1<_每页几个) {
							setBuffFocus(buffFocus+1);
						}
						break;
					case 23:
						// Center opens the SubMenu at the focused cell's top-right corner: half
						// the frame width to the right and half its height up.
						subMenu.show((buffFocus%_每行几个*XSPACE+XSTART+rect.getWidth()/2),(buffFocus/_每行几个*YSPACE+YSTART-rect.getHeight()/2));
						break;
					default:
						break;
					}
				}
				break;
			case STATE_askSHOP:
				if (msg.isShow()) {
					switch (keyCode) {
					case 23:
						// Command 0 is Yes and 1 is No.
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
					case 4:
						tc_msgN.run();
						break;
					default:
						msg.key(keyCode);
						break;
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Type-2 dialogs map center to the selected button and back to No; other keys are passed to
	 * msg.key.
	 */
	private void msgKey(int keyCode){
		switch (keyCode) {
		case 23:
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
			default:
				break;
			}
			break;
		case 4:
			switch (msg.getMsgType()) {
			case 2:
				tc_msgN.run();
				break;
			default:
				break;
			}
			break;
		default:
			msg.key(keyCode);
			break;
		}
			
	}
	
	/**
	 * A missing bundle or missing fromWhere returns to the main city.
	 */
	public void goBack() {
		HashMap<String,String>bundle=new HashMap<String, String>();
		if (tBundle==null) {
			mc.process_set(MainCanvas.SCREEN_MAINCITY,null);
		} else {
			String from=tBundle.get("fromWhere");
			if (from!=null) {
				try {
					// fromWhere 8 returns to DUOBAOGE, and 16 returns to FABAOZHUANGBEI with its
					// index, or to the main city without one. Other numbers switch nothing, and a
					// non-numeric value reaches the main city through the catch.
					switch (Integer.parseInt(from)) {
					case 8:
						mc.process_set(MainCanvas.SCREEN_DUOBAOGE,bundle);
						break;
					case 16:
						if (tBundle.get("index")!=null) {
							bundle.put("index", tBundle.get("index"));
							mc.process_set(MainCanvas.SCREEN_FABAOZHUANGBEI,bundle);
						} else {
							mc.process_set(MainCanvas.SCREEN_MAINCITY,null);
						}
						
						break;
					default:
						break;
					}
				} catch (Exception e) {
					mc.process_set(MainCanvas.SCREEN_MAINCITY,null);
					
				}
			}else {
				mc.process_set(MainCanvas.SCREEN_MAINCITY,null);
			}
		}
	}


	/**
	 * Sets focusIndex for msg.draw: 1 when the pointer is on Yes, 2 when it is on No, 0 otherwise.
	 */
	private void setButtonFocus() {
		if (tc_msgY.onFocus()) {
			focusIndex=1;
		}else if (tc_msgN.onFocus()) {
			focusIndex=2;
		}else {
			focusIndex=0;
		}
	}
	private byte focusIndex;


	/**
	 * Grid hit boxes are 120×120 around each cell center, and cells already in a slot cannot be
	 * picked; the slots are tested only if no grid cell matched. Picking anything up also moves
	 * the description panel to it.
	 */
	public boolean onTouch(int x, int y) {
		for (int i = 0; i < _每页几个; i++) {
			if (page*_每页几个+i<v_buffs.size()) {
				if (Collision.colAndColDian(x, y, i%_每行几个*XSPACE+XSTART-60, i/_每行几个*YSPACE+YSTART-60,120,120) && page*_每页几个+i!=buff1 && page*_每页几个+i!=buff2) {
					dragIndex=page*_每页几个+i;
					lastFocusBuffID=v_buffs.elementAt(dragIndex).getID();
					refresh属性加成();
					return true;
				}
			}
		}
		if (Collision.colAndColDian(x, y, clip_buff1)&&buff1!=Integer.MIN_VALUE) {
			dragIndex=BUFF1INDEX;
			lastFocusBuffID=v_buffs.elementAt(buff1).getID();
			refresh属性加成();
			return true;
		}else if (Collision.colAndColDian(x, y, clip_buff2)&&buff2!=Integer.MIN_VALUE) {
			dragIndex=BUFF2INDEX;
			lastFocusBuffID=v_buffs.elementAt(buff2).getID();
			refresh属性加成();
			return true;
		} 
		return false;
	}

	/**
	 * Builds text such as "力量+3 根骨+2 " from Rms fields 1..5 of lastFocusBuffID, skipping values of
	 * zero or less; any exception leaves the text empty, which SubMenu.init reads as a reason not
	 * to open.
	 */
	private void refresh属性加成() {
		StringBuffer sb=new StringBuffer();
		String[] shuxing={"力量","根骨","机敏","道行","统帅"};
		try {
			for (int i = 0; i < 5; i++) {
				if (Rms.getBuffData(lastFocusBuffID, i+1)>0) {
					sb.append(shuxing[i]+"+"+Rms.getBuffData(lastFocusBuffID, i+1)+" ");
				}
			}
			str_属性加成=sb.toString();
		} catch (Exception e) {
			str_属性加成="";
		}
	}

	/**
	 * An empty cell sets lastFocusBuffID to Integer.MIN_VALUE, so no description matches in
	 * drawList.
	 */
	private void setBuffFocus(int focus){
		buffFocus=focus;
		if (page*_每页几个+buffFocus>=v_buffs.size()) {
			lastFocusBuffID=Integer.MIN_VALUE;
		}else {
			lastFocusBuffID=v_buffs.elementAt(page*_每页几个+buffFocus).getID();
		}
		refresh属性加成();
	}
	
	/**
	 * A grid icon dropped on a slot fills that slot. A slot icon dropped on the other slot swaps
	 * the two, and dropped elsewhere it empties its own slot.
	 */
	public boolean onReleased(int x, int y) {
		if (dragIndex>=0&&dragIndex<v_buffs.size()) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				buff1=dragIndex;
			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				buff2=dragIndex;
			} 
		} else if (dragIndex==BUFF1INDEX) {
			// Dropped back on its own slot: nothing changes.
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				
			} else if (Collision.colAndColDian(x, y, clip_buff2)) {
				int tmp=buff1;
				buff1=buff2;
				buff2=tmp;
			} else {
				buff1=Integer.MIN_VALUE;
			}
		} else if (dragIndex==BUFF2INDEX) {
			if (Collision.colAndColDian(x, y, clip_buff1)) {
				int tmp=buff1;
				buff1=buff2;
				buff2=tmp;
			} else if (!Collision.colAndColDian(x, y, clip_buff2)) {
				buff2=Integer.MIN_VALUE;
			} 
		}
		// The drag always ends here, wherever the icon was dropped.
		dragY=dragX=dragIndex=Integer.MIN_VALUE;
		return true;
	}


	/**
	 * Moves the dragged icon with the pointer and forces a release once the pointer reaches the
	 * screen margin.
	 */
	public boolean onDrag(int x, int y) {
		if (dragIndex>=0||dragIndex==BUFF1INDEX||dragIndex==BUFF2INDEX) {
			dragX=x;
			dragY=y;
		}
		if (outOfScreen(x,y)) {
			onReleased(x, y);
		}
		return true;
	}
	
	/**
	 * True within 20 pixels of any screen edge.
	 */
	private boolean outOfScreen(int x ,int y){
		return x<20||x>Bit.SCREEN_WIDTH-20||y<20||y>Bit.SCREEN_HEIGHT-20;
	}
	
	/**
	 * Key-driven popup for the focused grid cell, offering to place it as main or consumed
	 * treasure, or to go back; show positions and builds it, keyDown acts on it, and close frees
	 * its bitmaps.
	 */
	class SubMenu implements Father{

		

		private Bitmap[] bmp_text;
		private boolean isShow;
		private NinePatch btnBg;
		private NinePatch btnBg_focus;
		private int focus;
		private Vector<Integer> v_buttons;
		private int x,y;
		private FocusRect rect;
		private final int ZHUFABAO=0;
		private final int FUFABAO=1;
		private final int FANHUI=2;
		private final int width=186;
		private final int height=60;
		
		public boolean isShow(){
			return isShow;
		}
		
		
		final String[] imagePath={
				"font/zi_49.png",
				"font/zi_50.png",
				"gui/zi_196.png"
		};
		FaBaoTunShi faBaoTunShi;
		public SubMenu(FaBaoTunShi faBaoTunShi) {
			this.faBaoTunShi=faBaoTunShi;
		}
		public void process_set(byte _state) {
		}
		public void init() {
			// Opens only when the bonus text is non-empty and buffFocus differs from both slot
			// values. It lists one button for each empty slot plus Back.
			if (str_属性加成.equalsIgnoreCase("")) {
				isShow=false;
			} else {
				v_buttons=new Vector<Integer>();
				
				if (buff1==buffFocus) {
					isShow=false;
				} else if (buff2==buffFocus) {
					isShow=false;
				}else {
					
					if (buff1<0) {
						v_buttons.addElement(ZHUFABAO);
					}
					if (buff2<0) {
						v_buttons.addElement(FUFABAO);
					}
					v_buttons.addElement(FANHUI);
					// Example: three buttons at y=600 need 180 pixels and end at 780; if that
					// passes the screen height, y moves up by the excess, and x is clamped the
					// same way using the width.
					int tmp=y+v_buttons.size()*height;
					if (tmp>Bit.SCREEN_HEIGHT) {
						y=y-(tmp-Bit.SCREEN_HEIGHT);
					}
					tmp=x+width;
					if (tmp>Bit.SCREEN_WIDTH) {
						x=x-(tmp-Bit.SCREEN_WIDTH);
					}
					focus=0;
					btnBg=Tools.make9Patch("gui/an_0.9.png");
					btnBg_focus=Tools.make9Patch("gui/an_1.9.png");
					bmp_text=new Bitmap[v_buttons.size()];
					for (int i = 0; i < v_buttons.size(); i++) {
						bmp_text[i]=Tools.creatBitmap(imagePath[v_buttons.elementAt(i)]);
					}
					rect=new FocusRect(width, height);
					isShow=true;
				}
			}
		}
		public void initData() {
		}
		/**
		 * Recycles the text bitmaps and the focus frame, so draw must not run again before the
		 * next init.
		 */
		public void free() {

			btnBg=null;
			rect.recycle();
			rect=null;
			for (int i = 0; i < bmp_text.length; i++) {
				bmp_text[i].recycle();
			}
			bmp_text=null;
		}
		public void draw(Graphics g) {
			for (int i = 0; i < bmp_text.length; i++) {
				int sy=y+i*height;
				// The focused button alternates to its highlighted background according to
				// MainCanvas.SHAN(4).
				if (i==focus&&MainCanvas.SHAN(4)) {
					Tools.draw9Patch(g, btnBg_focus, x, sy, width, height);
				} else {
					Tools.draw9Patch(g, btnBg, x, sy, width, height);
				}
				Tools.drawImage(g, bmp_text[i],x+width/2-bmp_text[i].getWidth()/2,sy+height/2-bmp_text[i].getHeight()/2 );
			}
			rect.draw(g, x+width/2, y+focus*height+height/2);
		}
		public void run() {
		}
		public void goBack() {
		}
		public int getFocus() {
			return focus;
		}
		/**
		 * Focus wraps at both ends. Center writes page*30+buffFocus into the chosen slot and lets
		 * checkRongHe ask once both slots are filled. Back and the Back button empty both slots,
		 * and every handled exit closes the menu.
		 */
		public void keyDown(int keyCode) {
			switch (keyCode) {
			case 4:
				buff1=buff2=Integer.MIN_VALUE;
				close();
				break;
			case 21:
			case 19:
				if (focus>0) {
					focus--;
				} else {
					focus=v_buttons.size()-1;
				}
				break;
			case 22:
			case 20:
				if (focus<v_buttons.size()-1) {
					focus++;
				} else {
					focus=0;
				}
				break;
			case 23:
				switch (v_buttons.elementAt(focus)) {
				case ZHUFABAO:
					buff1=page*_每页几个+buffFocus;
					faBaoTunShi.checkRongHe();
					break;
				case FUFABAO:
					buff2=page*_每页几个+buffFocus;
					faBaoTunShi.checkRongHe();
					break;
				case FANHUI:
					buff1=buff2=Integer.MIN_VALUE;
					break;
				default:
					break;
				}
				close();
				break;
			default:
				break;
			}
		}
		private void close() {
			isShow=false;
			free();
			
		}
		/**
		 * The position must be set before init, which clamps it to the screen.
		 */
		public void show(int x, int y) {
			this.x=x;this.y=y;init();
		}

		public void keyUp(int keyCode) {
		}
	}
}
