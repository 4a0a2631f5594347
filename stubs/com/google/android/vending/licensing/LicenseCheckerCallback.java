/*
 * Stand-in for the Google Play licensing library's callback (a licence service, not rebuilt here).
 * Only the members ActivityHelper and LicenseCallback use.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
