// Stand-in for Bilibili boxing: what the picker screen offers (single image, several images or a video).
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mMode;
    private BoxingCropOption mCropOption;
    private int mMaxCount = 1;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    /** Crop the picked image (single image mode) with this option. */
    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        mCropOption = cropOption;
        return this;
    }

    /** Most items that can be picked in multi image mode. */
    public BoxingConfig withMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public BoxingCropOption getCropOption() {
        return mCropOption;
    }

    public int getMaxCount() {
        return mMaxCount;
    }
}
