/*
 * Holds one character's stats and turns them into combat values, with persistence to a delimited
 * string. Most numeric counters are stored as value + 5554: each setter adds the offset, each
 * getter removes it, and change* methods add a raw delta, which the offset does not affect. Combat
 * values come from a chain of steps. Base stats are scaled by a star-tier factor into initial
 * stats, which grow with level and 蟠桃 into 力量 and its siblings. Extras are added to give Final
 * values, and the two carried buff slots can be added on top. readRms restores the saved progress
 * fields and then copies static fields from a template entry in XmlData.bossData, chosen by ID.
 */
package iptv.data;

import iptv.debug.D;

import java.text.SimpleDateFormat;

import qmxy.view.Mission;

/**
 * BossData.java
 * 与武将/小兵/boss相关的数据
 */
public class BossData{
    /**
     * 角色名:String
     */
    private String 角色名;
    /**
     * 资源名称:String
     */
    private String 资源名称;

    /**
     * base力量
     */
    private int base力量;
    /**
     * base根骨
     */
    private int base根骨;
    /**
     * base机敏
     */
    private int base机敏;
    /**
     * base道行
     */
    private int base道行;
    /**
     * base统帅
     */
    private int base统帅;

    /**
     * 攻击间隔(秒):int
     */
    private int 攻击间隔_秒_;
    /**
     * 攻击距离:int
     */
    private int 攻击距离;
    /**
     * 侦测距离:int
     */
    private int 侦测距离;
    /**
     * 攻击方式:int
     */
    private int 攻击方式;
    /**
     * 种族:int
     */
    private int 种族;
    /**
     * 口头禅:String
     */
    private String 口头禅;
    /**
     * 叫嚣:String
     */
    private String 叫嚣;

    /**
     * 等级
     */
    private int 等级;

    /**
     * 星级
     */
    private int 星阶;

    /**
     * Starts the character at level 1 with every counter at 0, routed through the setters so the
     * stored offset is applied. Base stats are not set here, so the private base getters return
     * -5554 until a setBase call runs.
     */
    public BossData(){
        set等级(1);
        set星阶(0);
        set蟠桃(0);
        set当前经验(0);
        setExtra力量(0);
        setExtra根骨(0);
        setExtra机敏(0);
        setExtra道行(0);
        setExtra统帅(0);
        // Integer.MIN_VALUE marks an empty buff slot; the IncludeBuff methods skip a slot holding
        // it.
        faBao1index = Integer.MIN_VALUE;
        faBao2index = Integer.MIN_VALUE;
        setPoint(0);
    }

    public void set角色名(String 角色名){
        this.角色名 = 角色名;
    }

    public String get角色名(){
        return 角色名;
    }

    private int ID;

    public void setID(int ID){
        this.ID = ID;
    }

    public int getID(){
        return this.ID;
    }

    public void set资源名称(String 资源名称){
        this.资源名称 = 资源名称;
    }

    public String get资源名称(){
        return 资源名称;
    }

    // 数值属性均以 +5554 的偏移存储
    public void setBase力量(int Base力量){
        // Each setBase stores value + 5554. For example, 50 is stored as 5604, and the private
        // getter returns 50 again.
        this.base力量 = Base力量 + 5554;
    }

    /**
     * Private, yet readRms can still call it on the template instance, because Java checks private
     * access per class, not per object.
     */
    private int getBase力量(){
        return this.base力量 - 5554;
    }

    public void setBase根骨(int 根骨){
        this.base根骨 = 根骨 + 5554;
    }
    private int getBase根骨(){
        return this.base根骨 - 5554;
    }

    public void setBase机敏(int 机敏){
        this.base机敏 = 机敏 + 5554;
    }
    private int getBase机敏(){
        return this.base机敏 - 5554;
    }

    public void setBase道行(int 道行){
        this.base道行 = 道行 + 5554;
    }
    private int getBase道行(){
        return this.base道行 - 5554;
    }

    public void setBase统帅(int 统帅){
        this.base统帅 = 统帅 + 5554;
    }
    private int getBase统帅(){
        return this.base统帅 - 5554;
    }

    public void setExtra力量(int Extra力量){
        this.extra力量 = Extra力量 + 5554;
    }

