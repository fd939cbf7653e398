/*
 * Menu slot that holds a label and its GameScreen owner, with no overridden behaviour.
 */
package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdSlot;

class NoticeTask extends AdSlot{

    final GameScreen owner;

    NoticeTask(GameScreen owner ,String name){
        super(name);
        this.owner =owner;
    }
}
