// Stand-in for Bilibili boxing: where and how large the cropped image is written.
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

public class BoxingCropOption implements Serializable {
    /** Kept as text, since Uri is not Serializable. */
    private final String mDestination;
    private int mMaxWidth;
    private int mMaxHeight;

    public BoxingCropOption(Uri destination) {
        mDestination = destination.toString();
    }

    public static BoxingCropOption with(Uri destination) {
        return new BoxingCropOption(destination);
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        return this;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public Uri getDestination() {
        return Uri.parse(mDestination);
    }
}
