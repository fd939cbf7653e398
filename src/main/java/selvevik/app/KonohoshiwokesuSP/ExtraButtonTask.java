/*
 * Dialog entry that picks extraOffset from the extra name of the selected stage and then refreshes
 * the popup; onRefresh only refreshes the popup.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class ExtraButtonTask extends AdEntry{

    final GameScreen owner;

    ExtraButtonTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        // Example: with baseOffset 10, "エクストラ【１】" gives 12 and "エクストラ【２】" gives 14, while any
        // other name leaves extraOffset unchanged; selectedStage must be a valid index into
        // stages.
        if(GameScreen.stringEquals(owner.stages[owner.selectedStage].extraName, "エクストラ【１】")){
            owner.extraOffset =owner.baseOffset +2;
        }
        if(GameScreen.stringEquals(owner.stages[owner.selectedStage].extraName, "エクストラ【２】")){
            owner.extraOffset =owner.baseOffset +4;
        }
        owner.refreshPopup();
    }
    @Override
    public void onRefresh(){
        owner.refreshPopup();
    }
}
