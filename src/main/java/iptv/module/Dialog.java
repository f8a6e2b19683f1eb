/*
 * Plays scripted cut-scene conversations over the game screen. Each script is a String array of
 * command entries, and logicNext runs them one at a time. An entry starting with f slides a
 * portrait in or out. An entry starting with t jumps to a screen chosen by dialogStep and ends the
 * dialog. An entry starting with m opens a mission panel through MissionMsg, and one starting with
 * e fires an Account event and continues at once; any other entry becomes the text line that
 * drawStrings types out. The show methods pick a script, set dialogStep and the mission fields,
 * and run the first entry; after that, taps, key presses, the end of a portrait slide and a typing
 * timer in draw each advance it, until end clears the shared state.
 */
package iptv.module;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.XmlData;
import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;

import qmxy.view.Mission;

public class Dialog implements Father {
    /**
     * Text line being typed. logicNext sets it for plain entries and end resets it to an empty
     * string. The touch and key handlers read its length, so it must be set once a dialog is
     * showing.
     */
    private String msgInfo;
    /**
     * True while that side's portrait slides toward its shown offset 0, false while it slides off
     * toward offset -10.
     */
    private boolean isLeftIn,isRightIn;
    /**
     * Set when a slide starts and cleared by draw when the offset reaches -10 or 0. While either
     * side is moving, input is ignored and neither text nor the mission panel is drawn.
     */
    private boolean isLeftMoving;
    private boolean isRightMoving;
    /**
     * Indices into face for the portrait drawn on each side; a negative value skips drawing that
     * side. A one-side f entry overwrites the matching index, while the both-sides form keeps the
     * current pair.
     */
    private int leftIndex, rightIndex;
    /**
     * Full-screen touch handler, created once by init and unregistered by end.
     */
    private TouchClipListener tc_fullScreen;
    /**
     * Portrait image paths, registered with ImageCreat in the constructor and released in free.
     * The one- or two-digit number in an f entry indexes this array, so f1610 picks entry 16, the
     * last one.
     */
    private String[] face = {"dialog/b_p2.png", "dialog/b_p3.png", "dialog/b_p1.png",
            "dialog/b_p0.png", "dialog/b_p6.png", "dialog/b_p7.png", "dialog/b_p8.png",
            "dialog/b_p10.png", "dialog/b_p13.png", "dialog/b_p15.png", "dialog/b_p17.png",
            "dialog/b_p19.png", "dialog/b_p22.png", "dialog/b_p25.png", "dialog/b_p26.png",
            "dialog/b_p27.png", "dialog/b_p28.png"};
    /**
     * leftPeopleIndex and rightPeopleIndex are slide offsets in tenths of a portrait width: -10
     * puts the image one full width beyond the screen edge and 0 shows it fully. strIndex counts
     * revealed characters, with msgInfo.length() + 1 meaning fully typed. strDialogIndex is the
     * position in cur_str_dialog, -1 before the first entry. dialogStep selects the t target,
     * dialogNextStep counts dialogNext calls, and missionLevel is the chapter of the post-fight
     * script.
     */
    private int leftPeopleIndex = -10,
            rightPeopleIndex = -10,
            strIndex = 0,
            strDialogIndex = -1,
            dialogStep = 1,
            dialogNextStep = 0,
            missionLevel = -1;
    /**
     * Data passed to showDialogWithLevel and forwarded to the pre-battle screen when that script
     * reaches t; end clears it.
     */
    private HashMap<String, String> bundle = null;
    /**
     * Branch mission id (17 to 20) of the running branch script, or 0. Outside dialogStep 101, an
     * m entry opens a panel only when this value is non-zero.
     */
    private byte branchMissionType = 0;
    /**
     * Whether a dialog is active; drawStrings and drawKuang draw nothing while it is false.
     */
    private boolean show;
    /**
     * Set by steps 3 and 12 so that end checks the starter gift state once.
     */
    private boolean showGiftBox = false;
    /**
     * Account event ids for mainline chapters 1 to 12, read by manageMission at index buildLevel -
     * 1.
     */
    private final String[] umCount = {
            Account.E黑风山, Account.E白骨岭,
            Account.E车迟国, Account.E东海龙宫,
            Account.E阎罗殿, Account.E南天门,
            Account.E盘丝洞, Account.E平顶山,
            Account.E火焰山, Account.E狮驼岭,
            Account.E花果山, Account.E五庄观
    };
    //---------种田—介绍—第一次登陆游戏
    private String[] str_dialog = {
            "f010",
            "八戒：猴哥，听说了么？王母又举办蟠桃会了，这王母也太不仗义了！上次开会就没叫你！这次又不叫你",
            "f200",
            "孙悟空：桃子！是你想让我带着你一起去吧~",
            "八戒：才不是！这天宫现在都乱啦！神仙多，桃子少。各路神仙都打起来了！听说许多蟠桃不翼而飞，王母盛怒。",
            "孙悟空：有这事儿！那咱们就去各个地方抢一些回来，好几百年没尝过蟠桃的滋味了，怀念呐~",
            "f011",
            "f110",
            "沙和尚：大师兄！二师兄！不好啦！师父又被妖精抓走了！",
            "孙悟空：师父每次都是被女妖精带走，谈情说爱去了。咱们着急找去反而坏了师父的兴致~",
            "f111",
            "f010",
            "八戒：还是蟠桃要紧！",
            "孙悟空：走~吃大桃子去~",
            "f021",
            "f110",
            "沙和尚：还是找师父要紧啊！",
            "f111",
            "t"
    };
    //---------打架--第1次打黑风山
    private String[] str_dialog2 = {
            "f200",
            "孙悟空：这黑风山几年没来妖怪又多了~看打！",
            "enew2_fightstart"
    };
    //---------胜利——打完第一关 黑风山
    private String[] str_dialog3 = {
            "f300",
            "小白：恭喜大王胜利归来！",
            "f301",
            "f110",
            "沙和尚：大师兄！二师兄！师父都失踪好一阵子了，咱们赶紧找师父去吧！",
            "f200",
            "孙悟空：刚才我看那黑风山妖气弥漫，莫非那黑熊怪又回来了？",
            "f111",
            "f010",
            "八戒：咱们这就去教训教训他！",
            "f021"
    };
    /**
     * Played by step 12, which dialogNext chooses when Bit.isGameVictory is false. It differs from
     * str_dialog3 only in its greeting. Having no t entry, it ends without a screen jump.
     */
    private String[] str_dialog12 = {
            "f300",
            "小白：欢迎大王回到花果山！",
            "f301",
            "f110",
            "沙和尚：大师兄！二师兄！师父都失踪好一阵子了，咱们赶紧找师父去吧！",
            "f200",
            "孙悟空：刚才我看那黑风山妖气弥漫，莫非那黑熊怪又回来了？",
            "f111",
            "f010",
            "八戒：咱们这就去教训教训他！",
            "f021"
    };
    //---------种田——部件教学
    private String[] str_dialog4 = {
            "f300",
            "小白：在这里可以查看武将的状态，给他们升级、强化。",
            "f301",
            "t"
    };
    private String[] str_dialog5 = {
            "f300",
            "小白：在这里可以查看士兵的状态，给他们升级。",
            "f301",
            "t"
    };
    /**
     * Like str_dialog9, str_dialog10 and str_dialog11, this script has no t entry. Running past
     * its last entry calls end directly, and no building module changes state.
     */
    private String[] str_dialog6 = {
            "f300",
            "小白：四方豪杰都会来这里聚会，如果您在这里宴请他们，说不定会招募来勇猛的武将噢！",
            "小白：宴请英雄豪杰需要酒水噢，酒水品质越好，出现好武将的几率越高，本次宴请免费，大王请点击猴儿酒！",
            "f301"
    };
    private String[] str_dialog11 = {
            "f300",
            "小白：武将分为白、绿、蓝、紫、金五个品质，金色最好，武将品质越好初始属性就越高，成长加成也高。",
            "小白：大王快看，有一位新来的武将，大王赶紧招募他吧！",
            "f301"
    };
    private String[] str_dialog7 = {
            "f300",
            "小白：这里是炼宝的胜地，不过炼宝需要消耗一定的铜钱！",
            "f301",
            "t"
    };
    private String[] str_dialog8 = {
            "f300",
            "小白：在这里您可以购买到强力的游戏道具。",
            "f301",
            "t"
    };
    private String[] str_dialog9 = {
            "f300",
            "小白：完成阶段性任务可以获得丰厚的奖励。",
            "f301"
    };
    private String[] str_dialog10 = {
            "f300",
            "小白：排行榜记录通天塔单关最高得分！",
            "f301"
    };
    //-------主线：黑熊怪
    private String[] str_mainline_1 = {
            "f410",
            "黑熊怪：我…我…好饿喔…~哈！来了只猴子！ 真是老天有眼啊~！",
            "f200",
            "孙悟空：你是否看到过一个和尚？",
            "黑熊怪：别闹了，快到碗里来！",
            "孙悟空：你才到碗里去！呔！看招！",
            "f021",
            "t"
    };
    /**
     * Post-fight scripts share one frame. m1 shows the mission panel for missionLevel and m2 shows
     * it for missionLevel + 1. The final t returns to the world map, because
     * showMissionAndDialogWithLevel sets dialogStep to 101.
     */
    private String[] str_mainline_2 = {
            "m1",
            "f410",
            "黑熊怪：大圣别打了！我认输！",
            "f200",
            "孙悟空：不打你能清醒么？你不在观音的别墅看门，怎么又回黑风山了！",
            "黑熊怪：观音天天去人间各地收受香火，那里有时间看管我！",
            "孙悟空：我师父是不是被你抓了？",
            "黑熊怪：早些时候看到一团鬼雾往白骨岭去了。",
            "f021",
            "m2",
            "t"
    };
    //-----------孙悟空与白骨精
    private String[] str_mainline2_1 = {
            "f200",
            "孙悟空：白骨精，你见到看到一个和尚经过吗？",
            "f510",
            "白骨精：哼…以前陪我看月亮的时候叫人家小甜甜，现在新人胜旧人了，叫人家白骨精！死猴子！拿命来！",
            "f021",
            "t"
    };
    private String[] str_mainline2_2 = {
            "m1",
            "f200",
            "孙悟空：你是不是勾引我师父来你这里了？",
            "f510",
            "白骨精：和尚不在我这里！",
            "孙悟空：那你不早说~我们去车迟国找找。",
            "f021",
            "m2",
            "t"
    };
    //-----------孙悟空与虎力大仙
    private String[] str_mainline3_1 = {
            "f200",
            "孙悟空：咦？有个对眼的妖怪！",
            "f610",
            "虎力大仙：你..你..你...你说谁斗鸡眼？你说谁斗鸡眼？",
            "孙悟空：不好，这么小声居然也被听到了…",
            "虎力大仙：我只是…我只是把视线集中在一点以改变我对以往事物的看法！你…你也欺人太甚了！看招！",
            "f021",
            "t"
    };
    private String[] str_mainline3_2 = {
            "m1",
            "f200",
            "孙悟空：斗鸡眼妖怪太不禁揍了~咱们走~去老龙王家看看~",
            "f201",
            "m2",
            "t"
    };
    //-----------孙悟空与东海龙王
    private String[] str_mainline4_1 = {
            "f710",
            "东海龙王：恩…恩…（酝酿）",
            "f200",
            "孙悟空：…？！",
            "东海龙王：春眠不觉晓，处处蚊子咬。夜来大狗熊，谁也跑不了！",
            "孙悟空：什么乱七八糟的？！",
            "东海龙王：这诗怎么样？意不意外？高不高兴？开不开心？",
            "孙悟空：开心你个头啊！",
            "东海龙王：最讨厌有人来贬低我的诗了，接招吧！",
            "f021",
            "t"
    };
    private String[] str_mainline4_2 = {
            "m1",
            "f710",
            "东海龙王：既然你不喜欢我的诗，你与我不是一路人！你走吧！",
            "f200",
            "孙悟空：我不是来听你念破诗的，我是来找人的。",
            "东海龙王：你师父又被妖怪抓走了？",
            "孙悟空：你见过他么？",
            "东海龙王：这么长时间你都没找到，估计是死了吧，我劝你去地府看看~",
            "f021",
            "m2",
            "t"
    };
    //-----------孙悟空与阎王
    private String[] str_mainline5_1 = {
            "f810",
            "阎王：呀…！呀…！呀…！是大圣啊！来我地府做客来了~这里虽说不上山明水秀，可是也别有一番风味！",
            "f200",
            "孙悟空：呔！你这品位也太差了吧？",
            "东海龙王：大圣怎么能不欣赏我的品位呢？我对大圣你的景仰可是有如滔滔江水连绵不绝，又有如黄河泛滥一发而不可收拾啊！",
            "孙悟空：呔！我最讨厌你这种溜须拍马的人了！",
            "f021",
            "t"
    };
    private String[] str_mainline5_2 = {
            "m1",
            "f810",
            "阎王：大圣莫打了，再打我们地府就没鬼了！",
            "f200",
            "孙悟空：我只是来找我师父，哪里来的那么多废话！",
            "阎王：我劝大圣去天庭看看，也许王母邀请你师父赴蟠桃盛宴去了~",
            "f021",
            "m2",
            "t"
    };
    //-----------阎王转天庭
    private String[] str_mainline6_1 = {
            "f910",
            "李靖：嗯，是猴子！你的发型又衰又难看，又没什么钱，也没读过什么书，不过。。。还算一表人才的啦~！",
            "f200",
            "孙悟空：衰你个头啊！呔！看招！",
            "f021",
            "t"
    };
    private String[] str_mainline6_2 = {
            "m1",
            "f910",
            "李靖：怎么这么粗俗呢！？二话不说就打人！",
            "f200",
            "孙悟空：我师父来没来蟠桃会？",
            "李靖：天庭的人最烦跟和尚打交道了！你师父那么好色，肯定是和女妖精谈恋爱去了。",
            "孙悟空：看来我要去女妖精多的地方找找~",
            "f021",
            "m2",
            "t"
    };
    //-----------天庭转蜘蛛精
    private String[] str_mainline7_1 = {
            "f200",
            "孙悟空：你就是蜘蛛精请来的救兵吗？",
            "f1010",
            "百眼魔君：我一秒钟几十万上下，我会和你去打架？",
            "孙悟空：呔！看招！",
            "f021",
            "t"
    };
    private String[] str_mainline7_2 = {
            "m1",
            "f200",
            "孙悟空：天天就知道炒股，东胜神州的股市你也敢玩？",
            "f1010",
            "百眼魔君：我一秒钟几十万上下，几十万上下啊！哪有时间跟你打架！",
            "孙悟空：看来他是掉钱眼里了，我还是去别的妖怪处找找吧~",
            "f021",
            "m2",
            "t"
    };
    private String[] str_mainline8_1 = {
            "f200",
            "孙悟空：咦…好丑的妖怪！",
            "f1110",
            "金角：咋地啊？咋地啊？我叫你一声，你敢答应吗？",
            "f021",
            "t"
    };
    private String[] str_mainline8_2 = {
            "m1",
            "f200",
            "孙悟空：咋地啊？咋地啊？我叫你一声，你敢答应吗？",
            "f1110",
            "金角：没想到你去了一趟西天，我这葫芦对你无效了！",
            "孙悟空：不赶紧把我师父交出来！",
            "金角：你师父不在我这里~你赶紧去牛魔王家里看看吧！听说他最近正要举办人肉刺身派对~",
            "f021",
            "m2",
            "t"
    };
    private String[] str_mainline9_1 = {
            "f1210",
            "牛魔王：猴子，你也忒没骨气！被阿三压了五百来年，便皈依其门。换做老子，便是粉骨碎身，也是不降",
            "f200",
            "孙悟空：你怎能背地里说阿三坏话？！看我教训教训你！",
            "f021",
            "t"
    };
    private String[] str_mainline9_2 = {
            "m1",
            "f200",
            "孙悟空：听说你要搞一个人肉刺身派对？你不会是把我师父抓来了吧？",
            "f1210",
            "牛魔王：切~我最讨厌吃印度阿三的肉了！",
            "牛魔王：你要是找你师父赶紧去狮驼岭看看吧~",
            "f021",
            "m2",
            "t"
    };
    private String[] str_mainline10_1 = {
            "f1310",
            "大鹏金翅雕：这猴头看着很好吃！是了~！扭一扭~舔一舔~泡一泡！…",
            "f200",
            "孙悟空：呔！那也得看你有没有那个本事！看招！",
            "f021",
            "t"
    };
    private String[] str_mainline10_2 = {
            "m1",
            "f1310",
            "大鹏金翅雕：猴子怎么变厉害了！？",
            "f200",
            "孙悟空：我去西方留学回来了，海归知道不？",
            "大鹏金翅雕：海龟？",
            "孙悟空：废话少说，看到唐三藏没有？",
            "大鹏金翅雕：不是在你的花果山么？",
            "孙悟空：什么！？我出来找他，他怎么又回花果山了！",
            "f021",
            "m2",
            "t"
    };
    private String[] str_mainline11_1 = {
            "f200",
            "孙悟空：呔！哪里来的妖怪竟敢冒充俺老孙？",
            "f1410",
            "六耳猕猴：呔！哪里来的妖怪竟敢冒充俺老孙？",
            "孙悟空：你为什么学俺老孙说话？",
            "六耳猕猴：你为什么学俺老孙说话？",
            "孙悟空：你要再学我，我可要动手了！",
            "六耳猕猴：你要再学我，我可要动手了",
            "孙悟空：岂有此理！看招！",
            "f021",
            "t"
    };
    /**
     * Here f1411 sends the right portrait out, and f110 then brings a new one in on the same side.
     * rightIndex only changes when that second slide starts.
     */
    private String[] str_mainline11_2 = {
            "m1",
            "f200",
            "孙悟空：呔！还学我说话么？",
            "f1410",
            "六耳猕猴：呔！还学我说话么？",
            "孙悟空：原来是脑子不好~念在同是猴子的份上饶你一命！",
            "f1411",
            "f110",
            "沙和尚：大师兄~花果山翻遍了，没见到师父的影子啊！",
            "孙悟空：这全天下就剩下五庄观没去了，不过镇元子那老头不好惹啊~",
            "f021",
            "m2",
            "t"
    };
    private String[] str_mainline12_1 = {
            "f1510",
            "镇元子：五庄观重地，不可乱闯！",
            "f200",
            "孙悟空：哼！老孙我闯又如何？",
            "镇元子：悟空，你可不要逼我…",
            "孙悟空：…？！",
            "镇元子：你虽然是个猴子，可是我也不想对你动手，官府知道了会说我虐待动物的！",
            "孙悟空：虐待你个头啊！呔！看招！",
            "f021",
            "t"
    };
    private String[] str_mainline12_2 = {
            "m1",
            "f1510",
            "镇元子：不要打了！疼！",
            "f200",
            "孙悟空：全天下都找遍了，也不见我师父，肯定是你拐带走了！",
            "镇元子：我要唐僧那秃驴何用！？我劝你们去通天塔看看。",
            "孙悟空：那又是什么所在？",
            "镇元子：女儿国国王所建的私人会所。",
            "孙悟空：师父怎么和她还有联系？",
            "镇元子：你没看到女儿国国王的QQ签名么：长老姓唐，甜到忧伤。",
            "孙悟空：还有这事儿！我说他取经回来没事儿老玩手机！原来在和美女聊天！",
            "镇元子：不过你想去通天塔找人谈何容易！塔里有各种幻想把守每一层的通道，共有100层！",
            "孙悟空：我这就去找他！",
            "f021",
            "m2",
            "t"
    };
    //-----------通天塔
    private String[] str_mainline0_2 = {
            "m1",
            "f200",
            "孙悟空：师父！我终于找到你了师父！ ",
            "f1610",
            "唐三藏：悟空！你这泼猴！我跟你说过多少次了，但凡女妖捉了我以后，等我信号，等我信号再来救！",
            "孙悟空：呵呵~师父您别逗我了~呵呵~",
            "唐三藏：你少嬉皮笑脸！你看看为师，每次都被你的突然闯入惊成松软，再这般几次，为师……怕是再也没法普渡她们了，悲哉呀！",
            "孙悟空：师父~听闻最近上面查贪腐查的紧，您刚取经回来就和女儿国国王约会，不怕如来怪罪么？",
            "唐三藏：你个泼猴！敢威胁你师父我，悟空爱徒，这次你为师父保密好不好~为师以自己的头发起誓，下不为例，可好？",
            "孙悟空：呵呵~",
            "f021",
            "t"
    };
    //-----------支线对白
    private String[] str_branch_5 = {
            "f010",
            "八戒：猴儿哥，现在的妖怪越来越难缠了，你不是从如来那学了一招五雷轰顶么？怎么平时不见你用啊？",
            "m3"
    };
    private String[] str_branch_6 = {
            "f110",
            "沙和尚：大师兄，听说好多人想要来花果山做客，保不齐在酒馆就能遇到他们，多个帮手，也好尽快找到师父啊！",
            "m3"
    };
    private String[] str_branch_7 = {
            "f010",
            "八戒：大师兄，这蟠桃散落在人间的好少啊！我这也吃不到，馋死我老猪了！",
            "f200",
            "孙悟空：呆子少废话，找到了也是我先吃！ ",
            "m3"
    };
    private String[] str_branch_8 = {
            "f110",
            "沙和尚：大师兄，我听小白说，花果山武将营里可以洗属性，附加的属性越高，战斗力越强横啊！",
            "m3"
    };
    /**
     * Fill for the translucent strip behind portraits and text. draw sets its alpha to 128, half
     * opacity over the default black colour. free nulls it, so draw cannot run after free.
     */
    Paint paint = new Paint();

