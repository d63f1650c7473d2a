/*
 * Robolectric tests of the gift-code and exchange paths. Each test starts a loopback
 * ExchangeServer and points HttpURLConnectionTool.SERVER at it. It then sends the engine's
 * messages through GameHandler, runs the main looper so HollyWorld's handler acts, and compares
 * what reached the engine, as recorded by ShadowGameHandler.calls.
 */
package com.lordarex.RoomEscape6.yyh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lordarex.RoomEscape6.stubs.ExchangeServer;
import com.lordarex.RoomEscape6.stubs.ShadowGameHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    private ExchangeServer server;
    private HollyWorld activity;

    @Before
    public void setUp() throws Exception {
        // "GIFT 8&8" holds a space and an & to check that encoding survives the round trip; each
        // code is good for one use, and "EX1" is the only known exchange id.
        Map<String, Integer> codes = new HashMap<String, Integer>();
        codes.put("GIFT 8&8", 300);
        codes.put("GIFT2", 50);
        server = new ExchangeServer(codes, Collections.singleton("EX1"));
        // SERVER is static, so each test's new server, on a free port, replaces the last one's
        // address.
        HttpURLConnectionTool.SERVER = server.url();
        activity = Robolectric.buildActivity(HollyWorld.class).setup().get();
        // Reset after the activity is built, so the nativeInitPlugins call from its view setup is
        // not in the expected lists.
        ShadowGameHandler.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void redeem(String product, String code) {
        GameHandler.getLBDHMsg(HollyWorld.MSG_LBDH, product, code);
        // Runs what the call posted to the main looper, such as HollyWorld's handler message,
        // before the test checks the calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void exchange(String product, String qq, String cont, String exchid) {
        GameHandler.getCompMsg(HollyWorld.MSG_COMP, product, qq, cont, exchid);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void giftCode() {
        redeem("20", "GIFT 8&8");
        assertEquals(Collections.singletonList("onBackLbdh 20 300"), ShadowGameHandler.calls);
    }

    @Test
    public void exchange() {
        exchange("21", "12345", "a@b.cn", "EX1");
        assertEquals(Collections.singletonList("nativeBuySuccess 21"), ShadowGameHandler.calls);
    }

    /**
     * Expected trace: the first redeem pays 300 coins; 22 reuses a spent code; 23 is unknown; 24
     * uses the unknown id EX2; 25 has an empty qq. Once the active network is set to null, even
     * the valid GIFT2 and EX1 requests fail.
     */
    @Test
    public void failuresReachTheEngineAsBuyFail() {
        redeem("20", "GIFT 8&8");
        redeem("22", "GIFT 8&8");
        redeem("23", "NOPE");
        exchange("24", "12345", "a@b.cn", "EX2");
        exchange("25", "", "a@b.cn", "EX1");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        redeem("26", "GIFT2");
        exchange("27", "12345", "a@b.cn", "EX1");
        assertEquals(Arrays.asList("onBackLbdh 20 300", "nativeBuyFail 22", "nativeBuyFail 23",
                "nativeBuyFail 24", "nativeBuyFail 25", "nativeBuyFail 26", "nativeBuyFail 27"),
                ShadowGameHandler.calls);
    }

    @Test
    public void serverNotAnswering() {
        // With the server stopped the connection is refused, so both requests get "" and must end
        // as nativeBuyFail.
        server.stop();
        redeem("30", "GIFT 8&8");
        exchange("31", "12345", "a@b.cn", "EX1");
        assertEquals(Arrays.asList("nativeBuyFail 30", "nativeBuyFail 31"), ShadowGameHandler.calls);
    }
}
