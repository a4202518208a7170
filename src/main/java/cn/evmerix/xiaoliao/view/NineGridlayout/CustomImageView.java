package cn.evmerix.xiaoliao.view.NineGridlayout;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 九宫格的单元格图片，按地址加载网络图片。
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    /**
     * Loads with Glide into this view; the scale type set by NineGridlayout (centerCrop) applies.
     */
    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
