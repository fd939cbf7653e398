/*
 * Charges for a unit purchase, using the sign of unitPrice to choose the currency. Zero costs 100
 * crystals, except that unit 0 of group 1 is free. A negative price is paid in arena points equal
 * to its absolute value, and a positive price is paid in gold. A payment calls applyPurchase then
 * updateDisplay, and a shortfall sets purchaseOk false and shows an insufficient message.
 * onRefresh acts only for unit 12 of group 1.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

class SpendCostTask extends AdEntry{

    final GameScreen owner;

    SpendCostTask(GameScreen owner ,String name ,String message ,String b0 ,String b1 ,String b2){
        super(name, message, b0, b1, b2);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        long cost =owner.unitPrice();
        if(cost ==0){

            // Unit 0 of group 1 goes through with no charge.
            if((owner.unitGroup ==1) && (owner.unitIndex ==0)){

                owner.applyPurchase();
                owner.updateDisplay();

            }else{

                // Example: 150 crystals leave 50, and 80 crystals show the insufficient-crystal
                // message.
                if(owner.crystalCount >=100){

                    owner.crystalCount -=100;
                    owner.applyPurchase();
                    owner.updateDisplay();

                }else{

                    owner.purchaseOk =false;
                    owner.showMessage(owner.composeText(MessageText.insufficient, MessageText.crystal), null);
                }
            }
        }else{

            if(cost <0){

                // Example: a cost of -50 with 80 arena points leaves 30. With 40 points it sets
                // errorCode 6, shows the message and sets arenaFlag 1.
                if(owner.arenaPoints >=GameScreen.absValue(cost)){

                    owner.arenaPoints -=GameScreen.absValue(cost);
                    owner.applyPurchase();
                    owner.updateDisplay();

                }else{

                    owner.errorCode =6;
                    owner.purchaseOk =false;
                    // Both bracketed tags in the playArena text are replaced by runs of spaces
                    // before the text is shown.
                    String text =GameScreen.replaceText(GameScreen.replaceText(MessageText.playArena, "【アリーナ】", "　　　　　　"), "【ARENA】", "　     　");
                    owner.showMessage(owner.composeText(MessageText.insufficient, MessageText.arenaPoint), text);
                    owner.arenaFlag =1;
                }
            }else{

                // Example: a cost of 300 with 1000 gold leaves 700.
                if(owner.gold >=cost){

                    owner.gold -=cost;
                    owner.applyPurchase();
                    owner.updateDisplay();

                    if(cost ==0){
                        owner.bonusPending =true;
                    }
                }else{

                    owner.purchaseOk =false;
                    owner.showMessage(owner.composeText(MessageText.insufficient, MessageText.gold), null);
                }
            }
        }
    }
    @Override
    public void onRefresh(){
        // For unit 12 of group 1 it sets purchaseOk false, marks the notice shown, shows a
        // blank-line notice and sets noticeState 1.
        if((owner.unitGroup ==1) && (owner.unitIndex ==12)){

            owner.purchaseOk =false;
            owner.noticeShown =true;
            owner.showNotice(null, "\n\n\n\n\n\n");
            owner.noticeState = 1;
        }
    }
}
