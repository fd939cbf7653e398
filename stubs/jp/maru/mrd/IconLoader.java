// Stand-in for the ASTA SDK's IconLoader (jp.maru.mrd): a plain stand-in, no real ad service,
// no network. startLoading marks its IconCells loaded once the main looper runs; stopLoading stops.
package jp.maru.mrd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {
	private final String mediaCode;
	private int refreshInterval;
	private boolean loading = false;
	private final List<IconCell> cells = new ArrayList<IconCell>();

	public IconLoader(String mediaCode, Context context) {
		this.mediaCode = mediaCode;
	}

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	public void startLoading() {
		loading = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!loading)
					return;
				for (IconCell cell : cells)
					cell.markLoaded();
			}
		});
	}

	public void stopLoading() {
		loading = false;
	}

	void add(IconCell cell) {
		if (!cells.contains(cell))
			cells.add(cell);
	}
}
