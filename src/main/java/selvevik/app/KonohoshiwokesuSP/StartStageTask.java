/*
 * Selecting it sets transitionMode 1, puts homeScreen in screen slot 0 and applies the transition,
 * the same steps ReturnToTitleTask takes with mode 0 and the title screen.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class StartStageTask extends AdEntry{

    final GameScreen owner;

    StartStageTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.transitionMode =1;
        owner.setScreen(0, owner.homeScreen);
        owner.applyTransition();
    }
}
