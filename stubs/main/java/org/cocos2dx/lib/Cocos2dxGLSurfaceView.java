/*
 * Stand-in for Cocos2d-x's Java library (not served by any registry): the engine's GL view.
 * There is no GL thread here, so queued events run at once, in order, on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }
}
