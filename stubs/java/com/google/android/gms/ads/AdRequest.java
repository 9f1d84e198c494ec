/*
 * Keeps only the last test device id, whereas the SDK's builder keeps them all.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: a request that only carries the test device it was built for.
 */
public class AdRequest {
    final String testDevice;

    AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class Builder {
        private String testDevice;

        public Builder addTestDevice(String deviceId) {
            testDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}
