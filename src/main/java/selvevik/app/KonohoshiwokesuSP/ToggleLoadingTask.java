package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.AdEntry;

/**
 * Menu entry that only switches the platform into its loading state.
 */
class ToggleLoadingTask extends AdEntry{

    final GameScreen owner;

    ToggleLoadingTask(GameScreen owner ,String name ,String content ,String arg0 ,String arg1 ,String caller){
        super(name, content, arg0, arg1, caller);
        this.owner =owner;
    }

    @Override
    public void onSelected(){

        owner.platform.startLoading();
    }
}
