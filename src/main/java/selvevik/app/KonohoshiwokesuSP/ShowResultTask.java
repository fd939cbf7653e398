/*
 * Sets pendingButton to -1 and confirmState to 0, then opens a dialog with purchase2 and close
 * buttons whose purchase path is ResultCloseTask, and plays sound 6.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ShowResultTask extends AdEntry{

    final GameScreen owner;

    ShowResultTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.pendingButton =-1;
        owner.confirmState=0;
        owner.dialogText ="\n\n\n";

        // Example: a retryCount of 9 keeps three newlines, and 10 or more gives two.
        if(owner.retryCount >=10){
            owner.dialogText ="\n\n";
        }
        owner.platform.showDialog(new ResultCloseTask(this
                ,null
                ,owner.dialogText
                ,MessageText.purchase2
                ,MessageText.close
                ,null
        ));
        owner.soundManager.play(6);
    }
}
