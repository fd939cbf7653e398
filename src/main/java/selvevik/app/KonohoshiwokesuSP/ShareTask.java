/*
 * onSelected sets reviewState 1 and refreshes. When online it shares storeUrl joined to title with
 * no separator, then clears sharePending. When offline it shows an error and leaves sharePending
 * set.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ShareTask extends AdEntry{

    final GameScreen owner;

    ShareTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.reviewState = 1;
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
        // Refresh sets reviewState to -2 and counts one more decline.
        owner.reviewState =-2;
        owner.reviewDeclines++;
        // The UI is refreshed after both changes so it shows the new state.
        owner.refreshUi();
    }
}
