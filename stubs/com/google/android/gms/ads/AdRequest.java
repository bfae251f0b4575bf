// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this game calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** A request for an ad; it holds the devices that are to get test ads. */
public class AdRequest {
    public final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
