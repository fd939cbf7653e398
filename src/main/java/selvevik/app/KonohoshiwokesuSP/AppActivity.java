/*
 * Hosts a GameController in an Android activity and passes lifecycle, key and focus callbacks on
 * to it. onCreate builds the controller, gives it a config from AppConfigBuilder and a fresh
 * GameScreen engine, and then hands it this activity class through game.onCreate. initGame rewires
 * a controller it is given: it swaps the sound manager, rebuilds config and engine, reattaches the
 * views and loads ad data. Every other callback uses the game field that onCreate sets.
 */
package selvevik.app.KonohoshiwokesuSP;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import jp.obdeTia.AdDataLoader;
import jp.obdeTia.GameController;
import jp.obdeTia.SoundManager;

public class AppActivity extends FragmentActivity{

	GameController game =null;

	public void initGame(GameController h){
        // The old sound manager is released before its replacement is created and initialized
        // against the same controller.
        h.soundManager.release();
    	h.soundManager =new SoundManager();
        h.soundManager.initialize(h);

        // A fresh config and engine replace whatever the controller held, and the engine is
        // attached before the rank view, menu and renderer bind to the controller.
        h.config =AppConfigBuilder.build();
        h.engine =new GameScreen();
        h.engine.attachGame(h);

        h.rankView.attach(h);
        h.menuController.bindGame(h);
        h.renderer.bind(h);

    	// appName is assigned after build(), so it overrides any name the builder set.
    	h.config.appName ="starVanisher";

        new AdDataLoader(h).loadAdCsv();

        // loaded copies hasLineApp as it stands after the ad CSV load has run.
        h.engine.loaded =h.hasLineApp;
    }


	@Override
    public void onConfigurationChanged(Configuration newConfig){
        System.out.println("onConfigurationChanged "+ newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        game =new GameController();
        game.config =AppConfigBuilder.build();
        game.engine =new GameScreen();

        game.onCreate(AppActivity.class, this);
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();
        game.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	return game.onKeyDown(keyCode,event);
    }

    @Override
    protected void onPause(){
        // The game is told about pause and resume before super, and about start and stop after
        // super.
        game.onPause();
        super.onPause();
    }

    @Override
    protected void onResume(){
        game.onResume();
        super.onResume();
    }

    @Override
    protected void onStart(){
        super.onStart();
        game.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
        game.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        System.out.println("onWindowFocusChanged " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        game.onWindowFocusChanged(hasFocus);
    }
}
