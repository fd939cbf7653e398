// Stand-in for the Chartboost SDK's CBError (com.chartboost.sdk.Model): a plain stand-in, no
// real ad service. The stand-in only fails when Chartboost was not started.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		SESSION_NOT_STARTED
	}
}
