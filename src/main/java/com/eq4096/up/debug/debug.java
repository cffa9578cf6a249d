/*
 * Sends a message to Android's debug log under the fixed tag "debug".
 */
package com.eq4096.up.debug;

import android.util.Log;

public class debug {
    public static void out(String msg){
        Log.d("debug", msg);
    }
}
