package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Goes to the title screen with transition mode 0. Refresh sets a reset delay of 5.
 */
class ReturnToTitleTask extends AdEntry{

    final GameScreen owner;

    ReturnToTitleTask(GameScreen owner ,String name ,String content ,String arg0 ,String arg1 ,String caller){
        super(name, content, arg0, arg1, caller);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.transitionMode =0;
        owner.setScreen(0, owner.titleScreen);
        owner.applyTransition();

    }
    @Override
    public void onRefresh(){
        owner.resetDelay =5;
    }
}
