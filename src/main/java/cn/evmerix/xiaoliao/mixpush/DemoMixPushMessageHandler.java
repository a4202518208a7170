/*
 * Opens this app's start activity when a push notification is tapped, passing every payload pair
 * along as a string extra.
 */
package cn.evmerix.xiaoliao.mixpush;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * Vendor-push notification taps: opens the app with the push payload as extras.
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launchable activity for this package, nothing is started and false is returned.
        if (intent == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP drops any activities above
        // a running instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
