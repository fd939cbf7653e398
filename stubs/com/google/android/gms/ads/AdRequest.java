// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK, com.google.android.gms.ads): a plain
// stand-in, no real ad service, no targeting; it only keeps the test device ids it was given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	final List<String> testDevices;

	private AdRequest(Builder builder) {
		testDevices = new ArrayList<String>(builder.testDevices);
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder() {
		}

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
