package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm's broadcasts (<keyPrefix>INTENT, <keyPrefix>NOTIFICATION) that AlarmUtility
 * schedules with this class as its receiverClass, and BOOT_COMPLETED, which sets the saved alarm
 * again, and hands them to AlarmUtility.onReceive; the activity the notification opens is the
 * app's launcher activity.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A boot broadcast carries no prefix: it goes to the app's own alarm, whose prefix is the
		// last part of the package name.
		String keyPrefix = action.equals(Intent.ACTION_BOOT_COMPLETED) ? context.getPackageName().substring(context.getPackageName().lastIndexOf('.') + 1)
				: action.substring(0, action.length() - (action.endsWith("INTENT") ? "INTENT" : "NOTIFICATION").length());
		Class<?> activityClass = null;
		try {
			activityClass = Class.forName(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// On this path activityClass stays null and is passed on as null.
			AlarmUtility.logDebug(e.toString());
		}
		new DefaultAlarmUtility(context, activityClass, AlarmReceiver.class, keyPrefix).onReceive(intent, action);
	}
}
