package jp.obdeTia;

/**
 * A notice from the server's otherValue list, shown as a dialog; its second button (onRefresh)
 * opens the store link: the host's storeUrl followed by the engine's title.
 */
class NoticeDialog extends AdEntry {
	
	final AdDataLoader loader;
	
	NoticeDialog(final AdDataLoader adDataLoader, final String title, final String message, final String button0, final String button1, final String button2) {
		super(title, message, button0, button1, button2);
		loader = adDataLoader;
	}
	
	@Override
	public void onRefresh() {
		// engine.title is appended directly, with no separator or encoding added.
		loader.host.appHelper.openUrl(loader.host.storeUrl + loader.host.engine.title);
	}
}
