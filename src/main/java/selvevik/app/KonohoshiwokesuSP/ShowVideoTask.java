/*
 * Shows a video when one is ready; otherwise it sets a delay, shows a cut-in and hides the loading
 * icon. Either way it sends an online or offline showVideo event. onRefresh clears a pending
 * video, or refreshes the popup when none is pending, and always refreshes the UI.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ShowVideoTask extends AdEntry{

    final GameScreen owner;

    ShowVideoTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        // When a movie is ready, videoDone and videoPending are set, videoCount goes up and a
        // refresh is requested.
        if(owner.adController.isMovieReady()){
            owner.adController.playMovie();
            owner.videoDone =owner.videoPending = true;
            owner.videoCount++;
            owner.needsRefresh =true;
        }else{
            // Without a movie, the delay is 180 plus the platform's randomBelow(30).
            owner.videoDelay =owner.platform.randomBelow(30)+180;
            owner.adController.showCutin();
            owner.setRankDirty(false);
            owner.hideNewAppIconAndLoading();
        }
        // The event is sent whether or not a movie played, and only the offline case increases
        // offlineCount.
        if(owner.platform.isNetworkConnected()){
            owner.sendScreenEvent("showVideo", "online");
        }else{
            owner.offlineCount++;
            owner.sendScreenEvent("showVideo", "offline");
        }
    }
    @Override
    public void onRefresh(){
        // A pending video is cleared without refreshing the popup.
        if(owner.pendingVideo !=-1){
            owner.pendingVideo =-1;
        }else{
            owner.refreshPopup();
        }
        owner.refreshUi();
    }
}
