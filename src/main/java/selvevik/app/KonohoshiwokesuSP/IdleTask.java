/*
 * Dialog entry with an empty onSelected; it keeps a GameScreen owner but changes no state.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class IdleTask extends AdEntry{

    final GameScreen owner;

    IdleTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

    }
}
