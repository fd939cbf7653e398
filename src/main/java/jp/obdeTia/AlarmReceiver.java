package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm's broadcasts (<keyPrefix>INTENT, <keyPrefix>NOTIFICATION) that AlarmUtility
 * schedules with this class as its receiverClass, and hands them to AlarmUtility.onReceive; the
 * activity the notification opens is the app's launcher activity.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String keyPrefix = action.substring(0, action.length() - (action.endsWith("INTENT") ? "INTENT" : "NOTIFICATION").length());
		Class<?> activityClass = null;
		try {
			activityClass = Class.forName(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			AlarmUtility.logDebug(e.toString());
		}
		new DefaultAlarmUtility(context, activityClass, AlarmReceiver.class, keyPrefix).onReceive(intent, action);
	}
}
