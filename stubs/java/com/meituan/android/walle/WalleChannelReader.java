// Stand-in for Meituan Walle: this build carries no channel in its APK signature block.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** No channel is written into this build: always null. */
    public static String getChannel(Context context) {
        return null;
    }
}
