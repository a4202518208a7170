package cn.evmerix.libOss;

import android.text.TextUtils;

/**
 * OSS 图片地址处理：在地址后追加缩放参数（x-oss-process）
 */
public class OssHelper {

    private static final String PROCESS = "x-oss-process=image/resize,";

    /**
     * Square size x size crop, e.g. for round avatars: "a.jpg" with 200 gives
     * "a.jpg?x-oss-process=image/resize,m_fill,w_200,h_200". Empty urls are returned as they are.
     */
    public static String getCircleUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + separator(url) + PROCESS + "m_fill,w_" + size + ",h_" + size;
    }

    /**
     * Scaled to the given width: "a.jpg" with 720 gives "a.jpg?x-oss-process=image/resize,w_720".
     * Empty urls are returned as they are.
     */
    public static String getDiyWidthUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + separator(url) + PROCESS + "w_" + width;
    }

    private static String separator(String url) {
        return url.contains("?") ? "&" : "?";
    }
}
