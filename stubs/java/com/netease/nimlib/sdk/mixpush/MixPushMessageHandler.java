// Stand-in for the NIM SDK vendor-push handler (no vendor push runs in-process).
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /**
     * A tap on a push notification; true when the handler opened the app itself.
     */
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
