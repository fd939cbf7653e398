/*
 * ImageView for one ad icon. It shows either a still drawable stretched to the view or an animated
 * Movie that onDraw draws frame by frame. Both constructors attach an AdClickListener built from
 * the store key, and setClickableState detaches or reattaches that same listener. Callers set
 * host, appKey and iconKind after construction, and AdClickListener reads them when it reports a
 * click.
 */
package jp.obdeTia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

/**
 * 広告アイコン専用View
 */
@SuppressWarnings("deprecation")
class AdIconView extends ImageView {

	boolean clicked = false;
	public GameController host = null;
	public String appKey = "";
	public String iconKind = "";
	public String key = "";

	private View.OnTouchListener touchListener = null;

	private int scaleWidth = -1;
	private int scaleHeight = -1;

	public AdIconView(Context context, Movie movie, String key) {
		super(context);
		this.movie = movie;
		this.key = key;
		// In the Movie form, frames are drawn directly onto the canvas in onDraw, and from API 11
		// the view uses a software layer.
		setupTouch(context, this.key);
		if( Build.VERSION.SDK_INT >= 11 )
		{
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public AdIconView(Context context, Drawable drawable, String key ){
		super(context);
		setImageDrawable(drawable);
		setScaleType(ImageView.ScaleType.FIT_XY);
		this.key = key;
		setupTouch(context, this.key);
	}

	private void setupTouch( Context context, String key ){
		setClickable(true);
		// The listener is created only once, so setClickableState reattaches the same instance
		// instead of a new one.
		if( touchListener == null ){
			touchListener = new AdClickListener( this, context, key );
		}
		setOnTouchListener( touchListener );
	}

	private Movie movie;
	private long lastFrameTime;

	/**
	 * Target size in pixels for the movie; -1, the default, leaves the movie unscaled.
	 */
	public void setScale(int s1, int s2)
	{
		scaleWidth = s1;
		scaleHeight = s2;
	}

	public void setClickableState(boolean state)
	{
		DebugLog.log("isClickable", state);
		setClickable(state);
		if (state) {
			if (touchListener != null) {
				setOnTouchListener(touchListener);
			}
		} else {
			setOnTouchListener(null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie != null) {
			long nowTime = SystemClock.uptimeMillis();
			// lastFrameTime is set only on the first drawn frame, so the position is the time
			// since that draw modulo the duration. For example, 2500 ms elapsed with a 1000 ms
			// movie shows position 500.
			if( lastFrameTime == 0 )
			{
				lastFrameTime = nowTime;
			}
			int passTime = 0;
			// A zero duration would make the modulo divide by zero, so the position stays at 0.
			if (movie.duration() == 0) {
				passTime = 0;
			} else {
				passTime= (int)((nowTime - lastFrameTime) % movie.duration());
			}
			movie.setTime(passTime);
			if (scaleWidth != -1 && movie.width() != 0 && movie.height() != 0)
			{
				canvas.scale(scaleWidth*1.0f/movie.width(), scaleHeight*1.0f/movie.height());
			}
			movie.draw(canvas, 0.0f, 0.0f);
			// Requests the next draw right away, so the movie keeps looping while the view is
			// drawn.
			if (Build.VERSION.SDK_INT >= 16) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}
}
