/*
 * Holds one app-wide Location in a static field, which stays null until assigned.
 */
package com.norsalia.users.base;

import android.location.Location;

public class ContactUtils {

    public static Location baseLocation;
}
