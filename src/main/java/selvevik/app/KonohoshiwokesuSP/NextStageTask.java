package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Keeps the pending popup as prevPopup, then clears pendingPopup to -1.
 */
class NextStageTask extends AdEntry{

    final GameScreen owner;

    NextStageTask(GameScreen owner ,String name ,String category ,String urls ,String extra1 ,String extra2){
        super(name, category, urls, extra1, extra2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.prevPopup =owner.pendingPopup;
        owner.pendingPopup =-1;
        owner.refreshPopup();
    }
}
