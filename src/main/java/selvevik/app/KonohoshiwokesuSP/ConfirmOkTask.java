package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;
import jp.obdeTia.AdSlot;

/**
 * Confirm button of the activation dialog; it turns owner.pushAlarm on and relabels the slot.
 */
class ConfirmOkTask extends AdEntry{

    final ConfirmDialogTask owner;
    private final AdSlot slot;

    ConfirmOkTask(ConfirmDialogTask owner ,String name ,String message ,String b0 ,String b1 ,String b2 ,AdSlot slot){
        super(name, message, b0, b1, b2);
        this.owner =owner;
        this.slot =slot;
    }

    @Override
    public void onSelected(){
        owner.owner.pushAlarm.setPush(true);
        // The slot label is rewritten to show the ON state.
        slot.name =GameScreen.concatAll(" "
                ,MessageText.notification1
                ,"：【ＯＮ】"
        );
    }
}
