/*
 * Drives one game scene as a frame loop over three screens held in currentScreen. initScene reads
 * the stage and unit tables, registers every button and starts sound, textures, the push alarm and
 * billing. It then loads the save or sets up a new game. Each draw ticks the timers and the fade,
 * acts on at most one input per frame and repaints. Dialogs reach back only through shared fields
 * such as restoring, retryIndex, inputReady and needsRefresh, which the next draw reads, and
 * syncProgress fixes the save file's field order for loading and saving alike.
 */
package selvevik.app.KonohoshiwokesuSP;

import java.util.ArrayList;
import java.util.Calendar;

import jp.obdeTia.AlarmUtility;
import jp.obdeTia.BaseScene;
import jp.obdeTia.ButtonEntry;
import jp.obdeTia.CsvTable;
import jp.obdeTia.DefaultAlarmUtility;
import jp.obdeTia.FlaggedDataInput;
import jp.obdeTia.FlaggedDataOutput;
import jp.obdeTia.GameController;
import jp.obdeTia.GameState;
import jp.obdeTia.Texture;
import play_billing.purchase.Purchase;

/**
 * The game scene: a title screen (0), a home screen with the stage map and shop (1) and a battle
 * screen (2) where a tap erases a shape. Every dialog of the game is opened from here.
 */
public class GameScreen extends BaseScene{

    // Screens.
    public int titleScreen =0;
    public int homeScreen =1;
    public static final int battleScreen =2;
    /**
     * currentScreen changes only when fade reaches zero in draw; until then nextScreen holds the
     * target.
     */
    public int currentScreen =0;
    public int nextScreen =0;
    /**
     * transitionMode 1 fades through white and any other value through black; fade counts down
     * from the 10 that applyTransition sets.
     */
    public int transitionMode =0;
    public int fade =0;

    // On-screen buttons (ButtonEntry in game.entries); title 0-5, home 6-11, stage i is B_STAGE+i.
    public static final int B_START =0, B_RANKING =1, B_SETTINGS =2, B_RESET =3, B_REVIEW =4, B_RESTORE =5;
    public static final int B_CRYSTAL =6, B_VIDEO =7, B_UNIT =8, B_SHOP =9, B_BATTLE =10, B_CLOSE =11;
    public static final int B_STAGE =12;
    /**
     * addButtons fills all 26 slots (6 title, 6 home, 14 stages), and draw reads every one, so
     * stageCount must stay at 14 or these sizes must grow with it.
     */
    public ButtonEntry[] buttons =new ButtonEntry[B_STAGE +14];
    int[] buttonScreens =new int[B_STAGE +14];
    String[] buttonLabels =new String[B_STAGE +14];

    // Progress.
    Stage[] stages;
    public int stageCount =14;
    /**
     * Two unit groups, each filled by readTables from the rows whose first column holds the group
     * number.
     */
    Unit[][] unitTable =new Unit[2][];
    /**
     * unitGroup and unitIndex form the shop cursor that unitPrice, refreshUi and applyPurchase
     * read, so they must point at an existing unit.
     */
    public int unitGroup =0, unitIndex =0, prevGroup =0;
    public int gold =1000;
    public int crystalCount =0;
    public int arenaPoints =0;
    public int lives =5;
    public int maxLives =5;
    /**
     * startRun sets this when a run is refused for lack of stamina; with lives 0 and maxLives 5 it
     * is 5.
     */
    public int missingLives =0;
    public long elapsedMs =0;
    public int bonusIndex =0;
    public float scrollPos =0, scrollPosB =0;
    public int bestScore =0, totalScore =0, clearCount =0, clearTotal =0, rankIndex =0;

    // Stage popup and notices.
    public int selectedStage =-1;
    /**
     * extraOffset adds shapes to the selected stage's run, and selectStage resets it to
     * baseOffset.
     */
    public int extraOffset =0, baseOffset =0;
    /**
     * pendingPopup is -1 while no notice dialog is waiting, and refreshPopup opens the next notice
     * only then.
     */
    public int pendingPopup =-1, prevPopup =-1;
    public String popupText =null;
    ArrayList<String> notices =new ArrayList<String>();

    // Run.
    ScrollState scroll;
    StatCounters counters;
    ShapeState[] shapes;
    public int score =0;
    public int retryIndex =-1;
    public int retryCount =0, freeCrystalClicks =0;

