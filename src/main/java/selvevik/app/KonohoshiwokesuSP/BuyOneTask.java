/*
 * Dialog entry that turns 10 of the owner's crystals into one life; with fewer than 10 it only
 * clears buying.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Costs 10 crystals for one life. Unlike BuyItemTask, it leaves busy unchanged.
 */
class BuyOneTask extends AdEntry{

    final GameScreen owner;

    BuyOneTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.buying =false;
        if(owner.crystalCount >=10){

            owner.crystalCount -=10;
            // refreshUi runs after the crystal and life changes, so the display shows the new
            // counts.
            owner.addLives(1);
            owner.refreshUi();

            owner.soundManager.play(11);
            owner.soundManager.setPlayerVolume(50.0f, 2);
            owner.soundManager.play(2);
        }
    }
    @Override
    public void onRefresh(){
        // The refresh path makes no purchase and only releases buying.
        owner.buying =false;
    }
}
