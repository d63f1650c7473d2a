/*
 * Bridges the game's native code and the Android side. The message methods pack an ID and strings
 * into a Message for the Handler given to init. The onBack/onBuy methods post results back to
 * native code by queueing them on the GL surface's render thread. Both targets are static fields
 * that init sets. The message methods do nothing while the handler is null, but the queueing
 * methods use the view without a check, so init must run first.
 */
package com.lordarex.RoomEscape6.yyh;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameHandler {

    public static Cocos2dxGLSurfaceView mGLView;
    public static Handler mHandler ;

    public static void init(Cocos2dxGLSurfaceView view, Handler hand){
        mGLView=view;
        mHandler = hand;
    }
    /**
     * While mHandler is null the message is dropped silently; otherwise id becomes what and the
     * string becomes obj, and the Handler processes it on its own thread.
     */
    public static void handleMessage(int id,String obj){
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = id;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Joins product and code with a comma, so "12" and "ab" become "12,ab"; the receiver must
     * split on commas, so a comma inside either part shifts the fields.
     */
    public static void getLBDHMsg(int id,String product,String code){
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = id;
            msg.obj = product+","+code;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Same packing with four comma-joined fields in the fixed order product, qq, cont, exchid.
     */
    public static void getCompMsg(int id,String product,String qq,String cont,String exchid){
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = id;
            msg.obj = product+","+qq+","+cont+","+exchid;
            mHandler.sendMessage(msg);
        }
    }
    public static boolean isNetwork(){
        Log.e("xxxxxxxxxxxxxxxxxxxxxxxx", "net====1");
        return PayHandler.isNetwork();

    }
    /**
     * queueEvent makes onBackLbdh run on the GL render thread rather than on the caller's thread;
     * onBuySuccess and onBuyFail below use the same pattern.
     */
    public static void onBackForLb(final String product, final int number){
        mGLView.queueEvent(new Runnable() {//queueEvent
            public void run() {
                onBackLbdh(product,number);
            }

        });
    }

    public static void onBuySuccess(final String product){
        mGLView.queueEvent(new Runnable() {//queueEvent
            public void run() {
                nativeBuySuccess(product);
            }

        });
    }

    public static void onBuyFail(final String product){
        mGLView.queueEvent(new Runnable() {//queueEvent
            public void run() {
                nativeBuyFail(product);
            }
        });
    }

    public static native void nativeBuySuccess(String product);

    public static native void nativeBuyFail(String product);

    public static native void nativeInitPlugins();

    /**
     * Native handling of "Exit"
     * @return true for no exiting, false for exiting
     */
    public static native boolean nativeOnBackPressed();
    public static native void onBackLbdh(String s,int number);
}
