/*
 * Dialog entry that wipes progress on the GameScreen. Both handlers reset stages, both unit
 * groups, scroll, group selection, elapsed time, lives and bonus index, then call resetBoard.
 * onSelected also gives stages 0 and 1 starting kinds and sets gold to 1000. onRefresh leaves
 * every stage kind at 0 and sets gold to 10000000. onUpdate does nothing.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class NewGameTask extends AdEntry{

    final GameScreen game;

    NewGameTask(GameScreen game ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.game =game;
    }
    @Override
    public void onUpdate(){}

    @Override
    public void onSelected(){

        // Only the first stageCount entries are reset, so stages beyond that count keep their
        // values.
        for(int i=0 ;i<game.stageCount ;i++){
            game.stages[i].kind=0;
            game.stages[i].locked=false;
            game.stages[i].score=0;
            game.stages[i].hits=0;
            game.stages[i].misses=0;
            game.stages[i].bonus=0;
        }
        // These run after the loop so they override its zeros, and they need stages to hold at
        // least two entries.
        game.stages[0].kind=4;
        game.stages[1].kind=2;

        // Group 0 units go back to unlockState 0 and group 1 units to 2, each with count 0.
        for(int i=0 ;i<GameScreen.arrayLength(game.unitTable[0]) ;i++){
            game.unitTable[0][i].unlockState=0;
            game.unitTable[0][i].count=0;
        }
        for(int i=0 ;i<GameScreen.arrayLength(game.unitTable[1]) ;i++){
            game.unitTable[1][i].unlockState=2;
            game.unitTable[1][i].count=0;
        }
        game.scrollPos =game.scrollPosB=0.0f;
        game.unitGroup =game.prevGroup=0;

        game.elapsedMs =0;
        game.gold =1000;
        game.lives=5;
        game.bonusIndex=0;

        // resetBoard is called last, after every field it might read has been reset.
        game.resetBoard();
    }
    @Override
    public void onRefresh(){

        for(int i=0 ;i<game.stageCount ;i++){
            game.stages[i].kind=0;
            game.stages[i].locked=false;
            game.stages[i].score=0;
            game.stages[i].hits=0;
            game.stages[i].misses=0;
            game.stages[i].bonus=0;
        }

        for(int i=0 ;i<GameScreen.arrayLength(game.unitTable[0]) ;i++){
            game.unitTable[0][i].unlockState=0;
            game.unitTable[0][i].count=0;
        }
        for(int i=0 ;i<GameScreen.arrayLength(game.unitTable[1]) ;i++){
            game.unitTable[1][i].unlockState=2;
            game.unitTable[1][i].count=0;
        }
        game.scrollPos =game.scrollPosB=0.0f;
        game.unitGroup =game.prevGroup=0;

        game.elapsedMs =0;
        // This is the only line that differs from onSelected apart from the two stage kinds, which
        // are skipped here.
        game.gold =10000000;
        game.lives =5;
        game.bonusIndex=0;

        game.resetBoard();
    }
}
