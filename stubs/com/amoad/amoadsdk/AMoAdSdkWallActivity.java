// Stand-in for the AMoAd SDK's wall activity (com.amoad.amoadsdk): a plain stand-in, no real ad
// service; the "wall" is just an empty Activity.
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdkWallActivity extends Activity {
}
