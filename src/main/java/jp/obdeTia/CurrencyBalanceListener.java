package jp.obdeTia;

import com.tapjoy.TJGetCurrencyBalanceListener;

/** Tapjoyポイント残高の非同期取得結果を受け取るコールバック */
class CurrencyBalanceListener implements TJGetCurrencyBalanceListener {
    final AdController manager;
    CurrencyBalanceListener(AdController c) { manager = c; }
    @Override public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        DebugLog.log("getCurrencyBalance returned  :" + balance);
        // The server balance replaces the in-game points rather than being added to them.
        manager.host.engine.setPoints(balance); // 持ち点に反映
    }
    @Override public void onGetCurrencyBalanceResponseFailure(String error) {
        DebugLog.log("Tapjoy", "getCurrencyBalance error: " + error);
        // Retries with no limit or delay, so a persistent error keeps requesting again.
        manager.getTapjoyBalance(); // 失敗時はリトライ
    }
}
