/*
 * Represents an enemy sprite that is either a soldier, a castle, or both. The constructor scales
 * the soldier data by a difficulty factor and then loads a DCharacter role file, a castle image,
 * or both, depending on type. run() is the per-frame update: it ticks HP, advances the animation,
 * plays the death sequence and finishes the attack state that attack() sets to 2. The move methods
 * shift x using speed and active skill effects. draw() paints the castle, the animation, the HP
 * bar and the skill effects, shifted left by MainGame.offset.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.SoldierData;
import iptv.main.MainCanvas;
import iptv.time.TimerFactory;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Enemy extends Sprite {
    private String castleRes;
    /**
     * Used only by death mode 1: x gain per frame, and starting y velocity, which rises by 3 each
     * frame.
     */
    protected int death_xSpeed = 24;
    protected int death_ySpeed = -18;
    protected int step = 12;
    /**
     * Each stat is scaled and then truncated. For example, 力量 10 at factor 1.5 gives 15, and with
     * 统帅 40 the base attack is (15*2+50)*(40/2+100)/100 = 96. 根骨 15 gives 15*14+60 = 270 HP, and
     * 270*40/200 + 270 = 324 total HP. Dodge and crit rates are both a third of the scaled 机敏.
     */
    public Enemy(int x, int y, byte type, SoldierData soldierdata,int 统帅, boolean camp, int _种族, float _难度系数) {
        setX(x);
        setY(y);
        setSpeed(-3.0f);
        this.type =type;
        this.camp = camp;
        int tmp_final力量=(int)(soldierdata.get力量()*_难度系数);
        int tmp_final根骨=(int)(soldierdata.get根骨()*_难度系数);
        int tmp_final机敏=(int)(soldierdata.get机敏()*_难度系数);
        setShanBiLv(tmp_final机敏/3);
        setBaoJiLv(tmp_final机敏/3);
        setBaseAtk((tmp_final力量*2+50)*(统帅/2+100)/100);

        int 小兵血量=(tmp_final根骨*14+60);
        setTotalHP(小兵血量*统帅/200+小兵血量);
        setHP(getTotalHP());
        // Range is 攻击距离*88/10 using integer maths, and types 1 and 2 get 20 more. For example,
        // 攻击距离 5 gives 44, or 64 for those two types.
        if (type==1 || type==2){
            attackClip = soldierdata.get攻击距离()*88/10+20;
        }else{
            attackClip = soldierdata.get攻击距离()*88/10;
        }
        visibleClip = 48*11;
        attackCD = TimerFactory.createTimer();
        attackCD.setMax(soldierdata.get攻击间隔_秒_());
        zoomID = 0;
        state = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                //创建DCharacter
                dCharacter = new DCharacter("role/enemy_"+(_种族+1)+"_" + (int) type + ".role",1);
                break;
            case 6:
                // Types 6, 7 and 8 load the _2, _1 and _3 image for the current castle type. Only
                // type 7 also gets a role.
                castleRes="castle/"+Bit.STAGE.CASTLETYPE[MainCanvas.mc.mg.BUILD]+"_2.png";
                ImageCreat.createImage(castleRes);
                break;
            case 7:
                castleRes="castle/"+Bit.STAGE.CASTLETYPE[MainCanvas.mc.mg.BUILD]+"_1.png";
                ImageCreat.createImage(castleRes);
                //创建DCharacter
                dCharacter = new DCharacter("role/enemy_"+(_种族+1)+"_3.role",1);
                break;
            case 8:
                castleRes="castle/"+Bit.STAGE.CASTLETYPE[MainCanvas.mc.mg.BUILD]+"_3.png";
                ImageCreat.createImage(castleRes);
                break;
        }
    }

    public void run() {
        hpRun();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                // The type 7 role is animated 88 pixels higher so that it sits on top of its
                // castle image.
                if (type==7){
                    dCharacter.logicAnimation(getX()-MainGame.offset, getY()-88);
                }else{
                    dCharacter.logicAnimation(getX()-MainGame.offset, getY());
                }
                if (death) {
                    deathRun();
                    return;
                }
                switch (state) {
                    case 2:
                        // In attack state, the attack animation (dire 2) plays each time the
                        // cooldown is ready. When the animation ends, the sprite goes back to dire
                        // 0 and state 1.
                        if (isCD()) {
                            attackCD.restart();
                            setDire((byte) 2);
                        }
                        if (dCharacter.isOver()) {
                            setDire((byte) 0);
                            state = 1;
                        }
                        break;
                }
                break;
            case 8:
            case 6:
                // Castles have no death animation, so they are released on the same frame they
                // die.
                if (death){
                    free=true;
                }
                break;
        }
    }

    //移动，state变为正常
    public void move() {
        // Any of skill effects 0 to 3 freezes the enemy in its idle direction instead of moving
        // it.
        if (skillEffectExist((byte) 2)
                || skillEffectExist((byte) 0)
                || skillEffectExist((byte) 1)
                || skillEffectExist((byte) 3)){

            setDire((byte) 0);
        }else{
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    if (!death) {
                        if (state != 0) {
                            state = 0;
                        }
                        // Speed starts at -3, so a soldier moves 3 pixels left per call. Type 7
                        // never moves.
                        changeX(getSpeed());
                    }
                    break;
            }
        }
    }
    //缓慢移动，state变为正常
    public void slowMove() {
        if (!death) {
            if (state != 0) {
                state = 0;
            }
            if (getSpeed() != 0) {
                // This step is a fixed one pixel left and does not check type, so it can also move
                // castles.
                changeX(-1f);
            }
        }
    }

    //后移
    public void backMove() {
        if (!death) {
            // Negating the speed moves the sprite right, by 3 at the default speed.
            changeX(-getSpeed());
            setDire((byte) 0);
        }
    }

    //缓慢后移
    public void slowBackMove() {
        if (!death ) {
            if (getSpeed() != 0) {
                changeX(1f);
            }
            setDire((byte) 0);
        }
    }


    //死亡执行
    private void deathRun() {
        switch (deathMode) {
            // Mode 0 plays the dying animation once, then shows dire 4 and frees the sprite.
            case 0:
                setDire((byte) 3);
                if (dCharacter.isOver()) {
                    setDire((byte) 4);
                    free = true;
                }
                break;
            case 1:
                // Mode 1 makes a 12-frame knockback arc. x gains 24 per frame, for 288 in total. y
                // moves by -18, -15, ... up to +15, which nets 18 pixels up.
                if (step > 0) {
                    if (dCharacter.direCur != 4) {
                        setDire((byte) 3);
                    }
                    if (dCharacter.isOver()) {
                        setDire((byte) 4);
                    }
                    changeX(death_xSpeed);
                    changeY(death_ySpeed);
                    death_ySpeed += 3;
                    step--;
                }else{
                    // After the arc, step counts from 0 down to -4 over four calls, and the sprite
                    // is freed on the fifth.
                    if (step>-4){
                        step--;
                    }else{
                        free = true;
                    }
                }
                break;
            case 2:
                setDire((byte) 0);
                // Mode 2 pushes the sprite 44 pixels right per frame until it leaves the screen,
                // then frees it.
                if (inScreen()) {
                    changeY(death_flySpeed_y);
                    changeX(44.0f);
                }else{
                    death=true;
                    free=true;
                }
                break;
        }
    }
    @Override
    public boolean isCD(){
        return attackCD.isCD();
    }
    public void draw(Graphics g) {
        switch (type) {
            case 6:
            case 7:
            case 8:
                // Castle types draw their image at world x minus the scroll offset.
                Tools.drawImage(g, castleRes, getX() - MainGame.offset, getY(), 66);
                break;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                dCharacter.drawAnimation(g);
                break;
        }
        if (! isDeath()) {
            if (hpDisplay()) {
                // The bar is 30 pixels wide and sits 88 above y. The red part is scaled by HP; for
                // example, 162 of 324 HP fills 15 pixels.
                Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88, 30, 3, 0x38000C);
                Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88, (getHP()*30)/getTotalHP(), 3, 0xff0000);
            }
        }
        drawSkillEffects(g);
    }
    /**
     * The attack only starts here; run() plays it once the cooldown allows.
     */
    public  void attack(){
        state = 2;
    }
    @Override
    public void free() {
        super.free();
    }

}
