// Stand-in for Play services' GoogleApiClient.Builder under the name the code calls. Builds the
// stand-in client j; the API token and the failure listener are accepted and not used.
package com.google.android.gms.common.api;

import android.content.Context;

public class k {
    private final Context context;
    private l callbacks;

    public k(Context context) {
        this.context = context;
    }

    /** addApi */
    public k a(Object api) {
        // The token is ignored here; the real builder keeps it and refuses to build with none
        // added.
        return this;
    }

    /** addConnectionCallbacks */
    public k a(l callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /** addOnConnectionFailedListener */
    public k a(m listener) {
        return this;
    }

    /** build */
    public j b() {
        return new j(context, callbacks);
    }
}
