// Stand-in for the in-app billing helper (IabHelper): there is no store, so it answers as the
// store would for a player who has paid nothing: setup succeeds, inventories list the details of
// the items asked about and no purchase, a purchase flow ends unpaid, consuming fails. Only a test's
// own setOwnedForTest call marks an item bought; its purchase flow then answers with the game's payload.
package play_billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** sku -> developer payload of the items a test declared bought. */
    static final HashMap<String, String> ownedForTest = new HashMap<String, String>();

    /** Test hook: marks sku as bought with payload, or not bought when payload is null. */
    public static void setOwnedForTest(String sku, String payload) {
        if (payload == null) ownedForTest.remove(sku); else ownedForTest.put(sku, payload);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Calls the listener at once on the caller's thread, unlike the real IabHelper, which
        // answers only after binding the billing service.
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        Inventory inv = new Inventory();
        for (String sku : ownedForTest.keySet()) {
            inv.addPurchase(new Purchase("inapp", sku, ownedForTest.get(sku)));
        }
        // The details of every item asked about, owned or not, as a store lists what it sells.
        for (int i = 0; querySkuDetails && moreSkus != null && i < moreSkus.size(); i++) {
            try {
                inv.addSkuDetails(new SkuDetails("inapp", "{\"productId\":\"" + moreSkus.get(i) + "\",\"type\":\"inapp\",\"title\":\"" + moreSkus.get(i) + "\",\"price\":\"\"}"));
            } catch (org.json.JSONException e) {
            }
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
    }

    public void queryPurchasesAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void endAsyncOperation() {
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        if (ownedForTest.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase("inapp", sku, extraData));
        } else {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
        }
    }

    /**
     * Always false, unlike the real IabHelper, which returns true for its own purchase request
     * code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (ownedForTest.remove(purchase.getSku()) != null) {
            listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned: " + purchase.getSku()));
        }
    }

    public void dispose() {
    }
}
