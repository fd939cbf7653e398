/*
 * Only logs the result of a currency spend request. Neither success nor failure changes controller
 * state or sends the request again.
 */
package jp.obdeTia;

import com.tapjoy.TJSpendCurrencyListener;

/** Tapjoyポイント消費の結果を受け取るコールバック */
class SpendCurrencyListener implements TJSpendCurrencyListener {
    final AdController manager;
    SpendCurrencyListener(AdController c) { manager = c; }
    @Override public void onSpendCurrencyResponse(String currencyName, int spentAmount) {
        DebugLog.log("spendCurrency returned :" + spentAmount);
    }
    @Override public void onSpendCurrencyResponseFailure(String error) {
        DebugLog.log("Tapjoy", "spendCurrency error: " + error);
    }
}