    public int getExtra力量(){
        return this.extra力量 - 5554;
    }

    private int extra力量;

    public void setExtra根骨(int 根骨){
        this.extra根骨 = 根骨 + 5554;
    }

    public int getExtra根骨(){
        return this.extra根骨 - 5554;
    }

    private int extra根骨;

    public void setExtra机敏(int 机敏){
        this.extra机敏 = 机敏 + 5554;
    }

    public int getExtra机敏(){
        return this.extra机敏 - 5554;
    }

    private int extra机敏;

    public void setExtra道行(int 道行){
        this.extra道行 = 道行 + 5554;
    }

    public int getExtra道行(){
        return this.extra道行 - 5554;
    }

    private int extra道行;

    public void setExtra统帅(int 统帅){
        this.extra统帅 = 统帅 + 5554;
    }

    public int getExtra统帅(){
        return this.extra统帅 - 5554;
    }

    private int extra统帅;

    /**
     * 法宝1
     */
    private int faBao1index;
    /**
     * 法宝2
     */
    private int faBao2index;

    /**
     * 恢复时间
     */
    private long recoveryTime;

    /**
     * 可分配点数
     */
    private int point;

    public void set攻击间隔_秒_(int 攻击间隔_秒_){
        this.攻击间隔_秒_ = 攻击间隔_秒_;
    }
    public int get攻击间隔_秒_(){
        return this.攻击间隔_秒_;
    }
    public void set攻击距离(int 攻击距离){
        this.攻击距离 = 攻击距离;
    }
    public int get攻击距离(){
        return this.攻击距离;
    }
    public void set侦测距离(int 侦测距离){
        this.侦测距离 = 侦测距离;
    }
    public int get侦测距离(){
        return this.侦测距离;
    }
    public void set攻击方式(int 攻击方式){
        this.攻击方式 = 攻击方式;
    }
    public int get攻击方式(){
        return this.攻击方式;
    }
    public void set种族(int 种族){
        this.种族 = 种族;
    }
    public int get种族(){
        return this.种族;
    }

    public void set等级(int level){
        // Level uses the same offset. change等级 adds its argument straight to the stored value, so
        // a delta of 1 raises the level by exactly 1.
        this.等级 = level + 5554;
    }
    public void change等级(int level){
        this.等级 += level;
    }
    public int get等级(){
        return this.等级 - 5554;
    }

    public void set星阶(int 星阶){
        this.星阶 = 星阶 + 5554;
    }

    public int get星阶(){
        return this.星阶 - 5554;
    }

    public void set口头禅(String 口头禅){
        this.口头禅 = 口头禅;
    }
    public String get口头禅(){
        return this.口头禅;
    }
    public void set叫嚣(String 叫嚣){
        this.叫嚣 = 叫嚣;
    }
    public String get叫嚣(){
        return this.叫嚣;
    }

    //敌人武将释放技能几率
    private int 敌人武将释放技能几率;
    public void set敌人武将释放技能几率(int 敌人武将释放技能几率){
        this.敌人武将释放技能几率 = 敌人武将释放技能几率;
    }

    public int get敌人武将释放技能几率(){
        return this.敌人武将释放技能几率;
    }

public void set蟠桃(int 蟠桃){
    // change蟠桃 adds a raw delta to the offset value. Negative deltas are accepted, and the count
    // can drop below zero.
    this.蟠桃 = 蟠桃 + 5554;
}
public void change蟠桃(int 蟠桃){
    this.蟠桃 += 蟠桃;
}

private int 蟠桃;

public int get蟠桃(){
    return this.蟠桃 - 5554;
}

/*
当前经验（有升级前置条件）
 */
public void set当前经验(int 经验){
    this.当前经验 = 经验 + 5554;
}
public void change当前经验(int 经验){
    this.当前经验 += 经验;
}

private int 当前经验;

public int get当前经验(){
    return 当前经验 - 5554;
}

    public void setPoint(int point){
        // Unspent points use the offset storage too. changePoint adjusts the stored value by a raw
        // delta.
        this.point = point + 5554;
    }

    public void changePoint(int point){
        this.point += point;
    }

    public int getPoint(){
        return this.point - 5554;
    }

/*
携带buff
 */
    public void setBuff1index(int faBao1index){
        this.faBao1index = faBao1index;
    }