    // Dialog state the tasks set.
    public int pendingButton =-1;
    /**
     * At 1, draw takes input; 0 is set before the crystal and no-stamina dialogs and blocks input
     * until it is set back to 1.
     */
    public int inputReady =1;
    public int resetDelay =0;
    public int confirmState =-1;
    public String dialogText ="";
    public int modeType =-1, pendingTarget =-1;
    public boolean resultShown =false, autoPlay =false;
    public int resultStage =0;
    public boolean buying =false, busy =false;
    public boolean firstVisit =true;
    public boolean purchaseOk =false, bonusPending =false, noticeShown =false;
    public int errorCode =0, arenaFlag =0, noticeState =0;
    public boolean videoDone =false, videoPending =false, needsRefresh =false;
    public int videoCount =0, videoDelay =0, offlineCount =0;
    public int pendingVideo =-1;
    public int reviewState =0, reviewDeclines =0;
    public boolean sharePending =true;
    // 1: the restore dialog turned loading on; 2: the billing restore runs.
    public int restoring =0;
    public AlarmUtility pushAlarm;

    // Labels and shop price, rebuilt by refreshUi / updateDisplay.
    public String statusText ="";
    public String shopText ="";
    public long shopPrice =0;

    // Crystals of each billing item.
    static final int[] itemCrystals ={100};

    // Texture slots: the backdrop, the shape sprites and the dialog art (purchase, notice).
    Texture[] backTextures =new Texture[1];
    Texture[] shapeTextures =new Texture[1];
    Texture[] dialogTextures =new Texture[2];

    /**
     * Name of the single progress file that saveProgress and loadProgress use.
     */
    static final String saveFile ="starVanisherSave";

    @Override
    public void initScene(){
        new MessageText(game).loadStrings();
        scroll =new ScrollState(this);
        counters =new StatCounters(this);
        shapes =new ShapeState[15];
        for(int i=0 ;i<shapes.length ;i++){
            shapes[i] =new ShapeState(this);
            // kind -1 marks an empty slot, which onBattleTap and drawScreen skip; resetRun deals
            // the real kinds.
            shapes[i].kind =-1;
        }
        // readTables must run before loadProgress, because syncProgress walks stages and
        // unitTable, and before updateDisplay, which prices the selected unit.
        readTables();
        addButtons();

        soundManager.loadSoundPool("se_02", 2);
        soundManager.loadSoundPool("se_06", 6);
        soundManager.loadSoundPool("se_11", 11);
        soundManager.loadSoundPool("se_click", 1);
        // The music: a looping player on the BGM channel, from the start.
        soundManager.loadMedia("bgm", 0);
        soundManager.play(0);
        setStage(1);

        addTextureSlotDefault(backTextures, 1, "back");
        addTextureSlotDefault(shapeTextures, 1, "shape");
        addTextureSlotDefault(dialogTextures, 2, "dialog");

        // The push switch and the alarm; AlarmReceiver (declared in the manifest) takes its broadcasts.
        pushAlarm =new DefaultAlarmUtility(game.activity, AppActivity.class, jp.obdeTia.AlarmReceiver.class, "starVanisher");
        game.purchase =new Purchase(game);
        game.purchase.initBilling();

        if(!loadProgress()){
            // With no save, the new-game action runs at once, with no dialog shown and no button
            // labels.
            new NewGameTask(this, null, null, null, null, null).onSelected();
        }
        // This prices the selected unit and builds the labels, and the refreshUi it calls also
        // writes the save file.
        updateDisplay();
    }

    /** Stage table (stage;shapes;extra;mode) and unit table (group;cost), header row first. */
    void readTables(){
        CsvTable t =new CsvTable(this);
        t.load("stages");
        stages =new Stage[stageCount];
        for(int i=0 ;i<stageCount ;i++){
            stages[i] =new Stage(this);
            // Stage i reads row i+1 because row 0 is the header, so stage 0 takes row 1.
            stages[i].shapes =t.getInt(t.getRow(i +1), 1);
            stages[i].extraName =t.getString(t.getRow(i +1), 2);
            stages[i].mode =t.getInt(t.getRow(i +1), 3);
        }
        CsvTable u =new CsvTable(this);
        u.load("units");
        for(int g=0 ;g<2 ;g++){
            ArrayList<Unit> list =new ArrayList<Unit>();
            // Each group pass scans every data row and keeps those whose first column equals g, in
            // file order; rows with any other group number join neither group.
            for(int r=1 ;r<u.size() ;r++){
                if(u.getInt(u.getRow(r), 0) ==g){
                    Unit unit =new Unit(this);
                    unit.cost =u.getInt(u.getRow(r), 1);
                    list.add(unit);
                }
            }
            unitTable[g] =list.toArray(new Unit[list.size()]);
        }
    }

