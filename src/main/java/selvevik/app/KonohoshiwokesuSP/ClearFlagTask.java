package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Menu entry whose selection clears the owner's firstVisit.
 */
class ClearFlagTask extends AdEntry{

    final GameScreen owner;

    ClearFlagTask(GameScreen owner ,String name ,String content ,String arg0 ,String arg1 ,String caller){
        super(name, content, arg0, arg1, caller);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.firstVisit =false;
    }
}
