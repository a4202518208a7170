/*
 * A RelativeLayout that shows one image with a caption below or beside it, as the layout defines.
 * Every constructor ends in the three-argument one, which stores the context and calls init. So
 * the ButterKnife-bound fields exist before any setter runs. The image loads through Glide from
 * either a URL string or a drawable resource id.
 */
package cn.evmerix.xiaoliao.view.itemPrivilegeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;

import com.bumptech.glide.Glide;

public class ItemPrivilegeView extends RelativeLayout{
    @BindView(R.id.privilege_img)
    ImageView mPrivilegeImg;
    @BindView(R.id.privilege_txt)
    TextView mPrivilegeTxt;

    private Context mContext;
    public ItemPrivilegeView(Context context) {
        this(context,null);
    }

    public ItemPrivilegeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ItemPrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    public void init(){
        // attachToRoot is false, so inflate returns the layout's own root. addView then adds it as
        // the single child of this view, and ButterKnife binds against that child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_privilege, this,false);
        addView(view);
        ButterKnife.bind(this, view);
    }
    public void setPrivilegeImg(String privilegeImg) {
        Glide.with(mContext).load(privilegeImg).into(mPrivilegeImg);
    }

    /**
     * This overload loads a resource id rather than a string.
     */
    public void setPrivilegeImg(int resId) {
        Glide.with(mContext).load(resId).into(mPrivilegeImg);
    }

    public void setPrivilegeTxt(String privilegeTxt) {
        mPrivilegeTxt.setText(privilegeTxt);
    }


}
