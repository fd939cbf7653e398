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
		owner.owner .state = 1;
		try {
			owner. owner. touchCount = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner. owner .touchX = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner. owner. touchY = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner. owner. dragStartX = BaseScene.parseIntOrZero(decoder
					.next("~"));
			owner. owner .dragStartY = BaseScene.parseIntOrZero(decoder
					.next("~"));
			DebugLog.log("checkTime", owner. owner. touchCount,
					owner.owner .touchX,
					owner.owner. touchY, owner.owner. dragStartX,
					owner.owner .dragStartY);
		} catch (NumberFormatException e) {
			owner. owner .state = -2;
		}
	}

	@Override
	public void onFailure(String s) {
		owner. owner .state = -2;
	}
}
