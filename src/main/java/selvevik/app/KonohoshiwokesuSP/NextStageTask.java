/*
 * Dialog entry that moves pendingPopup into prevPopup, clears pendingPopup to -1 and refreshes the
 * popup.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class NextStageTask extends AdEntry{

    final GameScreen owner;

    NextStageTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        // The copy has to come before the clear, or prevPopup would always receive -1.
        owner.prevPopup =owner.pendingPopup;
        owner.pendingPopup =-1;
        owner.refreshPopup();
    }
}
