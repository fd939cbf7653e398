/*
 * Menu slot for the push-notification setting. finish either opens a confirm dialog whose OK
 * button turns push on, or turns push off at once and relabels the slot.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdSlot;

/**
 * Menu entry that toggles owner.pushAlarm and keeps its label in step with the state.
 */
class ConfirmDialogTask extends AdSlot{

    final GameScreen owner;

    ConfirmDialogTask(GameScreen owner ,String name){
        super(name);
        this.owner =owner;
    }

    @Override
    public void finish(){

        // While push is off nothing changes here; the dialog gets this slot so that a confirmed OK
        // can relabel it.
        if(!owner.pushAlarm.isPushEnabled()){

            owner.platform.showDialog(new ConfirmOkTask(this
                    ,MessageText.notification1
                    ,MessageText.notification2
                    ,MessageText.notification4
                    ,MessageText.cancel
                    ,null
                    ,this
            ));

        }else{

            // Turning push off needs no confirmation, and the label switches to the OFF text right
            // away.
            owner.pushAlarm.setPush(false);
            name =GameScreen.concatAll(" "
                    ,MessageText.notification1
                    ,"：【ＯＦＦ】"
            );
        }
    }
}
