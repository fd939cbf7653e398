/*
 * Copies a banner drawable's bitmap into a new Texture stored on the banner manager.
 */
package jp.obdeTia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class BitmapCopyTask implements Runnable {
	private final Drawable drawable;
	final BannerViewCreator owner;

	BitmapCopyTask(BannerViewCreator owner, Drawable drawable){
		this.owner=owner;
		this.drawable = drawable;
	}
	public void run() {
		// The drawable must be a BitmapDrawable or the cast throws; the mutable ARGB_8888 copy is
		// a new bitmap, apart from the drawable's own.
		Bitmap b = ((BitmapDrawable) drawable).getBitmap().copy(
				Bitmap.Config.ARGB_8888, true);
		owner.owner.bannerTexture = new Texture(owner.owner.host.viewTransform,
				b);
	}
}