    void addButtons(){
        String[] title ={"Start", "Ranking", "Settings", "Data reset", "Review", "Restore"};
        for(int i=0 ;i<6 ;i++){
            // Two columns and three rows: i=3 (Data reset) sits at x 90+160=250, y 100+60=160.
            addButton(i, titleScreen, title[i], 90 +(i %2)*160, 100 +(i /2)*60, 140, 44);
        }
        String[] home ={"Crystal", "Video", "Unit", "Shop"};
        for(int i=0 ;i<4 ;i++){
            // One row along the bottom: i=2 (Unit) sits at x 20+2*115=250, y 270.
            addButton(B_CRYSTAL +i, homeScreen, home[i], 20 +i*115, 270, 100, 40);
        }
        addButton(B_BATTLE, homeScreen, "Battle", 140, 205, 90, 36);
        addButton(B_CLOSE, homeScreen, "Close", 250, 205, 90, 36);
        for(int i=0 ;i<stageCount ;i++){
            // Rows of seven, labelled from 1: stage index 8 sits at x 10+66=76, y 100 and has the
            // label 9.
            addButton(B_STAGE +i, homeScreen, concatAll(i +1), 10 +(i %7)*66, 50 +(i /7)*50, 60, 40);
        }
    }

    void addButton(int id, int screen, String label, int x, int y, int w, int h){
        ButtonEntry b =new ButtonEntry();
        b.left =x;
        b.top =y;
        b.width =w;
        b.height =h;
        // Taps count on release (touch kind 2).
        b.kind =2;
        buttons[id] =b;
        buttonScreens[id] =screen;
        buttonLabels[id] =label;
        // Registering the button in game.entries lets hitTestButtons set tapped, and draw reads
        // and clears that flag.
        GameController.insertNode(b, game.entries);
    }

    @Override
    public void draw(){
        // One-time setup that runs while renderer.digitTexture is still null.
        if(renderer.digitTexture ==null){
            renderer.setDigitFontSize(16);
            // The slots load once the GL surface exists.
            preloadAllSlots(backTextures);
            preloadAllSlots(shapeTextures);
            preloadAllSlots(dialogTextures);
            // The server's time and this player's data, once the user id is known.
            fetchServerTime();
            fetchPlayerData();
            // The title's upper ad (the new-app bar) on the title the intro leads to.
            showNewAppIcon();
        }
        // Input stays off during each frame that resetDelay is positive.
        if(resetDelay >0) resetDelay--;
        if(videoDelay >0){
            videoDelay--;
            // The ranking is marked dirty on the frame the video delay runs out.
            if(videoDelay ==0) setRankDirty(true);
        }
        // The purchase, video and Tapjoy callbacks only set needsRefresh; the relabel and the save
        // happen here, inside the frame.
        if(needsRefresh) refreshUi();

        if(fade >0){
            fade--;
            if(fade ==0){
                // The upper ad shows on a return to the title and hides when the title is left.
                if(nextScreen ==titleScreen) showNewAppIcon(); else if(currentScreen ==titleScreen) hideNewAppIconAndLoading();
                // The screen switches on the fade's last frame, after the upper ad has been shown
                // or hidden for the old and new screens.
                currentScreen =nextScreen;
                // Off on the title, so Back there reaches the quit dialog.
                handlesBack =currentScreen !=titleScreen;
                // The first home visit opens the welcome dialog; firstVisit is not cleared here.
                if(currentScreen ==homeScreen && firstVisit){
                    platform.showDialog(new ClearFlagTask(this, null, MessageText.firstTerop, MessageText.ok, null, null));
                }
            }
        }
        // The restore starts once its dialog has closed with loading on, and loading ends when
        // the restore's message shows.
        if(restoring ==1 && !platform.hasCurrentItem()){
            // Moving from 1 to 2: the restore dialog has closed, so the billing restore starts
            // with loading still on.
            restoring =2;
            game.purchase.restore();
        }else if(restoring ==2 && platform.hasCurrentItem()){
            restoring =0;
            platform.stopLoading();
        }
        // RetryTask's "to home" leaves retryIndex set.
        if(currentScreen ==battleScreen && retryIndex !=-1 && !platform.hasCurrentItem() && fade ==0){
            // The board returns home with a white fade only after the retry dialog has closed and
            // no fade is running.
            retryIndex =-1;
            transitionMode =1;
            setScreen(0, homeScreen);
            applyTransition();
        }

        // Input needs no fade, no dialog, inputReady at 1 and no reset delay.
        boolean input =fade ==0 && !platform.hasCurrentItem() && inputReady ==1 && resetDelay ==0;
        boolean back =backPressed;
        // Back and tap flags are consumed every frame, even when input is blocked, so a press made
        // during a fade or a dialog is dropped rather than replayed.
        backPressed =false;
        boolean tap =GameController.touchState.isTap;
        GameController.touchState.isTap =false;
        int pressed =-1;
        for(int i=0 ;i<buttons.length ;i++){
            // The lowest-numbered button that is both tapped and enabled wins, and every tapped
            // flag is cleared so none is handled on a later frame.
            if(buttons[i].tapped && buttons[i].enabled && pressed ==-1) pressed =i;
            buttons[i].tapped =false;
        }
        if(input){
            // Back beats a button, which beats a board tap, so only one of them acts per frame.
            if(back){
                onBack();
            }else if(pressed !=-1){
                onButton(pressed);
            }else if(tap && currentScreen ==battleScreen){
                onBattleTap(GameController.touchState.tapX, GameController.touchState.tapY);
            }
        }
        // Recomputed because a handler above may have opened a dialog or started a fade, which
        // takes the buttons out before the next frame's taps.
        input =fade ==0 && !platform.hasCurrentItem() && inputReady ==1 && resetDelay ==0;
        for(int i=0 ;i<buttons.length ;i++){
            // Battle and Close are live only while the stage popup shows.
            buttons[i].enabled =input && buttonScreens[i] ==currentScreen
                    && ((i !=B_BATTLE && i !=B_CLOSE) || popupShown());
        }
        drawScreen();
    }

