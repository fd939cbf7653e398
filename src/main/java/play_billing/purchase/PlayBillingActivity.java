/*
 * Hosts the in-app purchase flow. onCreate takes the Purchase that startPurchase left in
 * pendingPurchase and launches the flow. Activity results go back to that Purchase, and its
 * purchaseListener finishes this activity.
 */
package play_billing.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class PlayBillingActivity extends Activity {
    /**
     * Must be set before this activity starts, because onCreate dereferences it straight away.
     */
    public static Purchase pendingPurchase;
    private Purchase purchase;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult " + purchase);
		if (!purchase.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

	@Override
	public void onConfigurationChanged(Configuration config) {
		System.out.println("BIL onConfigurationChanged " + config);
		super.onConfigurationChanged(config);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		System.out.println("BILL onCreate");
        super.onCreate(savedInstanceState);
        purchase = pendingPurchase;
        purchase.launchPurchaseFlow(this);
    }
}
