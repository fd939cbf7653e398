// Stand-in for the Tapjoy SDK's TJGetCurrencyBalanceListener (com.tapjoy): a plain stand-in, no real ad service.
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int balance);

	void onGetCurrencyBalanceResponseFailure(String error);
}
