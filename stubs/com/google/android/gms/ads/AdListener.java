package com.google.android.gms.ads;

/** Stand-in for Google's ad SDK, which cannot run here: what an ad reports back. */
public abstract class AdListener {
    /**
     * The SDK's AdListener also has onAdLoaded, onAdFailedToLoad and others.
     */
    public void onAdClosed() {
    }
}
