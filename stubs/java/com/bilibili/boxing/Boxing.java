// Stand-in for Bilibili boxing: opens the stand-in picker screen and reads the picked media from its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Entry point of the picker: {@code Boxing.of(config).withIntent(context, BoxingActivity.class).start(activity, requestCode)},
 * then {@link #getResult(Intent)} in onActivityResult.
 */
public class Boxing {
    /** Result extra: the picked media as an ArrayList of BaseMedia. */
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    /** Extra holding the picker's BoxingConfig. */
    static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /**
     * Points the picker at the given screen (normally {@link BoxingActivity}).
     */
    public Boxing withIntent(Context context, Class<?> cls) {
        mIntent = new Intent(context, cls);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(mIntent, requestCode);
    }

    /**
     * The media picked on the picker screen, or null when there is no result intent or no result in it.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
