package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Goes to the home screen with transition mode 1.
 */
class StartStageTask extends AdEntry{

    final GameScreen owner;

    StartStageTask(GameScreen owner ,String name ,String content ,String arg0 ,String arg1 ,String caller){
        super(name, content, arg0, arg1, caller);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        // The mode is set before setScreen and applyTransition, which come after it.
        owner.transitionMode =1;
        owner.setScreen(0, owner.homeScreen);
        owner.applyTransition();
    }
}
