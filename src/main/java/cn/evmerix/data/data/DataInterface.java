package cn.evmerix.data.data;

import android.content.Context;

/**
 * Entry point of the data module. init must run (in Application.onCreate) before any repository
 * or request is used.
 */
public class DataInterface {
    public static Context context;

    public static void init(Context context) {
        DataInterface.context = context.getApplicationContext();
    }
}
