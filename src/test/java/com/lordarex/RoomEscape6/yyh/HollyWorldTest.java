package com.lordarex.RoomEscape6.yyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.lordarex.RoomEscape6.stubs.ShadowGameHandler;
import com.unicom.dcLoader.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HollyWorldTest {

    private HollyWorld activity;

    @Before
    public void setUp() {
        ShadowGameHandler.reset();
        GameInterface.answer(2, "");
        Utils.setPaid(false);
        EgamePay.setPaid(false);
        activity = Robolectric.buildActivity(HollyWorld.class).setup().get();
    }

    private void buy(String operator, String product) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
        // Clearing here drops the nativeInitPlugins entry from start-up, so each list holds only
        // this purchase's calls.
        ShadowGameHandler.calls.clear();
        GameHandler.handleMessage(HollyWorld.MSG_BUY, product);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // China Unicom and China Telecom results show in a dialog; China Mobile results show in a
        // toast.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void start() {
        // CmgameApplication must be the application class; the check fails if the manifest names
        // another.
        assertTrue(activity.getApplication() instanceof CmgameApplication);
        assertTrue(GameHandler.mGLView instanceof MyGLSurfaceView);
        assertTrue(GameHandler.mGLView.isAttachedToWindow());
        // nativeInitPlugins is recorded exactly once, from the event queued in onCreateView.
        assertEquals(Collections.singletonList("nativeInitPlugins"), ShadowGameHandler.calls);
    }

    @Test
    public void buyChinaMobile() {
        // "46000" and "46007" both map to carrier 1; with code 2 the toast reports failure and the
        // engine gets nativeBuyFail, while code 1 with "" gives success.
        buy("46000", "10");
        assertEquals("购买道具：[012] 失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("nativeBuyFail 10"), ShadowGameHandler.calls);

        GameInterface.answer(1, "");
        buy("46007", "10");
        assertEquals("购买道具：[012] 成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("nativeBuySuccess 10"), ShadowGameHandler.calls);
    }

    @Test
    public void chinaMobileSmsTimeOutAndCancelFail() {
        // Code 1 alone does not mean paid: with obj "10" the purchase shows an SMS timeout toast
        // and still fails.
        GameInterface.answer(1, "10");
        buy("46002", "41");
        assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("nativeBuyFail 41"), ShadowGameHandler.calls);

        // Code 3 is a cancel; a null obj must be accepted and still end in nativeBuyFail.
        GameInterface.answer(3, null);
        buy("46002", "41");
        assertEquals("购买道具：[007] 取消！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("nativeBuyFail 41"), ShadowGameHandler.calls);
    }

    @Test
    public void buyChinaUnicom() {
        buy("46001", "42");
        assertEquals("购买18个提示 支付失败", dialogMessage());
        assertEquals(Collections.singletonList("nativeBuyFail 42"), ShadowGameHandler.calls);

        Utils.setPaid(true);
        buy("46009", "42");
        assertEquals("购买18个提示 支付成功", dialogMessage());
        assertEquals(Collections.singletonList("nativeBuySuccess 42"), ShadowGameHandler.calls);
    }

    @Test
    public void buyChinaTelecom() {
        buy("46003", "40");
        assertEquals("新手大礼包1元支付失败 错误代码:-1", dialogMessage());
        assertEquals(Collections.singletonList("nativeBuyFail 40"), ShadowGameHandler.calls);

        EgamePay.setPaid(true);
        buy("46011", "45");
        assertEquals("提示补给站10元支付成功", dialogMessage());
        assertEquals(Collections.singletonList("nativeBuySuccess 45"), ShadowGameHandler.calls);
    }

    @Test
    public void freeItem() {
        // Product "3" succeeds with no billing: no toast appears even though China Mobile is set
        // to fail.
        buy("46000", "3");
        assertEquals(Collections.singletonList("nativeBuySuccess 3"), ShadowGameHandler.calls);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isNetwork() {
        // Robolectric reports a connected network by default; a null active network must make
        // isNetwork false.
        assertTrue(GameHandler.isNetwork());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(GameHandler.isNetwork());
    }

    @Test
    public void backKey() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ShadowGameHandler.backPressedHandled = true;
        // When the engine handles back, onKeyDown returns true and the activity stays open.
        assertTrue(GameHandler.mGLView.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());

        // Only the back key reaches nativeOnBackPressed, so this menu press adds no entry to the
        // calls.
        GameHandler.mGLView.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(activity.isFinishing());

        ShadowGameHandler.backPressedHandled = false;
        GameHandler.mGLView.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // When the engine declines back, onExit posts finish, which runs only once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("nativeInitPlugins", "nativeOnBackPressed", "nativeOnBackPressed"),
                ShadowGameHandler.calls);
    }
}
