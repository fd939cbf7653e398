/*
 * Selecting this dialog entry calls the owner's platform.startLoading and makes no other change.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ToggleLoadingTask extends AdEntry{

    final GameScreen owner;

    ToggleLoadingTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.platform.startLoading();
    }
}
