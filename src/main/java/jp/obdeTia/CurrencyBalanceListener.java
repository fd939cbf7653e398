package jp.obdeTia;

import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.Tapjoy;

/** Tapjoyポイント残高の非同期取得結果を受け取るコールバック */
class CurrencyBalanceListener implements TJGetCurrencyBalanceListener {
    final AdController manager;
    /** A failed request is sent again at most this many times. */
    private int retriesLeft = 3;
    CurrencyBalanceListener(AdController c) { manager = c; }
    @Override public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        DebugLog.log("getCurrencyBalance returned  :" + balance);
        // The server balance replaces the in-game points rather than being added to them.
        manager.host.engine.setPoints(balance); // 持ち点に反映
    }
    @Override public void onGetCurrencyBalanceResponseFailure(String error) {
        DebugLog.log("Tapjoy", "getCurrencyBalance error: " + error);
        // Retries through this listener, so a persistent error stops after retriesLeft requests.
        if (retriesLeft-- > 0) Tapjoy.getCurrencyBalance(this); // 失敗時はリトライ
    }
}
