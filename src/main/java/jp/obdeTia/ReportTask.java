package jp.obdeTia;

/**
 * An ad entry that, on refresh, reports the engine's reportText with the host's reportPrefix in
 * front.
 */
class ReportTask extends AdEntry {
	
	final AdDataLoader loader;
	
	ReportTask(final AdDataLoader adDataLoader, final String name, final String image, final String text, final String startTime, final String endTime) {
		super(name, image, text, startTime, endTime);
		loader = adDataLoader;
	}
	
	@Override
	public void onRefresh() {
		loader.host.reporter.report(loader.host.reportPrefix + loader.host.engine.reportText);
	}
}
