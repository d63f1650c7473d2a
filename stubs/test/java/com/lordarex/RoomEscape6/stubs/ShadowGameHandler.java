/*
 * Stand-in for the game's native half (the C++ library behind GameHandler's native methods):
 * a Robolectric shadow that records each call with its arguments.
 */
package com.lordarex.RoomEscape6.stubs;

import com.lordarex.RoomEscape6.yyh.GameHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(GameHandler.class)
public class ShadowGameHandler {

    /** What Java handed to the engine, one "method arguments" entry a call. */
    public static final List<String> calls = new ArrayList<String>();
    /** What nativeOnBackPressed answers: false lets the back key exit. */
    public static boolean backPressedHandled;

    public static void reset() {
        calls.clear();
        backPressedHandled = false;
    }

    @Implementation
    protected static void nativeBuySuccess(String product) {
        calls.add("nativeBuySuccess " + product);
    }

    @Implementation
    protected static void nativeBuyFail(String product) {
        calls.add("nativeBuyFail " + product);
    }

    @Implementation
    protected static void nativeInitPlugins() {
        calls.add("nativeInitPlugins");
    }

    @Implementation
    protected static boolean nativeOnBackPressed() {
        calls.add("nativeOnBackPressed");
        return backPressedHandled;
    }

    @Implementation
    protected static void onBackLbdh(String product, int number) {
        calls.add("onBackLbdh " + product + " " + number);
    }
}
