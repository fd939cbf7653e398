/*
 * OK button of the free-crystal notice; selecting it goes through the PauseMenuTask to its
 * GameScreen and opens the Tapjoy offer wall.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class PauseCloseTask extends AdEntry{

    final PauseMenuTask owner;

    PauseCloseTask(PauseMenuTask owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.owner.adController.showTapjoyWall();
    }
}
