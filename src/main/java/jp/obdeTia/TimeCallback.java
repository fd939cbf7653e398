/*
 * Parses the server time reply into the scene's serverYear through serverMinute fields and records
 * the outcome in timeFetchState: 1 on success, -2 on a request failure or a NumberFormatException.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpCallback;
import jp.obdeTia.http.ResponseTokenizer;

class TimeCallback extends HttpCallback {

	final TimeFetchTask owner;
	TimeCallback(TimeFetchTask owner) {
		this.owner=owner;
	}
	@Override
	public void onSuccess(String s) {
		ResponseTokenizer decoder = new ResponseTokenizer(s);
		// Set to 1 before parsing; fields are read in the fixed order year, month, day, hour,
		// minute, one "~" token each, and fields parsed before an exception keep their new values.
		owner.owner.timeFetchState = 1;
		try {
			owner.owner.serverYear = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner.owner.serverMonth = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner.owner.serverDay = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner.owner.serverHour = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner.owner.serverMinute = BaseScene.parseIntOrZero(decoder
					.next("~"));
			DebugLog.log("checkTime", owner.owner.serverYear,
					owner.owner.serverMonth,
					owner.owner.serverDay, owner.owner.serverHour,
					owner.owner.serverMinute);
		} catch (NumberFormatException e) {
			owner.owner.timeFetchState = -2;
		}
	}

	@Override
	public void onFailure(String s) {
		owner.owner.timeFetchState = -2;
	}
}
