/*
 * Loads or creates a numeric user ID and answers ID queries from related apps. initialize must run
 * first because it sets the static appState that the other methods use. If the UUID file exists,
 * its numbers are joined into selectedItemId. Otherwise an ID is looked for in the preferences of
 * other installed "selvevik." packages. Failing that, those packages are asked one at a time by
 * ordered broadcast, and onReceive answers such a query with this app's stored ID, or "-1".
 * generateUserId finally saves the ID to preferences and the UUID file and marks analytics ready.
 */
package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.UUID;

public class DataBroadcastReceiver extends BroadcastReceiver {
	static GameController appState;
	/**
	 * Packages still to be asked, filled only when no legacy ID is found; queryOtherApps takes
	 * from the front.
	 */
	static ArrayList<String> otherPackages;
	
	public static void initialize(GameController state){
		appState = state;
		if(GameState.debugMode){
			Toast.makeText(appState.activity,"DEBUG USER",Toast.LENGTH_LONG).show();
		}
		
		AppHelper helper = appState.appHelper;
		
		String name = helper.readStringFile("userName");
		if(name != null){
			appState.userName = name;
		}
		
		appState.selectedItemId = "";
		
		// The ID is kept as a list of checksummed numbers, and concatenating them in order
		// rebuilds the same string that generateUserId set.
		FlaggedDataInput input = helper.openReader("UUID");
		if(input != null){
			Number digit;
			while((digit = helper.readChecksumNumber(input)) != null){
				appState.selectedItemId = appState.selectedItemId+digit.intValue();
			}
			// The reader's flag after reading is kept as idFileBroken.
			appState.idFileBroken = input.readyFlag;
			helper.closeReader(input);
			Number testFlag = helper.readNumberFile("testdaze");
			if(testFlag != null && testFlag.intValue() == 1){
				appState.isTester = true;
			}
			appState.isAnalyticsReady = true;
			// Returning here means the firstBoot event below is sent only when no UUID file
			// existed.
			return;
		}
		
		// UUIDが存在しない時 ---------------------------------
		helper.writeNumberFile("testdaze",0);
		String oldId = findLegacyUserId(appState);
		if(oldId == null){
			// 古いのもない場合、他のアプリに問い合わせる
			otherPackages = appState.appHelper.findInstalledPackages("selvevik.",false);
			// Removes at most one entry equal to this app's own package, so it is never asked for
			// its own ID.
			for(int k=0;k<otherPackages.size();k++){
				DebugLog.log("installAppName",otherPackages.get(k),appState.packageName);
				if(otherPackages.get(k).equals(appState.packageName)){
					otherPackages.remove(k);
					break;
				}
			}
			queryOtherApps(appState.activity, "-1");
		}else{
			generateUserId(appState,oldId);
		}
		GameController.sendEventWithLabel(appState.activity,appState.config.themeName,"system","firstBoot","android");
	}
	
	private static void generateUserId(GameController state, String id){
		String userId = id;
		if(userId == null){
			userId = UUID.randomUUID().toString();
		}
		
		// Stored under key "id" in the private file packageName+".id", which is exactly what
		// onReceive reads back when another app asks.
		SharedPreferences.Editor editor = state.activity.getSharedPreferences(state.packageName+".id",Context.MODE_PRIVATE).edit();
		editor.putString("id", userId);
		editor.commit();
		
		DebugLog.log("setUUID_inSharedPreferences",state.packageName+".id");
		// デバッグ時は固定IDにする
		if(GameState.debugMode){
			// In debug mode only the UUID file and selectedItemId get the fixed value; the
			// preferences keep the real ID.
			userId = "999999";
		}
		String newId = "";
		FlaggedDataOutput output = state.appHelper.openWriter("UUID");
		for(int j=0;j<userId.length();j++){
			String digit = userId.substring(j, j+1);
			if(digit.equals("-")) continue;
			
			char[] cc = digit.toCharArray();
			// 'A'より前の文字は数字として、それ以外は 'A' からの差+10 として保存する
			int a = (int)(cc[0]) - 0x41;
			if(a < 0){
				a = Integer.valueOf(digit);
			}else{
				a = a+10;
			}
			state.appHelper.writeNumber(a,output);
			newId = newId + a;
		}
		state.appHelper.closeWriter(output);
		state.selectedItemId = newId;
		state.isAnalyticsReady = true;
		
		state.sendLocaleEvent();
		System.out.println("UUIDMAKE  "+id+" , "+state.selectedItemId);
	}
	
	private static String findLegacyUserId(GameController state){
		String result = null;
		ArrayList<String> packages = state.appHelper.findInstalledPackages("selvevik.",false);
		for(int i=0;i<packages.size();i++){
			String packageName = packages.get(i);
			if(packageName.equals(state.packageName)) continue;
			try {
				// Reads each other package's world-readable ID file, stops at the first non-null
				// ID, and moves on to the next package when one cannot be found.
				Context context = state.activity.createPackageContext(packageName,Context.CONTEXT_IGNORE_SECURITY);
				SharedPreferences prefs = context.getSharedPreferences(packageName+".id", Context.MODE_WORLD_READABLE);
				result = prefs.getString("id",null);
				System.out.println("旧 makeUserID  "+packageName+" , "+result);
				DebugLog.log("旧 makeUserID ",packageName+".id",result);
				if(result != null){
					break;
				}
			} catch (PackageManager.NameNotFoundException e) {
				DebugLog.log("旧 NameNotFoundException",e.toString());
			}
		}
		return result;
	}

	static void queryOtherApps(Context context,String id){
		System.out.println("serchOtherAppUUID  "+id+" , "+appState.selectedItemId);
		
		// "-1" means no ID yet: the next package is removed from the list and asked, and once the
		// list is empty a fresh random ID is made; any other value is adopted as the ID.
		if(id.equals("-1")){
			if(otherPackages.size() > 0){
				String name = otherPackages.get(0);
				otherPackages.remove(0);
				DebugLog.log("getOtherAppUUID",name);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(name,"jp.obdeTia.DataBroadcastReceiver"));
				intent.putExtra("ID","-1");
				// The receiver's own component name is reused for the target package, so the reply
				// comes from that app's onReceive through the ordered broadcast's result extras.
				context.sendOrderedBroadcast(intent,null,new IdBroadcastReceiver(),null,0,null, null);
			}else{
				generateUserId(appState,null);
			}
		}else{
			generateUserId(appState,id);
		}
	}
	
	// 他のアプリからの問い合わせに自分のIDを返すブロードキャストレシーバ
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = new Bundle();
		// Answers with "-1" when this app has no ID, which is the same value queryOtherApps treats
		// as no answer.
		extras.putString("ID", context.getSharedPreferences(context.getPackageName()+".id", Context.MODE_PRIVATE).getString("id","-1"));
		setResultExtras(extras);
	}

}
