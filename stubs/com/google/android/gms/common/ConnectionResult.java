// Stand-in for Play services' ConnectionResult (real name). Plain class: nothing hands it on;
// the stand-in client never fails to connect.
package com.google.android.gms.common;

/**
 * Empty here, unlike Play services, whose class carries an error code and resolution.
 */
public class ConnectionResult {
}
