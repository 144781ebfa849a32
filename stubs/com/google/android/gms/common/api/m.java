// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener under the name the code
// calls. Plain interface; the stand-in client never calls it.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface m {
    /** onConnectionFailed */
    void a(ConnectionResult result);
}
