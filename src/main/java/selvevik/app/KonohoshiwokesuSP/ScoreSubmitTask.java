/*
 * Submits or cancels a score. modeType 0 uses stages[13].score, 1 uses bestScore and 2 uses
 * totalScore. A zero score only shows a message. Otherwise the handler stops autoPlay, stores the
 * score through scoreGuard, uploads player data once, opens the ranking and moves resultStage from
 * 1 to 2. Both branches then clear modeType and pendingTarget to -1 and mark the rank dirty, and
 * onRefresh clears the same two fields without submitting.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ScoreSubmitTask extends AdEntry{

    final GameScreen owner;

    ScoreSubmitTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        // Example: modeType 1 with bestScore 0 shows zeroScore. A modeType outside 0 to 2 matches
        // none of these tests and takes the submit branch with no storeAndVerify call.
        if((owner.modeType ==0 && owner.stages[13].score ==0)
                || (owner.modeType ==1 && owner.bestScore ==0)
                || (owner.modeType ==2 && owner.totalScore ==0)){

            owner.showMessage(MessageText.zeroScore, null);

        }else{

            owner.autoPlay =false;
            // the validation results are not acted upon
            if(owner.modeType ==0){
                if(!owner.scoreGuard.storeAndVerify(owner.stages[13].score, 0)){
                }
            }
            if(owner.modeType ==1){
                if(!owner.scoreGuard.storeAndVerify(owner.bestScore, 1)){
                }
            }
            if(owner.modeType ==2){
                if(!owner.scoreGuard.storeAndVerify(owner.totalScore, 2)){
                }
            }

            // resultShown makes the upload happen once until something clears the flag; the key
            // and value pairs end with null.
            if(!owner.resultShown){

                owner.resultShown =true;
                owner.uploadPlayerData("score1", GameScreen.concatAll(owner.stages[13].score)
                        ,"score2", GameScreen.concatAll(owner.bestScore)
                        ,"score3", GameScreen.concatAll(owner.totalScore)
                        ,"pc", GameScreen.concatAll(owner.clearCount)
                        ,"pt", GameScreen.concatAll(owner.clearTotal)
                        ,"rank", GameScreen.concatAll(owner.rankIndex)
                        ,null);
            }

            owner.rankView.openRanking(owner.modeType, true, false);

            // Only stage 1 moves on, to 2; any other resultStage is left as it is.
            if(owner.resultStage ==1){
                owner.resultStage =2;
                owner.refreshUi();
            }
        }
        // This runs on both the zero-score path and the submit path.
        owner.modeType =-1;
        owner.pendingTarget =-1;
        owner.setRankDirty(true);
    }

    @Override
    public void onRefresh(){
        owner.modeType =-1;
        owner.pendingTarget =-1;
        owner.resetDelay =5;

        // selectedStage is checked against -1 before it indexes stages, and the selection is
        // cleared only on the home screen when that stage is cleared.
        if(owner.currentScreen ==owner.homeScreen && owner.selectedStage!=-1 && owner.stages[owner.selectedStage].cleared){
            owner.clearSelection();
        }
    }
}
