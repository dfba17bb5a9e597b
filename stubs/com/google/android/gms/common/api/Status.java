// Stand-in for Play services' status (see Auth): the sign-out result.
package com.google.android.gms.common.api;

/**
 * Memberless here, unlike Play services' Status, which has isSuccess().
 */
public class Status {
}
