// Stand-in for the LinkedME deep-link SDK: keeps its settings; a deep link reaches the app as an Intent to the handle activity.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME sInstance;

    private boolean mImmediate;
    private String mHandleActivity;

    public static LinkedME initialize(Context context) {
        if (sInstance == null) {
            sInstance = new LinkedME();
        }
        return sInstance;
    }

    /** The instance made by {@link #initialize}; null before it. */
    public static LinkedME getInstance() {
        return sInstance;
    }

    /** Whether a pending deep link may be handed to the handle activity right away. */
    public void setImmediate(boolean immediate) {
        mImmediate = immediate;
    }

    /** Class name of the activity that receives deep links. */
    public void setHandleActivity(String className) {
        mHandleActivity = className;
    }
}