    /**
     * Returns the raw slot value with no offset. Integer.MIN_VALUE means the slot is empty.
     */
    public int getBuff1index(){
        return this.faBao1index;
    }

    public void setBuff2index(int faBao2index){
        this.faBao2index = faBao2index;
    }

    public int getBuff2index(){
        return this.faBao2index;
    }

    public void setRecoveryTime(long time){
        // Stored as given with no offset. getFormatRecoveryTime treats it as an absolute time in
        // milliseconds from currentTimeMillis.
        this.recoveryTime = time;
    }

    public long getRecoveryTime(){
        return this.recoveryTime;
    }

    public String getFormatRecoveryTime(){
        // The quotient millis/500 flips parity every half second, so the separator alternates
        // between a space and a colon. The remaining milliseconds (recoveryTime minus now) are
        // passed to SimpleDateFormat as a Number and shown as minutes and seconds.
        if(System.currentTimeMillis()/500%2 == 0)
            return (new SimpleDateFormat("mm ss")).format(this.recoveryTime - System.currentTimeMillis());
        else
            return (new SimpleDateFormat("mm:ss")).format(this.recoveryTime - System.currentTimeMillis());
    }

    public void puts(){
        // Logs every field through D.pl, reading each through its getter, so the offset values
        // print as real numbers.
        D.pl("角色名 = " + get角色名());
        D.pl("ID = " + getID());
        D.pl("资源名称 = " + get资源名称());
        D.pl("力量 = " + getBase力量());
        D.pl("根骨 = " + getBase根骨());
        D.pl("机敏 = " + getBase机敏());
        D.pl("道行 = " + getBase道行());
        D.pl("统帅 = " + getBase统帅());

        D.pl("攻击间隔_秒_ = " + get攻击间隔_秒_());
        D.pl("攻击距离 = " + get攻击距离());
        D.pl("侦测距离 = " + get侦测距离());
        D.pl("攻击方式 = " + get攻击方式());
        D.pl("种族 = " + get种族());

        D.pl("口头禅 = " + get口头禅());
        D.pl("叫嚣 = " + get叫嚣());

        D.pl("敌人武将释放技能几率 = " + get敌人武将释放技能几率());

        D.pl("等级= " + get等级());
        D.pl("星阶= " + get星阶());
        D.pl("蟠桃= " + get蟠桃());
        D.pl("当前经验= " + get当前经验());
        D.pl("加成力量= " + getExtra力量());
        D.pl("加成根骨= " + getExtra根骨());
        D.pl("加成机敏= " + getExtra机敏());
        D.pl("加成道行= " + getExtra道行());
        D.pl("加成统帅= " + getExtra统帅());
        D.pl("法宝1= " + getBuff1index());
        D.pl("法宝2= " + getBuff2index());
        D.pl("点数= " + getPoint());
    }

    /**
     * Adds one bonus per occupied slot from Rms.getBuffData, with selector 1 for this stat. The
     * sibling methods use 2 to 5 for 根骨, 机敏, 道行 and 统帅, and all of them skip slots holding
     * Integer.MIN_VALUE.
     */
    public int getFinal力量IncludeBuff(){
        int buff攻击 = 0;

        if(this.getBuff1index() != Integer.MIN_VALUE){
            buff攻击 += Rms.getBuffData(this.getBuff1index(), 1);
        }

        if(this.getBuff2index() != Integer.MIN_VALUE){
            buff攻击 += Rms.getBuffData(this.getBuff2index(), 1);
        }

        return getFinal力量() + buff攻击;
    }

    public int getFinal根骨IncludeBuff(){
        int buff防御 = 0;

        if(this.getBuff1index() != Integer.MIN_VALUE){
            buff防御 += Rms.getBuffData(this.getBuff1index(), 2);
        }

        if(this.getBuff2index() != Integer.MIN_VALUE){
            buff防御 += Rms.getBuffData(this.getBuff2index(), 2);
        }

        return getFinal根骨() + buff防御;
    }

    public int getFinal机敏IncludeBuff(){
        int buff生命 = 0;

        if(this.getBuff1index() != Integer.MIN_VALUE){
            buff生命 += Rms.getBuffData(this.getBuff1index(), 3);
        }

        if(this.getBuff2index() != Integer.MIN_VALUE){
            buff生命 += Rms.getBuffData(this.getBuff2index(), 3);
        }

        return getFinal机敏() + buff生命;
    }

