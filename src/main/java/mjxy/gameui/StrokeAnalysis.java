/*
 * Shows the post-battle score sheet and can upload the total. The constructor reads the hero's HP,
 * sums five final attributes into a power score and derives a stage reward score. It adds the
 * three into a total, then calls init to build the panel and buttons. Button 1 moves on through
 * nextView. Button 0 is registered only when BUILD is 12 or more; it sends the total through
 * gameData.PASS_send and sets sendLoading, after which run polls for completion or a network error
 * and draw shows the loading view instead of the buttons. All four scores are held offset by 5554
 * behind private getters and setters.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Toas;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class StrokeAnalysis implements Father{
	private MainGame mg;
	private BackView backView;
	private Num num;
	
	private TouchClipListener[] tc_buttons;
	private NinePatch np_buttonOn;
	private NinePatch np_buttonLose;
	private String[] str_buttonRes = {"font/zi_79.png","font/zi_76.png"};
	private int[][] buttonXYWH = {{240,570, 360,80 },{840,570, 200,80 }};
	/**
	 * For example, an HP of 350 is held as 5904 and read back as 350.
	 */
	private int _武将剩余血量;
	private int _武将战斗力评分;
	private int _关卡奖励分;
	private int _总得分;
	private boolean sendLoading;
	protected void nextView() {
		mg.process_set((byte)26);
	}
	public StrokeAnalysis(MainGame mg){
		this.mg = mg;
		set_武将剩余血量(mg.spriteManager.hero.getHP());
		set_武将战斗力评分(
				mg.spriteManager.hero.data.getFinal力量() +
				mg.spriteManager.hero.data.getFinal根骨() +
				mg.spriteManager.hero.data.getFinal机敏() +
				mg.spriteManager.hero.data.getFinal道行() +
				mg.spriteManager.hero.data.getFinal统帅());
		if(mg.BUILD  <= 11){
			int t小关 = 0;
			// Counts every sub-stage of the earlier battlefields, then adds STAGE_2+1 for the
			// current one. With BOSSID lengths 3 and 4, BUILD 2 and STAGE_2 1, t小关 is 9, and _战役类型
			// 1 gives (9+1)*100 = 1000.
			for(int i =0;i<mg.BUILD;i++){//算出这个战场几关
				t小关 += iptv.data.Bit.STAGE.BOSSID[i].length;
			}
			t小关 += mg.STAGE_2+1;
			set_关卡奖励分((t小关+mg._战役类型)*100);//	关卡奖励分(关卡+困难度类型)*100
		}else{
			// For BUILD above 11, an endless level of 2 gives (2+3)*1000 = 5000.
			set_关卡奖励分((Rms.getEndLessLevel() + 3)*1000);
		}
		set_总得分(get_武将剩余血量()+get_武将战斗力评分()+get_关卡奖励分());
		init();
	}
	@Override
	public void process_set(final byte _state) {
		
	}

	@Override
	public void init() {
		backView = new BackView("title/biaoti_19.png");
		backView.setSize(1040, 582);
		num = Num.makeDefault();
		np_buttonOn =  Tools.make9Patch("gui/an_1.9.png");
		np_buttonLose = Tools.make9Patch("gui/an_0.9.png");
		tc_buttons = new TouchClipListener[str_buttonRes.length];
		for (int i = 0; i < tc_buttons.length; i++) {
			final int ii = i;
			tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0], buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3],new TouchClipAdapter() {
				@Override
				public boolean onTouch(int x, int y) {
					// Touch-down is consumed here, unlike elsewhere in these screens.
					return true;
				}
				
				@Override
				public boolean onReleased(int x, int y) {
					boolean result = true;
					// While an upload is pending, releases are refused, so a pending upload is not
					// sent again.
					if(sendLoading){
						return false;
					}
					switch (ii) {
					case 0:
						sendLoading= true;
						MainCanvas.getInstance().gameData.PASS_send(get_总得分());
						break;
					case 1:
						nextView();
						break;
					}
					return result;
				}
				@Override
				public boolean onDrag(int x, int y) {
					return false;
				}
			});
		}
		// Cleared after the handlers are built, so a fresh panel starts with its buttons drawn.
		sendLoading = false;
		// Uses the same split as the constructor's BUILD <= 11 test.
		if(mg.BUILD < 12)// 非无尽模式只开放继续按钮
		{
			mg.mc.addTouchClipListener(tc_buttons[1]);
		}else{
			mg.mc.addTouchClipListener(tc_buttons);
		}
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void free() {
		if(backView != null){
			backView.free();
			backView = null;
		}
		if(num != null){
			num.free();
			num = null;
		}
		mg.mc.removeTouchClipListener(tc_buttons);
		np_buttonLose = null;
		np_buttonOn = null;
		str_buttonRes = null;
		tc_buttons = null;
		buttonXYWH = null;
		mg = null;
	}

	@Override
	public void draw(Graphics g) {
		backView.draw(g);
		
		Tools.drawString(g, "武将剩余血量:", 580, 220, 24, 40, 0xffffffff);
		num.draw(g, 600, 218, get_武将剩余血量());
		
		Tools.drawString(g, "武将战斗力评分:", 580, 300, 24, 40, 0xffffffff);
		num.draw(g, 600, 298, get_武将战斗力评分());

		Tools.drawString(g, "关卡奖励分:", 580, 380, 24, 40, 0xffffffff);
		num.draw(g, 600, 378, get_关卡奖励分());

		Tools.drawString(g, "总得分:", 580, 470, 24, 40, 0xffffffff);
		num.draw(g, 600, 468, get_总得分());
		
		drawButton(g);
	}
	
	private void drawButton(Graphics g) {
		if(!sendLoading){
			// The loading view replaces both buttons until run clears sendLoading.
			Tools.drawButton(g, tc_buttons, str_buttonRes, np_buttonOn, np_buttonLose, 1);
		}else{
			MainCanvas.mc.loadView.draw(g);
		}
	}
	@Override
	public void run() {
		if(sendLoading){
			// When gameData reports PASS_over2, the screen advances and loading ends.
			if (MainCanvas.getInstance().gameData.PASS_over2) {
				nextView();
				sendLoading = false;
			}
			if (Bit.NETERROR) {
				nextView();
				sendLoading = false;
				Toas.show("网络异常,上传失败!");
				// Reset so that the advance and the toast happen once per error.
				Bit.NETERROR = false;
			}
		}
	}
	@Override
	public void keyDown(int keyCode) {
		// Every key code runs button 1's listener, the one that calls nextView.
		tc_buttons[1].run();
	}
	@Override
	public void keyUp(int keyCode) {
		
	}
	@Override
	public void goBack() {
		
	}

	/**<br>存储时加上5554
	 * */
	private void set_武将剩余血量(int val) {
		_武将剩余血量 = val + 5554;
	}
	/**<br>读取时减去5554
	 * */
	private int get_武将剩余血量() {
		return _武将剩余血量 - 5554;
	}
	/**<br>存储时加上5554
	 * */
	private void set_武将战斗力评分(int val) {
		_武将战斗力评分 = val + 5554;
	}
	/**<br>读取时减去5554
	 * */
	private int get_武将战斗力评分() {
		return _武将战斗力评分 - 5554;
	}
	/**<br>存储时加上5554
	 * */
	private void set_关卡奖励分(int val) {
		_关卡奖励分 = val + 5554;
	}
	/**<br>读取时减去5554
	 * */
	private int get_关卡奖励分() {
		return _关卡奖励分 - 5554;
	}
	/**<br>存储时加上5554
	 * */
	private void set_总得分(int val) {
		_总得分 = val + 5554;
	}
	/**<br>读取时减去5554
	 * */
	private int get_总得分() {
		return _总得分 - 5554;
	}
}