    boolean popupShown(){
        return selectedStage !=-1 && popupText !=null;
    }

    void onBack(){
        // On the title screen Back does nothing here, since handlesBack is off there.
        if(currentScreen ==homeScreen){
            platform.showDialog(new ReturnToTitleTask(this, null, MessageText.backToTitle, MessageText.ok, MessageText.cancel, null));
        }else if(currentScreen ==battleScreen){
            showRetry();
        }
    }

    void onButton(int id){
        if(id ==B_START){
            platform.showDialog(new StartStageTask(this, MessageText.toMain, MessageText.areYouGoMain1, MessageText.ok, MessageText.cancel, null));
        }else if(id ==B_RANKING){
            modeType =0;
            platform.showDialog(new ScoreSubmitTask(this, MessageText.ranking, MessageText.remindRanking, MessageText.ok, MessageText.cancel, null));
        }else if(id ==B_SETTINGS){
            platform.showDialog(new IdleTask(this, null, null, MessageText.close, null, null));
            // The settings rows attach to the dialog just shown, so showDialog has to come first.
            platform.attachToCurrent(new MessageTask(this, "BGM"));
            platform.attachToCurrent(new NoticeTask(this, "SE"));
            // The push row's label shows pushAlarm's current switch state.
            platform.attachToCurrent(new ConfirmDialogTask(this, concatAll(" ", MessageText.notification1, pushAlarm.isPushEnabled() ? "：【ＯＮ】" : "：【ＯＦＦ】")));
        }else if(id ==B_RESET){
            platform.showDialog(new NewGameTask(this, null, null, MessageText.ok, GameState.debugMode ? "debug" : null, MessageText.cancel));
        }else if(id ==B_REVIEW){
            platform.showDialog(new ShareTask(this, MessageText.review, MessageText.goReview, MessageText.ok, MessageText.decline, null));
        }else if(id ==B_RESTORE){
            platform.showDialog(new ToggleLoadingTask(this, null, null, MessageText.ok, MessageText.cancel, null){
                @Override
                public void onSelected(){
                    // Only button 0 (OK) reaches onSelected, so cancel leaves restoring at 0; draw
                    // starts the restore once this dialog has closed.
                    super.onSelected();
                    restoring =1;
                }
            });
        }else if(id ==B_CRYSTAL){
            pendingButton =id;
            // inputReady 0 keeps draw from taking input after this dialog closes, until something
            // sets it back to 1.
            inputReady =0;
            platform.showDialog(new PauseMenuTask(this, null, null, MessageText.purchase, MessageText.free, MessageText.close));
        }else if(id ==B_VIDEO){
            platform.showDialog(new ShowVideoTask(this, MessageText.goCM, MessageText.CMBonus, MessageText.ok, MessageText.close, null));
        }else if(id ==B_UNIT){
            // Steps to the next unit and wraps into the other group: with 3 units in group 0,
            // index 2 moves to group 1 index 0, and group 1's last unit moves back to group 0.
            unitIndex++;
            if(unitIndex >=unitTable[unitGroup].length){
                prevGroup =unitGroup;
                unitGroup =(unitGroup +1) %2;
                unitIndex =0;
            }
            updateDisplay();
        }else if(id ==B_SHOP){
            platform.showDialog(new SpendCostTask(this, MessageText.learn, concatAll(shopPrice), MessageText.ok, MessageText.cancel, null));
        }else if(id ==B_BATTLE){
            startRun();
        }else if(id ==B_CLOSE){
            clearSelection();
        }else if(id >=B_STAGE){
            // Stage buttons map back to stage indices, so id 15 is stage index 3.
            selectStage(id -B_STAGE);
        }
    }

    void selectStage(int i){
        // A stage of kind 0 is not open yet.
        if(stages[i].kind ==0){
            platform.showDialog(new PlaceholderTask(this, null, MessageText.clearPrevStage, MessageText.ok, null, null));
            return;
        }
        // popupText is cleared so that Battle and Close stay hidden until the popup is built.
        selectedStage =i;
        extraOffset =baseOffset;
        popupText =null;
        // With an extra option the choice dialog comes first; without one the popup is built at
        // once.
        if(stages[i].extraName.length() >0){
            platform.showDialog(new ExtraButtonTask(this, MessageText.levelSelect, null, stages[i].extraName, MessageText.challenge, null));
        }else{
            refreshPopup();
        }
    }

