// Stand-in for the support library's ActivityCompat (real name; the method is ContextCompat's).
// checkSelfPermission hands on to Context.checkSelfPermission.
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // The support library calls checkPermission with this process's pid and uid, which works
        // below API 23; this needs Context.checkSelfPermission, which exists only from API 23.
        return context.checkSelfPermission(permission);
    }
}
