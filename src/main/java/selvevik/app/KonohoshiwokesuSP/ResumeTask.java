package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Same as the pause-menu selection: resets the pending button, then shows the menu or starts a
 * login when the platform is available.
 */
class ResumeTask extends AdEntry{

    final GameScreen owner;

    ResumeTask(GameScreen owner ,String name ,String category ,String urls ,String extra1 ,String extra2){
        super(name, category, urls, extra1, extra2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.pendingButton =-1;
        owner.inputReady = 1;
        if(owner.platform.checkPlayServices()){
            if(owner.platform.isNetworkConnected()){
                owner.game.purchase.startPurchase(0);
            }else{
                owner.platform.showConnectionError();
            }
        }
    }
    @Override
    public void onRefresh(){

        owner.inputReady = 1;
    }
}
