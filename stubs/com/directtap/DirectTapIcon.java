// Stand-in for the DirectTap SDK's DirectTapIcon (com.directtap): a plain stand-in, no real ad
// service, no network. It draws a solid coloured square with "AD" and "DirectTap" once loaded.
package com.directtap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DirectTapIcon extends View {
	private final int iconSize;
	private final boolean releaseOnDetached;
	private boolean loaded = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	DirectTapIcon(Context context, int iconSize, boolean releaseOnDetached) {
		super(context);
		this.iconSize = iconSize;
		this.releaseOnDetached = releaseOnDetached;
	}

	void markLoaded() {
		loaded = true;
		invalidate();
	}

	public void release() {
		loaded = false;
		DirectTap.icons.remove(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(iconSize, widthMeasureSpec), resolveSize(iconSize, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (releaseOnDetached)
			release();
	}

	/**
	 * Draws a fixed orange box with text until released, instead of the icon image the SDK
	 * fetches, and nothing before markLoaded.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (!loaded)
			return;
		paint.setColor(Color.rgb(230, 90, 40));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 4f);
		canvas.drawText("AD", getWidth() / 2f, getHeight() / 2f, paint);
		paint.setTextSize(getHeight() / 7f);
		canvas.drawText("DirectTap", getWidth() / 2f, getHeight() * 3 / 4f, paint);
	}
}
