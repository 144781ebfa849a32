// Stand-in for Mobile Ads' AdRequest.Builder under the name the code calls. Plain: a() (build)
// returns an empty request object that d.b ignores.
package com.google.android.gms.ads;

public class e_2 {
    /** build */
    public Object a() {
        // The real build returns an AdRequest; this returns a bare Object that carries nothing.
        return new Object();
    }
}
