/*
 * Stand-in for the Google Play licensing library's checker (a licence service, not rebuilt here).
 * There is no licence server behind it: every check is refused with the not-licensed reason.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    /** The reason the licence service gives for an app that is not licensed. */
    static final int NOT_LICENSED = 0x0231;

    public LicenseChecker(Context context, com.google.android.a.a.t policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        // Calls back at once on this thread; the library normally asks the licensing service and
        // answers later.
        callback.dontAllow(NOT_LICENSED);
    }

    public void onDestroy() {
    }
}