    /**
     * Registers every portrait image and builds the two chapter lists. Index n of
     * str_mainline_1_list is the pre-fight script for level n, and index n of str_mainline_2_list
     * is the post-fight one. The second list has 13 entries; the last is the tower ending used for
     * level 12.
     */
    public Dialog() {
        for (int i = 0; i < face.length; i++) {
            ImageCreat.addImage(face[i]);
        }
        str_mainline_1_list = new ArrayList<String[]>();
        str_mainline_1_list.add(str_mainline_1);
        str_mainline_1_list.add(str_mainline2_1);
        str_mainline_1_list.add(str_mainline3_1);
        str_mainline_1_list.add(str_mainline4_1);
        str_mainline_1_list.add(str_mainline5_1);
        str_mainline_1_list.add(str_mainline6_1);
        str_mainline_1_list.add(str_mainline7_1);
        str_mainline_1_list.add(str_mainline8_1);
        str_mainline_1_list.add(str_mainline9_1);
        str_mainline_1_list.add(str_mainline10_1);
        str_mainline_1_list.add(str_mainline11_1);
        str_mainline_1_list.add(str_mainline12_1);
        str_mainline_2_list = new ArrayList<String[]>();
        str_mainline_2_list.add(str_mainline_2);
        str_mainline_2_list.add(str_mainline2_2);
        str_mainline_2_list.add(str_mainline3_2);
        str_mainline_2_list.add(str_mainline4_2);
        str_mainline_2_list.add(str_mainline5_2);
        str_mainline_2_list.add(str_mainline6_2);
        str_mainline_2_list.add(str_mainline7_2);
        str_mainline_2_list.add(str_mainline8_2);
        str_mainline_2_list.add(str_mainline9_2);
        str_mainline_2_list.add(str_mainline10_2);
        str_mainline_2_list.add(str_mainline11_2);
        str_mainline_2_list.add(str_mainline12_2);
        str_mainline_2_list.add(str_mainline0_2);
        mMsg = new MissionMsg();
    }

