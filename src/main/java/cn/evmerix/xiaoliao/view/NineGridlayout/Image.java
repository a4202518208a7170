/*
 * Holds one grid image's address and its width and height in pixels; the values are set in the
 * constructor and only read through the getters.
 */
package cn.evmerix.xiaoliao.view.NineGridlayout;

/**
 * 九宫格中的一张图片：地址和期望的宽高（像素）。
 */
public class Image {
    private String url;
    private int width;
    private int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
