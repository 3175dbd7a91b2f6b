// Stand-in for the Mobile Ads SDK, which no registry here serves: only what Fuglelyde calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** One request for an ad, naming the devices that are to get test ads. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
