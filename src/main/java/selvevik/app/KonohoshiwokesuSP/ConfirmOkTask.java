package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;
import jp.obdeTia.AdSlot;

/**
 * Confirm button of the activation dialog; it turns owner.pushAlarm on and relabels the slot.
 */
class ConfirmOkTask extends AdEntry{

    final ConfirmDialogTask owner;
    private final AdSlot slot;

    ConfirmOkTask(ConfirmDialogTask owner ,String name ,String content ,String arg0 ,String arg1 ,String caller ,AdSlot slot){
        super(name, content, arg0, arg1, caller);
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
