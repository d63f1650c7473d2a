/*
 * A Cocos2d-x GL view that takes over the Back key. It always consumes the key and lets native
 * code decide on the GL thread whether to exit; HollyWorld.onExit is called only when
 * nativeOnBackPressed returns false.
 */
package com.lordarex.RoomEscape6.yyh;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class MyGLSurfaceView extends Cocos2dxGLSurfaceView{

    public MyGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.queueEvent(new Runnable(){
                @Override
                public void run(){
                    if(!GameHandler.nativeOnBackPressed()){
                        HollyWorld.onExit();
                    }
                }
            });

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