    @Override
    public void process_set(byte _state) {
    }

    @Override
    public void init() {
        // Created only once, so repeated init calls reuse the same listener.
        if (tc_fullScreen == null) {
            tc_fullScreen = new TouchClipListener(Clip.getFullScreenClip(), new TouchClipAdapter() {
                @Override
                public boolean onTouch(int x, int y) {
                    // A tap during a slide is consumed but ignored. An open mission panel is
                    // dismissed by advancing. Otherwise the first tap on a half-typed line reveals
                    // it whole and the next tap advances. Unlike keyDown, this path does not arm
                    // timer, so the revealed line waits for another tap.
                    if (!isLeftMoving && !isRightMoving) {
                        if (mMsg.isShow()) {
                            logicNext();
                        } else {
                            if (strIndex == msgInfo.length() + 1) {
                                logicNext();
                            } else {
                                strIndex = msgInfo.length() + 1;
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onReleased(int x, int y) {
                    return true;
                }

                @Override
                public boolean onDrag(int x, int y) {
                    return true;
                }
            });
        }
        // Removing before adding keeps the listener from being registered twice, since draw calls
        // init on every frame while strDialogIndex is 0.
        MainCanvas.getInstance().removeTouchClipListener(tc_fullScreen);
        MainCanvas.getInstance().addTouchClipListener(tc_fullScreen);
    }

    @Override
    public void initData() {
    }

    public void setIndex(int left, int right) {
        leftIndex = left;
        rightIndex = right;
    }

    public void setLeftIndex(int lIndex) {
        leftIndex = lIndex;
    }

    public void setRightIndex(int rIndex) {
        rightIndex = rIndex;
    }

    @Override
    public void free() {
        // Releases the portrait images and drops paint and face; the object cannot draw
        // afterwards.
        paint = null;
        for (int i = 0; i < face.length; i++) {
            ImageCreat.removeImage(face[i]);
        }
        face = null;
    }

    /**
     * Frames left before a fully typed line advances by itself. drawStrings sets it to 15 when
     * typing finishes and calls logicNext when its decrement reaches 0. logicNext sets it to -1,
     * and from there it only moves further below zero, so it does not fire again until it is
     * re-armed.
     */
    private int timer = -1;

    /**
     * Moves strDialogIndex forward and runs the entry it lands on. f entries start a slide and
     * return, and draw calls back here when the slide stops. e entries recurse at once. Text
     * entries wait for input or the timer, and m entries leave the panel up until the next tap or
     * key. Does nothing while no script has been chosen.
     */
    private void logicNext() {
        if (null != cur_str_dialog) {
            timer = -1;
            strDialogIndex++;
            // An index equal to the length means the whole script has been run, which ends the
            // dialog.
            if (strDialogIndex < cur_str_dialog.length) {
                String str = cur_str_dialog[strDialogIndex];
                if (str.startsWith("t")) {
                    tiaozhuan();
                } else if (str.startsWith("m")) {
                    // Only the single digit after m is read; the scripts here use 1, 2 and 3.
                    int type = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).toString());
                    // Post-fight mainline script. The m entry checks existMission before the panel
                    // opens. showMissionAndDialogWithLevel runs manageMission only after its first
                    // logicNext, so m1 still finds the mission about to be completed, and m2 finds
                    // the one manageMission has just added.
                    if (dialogStep == 101) {
                        // Chapter 11 hands over to the tower mission, so its m2 shows the
                        // endless-mission panel without the existMission check.
                        if (missionLevel == 11 && type == 2) {
                            mMsg.setEndlessMission();
                            mMsg.showWithType(type);
                        } else {
                            // Example: missionLevel 3 with m1 gives mission 4 and panel level 3;
                            // with m2 it gives mission 5 and level 4. Chapter 12 with m1 gives 13,
                            // which wraps to 0, the tower mission, and its panel level is -1.
                            int mission = missionLevel + type;
                            if (mission == 13) mission = 0;
                            Log.v("DevLog", "test1");
                            if (Mission.existMission((byte) (mission))) {
                                Log.v("DevLog", "test2");
                                if (mission != 0) {
                                    mMsg.setLevel(missionLevel + (type - 1));
                                } else {
                                    Log.v("DevLog", "test3");
                                    mMsg.setLevel(-1);
                                }
                                mMsg.showWithType(type);
                                Log.v("DevLog", "test4");
                            }
                        }
                    } else if (branchMissionType != 0) {
                        // Branch scripts end with m3, which opens the panel for the branch id
                        // stored by showDialogAndBranchLineWithLevel. When neither case applies,
                        // the m entry only moves the index and shows nothing.
                        mMsg.setBranchLine(branchMissionType);
                        mMsg.showWithType(type);
                    }
                } else {
                    // Every non-m entry closes a panel left open by an earlier m entry.
                    mMsg.close();
                    if (str.startsWith("f")) {
                        // "f" + 人物索引 + 左右(0左/1右/2两侧) + 进出(0进/1出)
                        int tmpIndex = 0;
                        int inOrOut = 0;
                        int lR = 0;
                        // The code length picks the width of the index. f010 has a one-digit index
                        // 0, side 1 and direction 0; f1010 has a two-digit index 10, side 1 and
                        // direction 0. Side 0 is left, 1 right and 2 both; direction 0 slides in
                        // and 1 slides out.
                        if (str.length() < 5) {
                            tmpIndex = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).toString());
                            lR = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(2))).toString());
                            inOrOut = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(3))).toString());
                        } else {
                            tmpIndex = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(1))).append(str.charAt(2)).toString());
                            lR = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(3))).toString());
                            inOrOut = Integer.parseInt(new StringBuilder(String.valueOf(str.charAt(4))).toString());
                        }
                        // The both-sides form moves the current pair and ignores the index digits,
                        // as f021 does to clear the stage at the end of a scene.
                        if (lR == 2) {
                            isLeftMoving = true;
                            isRightMoving = true;
                            // A slide in starts from -10 and a slide out from 0, whatever the old
                            // offset was. Each slide therefore takes five frames at draw's step of
                            // 2.
                            if (inOrOut == 0) {
                                leftPeopleIndex = -10;
                                rightPeopleIndex = -10;
                                isLeftIn = true;
                                isRightIn = true;
                            } else {
                                leftPeopleIndex = 0;
                                rightPeopleIndex = 0;
                                isLeftIn = false;
                                isRightIn = false;
                            }
                        } else {
                            // A single side takes the new portrait index before moving. A portrait
                            // already shown on that side is therefore replaced at once rather than
                            // slid out.
                            switch (lR) {
                                case 0:
                                    leftIndex = tmpIndex;
                                    if (inOrOut == 0) {
                                        leftPeopleIndex = -10;
                                        isLeftIn = true;
                                    } else {
                                        leftPeopleIndex = 0;
                                        isLeftIn = false;
                                    }
                                    isLeftMoving = true;
                                    break;
                                case 1:
                                    rightIndex = tmpIndex;
                                    if (inOrOut == 0) {
                                        rightPeopleIndex = -10;
                                        isRightIn = true;
                                    } else {
                                        rightPeopleIndex = 0;
                                        isRightIn = false;
                                    }
                                    isRightMoving = true;
                                    break;
                            }
                        }
                    } else if (str.startsWith("e")) {
                        // The event name is the entry without its leading e. The recursive call
                        // runs the next entry in the same call, so events cost no frame or tap.
                        // str_dialog2 ends this way: the recursion finds no more entries and calls
                        // end.
                        Account.event(str.substring(1, str.length()));
                        logicNext();
                    } else {
                        // Setting strIndex to 0 restarts the typing effect for the new line.
                        strIndex = 0;
                        msgInfo = str;
                    }
                }
            } else {
                //结束对白
                end();
            }
        }
    }

    /**
     * 调转下一个函数
     */
    private void tiaozhuan() {
        // Acts on dialogStep. Step 1 loads the game screen with a bundle of zero values, steps 4,
        // 5, 7 and 8 move a building module to its next state, 100 opens the pre-battle screen
        // with the stored bundle and 101 opens the world map. Every other step only ends the
        // dialog.
        switch (dialogStep) {
            case 1:
                // This local bundle shadows the field, which is why case 100 reads this.bundle.
                HashMap<String, String> bundle = new HashMap<String, String>();
                bundle.put("stage", "0");
                bundle.put("type", "0");
                bundle.put("build", "0");
                bundle.put("heroIndex", "0");
                MainCanvas.getInstance().process_setAndLoad(MainCanvas.SCREEN_GAME, bundle);
                break;
            case 4:
                MainCanvas.getInstance().wuJiangYing.nextState((byte) 7);
                break;
            case 5:
                MainCanvas.getInstance().bingYing.nextState((byte) 4);
                break;
            case 7:
                MainCanvas.getInstance().duoBaoGe.nextState((byte) 6);
                break;
            case 8:
                MainCanvas.getInstance().shop.nextState((byte) 3);
                break;
            case 100:
                // Without a stored bundle the pre-battle screen is skipped and the dialog just
                // ends.
                if (null != this.bundle) {
                    MainCanvas.getInstance().process_set(MainCanvas.SCREEN_ZHANQIAN, this.bundle);
                }
                break;
            case 101:
                MainCanvas.getInstance().process_set(MainCanvas.SCREEN_WORLDMAP, null);
                break;
            default:
                break;
        }
        // end runs after the screen change, so it unregisters the touch listener and nulls the
        // stored bundle only after process_set has received it.
        end();
    }

    /**
     * Mission panel. While it is showing, draw shows only the panel and input advances the script.
     */
    private MissionMsg mMsg;

    @Override
    public void draw(Graphics g) {
        // The touch listener is registered again on each frame while the first entry is current,
        // which covers the frames before any input can arrive.
        if (strDialogIndex == 0) {
            init();
        }
        // The panel and the portrait-and-text view do not appear together: while the panel is
        // open, neither portraits nor text are drawn.
        if (mMsg.isShow()) {
            drawKuang(g);
        } else {
            // Half-transparent strip from y 600 to the bottom of the screen, behind the portraits
            // and text.
            paint.setAlpha(128);
            g.getCanvas().drawRect(0, 600, Bit.SCREEN_WIDTH, Bit.SCREEN_HEIGHT, paint);
            int width;
            if (leftIndex >= 0) {
                width = ImageCreat.getWidth(face[leftIndex]);
                if (isLeftMoving) {
                    // The left x is offset × width / 10; with a 300-pixel portrait, -10 gives -300
                    // and -4 gives -120. The offset moves by 2 after each drawn frame and stops at
                    // -10 or 0, which also sets isWillNext.
                    Tools.drawImage(g, face[leftIndex], leftPeopleIndex * width / 10, 600, 6);
                    if (isLeftIn) {
                        leftPeopleIndex += 2;
                    } else {
                        leftPeopleIndex -= 2;
                    }
                    if (leftPeopleIndex <= -10) {
                        leftPeopleIndex = -10;
                        isLeftMoving = false;
                        isWillNext = true;
                    }
                    if (leftPeopleIndex >= 0) {
                        leftPeopleIndex = 0;
                        isLeftMoving = false;
                        isWillNext = true;
                    }
                } else {
                    Tools.drawImage(g, face[leftIndex], leftPeopleIndex * width / 10, 600, 6);
                }
            }
            if (rightIndex >= 0) {
                width = ImageCreat.getWidth(face[rightIndex]);
                if (isRightMoving) {
                    // Mirrored from the right edge. With a 300-pixel portrait, offset -10 gives
                    // SCREEN_WIDTH + 300 and offset 0 gives SCREEN_WIDTH.
                    Tools.drawImage(g, face[rightIndex], Bit.SCREEN_WIDTH - rightPeopleIndex * width / 10, 600, 10);
                    if (isRightIn) {
                        rightPeopleIndex += 2;
                    } else {
                        rightPeopleIndex -= 2;
                    }
                    if (rightPeopleIndex <= -10) {
                        rightPeopleIndex = -10;
                        isRightMoving = false;
                        isWillNext = true;
                    }
                    if (rightPeopleIndex >= 0) {
                        rightPeopleIndex = 0;
                        isRightMoving = false;
                        isWillNext = true;
                    }
                } else {
                    Tools.drawImage(g, face[rightIndex], Bit.SCREEN_WIDTH - rightPeopleIndex * width / 10, 600, 10);
                }
            }
            // Once both slides have stopped, the script moves on without input. Consecutive f
            // entries such as f111 then f010 therefore play as one animation chain.
            if (isWillNext) {
                if (!isLeftMoving && !isRightMoving) {
                    isWillNext = false;
                    logicNext();
                }
            }
            drawStrings(g);
        }
    }

    /**
     * Types the current line one character per frame, then arms timer so the script advances 15
     * frames later. The timer check comes before the typing step, so a line that has just finished
     * cannot advance in the same frame.
     */
    private void drawStrings(Graphics g) {
        if (!isLeftMoving && !isRightMoving) {
            if (show) {
                timer--;
                if (timer == 0) {
                    logicNext();
                }
                // Example: for a 10-character line, strIndex runs from 0 to 10, drawing 0 to 10
                // characters over eleven frames. Reaching 11 arms the timer, and from then on the
                // else branch redraws the whole line.
                if (!isLeftMoving && !isRightMoving && strIndex < msgInfo.length() + 1) {
                    Tools.drawString(g, msgInfo.substring(0, strIndex), 40, 624, 1200, 38, -1, 36, true, Color.BLACK);
                    strIndex++;
                    if (strIndex == msgInfo.length() + 1) timer = 15;
                } else {
                    Tools.drawString(g, msgInfo, 40, 624, 1200, 38, -1, 36, true, Color.BLACK);
                }
            }
        }
    }

    /**
     * Draws the panel only once both slides have stopped.
     */
    private void drawKuang(Graphics g) {
        if (!isLeftMoving && !isRightMoving) {
            if (show && mMsg != null) {
                mMsg.draw(g);
            }
        }
    }

    @Override
    public void run() {

    }

    @Override
    public void keyDown(int keycode) {
        // Same flow as the touch handler, except that revealing a half-typed line also arms the
        // 15-frame timer.
        if (!isLeftMoving && !isRightMoving) {
            if (mMsg.isShow()) {
                logicNext();
            } else if (strIndex == msgInfo.length() + 1) logicNext();
            else {
                strIndex = msgInfo.length() + 1;
                timer = 15;
            }
        }
    }

    @Override
    public void keyUp(int keycode) {

    }

    @Override
    public void goBack() {

    }

    /**
     * Script being played. It is null until dialogNext or one of the show methods picks one, and
     * logicNext does nothing while it is null.
     */
    private String[] cur_str_dialog;

    /**
     * 触点下一步（按照顺序）
     */
    public void dialogNext() {
        // Call 0 plays the opening scene. Call 1 plays the result of the first fight, str_dialog3
        // on victory and str_dialog12 otherwise, and writes 1 to teaching step 0 in Rms. The
        // counter grows on every call, so later calls play nothing.
        switch (dialogNextStep) {
            case 0:
                showDialogWithStep(1);
                break;
            case 1:
                if (Bit.isGameVictory) {
                    showDialogWithStep(3);
                } else {
                    showDialogWithStep(12);
                }
                Rms.setTEACHSTEP(0, 1);
                break;
        }
        dialogNextStep++;
    }

    /**
     * 按照指定步骤进行对白，需要跳转到其他模块时，传入步骤值
     *
     * @param step 跳转步骤值
     */
    public void showDialogWithStep(int step) {
        // Steps 1 to 12 each pick a tutorial script; of these, only steps 1, 4, 5, 7 and 8 both
        // end in t and have a target in tiaozhuan. A step outside 1 to 12 keeps the previous
        // cur_str_dialog and replays it from its first entry.
        dialogStep = step;
        switch (dialogStep) {
            case 1:
                cur_str_dialog = str_dialog;
                Account.event("new1_city");
                break;
            case 2:
                cur_str_dialog = str_dialog2;
                Account.event("new2_fight");
                break;
            // Steps 3 and 12 start the mainline at chapter 0 and mark the gift box check for end.
            case 3:
                showGiftBox = true;
                cur_str_dialog = str_dialog3;
                Account.event("new5_win");
                missionLevel = 0;
                break;
            case 4:
                cur_str_dialog = str_dialog4;
                dialogStep = 4;
                break;
            case 5:
                cur_str_dialog = str_dialog5;
                dialogStep = 5;
                break;
            case 6:
                cur_str_dialog = str_dialog6;
                break;
            case 7:
                cur_str_dialog = str_dialog7;
                dialogStep = 7;
                break;
            case 8:
                cur_str_dialog = str_dialog8;
                dialogStep = 8;
                break;
            case 9:
                cur_str_dialog = str_dialog9;
                break;
            case 10:
                cur_str_dialog = str_dialog10;
                break;
            case 11:
                cur_str_dialog = str_dialog11;
                break;
            case 12:
                cur_str_dialog = str_dialog12;
                showGiftBox = true;
                Account.event("new5_loss");
                missionLevel = 0;
                break;
        }
        // Resetting to -1 makes logicNext land on entry 0.
        strDialogIndex = -1;
        logicNext();
        show = true;
    }

    /**
     * Chapter scripts indexed by level and filled in the constructor; showDialogWithLevel and
     * showMissionAndDialogWithLevel read them.
     */
    private ArrayList<String[]> str_mainline_1_list;
    private ArrayList<String[]> str_mainline_2_list;
    /**
     * Set by draw when a slide stops. draw clears it and calls logicNext once neither side is
     * moving.
     */
    boolean isWillNext = false;

    /**
     * 指定关卡等级进行对白，由于部分对话后需要跳转其他地方，所以进行捆绑传递
     *
     * @param level  对话关卡
     * @param bundle 数据捆绑
     */
    public void showDialogWithLevel(int level, HashMap<String, String> bundle) {
        // Only levels 0 to 11 are accepted; any other level is ignored and leaves the current
        // dialog untouched. dialogStep 100 makes the closing t open the pre-battle screen with
        // this bundle.
        if (level > -1 && level < str_mainline_1_list.size()) {
            this.bundle = bundle;
            cur_str_dialog = str_mainline_1_list.get(level);
            dialogStep = 100;
            strDialogIndex = -1;
            logicNext();
            show = true;
        }
    }

    /**
     * 指定关卡等级进行对白同时加载其相应的任务信息
     *
     * @param level 指定关卡
     */
    public void showMissionAndDialogWithLevel(int level) {
        // Levels above 12 are clamped to the tower ending; negative levels are ignored.
        if (level > 12) level = 12;
        if (level > -1 && level < str_mainline_2_list.size()) {
            Log.v("DevLog", "test0");
            cur_str_dialog = str_mainline_2_list.get(level);
            missionLevel = level;
            strDialogIndex = -1;
            dialogStep = 101;
            logicNext();
            show = true;
            // Must run after logicNext has handled the m1 entry, as noted in logicNext. It
            // completes mission missionLevel + 1 and queues the next mission.
            manageMission(missionLevel + 1);
            Rms.changeMAINLINESTEP(1);
        }
    }

    /**
     * 进行支线对白同时加载其相应的任务信息
     *
     * @param missionType 支线任务标识
     */
    public void showDialogAndBranchLineWithLevel(byte missionType) {
        // Cleared first, so an out-of-range id leaves no branch active for later m entries.
        branchMissionType = 0;
        // Only ids 17 to 20 have scripts. The mission is added and saved before the dialog starts,
        // and Rms branch flag missionType - 13 (4 to 7) is set to 1.
        if (missionType > 16 && missionType < 21) {
            Mission.addMission(missionType);
            Rms.save();
            Rms.setBRANCH_LINE(missionType - 13, 1);
            // dialogStep 0 has no t target and is not 101, so the script's m3 entry goes through
            // the branch path.
            dialogStep = 0;
            branchMissionType = missionType;
            switch (missionType) {
                case 17:
                    cur_str_dialog = str_branch_5;
                    break;
                case 18:
                    cur_str_dialog = str_branch_6;
                    break;
                case 19:
                    cur_str_dialog = str_branch_7;
                    break;
                case 20:
                    cur_str_dialog = str_branch_8;
                    break;
            }
            strDialogIndex = -1;
            logicNext();
            show = true;
        }
    }

    /**
     * 任务管理
     *
     * @param buildLevel 完成的主线任务序号
     */
    private void manageMission(int buildLevel) {
        // buildLevel is missionLevel + 1, so it ranges from 1 to 13. Levels 1 to 11 hand over to
        // the next chapter, 12 hands over to tower mission 0, and 13 completes the tower without
        // adding a mission. Example: buildLevel 4 reports umCount[3], removes mission 4 and adds
        // mission 5.
        if (buildLevel < 12) {
            Mission.onMissionSuccess((byte) buildLevel);
            Account.event(umCount[buildLevel - 1]);
            Mission.removeMission((byte) buildLevel);
            Mission.addMission((byte) (buildLevel + 1));
            Rms.save();
        } else if (buildLevel == 12) {
            Mission.onMissionSuccess((byte) (buildLevel));
            Account.event(umCount[buildLevel - 1]);
            Mission.removeMission((byte) buildLevel);
            Mission.addMission((byte) 0);
            Rms.save();
        } else {
            Mission.onMissionSuccess((byte) (0));
            Account.event(Account.E通天塔);
            Mission.removeMission((byte) 0);
            Rms.save();
        }
        // Runs after the save on every path.
        XmlData.clearMissionData();
    }

    /**
     * Turns drawing back on only while the first entry is current.
     */
    public void show() {
        if (strDialogIndex == 0) {
            show = true;
        }
    }

    public boolean showing() {
        return show;
    }

    /**
     * 结束对白
     */
    private void end() {
        // Resets the line and parks both portraits off screen, so the next dialog starts with them
        // hidden. leftIndex and rightIndex keep their values.
        msgInfo = "";
        leftPeopleIndex = -10;
        rightPeopleIndex = -10;
        MainCanvas.getInstance().removeTouchClipListener(tc_fullScreen);
        show = false;
        bundle = null;
        mMsg.close();
        // Only the first-fight result scenes set showGiftBox, and it is cleared before use so the
        // check runs once. Gift state 3 opens the purchase box and 0 calls showForceTouch; other
        // values do nothing. Exceptions from mainCity are caught here, so end still returns
        // normally.
        if (showGiftBox) {
            showGiftBox = false;
            switch (Rms.getGift新手()) {
                case 3:
                    try {
                        MainCanvas.getInstance().mainCity.showBuyGiftBox(0);
                    } catch (Exception e) {

                    }
                    break;
                case 0:
                    try {
                        MainCanvas.getInstance().mainCity.showForceTouch();
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }
}
