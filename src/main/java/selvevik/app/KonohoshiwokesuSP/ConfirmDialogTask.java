package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdSlot;

/**
 * Menu entry that toggles owner.menu and keeps its label in step with the state.
 */
class ConfirmDialogTask extends AdSlot{

    final GameScreen owner;

    ConfirmDialogTask(GameScreen owner ,String name){
        super(name);
        this.owner =owner;
    }

    @Override
    public void finish(){

        // When inactive, activation waits for the user to confirm in a dialog. When active, it
        // turns off at once.
        if(!owner.menu.isActive()){

            owner.platform.showDialog(new ConfirmOkTask(this
                    ,Strings.notification1
                    ,Strings.notification2
                    ,Strings.notification4
                    ,Strings.cancel
                    ,null
                    ,this
            ));

        }else{

            owner.menu.setActive(false);
            // Label shows the OFF state after deactivation.
            name =GameScreen.concatAll(" "
                    ,Strings.notification1
                    ,"：【ＯＦＦ】"
            );
        }
    }
}