    public int getFinal道行IncludeBuff(){
        int buff法力值 = 0;

        if(this.getBuff1index() != Integer.MIN_VALUE){
            buff法力值 += Rms.getBuffData(this.getBuff1index(), 4);
        }

        if(this.getBuff2index() != Integer.MIN_VALUE){
            buff法力值 += Rms.getBuffData(this.getBuff2index(), 4);
        }

        return getFinal道行() + buff法力值;
    }

    public int getFinal统帅IncludeBuff(){
        int buff统帅 = 0;

        if(this.getBuff1index() != Integer.MIN_VALUE){
            buff统帅 += Rms.getBuffData(this.getBuff1index(), 5);
        }

        if(this.getBuff2index() != Integer.MIN_VALUE){
            buff统帅 += Rms.getBuffData(this.getBuff2index(), 5);
        }

        return getFinal统帅() + buff统帅;
    }

    public int getFinal攻击(){
        // For example, Final力量 108 gives 108*3+100 = 424. 生命 and 法力值 below use the same linear
        // form with their own factors.
        return getFinal力量() * 3 + 100;
    }

    public int getFinal生命(){
        return getFinal根骨() * 30 + 500;
    }

    public int getFinal法力值(){
        return getFinal道行() * 2 + 50;
    }

    public int getFinal闪避暴击(){
        // Integer division and then a cap. For example, 机敏 200 gives 66, which is capped to 60,
        // and 机敏 90 gives 30.
        int 闪避暴击 = getFinal机敏() / 3;
        if(闪避暴击 > 60){
            闪避暴击 = 60;
        }
        return 闪避暴击;
    }

    public int getFinal额外带兵(){
        // Rounds down to a multiple of 5 after dividing by 4. For example, 统帅 87 gives 87/4 = 21,
        // then 21/5*5 = 20.
        return this.getFinal统帅() / 4 / 5 * 5;
    }

    public int getFinal攻击IncludeBuff(){
        // The buff-inclusive versions repeat the formulas above, using the IncludeBuff stats as
        // input.
        return getFinal力量IncludeBuff() * 3 + 100;
    }

    public int getFinal生命IncludeBuff(){
        return getFinal根骨IncludeBuff() * 30 + 500;
    }

    public int getFinal法力值IncludeBuff(){
        return getFinal道行IncludeBuff() * 2 + 50;
    }

    public int getFinal闪避暴击IncludeBuff(){
        int 闪避暴击 = getFinal机敏IncludeBuff() / 3;
        if(闪避暴击 > 60){
            闪避暴击 = 60;
        }
        return 闪避暴击;
    }

    public int getFinal额外带兵IncludeBuff(){
        return this.getFinal统帅IncludeBuff() / 4 / 5 * 5;
    }

    public int get升级所需经验(){
        // Uses the formula level² * 100 + level * 100, so level 1 needs 200 and level 2 needs 600.
        return this.get等级() * this.get等级() * 100 + this.get等级() * 100;
    }

    public void add经验(int exp){
        // The absolute value means a negative amount still adds experience.
        this.change当前经验(Math.abs(exp));

        // The loop allows several level-ups from one call, and each threshold is taken from the
        // new level. For example, from level 1 with 0 experience, adding 500 leaves 300 at level
        // 2, and that stops because 600 is needed.
        while(this.get当前经验() >= this.get升级所需经验()){
            this.change当前经验(-this.get升级所需经验());
            this.change等级(1);
            // Called once per level gained, each time with the new level.
            Mission.onHeroUpgrade(this.get等级());
        }
    }

    public void add蟠桃(){
        this.change蟠桃(1);
    }

    public void add蟠桃(int c){
        this.change蟠桃(c);
    }

    public String getRms(char join){
        // Writes 13 fields in a fixed order: ID, level, star tier, 蟠桃, experience, the five
        // extras, both buff slots and points. readRms expects the same order.
        return String.valueOf(this.getID()) + join + this.get等级() + join + this.get星阶() + join + this.get蟠桃() + join
                + this.get当前经验() + join + this.getExtra力量()
                + join + this.getExtra根骨()
                + join + this.getExtra机敏()
                + join + this.getExtra道行()
                + join + this.getExtra统帅()
                + join + this.getBuff1index()
                + join + this.getBuff2index()
                + join + this.getPoint();
    }

