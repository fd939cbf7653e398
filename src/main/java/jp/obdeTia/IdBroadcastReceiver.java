/*
 * Reads an ID string from an ordered broadcast's result extras, falling back to the intent's own
 * extras, and hands it to DataBroadcastReceiver.queryOtherApps.
 */
package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class IdBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle b = getResultExtras(false);

		// getResultExtras(false) returns null instead of making an empty bundle.
		if (b == null) {
			b = intent.getExtras();
		}

		String id = b.getString("ID");
		DebugLog.log("asiasmlakjsasasa   ", id);
		DataBroadcastReceiver.queryOtherApps(context, id);
	}

}
