/*
 * Queries owned purchases on the UI thread for Purchase.restore and hands them to ownedListener.
 */
package play_billing.purchase;

import jp.obdeTia.GameState;

class RestoreRunnable implements Runnable {
	Purchase purchase;

	public void run() {
		if(GameState.debugMode){
			purchase.host.appHelper.showMessageDialog(  "restore " , "");
		}
		purchase.iabHelper.queryPurchasesAsync(purchase.ownedListener);
	}

}
