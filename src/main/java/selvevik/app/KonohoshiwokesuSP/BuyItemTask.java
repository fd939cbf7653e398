/*
 * Dialog entry that trades the owner's crystals for lives. Both handlers clear buying and busy
 * first, so the screen is released even when crystals are short and nothing is bought.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Selecting costs 10 crystals for one life. Refreshing costs 30 for missingLives lives.
 */
class BuyItemTask extends AdEntry{

    final GameScreen owner;

    BuyItemTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){
        owner.buying =false;
        owner.busy =false;
        // Example: with 25 crystals, selecting leaves 15 and adds one life, while refreshing is
        // refused because 25 is below 30.
        if(owner.crystalCount >=10){

            owner.crystalCount -=10;
            owner.addLives(1);
            owner.refreshUi();

            // A purchase plays sound 11, sets player 2's volume to 50, then plays sound 2.
            owner.soundManager.play(11);
            owner.soundManager.setPlayerVolume(50.0f, 2);
            owner.soundManager.play(2);
        }
    }
    @Override
    public void onRefresh(){
        owner.buying =false;
        owner.busy =false;
        if(owner.crystalCount >=30){

            owner.crystalCount -=30;
            owner.addLives(owner.missingLives);
            owner.refreshUi();

            owner.soundManager.play(11);
            owner.soundManager.setPlayerVolume(50.0f, 2);
            owner.soundManager.play(2);
        }
    }
    @Override
    public void onUpdate(){
        // onUpdate clears only buying and leaves busy as it was.
        owner.buying =false;
    }
}
