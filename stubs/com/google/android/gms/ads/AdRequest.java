/*
 * Stand-in for the ad library's ad request (no ad library is served to this build). It carries
 * nothing, since the stand-in AdView loads no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
