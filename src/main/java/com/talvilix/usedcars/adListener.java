package com.talvilix.usedcars;

/**
 * Told once when an interstitial is over: dismissed, failed to show, or none was ready.
 */
public interface adListener {
    void onAdClosed();
}
