// Stand-in for GSYVideoPlayer: screen rotation helper; the app only declares a field of this type.
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
}
