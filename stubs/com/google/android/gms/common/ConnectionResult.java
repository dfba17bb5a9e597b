// Stand-in for Play services' connection result (see Auth): the stand-in never fails to connect.
package com.google.android.gms.common;

/**
 * Empty here; the library's result carries an error code.
 */
public class ConnectionResult {
}
