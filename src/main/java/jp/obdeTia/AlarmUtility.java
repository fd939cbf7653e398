/*
 * Keeps one notification alarm per key prefix. The target year, month, day and hour live in a
 * SharedPreferences file named by the prefix, scheduleAlarm hands that time to AlarmManager, and
 * onReceive handles the broadcasts that follow. A boot broadcast re-arms the stored time. The
 * prefix+INTENT broadcast may show the notification, then saves and re-arms the time. Tapping the
 * notification sends prefix+NOTIFICATION, which reports an event and opens the activity. A shared
 * "BaseAlarmUtility" file holds the push switch, the theme id and the date saved by saveBootInfo.
 */
package jp.obdeTia;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;

/**
 * Subclasses supply the four hooks; activityClass and receiverClass name the components that the
 * intents built here target.
 */
public abstract class AlarmUtility {
	protected Context context;
	protected Class<?> activityClass;
	protected Class<?> receiverClass;
	/**
	 * Names this alarm's preferences file and prefixes its INTENT and NOTIFICATION actions, so
	 * utilities with different prefixes keep separate state.
	 */
	protected String keyPrefix;
	protected AlarmUtility(Context context, Class<?> activityClass,
			Class<?> receiverClass, String keyPrefix) {
		// As a side effect this resets both GameController language flags, then sets at most one
		// from the device locale; any language other than ja or ko leaves both false.
		GameController.isKorean=false;
		GameController.isJapanese = false;
		if (context.getResources().getConfiguration().locale.getLanguage()
				.equals("ja")) {
			GameController.isJapanese = true;
		}else if (context.getResources().getConfiguration().locale.getLanguage()
				.equals("ko")) {
			GameController.isKorean = true;
		}
		this.context = context;
		this.activityClass = activityClass;
		this.receiverClass = receiverClass;
		this.keyPrefix = keyPrefix;

	}

