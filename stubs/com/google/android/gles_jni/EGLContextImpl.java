/*
 * Stand-in for the phone's GPU driver, for Robolectric only: an EGL context that holds no GLImpl,
 * whose native code does not exist off the phone.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    /**
     * Returns null, where Android's EGL context returns its GL object.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
