package com.google.android.gms.ads;

/** Stand-in for Google's ad SDK, which cannot run here: an ad request, as the app builds it. */
public class AdRequest {

    public static class Builder {
        /**
         * Builder has only build(); the SDK's also adds keywords and other targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