    /**
     * The join argument goes to String.split, which treats it as a regular expression, so a regex
     * metacharacter must be escaped. A field that is not an integer makes parseInt throw, leaving
     * the fields set before it already changed.
     */
    public boolean readRms(String data, String join){
        boolean suc = true;

        String[] tmpHeroData = data.split(join);
        switch(tmpHeroData.length){
        // The 12-field form has no points field, so points reset to 0.
        case 12:
            this.setID(Integer.parseInt(tmpHeroData[0]));
            this.set等级(Integer.parseInt(tmpHeroData[1]));
            this.set星阶(Integer.parseInt(tmpHeroData[2]));
            this.set蟠桃(Integer.parseInt(tmpHeroData[3]));
            this.set当前经验(Integer.parseInt(tmpHeroData[4]));
            this.setExtra力量(Integer.parseInt(tmpHeroData[5]));
            this.setExtra根骨(Integer.parseInt(tmpHeroData[6]));
            this.setExtra机敏(Integer.parseInt(tmpHeroData[7]));
            this.setExtra道行(Integer.parseInt(tmpHeroData[8]));
            this.setExtra统帅((Integer.parseInt(tmpHeroData[9])));
            this.setBuff1index(Integer.parseInt(tmpHeroData[10]));
            this.setBuff2index(Integer.parseInt(tmpHeroData[11]));
            this.setPoint(0);

            // Loads the template list on first use, so restoring works before any other code has
            // filled it.
            if(XmlData.bossData == null){
                XmlData.readBossData();
            }
            // IDs start at 1 and map to template entry ID-1. Name, text, skill chance, base stats
            // and combat ranges come from the template rather than the saved string.
            BossData tmpBossData = (BossData)XmlData.bossData.elementAt(
                    this.getID()-1);
            this.set角色名(tmpBossData.get角色名());
            this.set资源名称(tmpBossData.get资源名称());
            this.set口头禅(tmpBossData.get口头禅());
            this.set叫嚣(tmpBossData.get叫嚣());
            this.set敌人武将释放技能几率(tmpBossData.get敌人武将释放技能几率());
            this.setBase力量(tmpBossData.getBase力量());
            this.setBase根骨(tmpBossData.getBase根骨());
            this.setBase机敏(tmpBossData.getBase机敏());
            this.setBase道行(tmpBossData.getBase道行());
            this.setBase统帅(tmpBossData.getBase统帅());
            this.set攻击间隔_秒_(tmpBossData.get攻击间隔_秒_());
            this.set攻击距离(tmpBossData.get攻击距离());
            this.set侦测距离(tmpBossData.get侦测距离());
            this.set攻击方式(tmpBossData.get攻击方式());
            this.set种族(tmpBossData.get种族());
            break;
        // The 13-field form matches the getRms output and also restores points.
        case 13:
            this.setID(Integer.parseInt(tmpHeroData[0]));
            this.set等级(Integer.parseInt(tmpHeroData[1]));
            this.set星阶(Integer.parseInt(tmpHeroData[2]));
            this.set蟠桃(Integer.parseInt(tmpHeroData[3]));
            this.set当前经验(Integer.parseInt(tmpHeroData[4]));
            this.setExtra力量(Integer.parseInt(tmpHeroData[5]));
            this.setExtra根骨(Integer.parseInt(tmpHeroData[6]));
            this.setExtra机敏(Integer.parseInt(tmpHeroData[7]));
            this.setExtra道行(Integer.parseInt(tmpHeroData[8]));
            this.setExtra统帅((Integer.parseInt(tmpHeroData[9])));
            this.setBuff1index(Integer.parseInt(tmpHeroData[10]));
            this.setBuff2index(Integer.parseInt(tmpHeroData[11]));
            this.setPoint(Integer.parseInt(tmpHeroData[12]));

            if(XmlData.bossData == null){
                XmlData.readBossData();
            }
            BossData tmpBossData2 = (BossData)XmlData.bossData.elementAt(
                    this.getID()-1);
            this.set角色名(tmpBossData2.get角色名());
            this.set资源名称(tmpBossData2.get资源名称());
            this.set口头禅(tmpBossData2.get口头禅());
            this.set叫嚣(tmpBossData2.get叫嚣());
            this.set敌人武将释放技能几率(tmpBossData2.get敌人武将释放技能几率());
            this.setBase力量(tmpBossData2.getBase力量());
            this.setBase根骨(tmpBossData2.getBase根骨());
            this.setBase机敏(tmpBossData2.getBase机敏());
            this.setBase道行(tmpBossData2.getBase道行());
            this.setBase统帅(tmpBossData2.getBase统帅());
            this.set攻击间隔_秒_(tmpBossData2.get攻击间隔_秒_());
            this.set攻击距离(tmpBossData2.get攻击距离());
            this.set侦测距离(tmpBossData2.get侦测距离());
            this.set攻击方式(tmpBossData2.get攻击方式());
            this.set种族(tmpBossData2.get种族());
            break;
        default:
            // Any other field count returns false without touching the fields.
            suc = false;
            break;
        }

        return suc;
    }


