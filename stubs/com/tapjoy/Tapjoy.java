// Stand-in for the Tapjoy SDK (com.tapjoy): a plain stand-in, no real ad service, no network.
// The currency balance is held here; it starts at 0 and only a test's own call sets it.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
	static final String CURRENCY_NAME = "points";
	private static int currencyBalance = 0;
	private static boolean connected = false;
	private static boolean debugEnabled = false;
	private static boolean sessionActive = false;
	private static String userId = null;
	private static String appDataVersion = null;

	private Tapjoy() {
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Sets the balance the stand-in holds; for tests only. */
	public static void setCurrencyBalanceForTest(int balance) {
		currencyBalance = balance;
	}

	/**
	 * Always reports success here with no network call; the real SDK contacts its servers and can
	 * call onConnectFailure.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags,
			final TJConnectListener listener) {
		connected = true;
		if (listener != null) {
			post(new Runnable() {
				public void run() {
					listener.onConnectSuccess();
				}
			});
		}
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void setUserID(String id) {
		userId = id;
	}

	public static void setAppDataVersion(String version) {
		appDataVersion = version;
	}

	public static void startSession() {
		sessionActive = true;
	}

	public static void endSession() {
		sessionActive = false;
	}

	/** Nothing is sent: there is no network. */
	public static void trackPurchase(String skuDetails, String purchaseData, String dataSignature,
			String campaignId) {
	}

	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
		final int balance = currencyBalance;
		post(new Runnable() {
			public void run() {
				listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
			}
		});
	}

	public static void spendCurrency(int amount, final TJSpendCurrencyListener listener) {
		currencyBalance -= amount;
		final int balance = currencyBalance;
		post(new Runnable() {
			public void run() {
				listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
			}
		});
	}
}
