package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Clears retryIndex to -1, then refreshes the UI and resets the run.
 */
class RetryTask extends AdEntry{

    final GameScreen owner;

    RetryTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.retryIndex =-1;
        owner.refreshUi();
        owner.resetRun();
    }
}
