/*
 * Texture.loadBitmap fills this with the source name, unpadded size and padded bitmap; size and
 * bitmap stay null when nothing decodes.
 */
package jp.obdeTia;

import android.graphics.Bitmap;

public class TextureData {
	String name;
	Size size;
	Bitmap bitmap;
}
