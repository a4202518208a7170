package cn.evmerix.xiaoliao.yunxincall.avchat;

import android.content.Context;

/**
 * Application context shared by the call code.
 */
public class DemoCache {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
