package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Clears retryIndex to -1, then refreshes the UI and resets the run.
 */
class RetryTask extends AdEntry{

    final GameScreen owner;

    RetryTask(GameScreen owner ,String name ,String content ,String arg0 ,String arg1 ,String caller){
        super(name, content, arg0, arg1, caller);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.retryIndex =-1;
        owner.refreshUi();
        owner.resetRun();
    }
}
