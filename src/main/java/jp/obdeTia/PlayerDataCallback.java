/*
 * Splits a server reply into alternating key and value tokens on "~" and puts each pair into the
 * scene's properties. Parsing stops at the first missing key or value, so a last key without a
 * value is dropped; a failure changes nothing.
 */
package jp.obdeTia;

import jp.obdeTia.http.HttpCallback;
import jp.obdeTia.http.ResponseTokenizer;

class PlayerDataCallback extends HttpCallback {
	final PlayerDataFetchTask owner;
	PlayerDataCallback(PlayerDataFetchTask owner) {
		this.owner=owner;
	}
	@Override
	public void onSuccess(String s) {
		System.out.println(s);
		ResponseTokenizer decoder = new ResponseTokenizer(s);
		String key;
		while (true) {
			key = decoder.next("~");
			if (key == null) {
				break;
			}
			String value = decoder.next("~");
			if (value == null) {
				break;
			}
			owner.owner.properties.put(key, value);
			System.out.println(key + " " + value);

		}
	}

	@Override
	public void onFailure(String errorCode) {
	}
}
