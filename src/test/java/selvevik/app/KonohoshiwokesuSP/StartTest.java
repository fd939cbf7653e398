/*
 * Starts the app under Robolectric, checks the game and its screen refer to each other, then runs
 * 80 frames at 960 by 640 and expects the intro ended on the title screen.
 */
package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.obdeTia.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appStartsAndTheIntroHandsOverToTheTitle() {
		AppDriver app = new AppDriver();
		GameScreen scene = (GameScreen) app.game.engine;
		assertSame(app.game, scene.game);
		app.behindBrandCheck().surface(960, 640).frames(80);
		assertEquals(false, app.introActive());
		assertEquals(scene.titleScreen, scene.currentScreen);
	}
}
