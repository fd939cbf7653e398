/*
 * Selecting this dialog entry sets the owner's firstVisit to false; its other callbacks keep
 * AdEntry's behaviour.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Menu entry whose selection clears the owner's firstVisit.
 */
class ClearFlagTask extends AdEntry{

    final GameScreen owner;

    ClearFlagTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.firstVisit =false;
    }
}
