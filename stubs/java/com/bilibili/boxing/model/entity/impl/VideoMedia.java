// Stand-in for Bilibili boxing: a picked video file.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {
    public VideoMedia(String path) {
        super(path);
    }
}
