package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.BaseScene;
import jp.obdeTia.GameController;

/**
 * Base of MessageText: looks up string resources through the controller's activity.
 */
class GameField{

    GameController controller;

    /** The second argument is a dummy text and is not used. */
    String getString(int resId, String dummy){
        // Needs controller set first.
        return controller.activity.getString(resId);
    }

    static String join(Object[] parts){
        return BaseScene.concatAll(parts);
    }
}
