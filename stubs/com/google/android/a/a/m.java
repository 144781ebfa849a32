// Stand-in for the Licensing library's LicenseCheckerCallback under the name the code calls.
// Plain interface; the stand-in LicenseChecker calls b (dontAllow) and nothing else.
package com.google.android.a.a;

public interface m {
    /** allow */
    void a(int reason);

    /** dontAllow */
    void b(int reason);

    /** applicationError */
    void c(int errorCode);
}
