// Stand-in for the ASTA SDK's IconCell (jp.maru.mrd): a plain stand-in, no real ad service, no
// network. Once its IconLoader has loaded, it draws a solid coloured square with "AD" and the
// title "ASTA" in the title colour.
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
	private int titleColor = Color.WHITE;
	private int titleShadowColor = Color.TRANSPARENT;
	private boolean loaded = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
		loader.add(this);
	}

	public void setTitleColor(int color) {
		titleColor = color;
		invalidate();
	}

	public void setTitleShadowColor(int color) {
		titleShadowColor = color;
		invalidate();
	}

	void markLoaded() {
		loaded = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!loaded)
			return;
		float w = getWidth(), h = getHeight();
		paint.clearShadowLayer();
		paint.setColor(Color.rgb(120, 60, 200));
		canvas.drawRect(0, 0, w, h * 0.75f, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(h / 4f);
		canvas.drawText("AD", w / 2f, h * 0.45f, paint);
		paint.setColor(titleColor);
		paint.setTextSize(h / 6f);
		paint.setShadowLayer(1, 1, 1, titleShadowColor);
		canvas.drawText("ASTA", w / 2f, h * 0.95f, paint);
	}
}