    void startRun(){
        if(lives ==0){
            // lives is 0 here, so this equals maxLives.
            missingLives =maxLives -lives;
            // The crystal count picks the offer: under 10 gives only a purchase prompt, 10 to 29
            // the one-life buy, and 30 or more adds the full refill.
            if(crystalCount <10){
                pendingButton =B_BATTLE;
                inputReady =0;
                platform.showDialog(new ResumeTask(this, MessageText.noStaminaBattle, composeText(MessageText.insufficient, MessageText.crystal), MessageText.purchase, MessageText.close, null));
            }else if(crystalCount <30){
                // Only the one-life buy is affordable.
                buying =true;
                platform.showDialog(new BuyOneTask(this, MessageText.noStaminaBattle, null, MessageText.stamina1Recove, MessageText.close, null));
            }else{
                buying =busy =true;
                platform.showDialog(new BuyItemTask(this, MessageText.noStaminaBattle, null, MessageText.stamina1Recove, MessageText.staminaFullRecove, MessageText.close));
            }
            return;
        }
        // One life is spent per run, before the board is dealt.
        lives--;
        resetRun();
        transitionMode =1;
        // The battle screen takes over when the 10-frame white fade ends.
        setScreen(0, battleScreen);
        applyTransition();
        refreshUi();
    }

    void onBattleTap(float x, float y){
        // Reached only on the battle screen, where selectedStage holds the stage that startRun
        // dealt.
        Stage st =stages[selectedStage];
        for(int i=0 ;i<shapes.length ;i++){
            ShapeState s =shapes[i];
            // The hit box is half-open, and the first live shape in index order takes the tap, so
            // overlapping shapes go one per tap.
            if(s.kind >=0 && x >=s.x && x <s.x +s.width && y >=s.y && y <s.y +s.height){
                s.kind =-1;
                st.hits++;
                counters.kills++;
                counters.combo++;
                // Each hit is worth 100 plus 10 per owned unit, so with 3 units a hit adds 130.
                score +=100 +10 *ownedUnits();
                scoreGuard.record(score);
                // If any live shape is left the tap ends here; clearing the last one finishes the
                // run.
                for(int j=0 ;j<shapes.length ;j++){
                    if(shapes[j].kind >=0) return;
                }
                clearRun();
                return;
            }
        }
        // Reached only when no live shape was hit, so it counts as a miss and also breaks the
        // combo.
        st.misses++;
        counters.combo =0;
        // The third miss, and any later one, counts a retry and opens the retry dialog.
        if(st.misses >=3){
            retryCount++;
            showRetry();
        }
    }

    void showRetry(){
        // retryIndex marks the dialog as a retry, and draw returns home once it closes with this
        // still set.
        retryIndex =selectedStage;
        platform.showDialog(new RetryTask(this, null, null, MessageText.challenge, MessageText.backToMap, null));
    }

    void clearRun(){
        Stage st =stages[selectedStage];
        // Read before cleared is set below, so only a stage's first clear earns the bonus notice.
        boolean first =!st.cleared;
        if(score >st.score) st.score =score;
        st.cleared =true;
        boolean opened =false;
        // Opens the next stage as kind 2 only if it is still closed (kind 0); an already open
        // stage is left alone.
        if(selectedStage +1 <stageCount && stages[selectedStage +1].kind ==0){
            stages[selectedStage +1].kind =2;
            opened =true;
        }
        // Rewards come from the run's score: 1250 points give 125 gold and 12 arena points.
        gold +=score /10;
        arenaPoints +=score /100;
        if(score >bestScore) bestScore =score;
        totalScore +=score;
        clearTotal++;
        clearCount =0;
        // clearCount is recounted from the stage flags, while clearTotal counts every clear,
        // repeats included.
        for(int i=0 ;i<stageCount ;i++){
            if(stages[i].cleared) clearCount++;
        }
        if(first) notices.add(MessageText.firstClearBonus);
        if(opened) notices.add(MessageText.levelUnlocked1);
        // The ranking stage ends with the result and the ranking dialogs, under the notices.
        if(st.mode ==0){
            if(resultStage ==0) resultStage =1;
            modeType =0;
            platform.showDialog(new ScoreSubmitTask(this, MessageText.ranking, MessageText.remindRanking, MessageText.ok, MessageText.cancel, null));
            platform.showDialog(new ShowResultTask(this, null, MessageText.thankYouForPlaying1, MessageText.ok, null, null));
        }
        transitionMode =1;
        setScreen(0, homeScreen);
        applyTransition();
        refreshUi();
        // Rebuilds the popup for the stage just cleared and shows the first queued notice.
        refreshPopup();
    }

