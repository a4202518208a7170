/*
 * getInstance installs the handler on its first call and hands back the same object afterwards,
 * ignoring later contexts. The constructor keeps the default handler that was set before and then
 * installs itself. Each uncaught exception is logged with the package and thread name and then
 * passed on to that earlier handler.
 */
package cn.evmerix.xiaoliao.yunxincall.crash;

import android.content.Context;
import android.util.Log;

/**
 * Logs uncaught exceptions, then hands them to the handler that was installed before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppCrashHandler";
    private static AppCrashHandler instance;

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // Must be read before the next line: after it, the default handler would be this one, and
        // passing on would call itself again and again.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "程序崩溃 " + context.getPackageName() + " thread=" + thread.getName(), ex);
        // Null when no handler was installed before; then the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
