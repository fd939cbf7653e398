package selvevik.app.KonohoshiwokesuSP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import jp.obdeTia.AdEntry;
import jp.obdeTia.AppDriver;
import play_billing.purchase.PlayBillingActivity;
import play_billing.purchase.Purchase;
import play_billing.util.IabHelper;

/** Purchases and restore, from the app's start behind the brand check. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * Clears the owned item a test may set, so each test's purchase starts unpaid.
	 */
	@After
	public void nothingOwned() {
		IabHelper.setOwnedForTest("id00", null);
	}

	static AppDriver start() {
		return new AppDriver().behindBrandCheck().surface(960, 640).frames(80);
	}

	static GameScreen scene(AppDriver app) {
		return (GameScreen) app.game.engine;
	}

	/** The dialog on top, or null. */
	static AdEntry dialog(AppDriver app) {
		// The list is circular: head.prev is its last entry, the dialog on top.
		AdEntry head = app.game.appHelper.items.head;
		return head == null ? null : head.prev;
	}

	/** Taps button i of the open dialog (taps in its first 7 frames are ignored). */
	static void press(AppDriver app, int i) {
		AdEntry d = dialog(app);
		assertNotNull("a dialog is open", d);
		// Eight frames take the dialog past its 7-frame opening, in which taps are ignored.
		app.frames(8);
		// Five base units in from the button's top-left corner lands inside it.
		app.tapBase(d.rowX[i] + 5, d.rowY[i] + 5);
	}

	/** A scene button, tapped at its centre once the scene takes input. */
	static void button(AppDriver app, int id) {
		jp.obdeTia.ButtonEntry b = scene(app).buttons[id];
		// Ten frames so the scene takes input before the tap.
		app.frames(10);
		app.tapBase(b.left + b.width / 2, b.top + b.height / 2);
	}

	/** Title Start, ok; the first visit's notice is closed. */
	static void toHome(AppDriver app) {
		button(app, GameScreen.B_START);
		press(app, 0);
		app.frames(60);
		// The first visit's notice comes only once, so its ok is pressed only if it shows.
		if (dialog(app) instanceof ClearFlagTask) {
			press(app, 0);
			app.frames(30);
		}
		assertEquals(scene(app).homeScreen, scene(app).currentScreen);
	}

	/** The purchase activity the game started, run by the host as the OS would. */
	static PlayBillingActivity purchaseActivity(AppDriver app) {
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertNotNull("the purchase activity starts", intent);
		assertEquals(PlayBillingActivity.class.getName(), intent.getComponent().getClassName());
		// The host records the started intent without running it, so the activity is built here
		// from that intent.
		PlayBillingActivity pba = Robolectric.buildActivity(PlayBillingActivity.class, intent).setup().get();
		app.frames(2);
		return pba;
	}

	/** Home Crystal, then "purchase" (PauseMenuTask b0). */
	static void buyCrystals(AppDriver app) {
		button(app, GameScreen.B_CRYSTAL);
		assertTrue(dialog(app) instanceof PauseMenuTask);
		press(app, 0);
	}

	@Test
	public void buyCrystalsUnpaidEndsCancelledWithNothingAdded() {
		AppDriver app = start();
		toHome(app);
		buyCrystals(app);
		PlayBillingActivity pba = purchaseActivity(app);
		app.frames(30);
		assertTrue(pba.isFinishing());
		assertEquals(0, scene(app).crystalCount);
		// The cancel text ("課金キャンセル") shows only in the developer build (GameState.debugMode).
		assertNull(dialog(app));
	}

	@Test
	public void boughtItemAddsItsCrystalsOnceAndIsConsumed() {
		AppDriver app = start();
		toHome(app);
		// The player pays in the store's purchase flow, after the game's start.
		IabHelper.setOwnedForTest("id00", app.game.selectedItemId);
		buyCrystals(app);
		assertTrue(purchaseActivity(app).isFinishing());
		// The owned item adds 100 crystals in this flow.
		assertEquals(100, scene(app).crystalCount);
		// Consumed: the next buy ends unpaid and adds nothing.
		app.frames(30);
		buyCrystals(app);
		assertTrue(purchaseActivity(app).isFinishing());
		assertEquals(100, scene(app).crystalCount);
	}

	@Test
	public void networkDownShowsTheErrorAndStartsNoPurchase() {
		AppDriver app = start();
		toHome(app);
		ConnectivityManager cm = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network info is taken as no connection at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		buyCrystals(app);
		app.frames(30);
		assertNotNull(dialog(app));
		assertEquals("Could not connect to the Network", dialog(app).category);
		assertNull(shadowOf(app.activity).getNextStartedActivity());
		assertEquals(0, scene(app).crystalCount);
	}

	@Test
	public void restoreShowsLoadingAndCompletesWithNothingGranted() {
		AppDriver app = start();
		button(app, GameScreen.B_RESTORE);
		assertTrue(dialog(app) instanceof ToggleLoadingTask);
		press(app, 0);
		// The loading indicator is an Android ProgressDialog, not a game dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertTrue(loading.isShowing());
		app.frames(30);
		assertNotNull(dialog(app));
		assertEquals("リストアが完了しました", dialog(app).category);
		assertFalse(loading.isShowing());
		assertEquals(0, scene(app).crystalCount);
	}

	@Test
	public void startStopAndDestroyReachPurchase() {
		AppDriver app = start();
		final List<String> calls = new ArrayList<String>();
		Purchase p = new Purchase(app.game) {
			@Override
			public void onResume() {
				calls.add("resume");
			}

			@Override
			public void onPause() {
				calls.add("pause");
			}

			@Override
			public void dispose() {
				calls.add("dispose");
				super.dispose();
			}
		};
		p.initBilling();
		app.game.purchase = p;
		// Only onPause, onResume and dispose record a call. stop and restart add nothing, so seven
		// lifecycle steps give four entries.
		app.controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("pause", "resume", "pause", "dispose"), calls);
	}

	@Test
	public void theOtherBuyButtonsStartThePurchase() {
		AppDriver app = start();
		toHome(app);
		GameScreen s = scene(app);
		// A battle with no lives left and fewer than 10 crystals: ResumeTask b0.
		s.lives = 0;
		button(app, GameScreen.B_STAGE);
		button(app, GameScreen.B_BATTLE);
		assertTrue(dialog(app) instanceof ResumeTask);
		press(app, 0);
		assertTrue(purchaseActivity(app).isFinishing());

		// After the last stage: ShowResultTask, then ResultCloseTask b0.
		s.lives = 1;
		// Kind 2 opens stage 13 without clearing the stages before it.
		s.stages[13].kind = 2;
		app.frames(30);
		button(app, GameScreen.B_STAGE + 13);
		button(app, GameScreen.B_BATTLE);
		app.frames(30);
		for (int i = 0; i < s.stages[13].shapes; i++) {
			// A grid of 5 columns 85 apart and rows 80 apart from (65, 85). Shape 7 is tapped at
			// (235, 165).
			app.tapBase(65 + (i % 5) * 85, 85 + (i / 5) * 80);
		}
		// The clear notices come first.
		for (int i = 0; i < 20 && dialog(app) instanceof NextStageTask; i++) {
			press(app, 0);
			app.frames(30);
		}
		assertTrue(dialog(app) instanceof ShowResultTask);
		press(app, 0);
		assertTrue(dialog(app) instanceof ResultCloseTask);
		press(app, 0);
		assertTrue(purchaseActivity(app).isFinishing());
		// The purchase ended unpaid, so no crystals were added.
		assertEquals(0, s.crystalCount);
	}
}
