/*
 * Dialog entry with two paths. onSelected starts purchase 0 when the Play services check passes
 * and the network is up, shows a connection error when offline, and does nothing more if the
 * services check fails. onRefresh counts free-crystal clicks: the first opens a notice whose OK
 * button leads to the offer wall, and later clicks open the wall directly.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class PauseMenuTask extends AdEntry{

    final GameScreen owner;

    PauseMenuTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        // The button and input state are reset before any check, so input is freed even when no
        // purchase starts.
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
        owner.pendingButton =-1;
        owner.inputReady = 1;
        owner.freeCrystalClicks++;

        // Example: freeCrystalClicks reaching 1 shows the notice dialog, and 2, 3 and onward go
        // straight to the wall.
        if(owner.freeCrystalClicks ==1){

            owner.platform.showDialog(new PauseCloseTask(this
                    ,null
                    ,MessageText.notificationFreeCrystal
                    ,MessageText.ok
                    , null
                    , null
            ));

        }else{

            owner.inputReady = 1;
            owner.adController.showTapjoyWall();
        }
        // The UI is refreshed on both branches.
        owner.refreshUi();
    }
    @Override
    public void onUpdate(){
        owner.inputReady = 1;
    }
}
