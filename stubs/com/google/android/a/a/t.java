/*
 * Stand-in for the licensing library's policy, as ActivityHelper names it (a licence service, not
 * rebuilt here). The refusing LicenseChecker never consults it.
 */
package com.google.android.a.a;

import android.content.Context;

import com.google.android.vending.licensing.AESObfuscator;

public class t {

    public t(Context context, AESObfuscator obfuscator) {
    }
}
