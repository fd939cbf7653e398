package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Entry whose selection does nothing.
 */
class IdleTask extends AdEntry{

    final GameScreen owner;

    IdleTask(GameScreen owner ,String name ,String category ,String urls ,String extra1 ,String extra2){
        super(name, category, urls, extra1, extra2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

    }
}
