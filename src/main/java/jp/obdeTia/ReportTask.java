package jp.obdeTia;

/**
 * An ad entry that, on refresh, opens the store link: the host's storeUrl followed by the
 * engine's title.
 */
class ReportTask extends AdEntry {
	
	final AdDataLoader loader;
	
	ReportTask(final AdDataLoader adDataLoader, final String name, final String image, final String text, final String startTime, final String endTime) {
		super(name, image, text, startTime, endTime);
		loader = adDataLoader;
	}
	
	@Override
	public void onRefresh() {
		loader.host.appHelper.openUrl(loader.host.storeUrl + loader.host.engine.title);
	}
}
