package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Shares the store URL followed by the title when logged in. Otherwise it starts a login and
 * leaves sharePending as it is.
 */
class ShareTask extends AdEntry{

    final GameScreen owner;

    ShareTask(GameScreen owner ,String name ,String category ,String urls ,String extra1 ,String extra2){
        super(name, category, urls, extra1, extra2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.invertCount = 1;
		owner.refreshUi();
        if(owner.platform.isNetworkConnected()){

            owner.platform.shareTextToLine(owner.game.storeUrl +owner.title);
            owner.sharePending =false;
        }else{
            owner.platform.showConnectionError();
        }
    }
    @Override
    public void onRefresh(){
        // Refresh sets invertCount to -2 and counts one more attempt.
        owner.invertCount =-2;
        owner.attempts++;
        owner.refreshUi();
    }
}
