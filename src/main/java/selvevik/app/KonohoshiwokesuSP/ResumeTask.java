/*
 * Its onSelected follows the same purchase path as PauseMenuTask's: reset the button, free input,
 * then buy or report the connection. onRefresh only frees input.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ResumeTask extends AdEntry{

    final GameScreen owner;

    ResumeTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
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