	/**
	 * The action is passed apart from the intent and compared with three values; any other action
	 * matches no branch and does nothing.
	 */
	public void onReceive(Intent intent, String action) {

		AlarmUtility.logDebug("AlarmUtility onReceive :" + keyPrefix);
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			logDebug("再起動した");
			scheduleAlarm(0);
		} else if (action.equals(keyPrefix + "INTENT")) {
			logDebug("通知を出す");
			AlarmTime time = new AlarmTime(this, getInt2("alarmY"),
					getInt2("alarmM"), getInt2("alarmD"), getInt2("alarmH"));
			// -1 is the getInt2 default for a key that was never saved; if any one field is
			// missing, all four are replaced by the current date and hour.
			if (time.year == -1 || time.month == -1 || time.day == -1
					|| time.hour == -1) {
				time.year = BaseScene.currentYear();
				time.month = BaseScene.currentMonth();
				time.day = BaseScene.currentDay();
				time.hour = BaseScene.currentHour();
			}

			// onAlarmStored runs only when shouldNotify is true, and it gets the same object that
			// is saved below, so a subclass moves the next alarm by changing its fields. If
			// nothing changes, the saved time is the one that just fired, and scheduleAlarm arms
			// nothing for a time that is no longer in the future.
			if (shouldNotify(time)) {
				showNotification();
				onAlarmStored(time);
			}

			setAlarmYear(time.year);
			setAlarmMonth(time.month);
			setAlarmDay(time.day);
			setAlarmHour(time.hour);
			scheduleAlarm(0);
		} else if (action.equals(keyPrefix + "NOTIFICATION")) {
			logDebug("通知からアプリ起動");
			Bundle bundle = intent.getExtras();
			// Reports the hour extra put in by showNotification; without extras the label is
			// hour0.
			GameController.sendEventWithLabel(context, getTid(),
					keyPrefix, "boot",
					"hour" + (bundle != null ? bundle.getInt("hour") : 0));
			onNotificationClick();

			Intent intent2 = new Intent(context.getApplicationContext(),
					activityClass);
			// Starting an activity from a context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
		}
	}

	public static void logDebug(String str) {
		Log.d("mydebug", str);
	}

	/**
	 * 保存した日時、またはlen秒後に通知のアラームを設定する
	 * 
	 * @param len
	 *            通知までの待ち時間(秒)。0なら保存した日時を使う
	 */
	private void scheduleAlarm(int len) {

		// With len 0, nothing is armed unless all four stored fields exist.
		if (len == 0
				&& (getInt2("alarmY") == -1 || getInt2("alarmM") == -1
						|| getInt2("alarmD") == -1 || getInt2("alarmH") == -1)) {
			return;
		}

		Calendar cal = Calendar.getInstance();
		// Stored months are one-based and Calendar's are zero-based, so stored 12 becomes
		// Calendar.DECEMBER (11). Minutes and seconds become 0, but milliseconds keep the value
		// from getInstance.
		cal.set(getInt2("alarmY"), getInt2("alarmM") - 1, getInt2("alarmD"),
				getInt2("alarmH"), 0, 0);

		long time = cal.getTimeInMillis();
		if (len > 0) {
			// len * 1000 is computed as an int before it is added to the long, so it is exact only
			// up to len 2147483.
			time = System.currentTimeMillis() + len * 1000;
		}
		logDebug("time  " + time + "  " + System.currentTimeMillis() + "  "
				+ (time <= System.currentTimeMillis()));
		// A time at or before now is dropped without a log of its own, so a stored past time
		// leaves no alarm armed.
		if (time > System.currentTimeMillis()) {
			Intent intent = new Intent(context.getApplicationContext(),
					receiverClass);
			intent.setAction(keyPrefix + "INTENT");
			// Request code 0 and no flags: a later call with the same action and receiver matches
			// this PendingIntent, so AlarmManager.set replaces the earlier alarm instead of adding
			// a second one.
			PendingIntent broadcast = PendingIntent.getBroadcast(
					context.getApplicationContext(), 0, intent, 0);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, broadcast);
			long after = time - System.currentTimeMillis();
			logDebug("  あと秒:" + (after / 1000) + "  あと分;"
					+ (after / 1000 / 60) + "  あと時;"
					+ (after / 1000 / 60 / 60) + "  あと日;"
					+ (after / 1000 / 60 / 60 / 24));
		}
	}

	/**
	 * 通知を表示する。
	 */
	private void showNotification() {

		AlarmUtility.logDebug("makeNotification " + isPushEnabled());
		// Push that is off, or was never set, skips only the notification; onReceive still saves
		// and re-arms the time.
		if (isPushEnabled() == false) {
			return;
		}
		GameController.sendEventWithLabel(context, getTid(), keyPrefix,
				"show", "hour" + getInt2("alarmH"));
		Intent intent = new Intent(context.getApplicationContext(),
				receiverClass);
		intent.setAction(keyPrefix + "NOTIFICATION");
		intent.putExtra("hour", getInt2("alarmH"));
		// Without flags, an existing matching PendingIntent is returned as it is, keeping the hour
		// extra it was first created with.
		PendingIntent broadcast = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, intent, 0);

		// The launcher icon is looked up by name at runtime and used both as the small icon and,
		// decoded, as the large one.
		int iconId = context
				.getResources()
				.getIdentifier("ic_launcher", "drawable",
						context.getPackageName());

		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				iconId);

		NotificationCompat.Builder notification = new NotificationCompat.Builder(
				context.getApplicationContext());
		notification.setContentIntent(broadcast);
		notification.setTicker(getMainText());
		notification.setSmallIcon(iconId);
		notification.setContentTitle(getMainText());
		notification.setContentText(getSubText());
		notification.setLargeIcon(bmp);
		notification.setWhen(System.currentTimeMillis());
		notification.setAutoCancel(true);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 111, so each notification replaces the previous one shown through this id in
		// the app.
		manager.notify(111, notification.getNotification());
	}

	/**
	 * Every alarm getter reads the prefix file; -1 marks a missing int.
	 */
	public int getInt2(String key) {
		return getPrefs().getInt(key, -1);
	}

	private SharedPreferences getPrefs() {
		return getNamedPrefs(keyPrefix);
	}

	/**
	 * On API 11 and above, MODE_MULTI_PROCESS makes the file be reloaded, so values written by
	 * another process are seen; below that the mode stays 0 (private).
	 */
	private SharedPreferences getNamedPrefs(String prefName) {
		int mode = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mode |= Context.MODE_MULTI_PROCESS;
		}

		return context.getApplicationContext().getSharedPreferences(prefName,
				mode);
	}

	private void setAlarmYear(int y) {
		putInt("alarmY", y);
	}

	private void setAlarmMonth(int m) {
		putInt("alarmM", m);
	}

	private void setAlarmDay(int d) {
		putInt("alarmD", d);
	}

	private void setAlarmHour(int h) {
		putInt("alarmH", h);
	}

	public String getString2(String key) {
		return getPrefs().getString(key, "");
	}

	public long getLong2(String key) {
		return getPrefs().getLong(key, -1);
	}

	/**
	 * commit writes synchronously, so the value is stored before the next read from another
	 * broadcast or process.
	 */
	public void putInt(String key, int data) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(key, data);
		editor.commit();
	}

	public void putLong(String key, long data) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(key, data);
		editor.commit();
	}

	public void putString(String key, String data) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, data);
		editor.commit();
	}

	/**
	 * Math.random()*limit is already below limit, so the % changes nothing and the cast truncates
	 * into 0..limit-1; for example limit 3 and random 0.7 give 2.1, then 2. Limit 0 gives 0.0 % 0
	 * = NaN, which casts to 0.
	 */
	public static int randomBelow(int limit){
		return (int)(Math.random()*limit%limit);
	}

	/**
	 * Called by setAlarm before saving; whatever fields it leaves in time are what gets stored and
	 * armed.
	 */
	public abstract void onAlarmUpdated(AlarmTime time);

	/**
	 * Called after the notification step and only when shouldNotify returned true; its edits to
	 * time become the next alarm.
	 */
	public abstract void onAlarmStored(AlarmTime time);

	/**
	 * Decides on each firing whether the notification step and onAlarmStored run; the time is
	 * saved and re-armed either way.
	 */
	public abstract boolean shouldNotify(AlarmTime time);

	/**
	 * Runs on a notification tap, before the activity is started.
	 */
	public abstract void onNotificationClick();

	/**
	 * One -1 argument replaces all four with the current date and hour, so setAlarm(-1, 5, 1, 9)
	 * uses now and ignores 5, 1 and 9.
	 */
	public void setAlarm(int inputY, int inputM, int inputD, int inputH) {
		if (inputY == -1 || inputM == -1 || inputD == -1 || inputH == -1) {
			inputY = BaseScene.currentYear();
			inputM = BaseScene.currentMonth();
			inputD = BaseScene.currentDay();
			inputH = BaseScene.currentHour();
		}
		AlarmTime time = new AlarmTime(this, inputY, inputM, inputD, inputH);
		onAlarmUpdated(time);

		setAlarmYear(time.year);
		setAlarmMonth(time.month);
		setAlarmDay(time.day);
		setAlarmHour(time.hour);
		// Arms the saved time; if onAlarmUpdated left it in the past, nothing is armed.
		scheduleAlarm(0);

	}

	/**
	 * Theme id written by saveBootInfo, or empty if it has not run.
	 */
	private String getTid(){
		return getNamedPrefs("BaseAlarmUtility").getString("TID", "");
	}
	public int getBootMonth() {
		return getNamedPrefs("BaseAlarmUtility").getInt("BOOT_M", -1);
	}

	public int getAlarmMonth() {
		return getInt2("alarmM");
	}

	public String getMainText() {
		return getString2("mainText");
	}

	public String getSubText() {
		return getString2("subText");
	}

	public void setNotificationTexts(String mainText, String subText) {
		putString("mainText", mainText);
		putString("subText", subText);
	}

	public boolean isPushEnabled() {
		// Push counts as on only when setPush stored 1; the missing default -1 counts as off.
		return getNamedPrefs("BaseAlarmUtility").getInt("PUSH", -1) == 1;
	}

	public void setPush(boolean flag) {
		SharedPreferences.Editor editor = getNamedPrefs("BaseAlarmUtility")
				.edit();
		editor.putInt("PUSH", flag ? 1 : 0);
		editor.commit();
	}
	static void saveBootInfo(GameController gameController) {
		// The component classes are never used on this instance, only the preference helpers,
		// which write to the shared "BaseAlarmUtility" file read by getTid, getBootMonth and
		// isPushEnabled. The constructor still resets the language flags.
		AlarmUtility util = new DefaultAlarmUtility(
				gameController.activity, null, null, "BaseAlarmUtility");
		util.putString("TID", gameController.config.themeName);
		util.putInt("BOOT_Y", BaseScene.currentYear());
		util.putInt("BOOT_M", BaseScene.currentMonth());
		util.putInt("BOOT_D", BaseScene.currentDay());
	}

}
