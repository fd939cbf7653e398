// Stand-in for the Tapjoy SDK's TJSpendCurrencyListener (com.tapjoy): a plain stand-in, no real ad service.
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
