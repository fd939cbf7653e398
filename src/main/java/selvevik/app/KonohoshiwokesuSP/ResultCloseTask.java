/*
 * Purchase button of the dialog that ShowResultTask opens. It goes through that task to the
 * GameScreen, clears pendingButton and confirmState to -1, frees input, then starts purchase 0
 * when services and network allow or shows a connection error when offline.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ResultCloseTask extends AdEntry{

    final ShowResultTask owner;

    ResultCloseTask(ShowResultTask owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.owner.pendingButton =-1;
        owner.owner.inputReady = 1;
        owner.owner.confirmState =-1;
        if(owner.owner.platform.checkPlayServices()){
            if(owner.owner.platform.isNetworkConnected()){
                owner.owner.game.purchase.startPurchase(0);
            }else{
                owner.owner.platform.showConnectionError();
            }
        }
    }
}
