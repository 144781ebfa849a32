// Stand-in for the Licensing library's licence checker. There is no key and no server: every
// check refuses at once, on the calling thread, with m.b(NOT_LICENSED). It hands on to nothing.
package com.google.android.a.a;

import android.content.Context;

public class LicenseChecker {
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;

    /**
     * The library's constructor also takes a Policy and an encoded public key; this one takes only
     * the context and ignores it.
     */
    public LicenseChecker(Context context) {
    }

    /** Always answers dontAllow(NOT_LICENSED). */
    public void checkAccess(m callback) {
        callback.b(NOT_LICENSED);
    }
}
