// Stand-in for Bilibili boxing: a picked file.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

public abstract class BaseMedia implements Serializable {
    private final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    /** Absolute path of the file. */
    public String getPath() {
        return mPath;
    }
}
