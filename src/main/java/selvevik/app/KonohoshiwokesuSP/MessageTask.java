/*
 * Menu slot that holds only a label and its GameScreen owner, and overrides nothing.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdSlot;

class MessageTask extends AdSlot{

    final GameScreen owner;

    MessageTask(GameScreen owner ,String name){
        super(name);
        this.owner =owner;
    }
}
