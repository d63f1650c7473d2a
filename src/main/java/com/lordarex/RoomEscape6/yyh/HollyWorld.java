/*
 * Hosts the Cocos2d-x view and turns the engine's requests into billing and exchange calls.
 * onCreateView builds a MyGLSurfaceView, gives it and mHandler to GameHandler, and queues
 * nativeInitPlugins on it. Messages reaching mHandler carry comma-joined strings, which are split
 * into PayHandler calls; buys also pass the carrier number from getModel.
 */
package com.lordarex.RoomEscape6.yyh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HollyWorld extends Cocos2dxActivity {

    //ids of the engine's messages (GameHandler.handleMessage, getLBDHMsg, getCompMsg)
    public static final int MSG_BUY = 1;
    public static final int MSG_LBDH = 2;
    public static final int MSG_COMP = 3;

    /**
     * Bound to the main looper, so messages posted from the GL thread are handled on the UI
     * thread; a what other than the three ids is ignored.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String obj = (String) msg.obj;
            switch (msg.what) {
                case MSG_BUY:
                    PayHandler.buy(obj, getModel());
                    break;
                case MSG_LBDH: {
                    // Splits at the first comma only, so "20,GIFT 8&8" gives product "20" and code
                    // "GIFT 8&8", and any comma in the code stays in it; a string with no comma
                    // leaves s[1] out of range.
                    String[] s = obj.split(",", 2);
                    PayHandler.code(s[0], s[1]);
                    break;
                }
                case MSG_COMP: {
                    // Limit 4 gives product, qq, cont and exchid, with any further commas kept in
                    // exchid; fewer than three commas leaves s[3] out of range.
                    String[] s = obj.split(",", 4);
                    PayHandler.Comp(s[0], s[1], s[2], s[3]);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PayHandler.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        MyGLSurfaceView view = new MyGLSurfaceView(this);
        GameHandler.init(view, mHandler);
        // queueEvent runs nativeInitPlugins on the view's render thread rather than here on the UI
        // thread.
        view.queueEvent(new Runnable() {
            public void run() {
                GameHandler.nativeInitPlugins();
            }
        });
        return view;
    }

    //1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none
    private int getModel() {
        String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // getSimOperator gives MCC plus MNC, so "46007" maps to 1; an operator not listed maps to
        // 0.
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    //called from the GL thread when the engine lets the back key exit
    static void onExit() {
        final Activity activity = PayHandler.mActivity;
        // finish is posted with runOnUiThread because the caller is on the GL thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.finish();
            }
        });
    }
}