    int ownedUnits(){
        int n =0;
        for(int g=0 ;g<2 ;g++){
            // Sums the owned copies over both groups; each copy raises every hit's score.
            for(int i=0 ;i<unitTable[g].length ;i++) n +=unitTable[g][i].count;
        }
        return n;
    }

    void addLives(int n){
        // The count is capped at maxLives, so 4 lives plus 3 gives 5, and it is saved at once.
        lives =Math.min(lives +n, maxLives);
        saveProgress();
    }

    void refreshUi(){
        // Clears the callbacks' request; every refresh also writes the save file.
        needsRefresh =false;
        saveProgress();
        // The best run and the sum of all runs are the ranking's modes 1 and 2.
        scoreGuard.storeAndVerify(bestScore, 1);
        scoreGuard.storeAndVerify(totalScore, 2);
        statusText =concatAll(MessageText.gold, " ", gold, "  ", MessageText.crystal, " ", crystalCount
                , "  ", MessageText.stamina, " ", lives, "/", maxLives, "  ", MessageText.arenaPoint, " ", arenaPoints);
        // Reads the unit under the shop cursor, so unitGroup and unitIndex must be in range before
        // any refresh.
        shopText =concatAll(unitGroup, "-", unitIndex, " x", unitTable[unitGroup][unitIndex].count, "  ", shopPrice);
    }

    void refreshPopup(){
        if(selectedStage !=-1){
            // Stage index 2 with extraOffset 3 gives the battle label, then 3 +3; an offset of 0
            // adds no suffix.
            popupText =concatAll(MessageText.battle, " ", selectedStage +1, extraOffset >0 ? concatAll(" +", extraOffset) : "");
        }
        // Notices open one at a time, oldest first, and only when none is pending; the stage is
        // kept in pendingPopup.
        if(pendingPopup ==-1 && notices.size() >0){
            pendingPopup =selectedStage;
            platform.showDialog(new NextStageTask(this, null, notices.remove(0), MessageText.ok, null, null));
        }
    }

    void setScreen(int layer, int screen){
        // Only layer 0 is used, and any other layer is ignored.
        if(layer ==0) nextScreen =screen;
    }

    void applyTransition(){
        // The fade lasts 10 frames, and draw switches to nextScreen when it reaches 0.
        fade =10;
    }

    void resetRun(){
        counters.reset();
        score =0;
        Stage st =stages[selectedStage];
        st.hits =0;
        st.misses =0;
        // The shape count is the stage's count plus extraOffset, capped at the 15 slots, so 12
        // plus 5 deals 15.
        int n =Math.min(st.shapes +extraOffset, shapes.length);
        for(int i=0 ;i<shapes.length ;i++){
            // Kinds cycle through 0 to 3 over the dealt slots, and the remaining slots become
            // empty.
            shapes[i].kind =i <n ? i %4 : -1;
            // Five columns 85 apart and rows 80 apart: slot 7 sits at x 210, y 140, and each shape
            // is 50 by 50.
            shapes[i].x =40 +(i %5)*85;
            shapes[i].y =60 +(i /5)*80;
            shapes[i].width =shapes[i].height =50;
        }
        // The score record starts fresh along with the run's zero score.
        scoreGuard.reset();
    }

    void clearSelection(){
        selectedStage =-1;
        popupText =null;
    }

    void showMessage(String msg, String sub){
        platform.showMessageDialog(msg, sub);
    }

    void showNotice(String title, String body){
        platform.showMessageDialog(title, body);
    }

    String composeText(String template, String item){
        return concatAll(item, template);
    }

    void applyPurchase(){
        unitTable[unitGroup][unitIndex].count++;
        unitTable[unitGroup][unitIndex].unlockState =1;
        purchaseOk =true;
        saveProgress();
    }

    /** Shows the selected unit's next price, as SpendCostTask charges it. */
    void updateDisplay(){
        shopPrice =unitPrice();
        refreshUi();
    }

    /**
     * The selected unit's next price: the base cost multiplied once per unit already owned (a
     * long: many owned units pass the int range).
     */
    long unitPrice(){
        // Each owned copy multiplies the base by a factor that depends on the cursor's index: base
        // 100 with 2 owned costs 900 at index 5 and 1600 at index 12.
        long cost =unitTable[unitGroup][unitIndex].cost;
        for(int i=0 ;i<unitTable[unitGroup][unitIndex].count ;i++){
            if(unitIndex <=9){ cost *=3; }else
            if(unitIndex <=30){ cost *=4; }else{ cost *=5; }
        }
        return cost;
    }

