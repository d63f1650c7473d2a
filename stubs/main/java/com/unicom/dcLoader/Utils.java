/*
 * Stand-in for China Unicom's billing SDK (not served by any registry). It bills nothing:
 * every payment answers unpaid (returnCode 2) unless a test's own call to setPaid(true) says otherwise.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String orderId, int returnCode, int payType, String exRegparam);
    }

    private static final Utils INSTANCE = new Utils();
    private static boolean paid;

    public static Utils getInstances() {
        return INSTANCE;
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        listener.PayResult(null, 0, 0, "init");
    }

    public void pay(Context context, String code, UnipayPayResultListener listener) {
        listener.PayResult(code, paid ? 1 : 2, 0, code);
    }
}
