/*
 * AlarmUtility whose hooks do nothing and which notifies on every firing, so stored alarm times
 * are never adjusted.
 */
package jp.obdeTia;

import android.content.Context;

public class DefaultAlarmUtility extends AlarmUtility {

	public DefaultAlarmUtility(Context context, Class activityClass,
			Class receiverClass, String keyPrefix) {
		super(context, activityClass, receiverClass, keyPrefix);
	}

	public void onAlarmUpdated(AlarmTime time) {

	}

	public void onAlarmStored(AlarmTime time) {

	}

	public boolean shouldNotify(AlarmTime time) {
		return true;
	}

	public void onNotificationClick() {

	}

}
