// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks under the name the code calls.
// Plain interface; j.b() calls a(Bundle).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface l {
    /** onConnected */
    void a(Bundle bundle);

    /** onConnectionSuspended */
    void a(int cause);
}
