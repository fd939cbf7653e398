/*
 * Collects helpers for the game controller: integer and string storage in app-private files using
 * a scrambled, checksummed integer format, shared-preference access, geometry and random
 * utilities, sharing and web links, and UI work posted to the UI thread. File helpers work in
 * pairs: openWriter or reopenWriter, then writeNumber or writeString, then closeWriter. Reading
 * mirrors this with openReader, readChecksumNumber or readString, then closeReader. The integer
 * format depends on config.selectedIndex and config.lastIndex, so a file read back with different
 * values decodes to a different number. Dialog entries live in the items list, and several methods
 * act on the entry reached through items.head.prev.
 */
package jp.obdeTia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.FloatMath;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//--------------------------------------------------
// class AppHelper

public class AppHelper{
	ProgressDialog loadingDialog;
	public int[][] buttonBounds = 
		{ // 0-10
			{ 1, 1, 287, 36, 10 },
			{ 1, 47, 287, 36, 10 },
			{ 1, 37, 287, 10 },
			{ 1, 46, 287, 1 },
			{ 286, 310, 188, 100, 10 },
			{ 1, 209, 241, 100, 10 },
			{ 1, 310, 284, 100, 10 },
			{ 286, 411, 188, 100 },
			{ 243, 209, 241, 100 },
			{ 1, 411, 284, 100 },
			{ 290, 1, 52, 14 } 
		};
	/**
	 * Entries added by showDialog; showDialog, attachToCurrent and setOption modify the entry at
	 * head.prev.
	 */
	public NodeHead<AdEntry> items = new NodeHead<AdEntry>();
	GameController activity;
	public boolean enabled=true;
	ArrayList<String> pendingNames=new ArrayList<String>();
	ArrayList<String> queuedNames=new ArrayList<String>();
	boolean loading = false;
	/**
	 * Holds the GameState reference taken at construction, so if activity.config is later
	 * replaced, methods reading config keep using the old object while those reading
	 * activity.config see the new one.
	 */
	GameState config;
	Toast  toast =null;
	public AppHelper(GameController activity)
	{
		this.activity=activity;
		this.config=this.activity.config;
	}
/*float-based*/
	public float distance(float x1, float y1, float x2, float y2)
	{
		// Straight-line distance between two points; (0,0) to (3,4) gives 5.
		return (float) FloatMath.
			sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	public float pointDistance(TouchPoint a, TouchPoint b)
	{
		return (float) FloatMath.sqrt(
				(a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
	}
//_____________________________END float-based
	public int randomBelow(float a){
		// The float is truncated toward zero first, so 2.9 behaves as 2, and anything strictly
		// between -1 and 1 returns 0.
		int n = (int) a;
		if(n == 0){
			return 0;
		}
		// Math.random() lies in [0,1), so for a positive n the product is already below n and the
		// modulo leaves it unchanged; the cast floors it into 0..n-1.
		return (int) ((Math.random() * n) % n);
	}
	public int randomBelow(int n){
		if(n == 0){
			return 0;
		}
		return (int)((Math.random() * n) % n);
	}
	public int getPrefInt(String game, String key, int defaultValue)
	{
		// The preferences file is named "pref_" plus the game name, the same naming putPrefInt
		// uses, so values written there are read here.
		SharedPreferences pref =
			activity.activity.getApplicationContext().
			getSharedPreferences("pref_" + game,
					Activity.MODE_PRIVATE);
		return pref.getInt(key, defaultValue);
	}
	/* Reads a number written by writeChecksumNumber; returns null when the checksum does not match */
	public Number readChecksumNumber(FlaggedDataInput in)
	{
		// With both keys at -1 nothing is read and null is returned, matching writeChecksumNumber,
		// which writes nothing in that state.
		if (config.selectedIndex == -1 && config.lastIndex == -1)
			;
		else {
			try {
				// Seven ints in the order the writer emits them: chain tag, sign marker, checksum,
				// then digit count, scrambled length, link + c, and c.
				int value = in.readInt();
				int negative = in.readInt();
				int checksum = in.readInt();
				int length2 = in.readInt();
				int length3 = in.readInt();
				int value2 = in.readInt();
				int shiftedValue = in.readInt();

				int sum = 0;
				// The four values are joined into one digit string and scanned from its last
				// character, with even positions weighted 3 and odd positions weighted 1. For
				// "12", the '2' gives 6 and the '1' gives 1, so the sum is 7. A minus sign throws
				// NumberFormatException and is skipped.
				String des = "" + length2 + length3 + value2 + shiftedValue;
				for (int i = 0, len = des.length(); i < len; i++) {
					try {
						if (i % 2 == 0) {
							sum += Integer.valueOf(des.substring(len - i - 1, len - i)) * 3;
						} else {
							sum += Integer.valueOf(des.substring(len - i - 1, len - i));
						}
					} catch(NumberFormatException e) {
					}
				}
				// A mismatch or a zero length sets readyFlag on the stream and falls through to
				// return null.
				if(!(checksum == sum && length3 != 0 && length2 != 0)){
					in.readyFlag=true;
					DebugLog.log("in.isFileBreaked", checksum, sum,length3, length2);
					;
				}else{
					// value2 is link + c and shiftedValue is c, so this yields c - link, undoing
					// the final addition of link in the writer.
					int decryptedValue = shiftedValue - (value2 - shiftedValue);
					int nit = 1;
					int c = 0;
					for(int j = 0; j < length3 - 1; j++){
						nit *= 10;
					}
					int lowDigits = decryptedValue;
					// Undoes the mirrored upper half. Tracing a link of 123 (writer gave 546 and
					// 669): the decrypted value is 423, nit is 100, and one pass adds (4 + 10 - 3)
					// % 10 * 100 = 100.
					for(int j = 0; j < length3 / 2; j++){
						c += (decryptedValue / nit % 10 + 10 - lowDigits % 10) % 10 * nit;
						lowDigits /= 10;
						nit /= 10;
					}
					// Adds back the untouched low digits (423 % 100 = 23, making 123), then XORs
					// with lastIndex to recover the digit-shifted number.
					c = (decryptedValue % (nit * 10) + c) ^ config.lastIndex;

					int singleNumber = 0;
					int restored = 0;
					int order = 1;
					for (int j = 0; j < length2; j++) {
						singleNumber = c % 10;
						// Each digit is shifted back by selectedIndex modulo 10; with
						// selectedIndex 3, a stored 81 becomes 58.
						restored = (singleNumber + (10 - config.selectedIndex)) % 10 * order + restored;
						c /= 10;
						order *= 10;
					}
					// Sign markers of 10000 to 19999 mean negative and lower markers mean
					// positive; the value is otherwise random.
					if (negative >= 10000) {
						restored *= -1;
					}
					// A nonzero tag means this record holds the high part and the next record
					// supplies the low six digits, so 12 followed by 345678 gives 12345678. If the
					// chained record fails, the whole read returns null.
					if(value != 0)
					{
						/* recur */ Number nextNumber = readChecksumNumber(in);
						if(null == nextNumber)
							return null;
						restored = 1000000 * restored + nextNumber.intValue();
					}
					return restored;
				}
			} catch(Exception e) {
			}
		}
		return null;
	}
	public ArrayList<String> findInstalledPackages(String pkg, boolean exact)
	{
		ArrayList<String> list = new ArrayList<String>();

		// GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data. System
		// apps are excluded. In exact mode whole names are compared; otherwise any name containing
		// pkg matches. The result can be empty but is never null.
		List<ApplicationInfo> packages =
			activity.activity.getPackageManager().getInstalledApplications(
					PackageManager.GET_UNINSTALLED_PACKAGES);
		for(ApplicationInfo pack : packages)
			if(pack != null &&
					(pack.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
			{
				boolean found;
				if (exact)
					found = pack.packageName.equals(pkg);
				else
					found = pack.packageName.indexOf(pkg) != -1;
				if (found)
				{
					DebugLog.log(pack.packageName);
					list.add(pack.packageName);
				}
			}

		return list;
	}
	public ArrayList<CsvRow> splitStrings(ArrayList<String> s,String delimiter){
		if(null == s){
			return null;
		}
		ArrayList<CsvRow> result = new ArrayList<CsvRow>();
		for(int i = 0; i < s.size(); i++){
			String str = s.get(i);
			if(null == str){
				continue;
			}
			// A limit of -1 keeps trailing empty fields, so "a,b," splits into three items, the
			// last one empty.
			String[] pair = str.split(delimiter, -1);
			if(null == pair || pair.length <= 0){
				continue;
			}
			CsvRow data = new CsvRow(Arrays.asList(pair));
			result.add(data);
		}
		return result;
	}
/*TouchPoint based*/
	public TouchPoint bezier(float[][] point, float t)
	{
		TouchPoint bz = GameController.newTouchPoint(0, 0);
		// Quadratic Bézier through three control points; at t = 0.5 the weights are 0.25, 0.5 and
		// 0.25, while t = 0 or t = 1 returns the first or last point.
		bz.x += (1 - t) * (1 - t) * point[0][0];
		bz.x += 2 * t * (1 - t) * point[1][0];
		bz.x += t * t * point[2][0];
		bz.y += (1 - t) * (1 - t) * point[0][1];
		bz.y += 2 * t * (1 - t) * point[1][1];
		bz.y += t * t * point[2][1];
		return bz;
	}
//_____________________________END TouchPoint based
	public void writeFloat(float value, FlaggedDataOutput out)
	{
		try{
			// Failures are swallowed; readNullableFloat is the matching reader and returns null
			// instead.
			out.writeFloat(value);
		}catch(Exception e){
		}
	}
	/* Writes a number scrambled with the config's digit shift and XOR key, followed by a checksum;
	   numbers beyond seven digits are split into chained records */
	public void writeChecksumNumber(int original, int value, FlaggedDataOutput out)
	{
		if(config.selectedIndex != -1 || config.lastIndex != -1){
			try{
				int num = original;
				// Values of eight digits or more are split. For 12345678, 12 is written first with
				// tag value+1, then 345678 continues under tag value, which is the high-first
				// order the reader's recursion expects.
				if(num >= 10000000 || num <= -10000000){
					writeChecksumNumber(num / 1000000, value+1, out);
					num = num % 1000000;
				}
				out.writeInt(value);
				int[] buffer = new int[4];
				int negative = 0;
				if(num < 0){
					// Markers below 10000 mean positive and 10000 to 19999 mean negative, so the
					// same value writes a different marker each time.
					negative = randomBelow(10000) + 10000; 
					num *= -1;
				}else{
					negative = randomBelow(10000);
				}
				out.writeInt(negative);
				// Digit count after the sign is removed; 58 gives 2.
				int length2 = buffer[0] = Integer.toString(num).length();

				int link = 0;
				int order = 1;
				for(int i = 0; i < length2; i++){
					// Each digit is shifted up by selectedIndex modulo 10; with selectedIndex 3,
					// 58 becomes 81.
					link += (num % 10 + config.selectedIndex) % 10 * order;
					num /= 10;
					order *= 10;
				}

				link = link ^ config.lastIndex;
				int length3 = buffer[1] = Integer.toString(link).length();;
				int c = 0;
				int nit = 1;

				for(int i = 0; i < length3 - 1; i++){
					nit *= 10;
				}
				int value2 = link ;

				// Mirrors the upper half of link's digits. For a link of 123: one pass gives c =
				// (3 + 1) % 10 * 100 = 400, the low digits add 23, and link adds 123, so c = 546
				// and buffer[2] = 669.
				for(int i = 0; i < length3 / 2; i++){
					c += (value2 % 10 + link / nit % 10) % 10 * nit;
					value2 /= 10;
					nit /= 10;
				}

				c += link % (nit * 10);
				c += link;

				buffer[2] = link + c;
				buffer[3] = c;

				/* find checksum */
				int sum = 0;
				// Same weighted digit sum the reader recomputes, taken over the four values in the
				// order they are written.
				String des = "" + buffer[0] + buffer[1] + buffer[2] + buffer[3];
				for (int i = 0, len = des.length(); i < len; i++) {
					try {
						if (i % 2 == 0) {
							sum += Integer.valueOf(des.substring(len - i - 1, len - i)) * 3;
						} else {
							sum += Integer.valueOf(des.substring(len - i - 1, len - i));
						}
					} catch(NumberFormatException e) {
					}
				}
				out.writeInt(sum);
				for(int i = 0; i < buffer.length ; i++){
					out.writeInt(buffer[i]);
				}
			}catch(Exception e){
			}
		}
	}
	public void writeNumber(int value, FlaggedDataOutput out)
	{
		// Top-level records carry tag 0, so the reader stops after them unless a chained high part
		// came first.
		writeChecksumNumber(value, 0 , out);
	}
	public void writeString(String value, FlaggedDataOutput out)
	{
		try{
			// Writes a length prefix and then the characters, which is the layout readString
			// expects; a null value throws inside the try and nothing is written.
			out.writeInt(value.length());
			out.writeChars(value);
		}catch(Exception e){
		}
	}
/* Start: TouchPoint based*/
	public void rotatePoint(TouchPoint point, float originX, float originY,
			float angle)
	{
		// Converts to polar form around the origin, adds the angle in radians, and converts back,
		// keeping the radius.
		double theta =
			angle +
			Math.atan2(point.y - originY, point.x - originX);
		float r =
			(float) FloatMath.
			sqrt((point.x - originX) * (point.x - originX) +
					(point.y - originY) * (point.y - originY));
		point.x = originX + r * (float) FloatMath.cos((float) theta);
		point.y = originY + r * (float) FloatMath.sin((float) theta);
	}
	public void showDialog(AdEntry item)
	{
		if(items.head != null)
		{
			// When an entry is already shown, its selection and touch indices are reset and the
			// new item is enabled before insertion; with an empty list the item is inserted
			// unchanged.
			items.head.prev.selectIndex = -1;
			items.head.prev.touchIndex = -1;
			item.enabled = true;
		}
		GameController.insertNode(item, items);
	}
	public void attachToCurrent(AdSlot slot)
	{
		// Does nothing while no entry is shown.
		if(items.head != null)
			GameController.insertNode(slot, items.head.prev.slots);
	}
	public void closeWriter(FlaggedDataOutput stream)
	{
		if(stream != null)
			try
			{
				stream.close();
			} catch(Exception e) {}
	}
	public void setAltState(boolean state)
	{
		// true selects choice 0 only when nothing is selected; every other call, including true
		// while a choice is already set, resets it to -1.
		if (state && activity.menuController.selectedChoice == -1)
			activity.menuController.selectedChoice = 0;
		else
			activity.menuController.selectedChoice = -1;
	}
	public void rotatePoints(float[] points, float originX, float originY,
			float angle) {
		// Rotates exactly four x,y pairs in place, so points needs at least eight elements.
		for(int i = 0; i < 4; i++) {
			float theta = (float) (angle + Math.atan2(points[i * 2 + 1] - originY, points[i * 2] - originX));
			float r = FloatMath.sqrt((points[i * 2] - originX) * (points[i * 2] - originX) +
					(points[i * 2 + 1] - originY) * (points[i * 2 + 1] - originY));
			points[i * 2] = FloatMath.cos(theta) * r + originX;
			points[i * 2 + 1] = FloatMath.sin(theta) * r + originY;
		}
	}
	public void shuffle(int items[], int num)
	{
		// Fills 0..num-1, then swaps each slot with a random slot from i to num-1, which gives a
		// random permutation; items must hold at least num elements.
		for(int i = 0; i < num; i++)
			items[i] = i;
		for(int i = 0; i < num; i++)
		{
			int tmp = items[i];
			int seed = randomBelow(num - i) + i;
			items[i] = items[seed];
			items[seed] = tmp;
		}
	}

/*End*/	
	public void uploadLogs(String... logs)
	{

		// Nothing is sent in test mode or while paused.
		if (!activity.isTest && !activity.config.isPaused)
		{
			new AdDataLoader(activity)
				.postPlayerDataUpdate(logs);
		}
	}
	public boolean hasCurrentItem()
	{
		return items.head != null;
	}
/*Start: String based*/
	public String readString(FlaggedDataInput in)
	{
		StringBuilder text = new StringBuilder();
		try{
			// Reads the length prefix, then that many chars; any failure, including a file that
			// ends early, returns null rather than a partial string.
			int num = in.readInt();;
			for(int i = 0; i < num; i++){
				char c = in.readChar();
				text.append(c);
			}
			return text.toString();
		}catch(Exception e){
			return null;
		}
	}
	public ArrayList<String[]> splitToArrays(ArrayList<String> s, String d)
	{
		ArrayList<CsvRow> array = splitStrings(s, d);
		ArrayList<String[]> result = new ArrayList<String[]>();
		// A null from splitStrings yields an empty list here.
		for(int i = 0; array != null && i < array.size(); i++){
			String[] column = array.get(i).toArray(new String[0]);
			result.add(column);
		}
		return result;

	}
	public void showConnectionError()
	{
		// The message language is chosen by the language flags, with English as the fallback.
		if(GameController.isJapanese)
			showMessageDialog(
					"\u30a8\u30e9\u30fc",
					"\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f");
		else if(GameController.isKorean)
			showMessageDialog(
					"\uc5d0\ub7ec",
					"\ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc811\uc18d\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
		else
			showMessageDialog(
					"error",
					"Could not connect to the Network");
	}
	public void setOption(int i)
	{
		// The option is changed only while the current entry has no result (resultIndex is -1).
		if(items.head != null && items.head.prev.resultIndex == -1)
			items.head.prev.option = i;
	}
	public void shareTextToLine(String text)
	{
		if(text == null)
			text = "";

		StringBuilder builder = new StringBuilder();
		builder.append(text);
		// The text is appended already percent-encoded because it goes straight into the query of
		// the line: URL.
		if(config.isFinished)
		{
			builder.append(
					"Sample%20Studio%20%28%ef%bd%80%28%28%e3%82%a8%29%c2%b4%29%e3%82%9e%e3%82%b2%e3%83%bc%e3%83%a0%21%0d%0ahttp%3a%2f%2fpass%2eauone%2ejp%2fapp%2fdetail%3fapp_id%3d");
			builder.append(config.storeAppId);
		}
		else if(GameController.isJapanese)
		{
			builder.append(
					"Sample%20Studio%20%28%ef%bd%80%28%28%e3%82%a8%29%c2%b4%29%e3%82%9e%e7%84%a1%e6%96%99%e3%82%b2%e3%83%bc%e3%83%a0%21%20iPhone%20%26%20Android%0d%0ahttp%3a%2f%2fwww%2esamplestudio%2eexample");
		}
		else
		{
			builder.append(
					"SAMPLE%20STUDIO%20%28%ef%bd%80%28%28%e3%82%a8%29%c2%b4%29%e3%82%9eFREE%20GAME%21%20iPhone%20%26%20Android%0d%0a");
			builder.append("http%3a%2f%2fwww%2esamplestudio%2eexample%2fe");
		}
		openUrl("line://msg/text/?" + builder.toString());

		GameController.sendEventWithLabel(activity.activity, config.themeName,
				"system", "social", "line");
		GameController.sendEventWithLabel(activity.activity, "UA-XXXXXXXX-X",
				"social", "[a]" + config.titleText, "line");
	}


	/**
	 * Works with a null writer because writeString catches the failure and closeWriter checks for
	 * null.
	 */
	public void writeStringFile(String fileName, String value){

		FlaggedDataOutput out = openWriter(fileName); 
		writeString(value, out);
		closeWriter(out);
	}
	/* Save an int to the game's preferences */
	public void putPrefInt(String game, String key, int value)
	{
		SharedPreferences pref = activity.activity.getApplicationContext()
			.getSharedPreferences("pref_" + game, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}
	public void markWriterClosed(FlaggedDataOutput out)
	{
		if(out != null)
			out.enabledFlag = true;
	}
	public void setEnabled(boolean state)
	{
		this.enabled = state;
	}
	public int getPrefIntOrNone(String game, String key)
	{
		// -1 means no value, so a stored -1 cannot be told apart from a missing key.
		return getPrefInt(game, key, -1);
	}
	public Number readNullableFloat(FlaggedDataInput in)
	{
		// Returns null instead of throwing when the read fails.
		Float value = null;
		try{
			value = in.readFloat();
		}catch(Exception e){}
		return value;
	}
	public void startLoading()
	{
		loading = true;
		// The dialog itself is created by the task on the UI thread.
		activity.activity.runOnUiThread(new LoadingDialogTask(this));
	}
	public void buildShareMessage(String gameName)
	{
		activity.tweetText = gameName + "\n\n";
		// The game name, a blank line, then a site line chosen by the finished flag first and the
		// language flags next.
		if(config.isFinished)
			activity.tweetText +=
				"Sample Studio\nhttp://pass.auone.jp/app/detail?app_id=" +config.storeAppId;
		else if(GameController.isJapanese)
			activity.tweetText +=
				"Sample Studio\nhttp://www.samplestudio.example";
		else if(GameController.isKorean)
			activity.tweetText +=
				"WebSite\nhttp://www.samplestudio.example/k";	
		else
			activity.tweetText +=
				"WebSite\nhttp://www.samplestudio.example/e";
	}
	public void stopLoading()
	{
		loading = false;
		// Safe to call when no dialog was created; the reference is cleared afterwards.
		if(loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}
	public void openTwitter(String str){
		activity.lastMessage=str;
		// The message is stored first so that either path can use it; without a saved token,
		// TwitterActivity is started with the controller passed through its static pendingState.
		if(TweetController.hasSavedToken(activity.activity.
					getApplicationContext()))
		{
			new TweetController(activity).showTweetDialog();
		}
		else
		{
			Intent i = new Intent(activity.activity, TwitterActivity.class);
			TwitterActivity.pendingState = activity;
			activity.activity.startActivity(i);
		}
	}
/*End*/

	public void openTwitterDefault(){
		openTwitter("");
	}

	public void openUrl(final String url){
		// Runs on the UI thread, so it can be called from any thread.
		activity.activity.runOnUiThread(new OpenUrlTask(this, url));
	}
	public void openWebSite()
	{
		// The page prefix is "k" when config.isLoaded is set, otherwise "a".
		String locale = "a";
		if(config.isLoaded == true)
		{
			locale = "k";
		}
		// Test mode uses a separate host and, when finished, asks for confirmation instead of
		// opening a page; the analytics event is sent only outside test mode.
		if(activity.isTest){
			if(activity.config.isFinished){
				AdEntry ad = new PromoAdItem(this,
						"Sample Studio webサイト\nにアクセスしますか？",
						"＊ここから先は\nauスマートパス外です", "はい", "いいえ",
						null);
				showDialog(ad);
			}else if(GameController.isJapanese){
				String urlj = "http://info.samplestudio.example/" + locale + "j.html";
				activity.appHelper.openUrl(urlj);
			}else if(GameController.isKorean){
				String urlk = "http://info.samplestudio.example/" + locale + "k.html";
				activity.appHelper.openUrl(urlk);
			}else {
				String urle = "http://info.samplestudio.example/" + locale + "e.html";
				activity.appHelper.openUrl(urle);
			}

		}else{
			if(activity.config.isFinished){
				activity.appHelper.openUrl("http://www.samplestudio.example/sp.html");
			}else if(GameController.isJapanese){
				String urlj = "http://www.samplestudio.example/" + locale + "j.html";
				activity.appHelper.openUrl(urlj);
			}else if(GameController.isKorean){
				String urlk = "http://www.samplestudio.example/" + locale + "k.html";
				activity.appHelper.openUrl(urlk);
			}else{
				String urle = "http://www.samplestudio.example/" + locale + "e.html";
				activity.appHelper.openUrl(urle);
			}

			GameController.sendEvent(activity.activity, activity.config.themeName, "system",
					"selvevik_web");
		}

	}
/*Start: File based*/
	public FlaggedDataOutput reopenWriter(String fileName)
	{
		// The old file is deleted first so the new writer starts from an empty file.
		activity.activity.deleteFile(fileName);
		return openWriter(fileName);
	}
	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager =
			(ConnectivityManager) activity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network.
		return connectivityManager.getActiveNetworkInfo() != null ? connectivityManager
			.getActiveNetworkInfo().isConnected() : false;
	}

	public FlaggedDataInput openReader(String filePath)
	{
		FlaggedDataInput in=null;
		try  {
			// The path is appended to the files directory without a separator, so names must begin
			// with "/". Any failure returns null.
			DataInputStream dis = new DataInputStream(new FileInputStream(
						activity.activity.getApplicationContext()
						.getFilesDir()+filePath));
			in = new FlaggedDataInput(dis);
		}  catch (Exception e)  {
		}

		return in;
	}
	public void showNewAppIcon()
	{
		DebugLog.log("showNewAppIcon");
		activity.activity.runOnUiThread(new ShowNewAppIconTask(this));
	}
	public Number readNumberFile(String filePath){
		Number value = null;
		FlaggedDataInput in = openReader(filePath);
		// Null when the file can't be opened, the keys are unset, or the checksum fails.
		if(in != null){
			value = readChecksumNumber(in);
			closeReader(in);
		}
		return value;
	}
	public void hideNewAppIcon()
	{
		activity.activity.runOnUiThread(new HideNewAppIconTask(this));
	}
	public String readStringFile(String filePath){
		String text = null;
		FlaggedDataInput in = openReader(filePath);
		if(in != null){
			text = readString(in);
			closeReader(in);
		}
		return text;
	}
	public void hideNewAppIconAndLoading()
	{
		hideNewAppIcon();

		DebugLog.log("hideNewAppIcon_and_loading", activity.overlayManager.viewCount,
				activity.overlayManager.iconView);
		// The overlay is hidden when views are counted or no icon view exists.
		if(activity.overlayManager.viewCount > 0 || activity.overlayManager.iconView == null)
			activity.overlayManager.hide();
	}
	public InputStream openInputStream(String filePath){
		FileInputStream fis=null;
			try {
				DebugLog.log("openFileForReadingInputStream OK?", filePath);
				 // Returns null when the file is missing; the caller must close the returned
				 // stream.
				 fis = new FileInputStream(
						activity.activity.getApplicationContext().getFilesDir()+filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		return fis;
	}

	/* decode data: each group of three digits is a char code, read from the end */
	public void decodeTrackingData()
	{
		activity.engine.title = "";
		for(int i = 0; i < 3; i++)
		{
			String[] strings =
			{ config.weatherText, config.locationText,
				config.categoryText };

			// Only whole three-digit groups are used, so extra trailing digits are ignored; codes
			// 65 then 66 produce "BA". A null text throws.
			for(int j = strings[i].length() / 3 - 1; j >= 0; j--)
			{
				char c =
					(char) Integer.parseInt(strings[i].substring(j * 3,
								(j + 1) * 3));
				activity.engine.title =
					activity.engine.title +
					String.valueOf(c);
			}
		}
		config.scheduleText = "";
		// tagText is decoded into scheduleText the same way.
		for(int i = config.tagText.length() / 3 - 1; i >= 0; i--)
		{
			char c =
				(char) Integer.parseInt(config.tagText.substring(i * 3,
							(i + 1) * 3));
			config.scheduleText =
				config.scheduleText + String.valueOf(c);
		}
	}
	public int indexOfBrand(String value)
	{
		return value.indexOf("selvevik");
	}
	public void initBuffers()
	{
		System.out.println("global.game.packageName"+
				indexOfBrand(activity.engine.title)+
				"  "+activity.engine.title);

		// Two direct, native-order buffers of 8 floats (32 bytes each) are allocated only when the
		// title contains the string that indexOfBrand searches for.
		if(indexOfBrand(activity.engine.title)!=-1){
			activity.viewTransform.primaryBuffer =
				ByteBuffer.allocateDirect(8 * Float.SIZE / 8).
				order(ByteOrder.nativeOrder()).asFloatBuffer();
			activity.viewTransform.secondaryBuffer =
				ByteBuffer.allocateDirect(8 * Float.SIZE / 8).
				order(ByteOrder.nativeOrder()).asFloatBuffer();
		}
	}
	public ArrayList<String> readRawLines(String name){
		try {
			int id = activity.activity.getResources().
				getIdentifier(name, "raw", activity.activity.getPackageName());
			// An id of 0 means there is no raw resource with that name, so null is returned, as it
			// is on an I/O error.
			if(id != 0){
				InputStream inputStream = activity.activity.getResources().openRawResource(id);
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				ArrayList<String> lines = new ArrayList<String>();
				while(true){
					String s = null;
					s = reader.readLine();
					if(null == s){
						break;
					}
					lines.add(s);
				}
				reader.close();
				inputStream.close();
				return lines;
			}
		} catch (FileNotFoundException e) {
		} catch(IOException e){
		}
		return null;
	}

/* End */



	public boolean checkPlayServices() {
		int r = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.activity);
		// Returns false whenever the services are unavailable, but shows the error dialog, on the
		// UI thread, only for errors the user can resolve.
		if (r != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(r)) {
				activity.activity.runOnUiThread(new PlayErrorDialogTask(this, r));
			}
			return false;
		}
		return true;
	}
	public void showMessageDialog(String title, String message)
	{
		// A single-button dialog whose label is a full-width OK; the null slot arguments leave it
		// with no extra fields.
		showDialog(new MessageDialog(this, title, message, "\uff2f\uff2b", null, null));
	}
	public void postMessage(String message, int type, int xOff, int yOff, int rOff)
	{
		// The toast is shown on the UI thread with the given offsets.
		activity.activity.runOnUiThread(
				new ShowToastTask(this, message, type, xOff, yOff, rOff));
	}
	public void copyStreamToFile(String filePath, InputStream in) {
		FileOutputStream fos = null;
		try {
			// Both streams are closed in finally, once the copy is done or has failed. The path is
			// appended to the files directory the same way as in openReader.
			fos = new FileOutputStream(activity.activity.
					getApplicationContext().getFilesDir()+filePath);
			// Only readLength bytes from each 4 KB chunk are written, so a short final read
			// doesn't copy stale bytes.
			byte[] buffer = new byte[1024 * 4];
			while (true) {
				int readLength = in.read(buffer);
				if (-1 == readLength) break;
				fos.write(buffer, 0, readLength);
			}
			DebugLog.log("openFileForWritingInputStream OK", filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failed close of the input still closes the file.
			try { in.close(); } catch (IOException e) { }
			try { if (fos != null) fos.close(); } catch (IOException e) { }
		}
	}

	public void shareImageToLine(String fileName)
	{
		// The file is expected to be a PNG in the files directory; its absolute path is appended
		// straight after the scheme prefix.
		String imagePath = activity.activity.getFilesDir() + "/" + fileName + ".png";
		openUrl("line://msg/image" + imagePath);

		GameController.sendEventWithLabel(activity.activity, config.themeName, 
				"system", "social", "line_card");
		GameController.sendEventWithLabel(activity.activity, "UA-XXXXXXXX-X", 
				"social", "[a]" + config.titleText, "line_card");
	}


	public void writeNumberFile(String fileName, int value ){
		// FileOutputStream truncates an existing file, so the new number replaces the old
		// contents.
		FlaggedDataOutput out = openWriter(fileName); 
		writeNumber(value, out);
		closeWriter(out);
	}
	public void closeReader(FlaggedDataInput in){
		if(null != in){
			try{
				in.close();
			}catch(Exception e){
			}
		}
	}
	public void markReaderClosed(FlaggedDataInput in)
	{
		// Only sets the flag; the stream stays open until closeReader.
		if(in != null)
			in.enabledFlag = true;
	}
	public FlaggedDataOutput openWriter(String filePath){
		FlaggedDataOutput out =null;
		try  
		{  
			// A failure is logged and null is returned; callers pass that null on to write and
			// close helpers that tolerate it.
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(
						activity.activity.getApplicationContext()
						.getFilesDir()+filePath)); 
			out =  new FlaggedDataOutput(dos);
		}
		catch (Exception e)  {
			DebugLog.log("Exception", e);
		}
		return out;
	}
	/*End*/
}
