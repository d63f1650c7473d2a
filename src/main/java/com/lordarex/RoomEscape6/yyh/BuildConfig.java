package com.lordarex.RoomEscape6.yyh;

/**
 * BuildConfig
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
