/*
 * onSelected sets transitionMode 0, puts titleScreen in screen slot 0 and applies the transition;
 * onRefresh only sets resetDelay to 5.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ReturnToTitleTask extends AdEntry{

    final GameScreen owner;

    ReturnToTitleTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        // Mode and target screen are both set before applyTransition is called.
        owner.transitionMode =0;
        owner.setScreen(0, owner.titleScreen);
        owner.applyTransition();

    }
    @Override
    public void onRefresh(){
        owner.resetDelay =5;
    }
}
