/*
 * Stand-in for China Mobile's billing SDK (not served by any registry). It bills nothing:
 * every billing answers unpaid (resultCode 2) unless a test's own call to answer() says otherwise.
 */
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static int resultCode = 2;
    private static Object resultObj = "";

    /** For tests only: the answer of the next billings (1 paid, 2 failed, other cancelled). */
    public static void answer(int code, Object obj) {
        resultCode = code;
        resultObj = obj;
    }

    public static void doBilling(Context context, boolean useSms, boolean isRepeated,
                                 String billingIndex, String cpParam, IPayCallback callback) {
        callback.onResult(resultCode, billingIndex, resultObj);
    }
}
