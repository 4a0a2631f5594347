/*
 * Stand-in for the Google Play licensing library's obfuscator (a licence service, not rebuilt here).
 * The refusing LicenseChecker stores no licence response, so nothing is obfuscated.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

    /**
     * Keeps nothing; the library's constructor derives an AES key from these arguments.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
