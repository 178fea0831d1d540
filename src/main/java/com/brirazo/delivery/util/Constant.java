package com.brirazo.delivery.util;

/**
 * Process-wide values: the server base, whether the user turned GPS on, and the last fix and
 * compass heading.
 */
public final class Constant {
    public static String BASE_URL;
    public static boolean GPS_PROVIDED;
    public static double latitude;
    public static double longitude;
    public static int header;
}
