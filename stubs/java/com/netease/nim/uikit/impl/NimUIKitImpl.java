// Stand-in for the app's customised NIM UIKit: opens the conversation screen.
package com.netease.nim.uikit.impl;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimUIKitImpl {

    /**
     * Opens the P2P conversation with account. isAnchor, profileId and userId describe the other
     * side (an anchor's profile id and user id, or false/-1/-1) and travel with the screen's Intent.
     */
    public static void startP2PSession(Context context, String account, boolean isAnchor, int profileId, int userId) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        intent.putExtra(P2PMessageActivity.EXTRA_IS_ANCHOR, isAnchor);
        intent.putExtra(P2PMessageActivity.EXTRA_PROFILE_ID, profileId);
        intent.putExtra(P2PMessageActivity.EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Opens the P2P conversation with account; the anchor message (may be null) is not used by the
     * in-process screen, which always shows the whole conversation.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startP2PSession(context, account, false, -1, -1);
    }
}