    void resetBoard(){
        // The shop cursor goes back to the group's first unit, and the clears the scene keeps
        // beside each stage's saved progress go with it.
        unitIndex =0;
        for(int i=0 ;i<stageCount ;i++) stages[i].cleared =false;
        clearCount =0;
        selectedStage =-1;
        popupText =null;
        // Queued notices and the pending popup are dropped too, so no old notice follows the
        // reset.
        pendingPopup =prevPopup =-1;
        notices.clear();
        counters.reset();
        // Saved before the shop is repriced for unit 0.
        saveProgress();
        updateDisplay();
    }

    // Progress is one number file written and read field by field with AppHelper's encoding.
    void saveProgress(){
        // Only a writer is passed, so syncProgress writes each field in its order.
        FlaggedDataOutput out =platform.reopenWriter(saveFile);
        syncProgress(out, null);
        platform.closeWriter(out);
    }

    boolean loadProgress(){
        FlaggedDataInput in =platform.openReader(saveFile);
        // No file yet, so initScene starts a new game instead.
        if(in ==null) return false;
        // Only a reader is passed, so every field is overwritten with its stored value.
        syncProgress(null, in);
        platform.closeReader(in);
        return true;
    }

    void syncProgress(FlaggedDataOutput out, FlaggedDataInput in){
        // The order below is the file format: adding, removing or moving a field makes older saves
        // load into the wrong fields. The stage and unit loops follow stageCount and the unit
        // table sizes, so changing those tables also shifts the layout.
        for(int i=0 ;i<stageCount ;i++){
            Stage s =stages[i];
            s.kind =readWriteInt(s.kind, out, in);
            s.locked =readWriteBool(s.locked, out, in);
            s.score =readWriteInt(s.score, out, in);
            s.hits =readWriteInt(s.hits, out, in);
            s.misses =readWriteInt(s.misses, out, in);
            s.bonus =readWriteInt(s.bonus, out, in);
            s.cleared =readWriteBool(s.cleared, out, in);
        }
        for(int g=0 ;g<2 ;g++){
            for(int i=0 ;i<unitTable[g].length ;i++){
                unitTable[g][i].count =readWriteInt(unitTable[g][i].count, out, in);
                unitTable[g][i].unlockState =readWriteInt(unitTable[g][i].unlockState, out, in);
            }
        }
        gold =readWriteInt(gold, out, in);
        crystalCount =readWriteInt(crystalCount, out, in);
        arenaPoints =readWriteInt(arenaPoints, out, in);
        lives =readWriteInt(lives, out, in);
        elapsedMs =readWriteLong(elapsedMs, out, in);
        bonusIndex =readWriteInt(bonusIndex, out, in);
        scrollPos =readWriteFloat(scrollPos, out, in);
        scrollPosB =readWriteFloat(scrollPosB, out, in);
        unitGroup =readWriteInt(unitGroup, out, in);
        unitIndex =readWriteInt(unitIndex, out, in);
        prevGroup =readWriteInt(prevGroup, out, in);
        bestScore =readWriteInt(bestScore, out, in);
        totalScore =readWriteInt(totalScore, out, in);
        clearCount =readWriteInt(clearCount, out, in);
        clearTotal =readWriteInt(clearTotal, out, in);
        rankIndex =readWriteInt(rankIndex, out, in);
        resultShown =readWriteBool(resultShown, out, in);
        resultStage =readWriteInt(resultStage, out, in);
        firstVisit =readWriteBool(firstVisit, out, in);
        retryCount =readWriteInt(retryCount, out, in);
        freeCrystalClicks =readWriteInt(freeCrystalClicks, out, in);
        videoCount =readWriteInt(videoCount, out, in);
        offlineCount =readWriteInt(offlineCount, out, in);
        reviewState =readWriteInt(reviewState, out, in);
        reviewDeclines =readWriteInt(reviewDeclines, out, in);
        sharePending =readWriteBool(sharePending, out, in);
    }

