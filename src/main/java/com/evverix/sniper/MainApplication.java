/*
 * Application class that loads the native library "megjb" after the wrapper's own setup has
 * finished.
 */
package com.evverix.sniper;

import com.unicom.shield.UnicomApplicationWrapper;

public class MainApplication extends UnicomApplicationWrapper {
    @Override
    public void onCreate() {
        super.onCreate();
        System.loadLibrary("megjb");
    }
}
