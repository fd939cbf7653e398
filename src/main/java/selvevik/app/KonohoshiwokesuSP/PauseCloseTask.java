package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * OK button of the free-crystal notice; it finishes the owner's scene flow.
 */
class PauseCloseTask extends AdEntry{

    final PauseMenuTask owner;

    PauseCloseTask(PauseMenuTask owner ,String name ,String category ,String urls ,String extra1 ,String extra2){
        super(name, category, urls, extra1, extra2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.owner.sceneFlow.showTapjoyWall();
    }
}
