/*
 * Keeps the game's user-facing text in package-private static String fields that all start as null
 * and are set in one pass by loadStrings. That method hands each lookup from the inherited
 * getString to the inherited join and stores whatever join returns. Because the fields are static,
 * one call on any MessageText instance sets the text that every reader in this package sees, and a
 * later call overwrites all of it with fresh lookups. The constructor only records the
 * GameController and loads nothing. An instance must therefore be built and loadStrings called
 * before any field is read.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.GameController;

public class MessageText extends GameField {

	//アラートのタイトルとオプション
	static String demoTxt = null;
	/**
	 * Every field in this class, this one included, is null from class initialization until
	 * loadStrings runs, so a read that comes too early gets null. String concatenation then shows
	 * the four letters null: for example, error + ": " yields "null: ".
	 */
	static String error = null;
	/**
	 * ok, close and cancel each come from their own id (vs_ok, vs_close, vs_cancel), so changing
	 * the text behind one of them leaves the other two untouched.
	 */
	static String ok = null;
	static String close = null;
	static String cancel = null;

	//タイトル画面のボタン
	static String ranking = null;
	/**
	 * title and map, like most fields here, take their text from the id formed by putting vs_ in
	 * front of the field name (vs_title, vs_map). The only fields that break this rule are
	 * demoTxt, hiScore and those whose names begin with evStage, and each break is noted where
	 * loadStrings reads it.
	 */
	static String title = null;
	static String map = null;

	//ゲームのデータ
	static String score = null;
	/**
	 * hiScore is one of four separate high-score fields, with arenaHiScore, totalHiScore and
	 * newHiScore. Each has its own lookup, so rewording one never changes the others.
	 */
	static String hiScore = null;
	static String arenaHiScore = null;
	/**
	 * totalArenaPoint and arenaPoint, declared further down, are distinct fields read from
	 * vs_totalArenaPoint and vs_arenaPoint. Neither is built from the other in this class.
	 */
	static String totalArenaPoint = null;
	static String totalHiScore = null;
	/**
	 * battle is separate from goBattle, noStaminaBattle and the arenaBattleClear pair. Each of
	 * these is declared in its own group and filled by its own getString call.
	 */
	static String battle = null;
	/**
	 * stamina holds only the text read from vs_stamina. stamina1Recove and staminaFullRecove are
	 * separate fields, and both the field names and their ids keep the spelling Recove.
	 */
	static String stamina = null;
	static String gold = null;
	static String crystal = null;

	static String just = null;
	static String good = null;
	/**
	 * finalBeam and remindFinalBeam, declared with the booster fields, are independent. Editing
	 * the text behind vs_finalBeam has no effect on vs_remindFinalBeam.
	 */
	static String finalBeam = null;
	/**
	 * finalJust, just and the justChallenge pair are four fields with four ids. The shared word in
	 * their names does not link their values.
	 */
	static String finalJust = null;
	static String superBeam = null;

	//ステージ名
	static String evStageModeA = null;
	static String evStageModeB = null;
	/**
	 * prologue is a standalone label. prologueChallengeBonus, prologueCleared and skipPrologue are
	 * separate fields declared further down, each with its own lookup.
	 */
	static String prologue = null;

	//ゲーム
	static String insufficient = null;
	static String need = null;
	static String backToTitle = null;
	static String backToMap = null;
	/**
	 * tapToGet1 to tapToGet3 form a series of three numbered from 1. Nothing in this class joins
	 * them together, so any combining of the parts happens where they are read.
	 */
	static String tapToGet1 = null;
	static String tapToGet2 = null;
	static String tapToGet3 = null;
	/**
	 * resumeError1 and resumeError2 are a pair numbered from 1. The same two-part numbering from 1
	 * is used by clearDifficult, shopAppear and levelUnlocked just below.
	 */
	static String resumeError1 = null;
	static String resumeError2 = null;
	/**
	 * chanceTimeAlarm and chanceTimeStart share a prefix but are read from independent ids,
	 * vs_chanceTimeAlarm and vs_chanceTimeStart.
	 */
	static String chanceTimeAlarm = null;
	static String chanceTimeStart = null;
	static String clearDifficult1 = null;
	static String clearDifficult2 = null;
	static String shopAppear1 = null;
	static String shopAppear2 = null;
	static String powerUp = null;
	static String levelUnlocked1 = null;
	static String levelUnlocked2 = null;
	/**
	 * rank3FirstClearBonus, rank3Bonus and rank3BonusGet are three separate fields, and
	 * firstClearBonus is a fourth. None is derived from another here, so each needs its own id
	 * kept in step with its field.
	 */
	static String rank3FirstClearBonus = null;
	static String rank3Bonus = null;
	static String rank3BonusGet = null;
	static String firstClearBonus = null;
	/**
	 * stamina1Recove, purchaseBonus and staminaFullRecove close this group. In loadStrings the
	 * same three are loaded one after another under their own heading, in the same order.
	 */
	static String stamina1Recove = null;
	static String purchaseBonus = null;
	static String staminaFullRecove = null;

	//通知
	static String notification1 = null;
	/**
	 * notification1 to notification6 are six fields numbered from 1. notificationFreeCrystal,
	 * declared near the end, is not part of this numbered run and reads
	 * vs_notificationFreeCrystal.
	 */
	static String notification2 = null;
	static String notification3 = null;
	static String notification4 = null;
	static String notification5 = null;
	static String notification6 = null;
	static String targetScore = null;
	/**
	 * arenaHint1 and arenaHint2 are a pair numbered from 1 with their own ids. They are separate
	 * from playArena and the arena score fields.
	 */
	static String arenaHint1 = null;
	static String arenaHint2 = null;
	static String newProduct = null;
	/**
	 * justChallenge1 and justChallenge2 are separate from the just label above. Each of the three
	 * reads its own id.
	 */
	static String justChallenge1 = null;
	static String justChallenge2 = null;
	static String noStaminaBattle = null;

	//課金できない
	static String clearPrevStage = null;
	/**
	 * clearCondition has no number and reads vs_clearCondition. It is a different field from
	 * clearCondition1 to clearCondition7 further down, so a search for clearCondition as a prefix
	 * finds all eight.
	 */
	static String clearCondition = null;
	static String lastContents = null;
	static String levelSelect = null;
	/**
	 * remindRank3 is one of five fields starting with remind, together with remindRanking and the
	 * three booster reminders. Each has a separate id.
	 */
	static String remindRank3 = null;
	static String buyPrevProduct = null;

	//解放条件
	static String skillBlock = null;
	/**
	 * arenaPoint is distinct from totalArenaPoint above, and achieve is distinct from
	 * achieveCtTotalBonus just below. Each pair shares a prefix but not an id.
	 */
	static String arenaPoint = null;
	static String arenaBattleClear1 = null;
	static String arenaBattleClear2 = null;
	static String achieveCtTotalBonus = null;
	static String achieve = null;
	/**
	 * clearCondition1 to clearCondition7 are seven fields numbered from 1, so clearCondition7 is
	 * the seventh, not the eighth. Adding another means a declaration after clearCondition7 and a
	 * lookup after its assignment in loadStrings.
	 */
	static String clearCondition1 = null;
	static String clearCondition2 = null;
	static String clearCondition3 = null;
	static String clearCondition4 = null;
	static String clearCondition5 = null;
	static String clearCondition6 = null;
	static String clearCondition7 = null;
	static String clearBonusGold = null;

	//商品説明
	static String productTxt0_0 = null;
	/**
	 * The product fields cover products 0 to 16 with three texts each, suffixes _0 to _2, which
	 * makes 17 times 3, or 51 fields. For example, productTxt12_1 is product 12, suffix 1, read
	 * from vs_productTxt12_1. They are plain fields rather than an array, so code that picks a
	 * product by number cannot index them and has to name each one.
	 */
	static String productTxt0_1 = null;
	static String productTxt0_2 = null;
	static String productTxt1_0 = null;
	static String productTxt1_1 = null;
	static String productTxt1_2 = null;
	static String productTxt2_0 = null;
	static String productTxt2_1 = null;
	static String productTxt2_2 = null;
	static String productTxt3_0 = null;
	static String productTxt3_1 = null;
	static String productTxt3_2 = null;
	static String productTxt4_0 = null;
	static String productTxt4_1 = null;
	static String productTxt4_2 = null;
	static String productTxt5_0 = null;
	static String productTxt5_1 = null;
	static String productTxt5_2 = null;
	static String productTxt6_0 = null;
	static String productTxt6_1 = null;
	static String productTxt6_2 = null;
	static String productTxt7_0 = null;
	static String productTxt7_1 = null;
	static String productTxt7_2 = null;
	static String productTxt8_0 = null;
	static String productTxt8_1 = null;
	static String productTxt8_2 = null;
	static String productTxt9_0 = null;
	static String productTxt9_1 = null;
	static String productTxt9_2 = null;
	static String productTxt10_0 = null;
	static String productTxt10_1 = null;
	static String productTxt10_2 = null;
	static String productTxt11_0 = null;
	static String productTxt11_1 = null;
	static String productTxt11_2 = null;
	static String productTxt12_0 = null;
	static String productTxt12_1 = null;
	static String productTxt12_2 = null;
	static String productTxt13_0 = null;
	static String productTxt13_1 = null;
	static String productTxt13_2 = null;
	static String productTxt14_0 = null;
	static String productTxt14_1 = null;
	static String productTxt14_2 = null;
	static String productTxt15_0 = null;
	static String productTxt15_1 = null;
	static String productTxt15_2 = null;
	static String productTxt16_0 = null;
	static String productTxt16_1 = null;
	/**
	 * productTxt16_2 is the last product field. A product 17 would need three new declarations
	 * here, productTxt17_0 to productTxt17_2, and three matching lookups after productTxt16_2 in
	 * loadStrings.
	 */
	static String productTxt16_2 = null;

	//ランキング関係
	static String remindRanking = null;
	static String zeroScore = null;
	/**
	 * unlocked, read from vs_unlocked, is a different field from unlock, which is read from
	 * vs_unlock near the end. The two names differ only by the final d.
	 */
	static String unlocked = null;
	static String playArena = null;

	//レビュー
	static String review = null;
	/**
	 * review and goReview are separate fields with separate ids, as are decline and thanks. The
	 * four share a group, but none reuses another's text.
	 */
	static String goReview = null;
	static String decline = null;
	static String thanks = null;

	//booster functions
	static String powerRecover = null;
	/**
	 * remindFinalBeam, remindSkill and remindShop each read their own vs_ id. powerRecover, above
	 * them, is unrelated to recover1 and recoverFull further down.
	 */
	static String remindFinalBeam = null;
	static String remindSkill = null;
	static String remindShop = null;

	//チャレンジ
	static String goldChallenge1 = null;
	/**
	 * goldChallenge1 and goldChallenge2 are a pair numbered from 1. goldTimes and upGoldWithStar,
	 * elsewhere, are separate texts.
	 */
	static String goldChallenge2 = null;
	static String unavailable = null;
	static String timeAttack1 = null;
	static String timeAttack2 = null;
	static String allClearBigGold1 = null;
	static String allClearBigGold2 = null;
	/**
	 * blackHole1 to blackHole5 are five fields numbered from 1, read from vs_blackHole1 through
	 * vs_blackHole5.
	 */
	static String blackHole1 = null;
	static String blackHole2 = null;
	static String blackHole3 = null;
	static String blackHole4 = null;
	static String blackHole5 = null;
	/**
	 * newHiScore is its own field read from vs_newHiScore. It does not share a value with hiScore
	 * or the other high-score fields.
	 */
	static String newHiScore = null;
	static String goldTimes = null;

	//ショップ
	static String learn = null;
	/**
	 * videoBonus0 to videoBonus5 are six fields numbered from 0, not 1, so videoBonus5 is the
	 * sixth. Every numbered series in the challenge group above starts at 1.
	 */
	static String videoBonus0 = null;
	static String videoBonus1 = null;
	static String videoBonus2 = null;
	static String videoBonus3 = null;
	static String videoBonus4 = null;
	static String videoBonus5 = null;
	/**
	 * geted keeps that spelling in both the field and its id, vs_geted.
	 */
	static String geted = null;
	static String purchaseCt = null;
	/**
	 * noPurchaseData and noRestoreData are different fields read from different ids. The same
	 * holds for restoreFinish, exchangeFinish and purchaseFinish, and the last of these sits in
	 * the next group.
	 */
	static String noPurchaseData = null;
	static String restoreFinish = null;
	static String noRestoreData = null;
	/**
	 * exchange, exchangeTo and exchangeFinish are three fields with three ids. They share a prefix
	 * only.
	 */
	static String exchange = null;
	static String exchangeTo = null;
	static String exchangeFinish = null;
	static String deleteOver = null;

	//プロローグとメインモード
	static String notAddedTotalPoint = null;
	static String remainBattleBonus = null;
	static String prologueChallengeBonus = null;
	static String startMainBonus = null;
	/**
	 * startUpBonus and startUpBonusWithFrame, further down, are two separate texts with two ids.
	 * The longer one is not built from the shorter one in this class.
	 */
	static String startUpBonus = null;
	static String welcomeToNewMode = null;
	static String welcomeToStarVanisher = null;
	static String moveThroughStage = null;
	static String prologueCleared = null;
	static String skipPrologue = null;
	/**
	 * skip and skipPrologue are separate fields, read from vs_skip and vs_skipPrologue.
	 */
	static String skip = null;
	/**
	 * purchase, purchase2 and purchaseFinish are three fields. purchase has no number and
	 * purchase2 is the second, so there is no purchase1 here.
	 */
	static String purchase = null;
	static String purchase2 = null;
	static String purchaseFinish = null;
	static String free = null;
	/**
	 * thankYouForPlaying1 and thankYouForPlaying2 are a pair numbered from 1 with their own ids.
	 */
	static String thankYouForPlaying1 = null;
	static String thankYouForPlaying2 = null;
	static String versionUpBonus = null;
	static String startUpBonusWithFrame = null;
	/**
	 * areYouGoMain1 to areYouGoMain6 are six fields numbered from 1, read from vs_areYouGoMain1
	 * through vs_areYouGoMain6.
	 */
	static String areYouGoMain1 = null;
	static String areYouGoMain2 = null;
	static String areYouGoMain3 = null;
	static String areYouGoMain4 = null;
	static String areYouGoMain5 = null;
	static String areYouGoMain6 = null;

	//EVステージ
	static String eggIsFull = null;
	/**
	 * eggIsFull reads vs_eggIsFull with a lower-case e. Every evStage field in this group reads an
	 * id beginning vs_EVStage, with EV in capitals.
	 */
	static String evStageRelease1 = null;
	static String evStageRelease2 = null;
	/**
	 * evStageTrialFinish1 to evStageTrialFinish4 are four fields numbered from 1. evStageFinish,
	 * below, is a separate field without a number.
	 */
	static String evStageTrialFinish1 = null;
	static String evStageTrialFinish2 = null;
	static String evStageTrialFinish3 = null;
	static String evStageTrialFinish4 = null;
	/**
	 * evStageAppear1 to evStageAppear4 are four fields numbered from 1, read from
	 * vs_EVStageAppear1 through vs_EVStageAppear4.
	 */
	static String evStageAppear1 = null;
	static String evStageAppear2 = null;
	static String evStageAppear3 = null;
	static String evStageAppear4 = null;
	static String evStageFinish = null;
	/**
	 * evStageNext1 to evStageNext3 are three fields numbered from 1. hintOfMaster1 and
	 * hintOfMaster2 follow as a pair with lower-case ids.
	 */
	static String evStageNext1 = null;
	static String evStageNext2 = null;
	static String evStageNext3 = null;
	static String hintOfMaster1 = null;
	static String hintOfMaster2 = null;

	//ステージ開始時
	static String toMain = null;
	static String eggLvUp = null;
	/**
	 * eggAppear1_1 to eggAppear3_2 are three pairs, first number 1 to 3 and second 1 to 2, giving
	 * six fields. Unlike productTxt, both numbers start at 1, so the first of these is
	 * eggAppear1_1, not eggAppear0_0.
	 */
	static String eggAppear1_1 = null;
	static String eggAppear1_2 = null;
	static String eggAppear2_1 = null;
	static String eggAppear2_2 = null;
	static String eggAppear3_1 = null;
	static String eggAppear3_2 = null;
	/**
	 * evStageInMap1 and evStageInMap2 read vs_EVStageInMap1 and vs_EVStageInMap2. They are
	 * separate from evStageAtMenu1 to evStageAtMenu3 in the menu group.
	 */
	static String evStageInMap1 = null;
	static String evStageInMap2 = null;

	//商品の出現条件
	static String appearByClear = null;
	static String appearByAchieve = null;
	/**
	 * appearCondition0 to appearCondition3 are four fields numbered from 0.
	 * productAppearCondition1 to productAppearCondition6, below, are six fields numbered from 1,
	 * so the two series do not share a base.
	 */
	static String appearCondition0 = null;
	static String appearCondition1 = null;
	static String appearCondition2 = null;
	static String appearCondition3 = null;
	static String productAppearCondition1 = null;
	static String productAppearCondition2 = null;
	static String productAppearCondition3 = null;
	static String productAppearCondition4 = null;
	static String productAppearCondition5 = null;
	static String productAppearCondition6 = null;

	//回復カウント用
	static String recover1 = null;
	/**
	 * recover1 and recoverFull are separate from stamina1Recove and staminaFullRecove above. They
	 * use a different spelling and different ids.
	 */
	static String recoverFull = null;
	static String goCM = null;
	/**
	 * CMBonus starts with capitals and reads vs_CMBonus with the same capitals. goCM, just above,
	 * reads vs_goCM.
	 */
	static String CMBonus = null;
	static String goBonus = null;
	static String goBattle = null;
	static String getBonus = null;
	static String upGoldWithStar = null;
	/**
	 * parcentOffFirst and parcentOff keep the spelling parcent in both field and id names, so a
	 * search for percent finds neither.
	 */
	static String parcentOffFirst = null;
	static String parcentOff = null;

	//初回購入
	static String firstPurchaseCrystal1 = null;
	/**
	 * firstPurchaseCrystal1 to firstPurchaseCrystal3 are three fields numbered from 1. They form a
	 * different series from the eight purchaseCrystal fields below.
	 */
	static String firstPurchaseCrystal2 = null;
	static String firstPurchaseCrystal3 = null;

	//水晶関連
	static String purchaseCrystal1 = null;
	/**
	 * purchaseCrystal1 to purchaseCrystal8 are eight fields numbered from 1, read from
	 * vs_purchaseCrystal1 through vs_purchaseCrystal8.
	 */
	static String purchaseCrystal2 = null;
	static String purchaseCrystal3 = null;
	static String purchaseCrystal4 = null;
	static String purchaseCrystal5 = null;
	static String purchaseCrystal6 = null;
	static String purchaseCrystal7 = null;
	static String purchaseCrystal8 = null;

	//ブースター
	static String challenge = null;
	/**
	 * notUse reads vs_notUse and is paired in this group with challenge, which is a different
	 * field from the challenge-named fields such as goldChallenge1.
	 */
	static String notUse = null;

	//テロップ
	static String firstTerop = null;
	static String arrived = null;
	static String unlock = null;
	static String enemyAttack = null;
	/**
	 * version2releaseMemory and SNStoGetItem keep their exact mixed case in the ids
	 * vs_version2releaseMemory and vs_SNStoGetItem.
	 */
	static String version2releaseMemory = null;
	static String SNStoGetItem = null;
	/**
	 * notificationFreeCrystal stands apart from notification1 to notification6 and has its own id.
	 */
	static String notificationFreeCrystal = null;

	//メニュー
	static String evStageAtMenu1 = null;
	/**
	 * evStageAtMenu1 to evStageAtMenu3 are three fields numbered from 1. Their ids begin
	 * vs_EVStageAtMenu.
	 */
	static String evStageAtMenu2 = null;
	static String evStageAtMenu3 = null;

	/**
	 * Building an instance sets no text. Every static field keeps its current value, null on first
	 * use, until loadStrings is called on this or another instance.
	 */
	public MessageText(GameController parentController){
		// controller is not declared in this class, so this assigns an inherited field. getString
		// and join, used by loadStrings, are inherited as well and run on this same instance.
		controller = parentController;
	}

	/**
	 * Fills every field from string resources declared in the selvevik.app.starVanisher
	 * package, not this class's own package. Renaming or moving those resources breaks this method
	 * at compile time. Every lookup passes the same literal as its second argument to getString,
	 * so a per-field value cannot come from that argument. Each result goes through join with a
	 * one-element array, except demoTxt, whose array also holds a run of five spaces. Any code
	 * that measures or compares demoTxt has to allow for that added padding. The fields are
	 * assigned in the same order they are declared. Keep new entries in matching places in both
	 * lists so a field that never gets assigned is easy to spot.
	 */
	public void loadStrings(){
		//アラートのタイトルとオプション
		demoTxt = join(new Object[]{getString(selvevik.app.starVanisher.R.string.demo_txt,
				"iOS用ダミー"),"     "});
		// Each assignment below replaces the field's previous value, so calling loadStrings again
		// fetches and stores every text anew. Nothing here checks whether a field was already set.
		error = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_error,
				"iOS用ダミー")});
		ok = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_ok,
				"iOS用ダミー")});
		close = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_close,
				"iOS用ダミー")});
		cancel = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_cancel,
				"iOS用ダミー")});

		//タイトル画面のボタン
		ranking = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_ranking,
				"iOS用ダミー")});
		title = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_title,
				"iOS用ダミー")});
		map = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_map,
				"iOS用ダミー")});

		//ゲームのデータ
		score = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_score,
				"iOS用ダミー")});
		// hiScore reads vs_HiScore with a capital H, not vs_hiScore. It is the only lookup besides
		// demo_txt and the EV ones whose id is not vs_ plus the exact field name.
		hiScore = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_HiScore,
				"iOS用ダミー")});
		arenaHiScore = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arenaHiScore,
				"iOS用ダミー")});
		totalArenaPoint = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_totalArenaPoint,
				"iOS用ダミー")});
		totalHiScore = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_totalHiScore,
				"iOS用ダミー")});
		battle = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_battle,
				"iOS用ダミー")});
		stamina = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_stamina,
				"iOS用ダミー")});
		gold = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_gold,
				"iOS用ダミー")});
		crystal = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_crystal,
				"iOS用ダミー")});

		just = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_just,
				"iOS用ダミー")});
		good = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_good,
				"iOS用ダミー")});
		finalBeam = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_finalBeam,
				"iOS用ダミー")});
		finalJust = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_finalJust,
				"iOS用ダミー")});
		superBeam = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_superBeam,
				"iOS用ダミー")});

		//ステージ名
		evStageModeA = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageModeA,
				"iOS用ダミー")});
		// evStageModeB reads vs_EVStageModeB with EV in capitals, while its field name starts with
		// lower-case evStage. Every evStage lookup in this method follows the same rule.
		evStageModeB = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageModeB,
				"iOS用ダミー")});
		prologue = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_prologue,
				"iOS用ダミー")});

		//ゲーム中
		insufficient = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_insufficient,
				"iOS用ダミー")});
		need = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_need,
				"iOS用ダミー")});
		backToTitle = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_backToTitle,
				"iOS用ダミー")});
		backToMap = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_backToMap,
				"iOS用ダミー")});
		// The three tapToGet lookups run in numeric order, 1 to 3, matching their declarations.
		tapToGet1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_tapToGet1,
				"iOS用ダミー")});
		tapToGet2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_tapToGet2,
				"iOS用ダミー")});
		tapToGet3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_tapToGet3,
				"iOS用ダミー")});
		resumeError1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_resumeError1,
				"iOS用ダミー")});
		resumeError2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_resumeError2,
				"iOS用ダミー")});
		chanceTimeAlarm = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_chanceTimeAlarm,
				"iOS用ダミー")});
		chanceTimeStart = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_chanceTimeStart,
				"iOS用ダミー")});
		clearDifficult1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearDifficult1,
				"iOS用ダミー")});
		clearDifficult2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearDifficult2,
				"iOS用ダミー")});
		shopAppear1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_shopAppear1,
				"iOS用ダミー")});
		shopAppear2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_shopAppear2,
				"iOS用ダミー")});

		powerUp = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_powerUp,
				"iOS用ダミー")});

		//解放ステージ
		levelUnlocked1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_levelUnlocked1,
				"iOS用ダミー")});
		levelUnlocked2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_levelUnlocked2,
				"iOS用ダミー")});

		// rank3FirstClearBonus is loaded on its own before the rank3Bonus pair, in the same order
		// as the declarations.
		rank3FirstClearBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_rank3FirstClearBonus,
				"iOS用ダミー")});

		rank3Bonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_rank3Bonus,
				"iOS用ダミー")});
		rank3BonusGet = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_rank3BonusGet,
				"iOS用ダミー")});

		//ファーストクリアボーナス
		firstClearBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_firstClearBonus,
				"iOS用ダミー")});

		//stamina関係
		stamina1Recove = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_stamina1Recove,
				"iOS用ダミー")});
		// purchaseBonus is loaded here between the two stamina texts, as it is declared. purchase,
		// purchase2 and purchaseFinish are loaded much later in the prologue section.
		purchaseBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseBonus,
				"iOS用ダミー")});
		staminaFullRecove = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_staminaFullRecove,
				"iOS用ダミー")});

		//通知用
		notification1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notification1,
				"iOS用ダミー")});
		notification2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notification2,
				"iOS用ダミー")});
		notification3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notification3,
				"iOS用ダミー")});
		notification4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notification4,
				"iOS用ダミー")});
		notification5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notification5,
				"iOS用ダミー")});
		notification6 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notification6,
				"iOS用ダミー")});
		targetScore = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_targetScore,
				"iOS用ダミー")});
		arenaHint1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arenaHint1,
				"iOS用ダミー")});
		arenaHint2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arenaHint2,
				"iOS用ダミー")});
		newProduct = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_newProduct,
				"iOS用ダミー")});
		justChallenge1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_justChallenge1,
				"iOS用ダミー")});
		justChallenge2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_justChallenge2,
				"iOS用ダミー")});
		noStaminaBattle = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_noStaminaBattle,
				"iOS用ダミー")});

		//課金できない
		clearPrevStage = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearPrevStage,
				"iOS用ダミー")});
		// This reads vs_clearCondition without a number. The numbered vs_clearCondition1 to
		// vs_clearCondition7 are loaded a few lookups later into their own fields.
		clearCondition = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition,
				"iOS用ダミー")});
		lastContents = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_lastContents,
				"iOS用ダミー")});
		levelSelect = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_levelSelect,
				"iOS用ダミー")});
		remindRank3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_remindRank3,
				"iOS用ダミー")});
		buyPrevProduct = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_buyPrevProduct,
				"iOS用ダミー")});

		//解放条件用
		skillBlock = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_skillBlock,
				"iOS用ダミー")});
		arenaPoint = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arenaPoint,
				"iOS用ダミー")});
		arenaBattleClear1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arenaBattleClear1,
				"iOS用ダミー")});
		arenaBattleClear2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arenaBattleClear2,
				"iOS用ダミー")});
		achieveCtTotalBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_achieveCtTotalBonus,
				"iOS用ダミー")});
		achieve = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_achieve,
				"iOS用ダミー")});
		clearCondition1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition1,
				"iOS用ダミー")});
		clearCondition2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition2,
				"iOS用ダミー")});
		clearCondition3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition3,
				"iOS用ダミー")});
		clearCondition4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition4,
				"iOS用ダミー")});
		clearCondition5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition5,
				"iOS用ダミー")});
		clearCondition6 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition6,
				"iOS用ダミー")});
		clearCondition7 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearCondition7,
				"iOS用ダミー")});
		clearBonusGold = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_clearBonusGold,
				"iOS用ダミー")});

		//商品の説明
		productTxt0_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt0_0,
				"iOS用ダミー")});
		// Products are loaded as runs of three, one run per product from 0 to 16, each run in
		// suffix order _0, _1, _2 and separated from the next by a blank line.
		productTxt0_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt0_1,
				"iOS用ダミー")});
		productTxt0_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt0_2,
				"iOS用ダミー")});

		productTxt1_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt1_0,
				"iOS用ダミー")});
		productTxt1_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt1_1,
				"iOS用ダミー")});
		productTxt1_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt1_2,
				"iOS用ダミー")});

		productTxt2_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt2_0,
				"iOS用ダミー")});
		productTxt2_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt2_1,
				"iOS用ダミー")});
		productTxt2_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt2_2,
				"iOS用ダミー")});

		productTxt3_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt3_0,
				"iOS用ダミー")});
		productTxt3_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt3_1,
				"iOS用ダミー")});
		productTxt3_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt3_2,
				"iOS用ダミー")});

		productTxt4_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt4_0,
				"iOS用ダミー")});
		productTxt4_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt4_1,
				"iOS用ダミー")});
		productTxt4_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt4_2,
				"iOS用ダミー")});

		productTxt5_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt5_0,
				"iOS用ダミー")});
		productTxt5_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt5_1,
				"iOS用ダミー")});
		productTxt5_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt5_2,
				"iOS用ダミー")});

		productTxt6_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt6_0,
				"iOS用ダミー")});
		productTxt6_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt6_1,
				"iOS用ダミー")});
		productTxt6_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt6_2,
				"iOS用ダミー")});

		productTxt7_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt7_0,
				"iOS用ダミー")});
		productTxt7_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt7_1,
				"iOS用ダミー")});
		productTxt7_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt7_2,
				"iOS用ダミー")});

		productTxt8_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt8_0,
				"iOS用ダミー")});
		productTxt8_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt8_1,
				"iOS用ダミー")});
		productTxt8_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt8_2,
				"iOS用ダミー")});

		productTxt9_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt9_0,
				"iOS用ダミー")});
		productTxt9_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt9_1,
				"iOS用ダミー")});
		productTxt9_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt9_2,
				"iOS用ダミー")});

		productTxt10_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt10_0,
				"iOS用ダミー")});
		productTxt10_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt10_1,
				"iOS用ダミー")});
		productTxt10_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt10_2,
				"iOS用ダミー")});

		productTxt11_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt11_0,
				"iOS用ダミー")});
		productTxt11_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt11_1,
				"iOS用ダミー")});
		productTxt11_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt11_2,
				"iOS用ダミー")});

		productTxt12_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt12_0,
				"iOS用ダミー")});
		productTxt12_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt12_1,
				"iOS用ダミー")});
		productTxt12_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt12_2,
				"iOS用ダミー")});

		productTxt13_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt13_0,
				"iOS用ダミー")});
		productTxt13_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt13_1,
				"iOS用ダミー")});
		productTxt13_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt13_2,
				"iOS用ダミー")});

		productTxt14_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt14_0,
				"iOS用ダミー")});
		productTxt14_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt14_1,
				"iOS用ダミー")});
		productTxt14_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt14_2,
				"iOS用ダミー")});

		productTxt15_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt15_0,
				"iOS用ダミー")});
		productTxt15_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt15_1,
				"iOS用ダミー")});
		productTxt15_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt15_2,
				"iOS用ダミー")});

		productTxt16_0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt16_0,
				"iOS用ダミー")});
		productTxt16_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt16_1,
				"iOS用ダミー")});
		// This is the last of the 51 product lookups, product 16, suffix 2.
		productTxt16_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productTxt16_2,
				"iOS用ダミー")});

		//ランキング関係
		remindRanking = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_remindRanking,
				"iOS用ダミー")});
		zeroScore = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_zeroScore,
				"iOS用ダミー")});
		unlocked = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_unlocked,
				"iOS用ダミー")});
		playArena = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_playArena,
				"iOS用ダミー")});

		//レビュー
		review = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_review,
				"iOS用ダミー")});
		goReview = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goReview,
				"iOS用ダミー")});
		decline = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_decline,
				"iOS用ダミー")});
		thanks = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_thanks,
				"iOS用ダミー")});

		//booster functions
		powerRecover = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_powerRecover,
				"iOS用ダミー")});
		remindFinalBeam = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_remindFinalBeam,
				"iOS用ダミー")});
		remindSkill = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_remindSkill,
				"iOS用ダミー")});
		remindShop = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_remindShop,
				"iOS用ダミー")});

		//チャレンジ
		goldChallenge1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goldChallenge1,
				"iOS用ダミー")});
		goldChallenge2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goldChallenge2,
				"iOS用ダミー")});
		unavailable = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_unavailable,
				"iOS用ダミー")});
		timeAttack1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_timeAttack1,
				"iOS用ダミー")});
		timeAttack2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_timeAttack2,
				"iOS用ダミー")});
		allClearBigGold1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_allClearBigGold1,
				"iOS用ダミー")});
		allClearBigGold2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_allClearBigGold2,
				"iOS用ダミー")});
		blackHole1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_blackHole1,
				"iOS用ダミー")});
		blackHole2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_blackHole2,
				"iOS用ダミー")});
		blackHole3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_blackHole3,
				"iOS用ダミー")});
		blackHole4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_blackHole4,
				"iOS用ダミー")});
		blackHole5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_blackHole5,
				"iOS用ダミー")});
		newHiScore = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_newHiScore,
				"iOS用ダミー")});
		goldTimes = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goldTimes,
				"iOS用ダミー")});

		//ショップ
		learn = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_learn,
				"iOS用ダミー")});
		// The video bonus lookups start at vs_videoBonus0 and run to vs_videoBonus5, six in all.
		videoBonus0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_videoBonus0,
				"iOS用ダミー")});
		videoBonus1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_videoBonus1,
				"iOS用ダミー")});
		videoBonus2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_videoBonus2,
				"iOS用ダミー")});
		videoBonus3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_videoBonus3,
				"iOS用ダミー")});
		videoBonus4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_videoBonus4,
				"iOS用ダミー")});
		videoBonus5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_videoBonus5,
				"iOS用ダミー")});
		geted = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_geted,
				"iOS用ダミー")});
		purchaseCt = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCt,
				"iOS用ダミー")});
		noPurchaseData = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_noPurchaseData,
				"iOS用ダミー")});
		restoreFinish = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_restoreFinish,
				"iOS用ダミー")});
		noRestoreData = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_noRestoreData,
				"iOS用ダミー")});
		exchange = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_exchange,
				"iOS用ダミー")});
		exchangeTo = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_exchangeTo,
				"iOS用ダミー")});
		exchangeFinish = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_exchangeFinish,
				"iOS用ダミー")});
		deleteOver = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_deleteOver,
				"iOS用ダミー")});

		//プロローグとメインモード
		notAddedTotalPoint = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notAddedTotalPoint,
				"iOS用ダミー")});
		remainBattleBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_remainBattleBonus,
				"iOS用ダミー")});
		prologueChallengeBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_prologueChallengeBonus,
				"iOS用ダミー")});
		startMainBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_startMainBonus,
				"iOS用ダミー")});
		startUpBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_startUpBonus,
				"iOS用ダミー")});
		welcomeToNewMode = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_welcomeToNewMode,
				"iOS用ダミー")});
		welcomeToStarVanisher = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_welcomeToStarVanisher,
				"iOS用ダミー")});
		moveThroughStage = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_moveThroughStage,
				"iOS用ダミー")});
		prologueCleared = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_prologueCleared,
				"iOS用ダミー")});
		skipPrologue = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_skipPrologue,
				"iOS用ダミー")});
		skip = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_skip,
				"iOS用ダミー")});
		purchase = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchase,
				"iOS用ダミー")});
		purchase2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchase2,
				"iOS用ダミー")});
		purchaseFinish = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseFinish,
				"iOS用ダミー")});
		free = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_free,
				"iOS用ダミー")});
		thankYouForPlaying1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_thankYouForPlaying1,
				"iOS用ダミー")});
		thankYouForPlaying2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_thankYouForPlaying2,
				"iOS用ダミー")});
		versionUpBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_versionUpBonus,
				"iOS用ダミー")});
		startUpBonusWithFrame = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_startUpBonusWithFrame,
				"iOS用ダミー")});
		areYouGoMain1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_areYouGoMain1,
				"iOS用ダミー")});
		areYouGoMain2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_areYouGoMain2,
				"iOS用ダミー")});
		areYouGoMain3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_areYouGoMain3,
				"iOS用ダミー")});
		areYouGoMain4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_areYouGoMain4,
				"iOS用ダミー")});
		areYouGoMain5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_areYouGoMain5,
				"iOS用ダミー")});
		areYouGoMain6 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_areYouGoMain6,
				"iOS用ダミー")});

		//EVステージ
		eggIsFull = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggIsFull,
				"iOS用ダミー")});
		// The release, trial-finish, appear, finish and next lookups in this section all use ids
		// beginning vs_EVStage, while eggIsFull and the hintOfMaster pair keep their field names'
		// case.
		evStageRelease1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageRelease1,
				"iOS用ダミー")});
		evStageRelease2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageRelease2,
				"iOS用ダミー")});
		evStageTrialFinish1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageTrialFinish1,
				"iOS用ダミー")});
		evStageTrialFinish2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageTrialFinish2,
				"iOS用ダミー")});
		evStageTrialFinish3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageTrialFinish3,
				"iOS用ダミー")});
		evStageTrialFinish4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageTrialFinish4,
				"iOS用ダミー")});
		evStageAppear1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAppear1,
				"iOS用ダミー")});
		evStageAppear2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAppear2,
				"iOS用ダミー")});
		evStageAppear3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAppear3,
				"iOS用ダミー")});
		evStageAppear4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAppear4,
				"iOS用ダミー")});
		evStageFinish = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageFinish,
				"iOS用ダミー")});
		evStageNext1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageNext1,
				"iOS用ダミー")});
		evStageNext2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageNext2,
				"iOS用ダミー")});
		evStageNext3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageNext3,
				"iOS用ダミー")});
		hintOfMaster1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_hintOfMaster1,
				"iOS用ダミー")});
		hintOfMaster2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_hintOfMaster2,
				"iOS用ダミー")});

		//ステージ開始時
		toMain = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_toMain,
				"iOS用ダミー")});
		eggLvUp = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggLvUp,
				"iOS用ダミー")});
		// The egg-appear lookups run in pairs, 1_1 and 1_2, then 2_1 and 2_2, then 3_1 and 3_2,
		// matching the declaration order.
		eggAppear1_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggAppear1_1,
				"iOS用ダミー")});
		eggAppear1_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggAppear1_2,
				"iOS用ダミー")});
		eggAppear2_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggAppear2_1,
				"iOS用ダミー")});
		eggAppear2_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggAppear2_2,
				"iOS用ダミー")});
		eggAppear3_1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggAppear3_1,
				"iOS用ダミー")});
		eggAppear3_2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_eggAppear3_2,
				"iOS用ダミー")});
		evStageInMap1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageInMap1,
				"iOS用ダミー")});
		evStageInMap2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageInMap2,
				"iOS用ダミー")});

		//商品の出現条件文
		appearByClear = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_appearByClear,
				"iOS用ダミー")});
		appearByAchieve = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_appearByAchieve,
				"iOS用ダミー")});
		// appearCondition lookups start at vs_appearCondition0. The productAppearCondition lookups
		// after them start at vs_productAppearCondition1.
		appearCondition0 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_appearCondition0,
				"iOS用ダミー")});
		appearCondition1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_appearCondition1,
				"iOS用ダミー")});
		appearCondition2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_appearCondition2,
				"iOS用ダミー")});
		appearCondition3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_appearCondition3,
				"iOS用ダミー")});
		productAppearCondition1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productAppearCondition1,
				"iOS用ダミー")});
		productAppearCondition2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productAppearCondition2,
				"iOS用ダミー")});
		productAppearCondition3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productAppearCondition3,
				"iOS用ダミー")});
		productAppearCondition4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productAppearCondition4,
				"iOS用ダミー")});
		productAppearCondition5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productAppearCondition5,
				"iOS用ダミー")});
		productAppearCondition6 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_productAppearCondition6,
				"iOS用ダミー")});

		//回復カウント用
		recover1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_recover1,
				"iOS用ダミー")});
		recoverFull = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_recoverFull,
				"iOS用ダミー")});
		goCM = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goCM,
				"iOS用ダミー")});
		// vs_CMBonus keeps the capital C and M of its field name. The lookup works only while that
		// id keeps this exact spelling.
		CMBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_CMBonus,
				"iOS用ダミー")});
		goBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goBonus,
				"iOS用ダミー")});
		goBattle = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_goBattle,
				"iOS用ダミー")});
		getBonus = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_getBonus,
				"iOS用ダミー")});
		upGoldWithStar = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_upGoldWithStar,
				"iOS用ダミー")});
		parcentOffFirst = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_parcentOffFirst,
				"iOS用ダミー")});
		parcentOff = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_parcentOff,
				"iOS用ダミー")});

		//初回購入
		firstPurchaseCrystal1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_firstPurchaseCrystal1,
				"iOS用ダミー")});
		firstPurchaseCrystal2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_firstPurchaseCrystal2,
				"iOS用ダミー")});
		firstPurchaseCrystal3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_firstPurchaseCrystal3,
				"iOS用ダミー")});

		//水晶関連
		purchaseCrystal1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal1,
				"iOS用ダミー")});
		purchaseCrystal2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal2,
				"iOS用ダミー")});
		purchaseCrystal3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal3,
				"iOS用ダミー")});
		purchaseCrystal4 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal4,
				"iOS用ダミー")});
		purchaseCrystal5 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal5,
				"iOS用ダミー")});
		purchaseCrystal6 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal6,
				"iOS用ダミー")});
		purchaseCrystal7 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal7,
				"iOS用ダミー")});
		purchaseCrystal8 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_purchaseCrystal8,
				"iOS用ダミー")});

		//ブースター
		challenge = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_challenge,
				"iOS用ダミー")});
		notUse = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notUse,
				"iOS用ダミー")});

		//テロップ
		firstTerop = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_firstTerop,
				"iOS用ダミー")});
		arrived = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_arrived,
				"iOS用ダミー")});
		unlock = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_unlock,
				"iOS用ダミー")});
		enemyAttack = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_enemyAttack,
				"iOS用ダミー")});
		version2releaseMemory = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_version2releaseMemory,
				"iOS用ダミー")});
		SNStoGetItem = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_SNStoGetItem,
				"iOS用ダミー")});
		notificationFreeCrystal = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_notificationFreeCrystal,
				"iOS用ダミー")});

		//メニュー
		evStageAtMenu1 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAtMenu1,
				"iOS用ダミー")});
		evStageAtMenu2 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAtMenu2,
				"iOS用ダミー")});
		// This is the final lookup. When it returns, every field that has an assignment in this
		// method holds what join returned, and a declared field with no assignment here would
		// still be null.
		evStageAtMenu3 = join(new Object[]{getString(selvevik.app.starVanisher.R.string.vs_EVStageAtMenu3,
				"iOS用ダミー")});
	}
}
