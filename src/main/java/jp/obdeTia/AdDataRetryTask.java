package jp.obdeTia;

class AdDataRetryTask implements Runnable {
	
	final AdDataResponseHandler handler;
	
	AdDataRetryTask(final AdDataResponseHandler adDataResponseHandler) {
		handler = adDataResponseHandler;
	}
	
	@Override
	public void run() {
		if (handler.fetchTask.controller.host.isFocused) {
			// fetchRetriesLeft is a retry budget, spent only while focused. For example, 1 allows one
			// reload (1 to 0), and the next decrement to -1 stops.
			handler.fetchTask.controller.fetchRetriesLeft--;
			if (handler.fetchTask.controller.fetchRetriesLeft >= 0) {
				handler.fetchTask.controller.fetchAdData();
			}
		}
	}
}