    /** The app stops: progress is saved and the push alarm set for the next day at this hour. */
    @Override
    public void onAppStop(){
        saveProgress();
        // The body is picked at random: notification5 when randomBelow(2) gives 0, and
        // notification6 otherwise.
        pushAlarm.setNotificationTexts(MessageText.notification3, AlarmUtility.randomBelow(2) ==0 ? MessageText.notification5 : MessageText.notification6);
        Calendar next =Calendar.getInstance();
        // Adding a day rolls over the month and the year, so stopping on 31 January at 21h gives 1
        // February at 21h.
        next.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months count from 0, hence the +1 for setAlarm.
        pushAlarm.setAlarm(next.get(Calendar.YEAR), next.get(Calendar.MONTH) +1, next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    public void onExit(){
        // Saves only; no alarm is set on exit.
        saveProgress();
    }

    /** Video reward: one stamina. */
    @Override
    public void onNotice(String message){
        // The message text is not used, and each call grants one life, capped at maxLives.
        videoPending =false;
        addLives(1);
        needsRefresh =true;
    }

    @Override
    public void onItemPurchased(int itemNo, int restored){
        // An item number outside itemCrystals credits nothing but still triggers a refresh.
        if(itemNo >=0 && itemNo <itemCrystals.length){
            crystalCount +=itemCrystals[itemNo];
            // The item is consumed after crediting, so it can be bought again.
            game.purchase.consumeItem(itemNo);
        }
        needsRefresh =true;
    }

    /** Tapjoy balance: moved into crystals and spent back on the Tapjoy side. */
    @Override
    public void setPoints(int points){
        // A zero or negative balance is ignored.
        if(points >0){
            crystalCount +=points;
            adController.spendTapjoyCurrency(points);
            needsRefresh =true;
        }
    }

    @Override
    public void applyMenuFade(float rate){
        // Alpha follows the menu's fade rate, so a rate of 0.5 gives 127.5.
        renderer.setColor(255.0f, 255.0f, 255.0f, 255.0f *rate);
        // The purchase art shows while confirmState is 0 and the notice art while noticeState is
        // 1; a texture that is not loaded is skipped.
        if(confirmState ==0 && dialogTextures[0] !=null){
            drawTextureSized(dialogTextures[0], StageTable.dialogRegionSets[0][1], 0, 70, 480, 179);
        }
        if(noticeState ==1 && dialogTextures[1] !=null){
            drawTextureSized(dialogTextures[1], StageTable.dialogRegionSets[1][0], 9, 100, 462, 92);
        }
    }

    void drawScreen(){
        renderer.fontSize =16;
        renderer.setColor(255.0f, 255.0f, 255.0f, 255.0f);
        // Without the backdrop texture, a dark blue fill is drawn instead.
        if(backTextures[0] !=null){
            drawTextureSized(backTextures[0], StageTable.backdropRegionSets[0][0], 0, 0, 480, 320);
        }else{
            renderer.setColor(20.0f, 20.0f, 60.0f, 255.0f);
            renderer.fillRect(0, 0, 480, 320);
        }
        renderer.setColor(255.0f, 255.0f, 255.0f, 255.0f);
        if(currentScreen ==titleScreen){
            drawString(config.titleText, 240, 40, "2");
        }else if(currentScreen ==homeScreen){
            drawString(statusText, 10, 15, "0");
            drawString(shopText, 240, 252, "2");
            if(popupShown()){
                renderer.setColor(0.0f, 0.0f, 0.0f, 180.0f);
                renderer.fillRect(120, 160, 240, 90);
                renderer.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                drawString(popupText, 240, 175, "2");
            }
        }else{
            // The battle HUD shows the score and the selected stage's misses.
            drawString(concatAll(MessageText.score, " ", score, "  miss ", stages[selectedStage].misses), 10, 15, "0");
            for(int i=0 ;i<shapes.length ;i++){
                ShapeState s =shapes[i];
                if(s.kind <0) continue;
                // The sprite region is chosen by shape kind 0 to 3, and a plain yellow box is
                // drawn when the texture is missing.
                if(shapeTextures[0] !=null){
                    renderer.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                    drawTextureSized(shapeTextures[0], StageTable.primaryRegionSets[0][s.kind], s.x, s.y, s.width, s.height);
                }else{
                    renderer.setColor(255.0f, 220.0f, 80.0f, 255.0f);
                    renderer.fillRect(s.x, s.y, s.width, s.height);
                }
            }
        }
        // Labelled placeholder buttons of this screen.
        for(int i=0 ;i<buttons.length ;i++){
            ButtonEntry b =buttons[i];
            // Uses the same screen and popup filter as the enabled flags in draw, so only buttons
            // that can become live are drawn.
            if(buttonScreens[i] !=currentScreen || ((i ==B_BATTLE || i ==B_CLOSE) && !popupShown())) continue;
            // Closed stages are drawn grey.
            if(i >=B_STAGE && stages[i -B_STAGE].kind ==0){
                renderer.setColor(90.0f, 90.0f, 90.0f, 255.0f);
            }else{
                renderer.setColor(60.0f, 120.0f, 200.0f, 255.0f);
            }
            renderer.fillRect(b.left, b.top, b.width, b.height);
            renderer.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            drawString(buttonLabels[i], b.left +b.width /2, b.top +b.height /2 -8, "2");
        }
        if(fade >0){
            // The fade overlay's alpha, 255-25*fade, runs from 5 at fade 10 to 230 at fade 1.
            float c =transitionMode ==1 ? 255.0f : 0.0f;
            renderer.setColor(c, c, c, 255.0f -fade *25.0f);
            // Starting at the negative view offsets makes the rectangle cover the whole view, not
            // just the game area.
            renderer.fillRect(-GameController.viewOffsetX, -GameController.viewOffsetY, GameController.viewWidth, GameController.viewHeight);
        }
        // The font size goes back to 20 for whatever draws after the scene.
        renderer.fontSize =20;
    }
}
