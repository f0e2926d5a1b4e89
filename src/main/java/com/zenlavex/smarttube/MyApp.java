/*
 * Application class that loads a native library when the class is first loaded and, at startup,
 * fills a static ten-slot string table from ten native calls so the rest of the app can read it
 * without JNI. Util.getDeveloperKey draws from this table, so anything reading it before onCreate
 * finishes sees null entries.
 */
package com.zenlavex.smarttube;

import android.support.multidex.MultiDexApplication;

public class MyApp extends MultiDexApplication {
    /**
     * Filled once per process in onCreate; slot i holds the result of the (i+1)th native method.
     */
    public static String[] APP_HASH = new String[10];

    private native String invokeNativeFunction();
    private native String invokeNativeFunction2();
    private native String invokeNativeFunction3();
    private native String invokeNativeFunction4();
    private native String invokeNativeFunction5();
    private native String invokeNativeFunction6();
    private native String invokeNativeFunction7();
    private native String invokeNativeFunction8();
    private native String invokeNativeFunction9();
    private native String invokeNativeFunction10();
    // Used to load the 'native-lib' library on application startup.
    static {

        // Must run before any native method is called; if the library cannot be found,
        // UnsatisfiedLinkError is thrown here and the class fails to load.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // new String(...) copies each result, so a null returned from native code would throw
        // NullPointerException at this line.
        APP_HASH[0]  = new String(invokeNativeFunction());
        APP_HASH[1]  = new String(invokeNativeFunction2());
        APP_HASH[2]  = new String(invokeNativeFunction3());
        APP_HASH[3]  = new String(invokeNativeFunction4());
        APP_HASH[4]  = new String(invokeNativeFunction5());
        APP_HASH[5]  = new String(invokeNativeFunction6());
        APP_HASH[6]  = new String(invokeNativeFunction7());
        APP_HASH[7]  = new String(invokeNativeFunction8());
        APP_HASH[8]  = new String(invokeNativeFunction9());
        APP_HASH[9]  = new String(invokeNativeFunction10());
    }


}
