/*
 * Handles touches on an ad icon. The first touch after the icon's clicked flag is cleared opens
 * the icon's URL with any activity that can view it. When the icon has a host, it also reports an
 * "AdClickData" event tagged with the app key and the icon kind plus "_a".
 */
package jp.obdeTia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

class AdClickListener implements View.OnTouchListener {
	final AdIconView icon;
  private final Context context;
  private final String url;
  AdClickListener(AdIconView icon, Context ctx, String url) { this.icon = icon; this.context = ctx; this.url = url; }

	@Override public boolean onTouch(View v, MotionEvent event) {
        // The flag makes a touch act only once; later touches are consumed and do nothing until
        // pickAdIcon in TitleUpperAd clears clicked again.
        if( icon.clicked == false ){
            icon.clicked = true;

            PackageManager pm = context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity is started only when some activity resolves the intent, so an
            // unresolvable URL leaves the flag set without launching anything.
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(i, 0);
            if (resolveInfo.size() > 0) {
                context.startActivity(i);
                if( icon.host != null )
                {
                    GameController.sendEventWithLabel( icon.host.activity, "UA-XXXXXXXX-X", "AdClickData", icon.appKey, icon.iconKind+"_a" );
                    DebugLog.log( new Object[]{ "AdClickData", icon.appKey, icon.iconKind+"_a" } );
                }
            }
        }
        return true;
    }

}