    public int get力量(){
        // For example, with base 50, star tier 2 (factor 14) gives initial 70. At level 5 with 3
        // 蟠桃 the result is 70 + 3 + 350/10 = 108. The other four stats follow the same formula.
        return getInital力量() + this.get蟠桃() + getInital力量() * this.get等级() / 10;
    }

    public int get根骨(){
        return getInital根骨() + this.get蟠桃() + getInital根骨() * this.get等级() / 10;
    }

    public int get机敏(){
        return getInital机敏() + this.get蟠桃() + getInital机敏() * this.get等级() / 10;
    }

    public int get道行(){
        return getInital道行() + this.get蟠桃() + getInital道行() * this.get等级() / 10;
    }

    public int get统帅(){
        return getInital统帅() + this.get蟠桃() + getInital统帅() * this.get等级() / 10;
    }

    public boolean hasBuff(int index){
        return this.getBuff1index() == index || this.getBuff2index() == index;
    }

    public int getInital力量(){
        // The star-tier factor is read in tenths. For example, base 50 at factor 14 gives 50*14/10
        // = 70.
        return this.getBase力量() * get品质系数() / 10;
    }

    public int getInital根骨(){
        return this.getBase根骨() * get品质系数() / 10;
    }

    public int getInital机敏(){
        return this.getBase机敏() * get品质系数() / 10;
    }

    public int getInital道行(){
        return this.getBase道行() * get品质系数() / 10;
    }

    public int getInital统帅(){
        return this.getBase统帅() * get品质系数() / 10;
    }

    public int getFinal根骨(){
        // Adds the allocated extra points to the level-grown stat. Buffs are not included; the
        // IncludeBuff variants add them.
        return get根骨() + this.getExtra根骨();
    }

    public int getFinal机敏(){
        return get机敏() + this.getExtra机敏();
    }

    public int getFinal道行(){
        return get道行() + this.getExtra道行();
    }

    public int getFinal力量(){
        return get力量() + this.getExtra力量();
    }

    public int getFinal统帅(){
        return get统帅() + this.getExtra统帅();
    }

    public int getColor(){
        // Maps star tiers 0 to 4 to opaque ARGB colours. Any other tier falls back to the default
        // value.
        int color;
        switch(this.get星阶()){
        case 0:
            color = 0xFFFFFFFF;
            break;
        case 1:
            color = 0xFF00FF00;
            break;
        case 2:
            color = 0xFF0000FF;
            break;
        case 3:
            color = 0xFF9932CD;
            break;
        case 4:
            color = 0xFFFFFF00;
            break;
        default:
            color = 0xFF000000;
            break;
        }
        return color;
    }

    private int get品质系数(){
        // Tier 0 and any tier outside 1 to 4 keep factor 10, meaning no scaling. Tiers 1 to 4 give
        // 12, 14, 16 and 20.
        int quality = 10;
        switch(get星阶()){
        case 1:
            quality = 12;
            break;
        case 2:
            quality = 14;
            break;
        case 3:
            quality = 16;
            break;
        case 4:
            quality = 20;
            break;
        default:
        }
        return quality;
    }

}
