// Stand-in for the i-mobile SDK's ImobileIconParams (jp.co.imobile.sdkads.android): a plain
// stand-in, no real ad service.
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
	int iconNumber = 4;
	int iconSize = 0;
	String iconTitleFontColor = null;
	boolean iconTitleShadowEnable = false;

	public ImobileIconParams() {
	}

	public void setIconNumber(int n) {
		iconNumber = n;
	}

	public void setIconSize(int size) {
		iconSize = size;
	}

	public void setIconTitleFontColor(String color) {
		iconTitleFontColor = color;
	}

	public void setIconTitleShadowEnable(boolean enable) {
		iconTitleShadowEnable = enable;
	}
}
