/*
 * A profile-header view for a host. It inflates its layout into itself and binds name, sex/age,
 * constellation, id, intro, work, origin, address and an embedded tag view. It exposes setters
 * that write straight into those children. Constructors chain into the three-argument form, which
 * stores the context and runs init. init binds the fields and hides the constellation text. Tags
 * arrive as TagBean lists and are handed unchanged to the embedded ItemMineTagView.
 */
package cn.evmerix.xiaoliao.view.itemHostInfoCotentView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.ItemMineTagView.ItemMineTagView;

import java.util.List;

public class ItemHostInfoContentView extends RelativeLayout {
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sexAge)
    TextView mSexAge;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.id)
    TextView mId;
    @BindView(R.id.intro)
    TextView mIntro;
    @BindView(R.id.work)
    TextView mWork;
    @BindView(R.id.rl_work)
    RelativeLayout mRlWork;
    @BindView(R.id.from)
    TextView mFrom;
    @BindView(R.id.rl_from)
    RelativeLayout mRlFrom;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.itemMineTagView)
    ItemMineTagView mItemMineTagView;
    /**
     * Used by setSexAge to resolve drawables, and assigned before init runs.
     */
    private Context mContext;

    private List<TextView> addTags;

    public ItemHostInfoContentView(Context context) {
        this(context, null);
    }

    public ItemHostInfoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHostInfoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_host_info_content, this, false);
        addView(view);
        ButterKnife.bind(this, view);

        // Hidden at setup, so setConstellation only changes text that stays invisible unless
        // something else makes this view visible.
        mConstellation.setVisibility(View.GONE);
    }

    /**
     * Sex equal to 1 selects the boy icon and dark blue background, and every other value gets the
     * girl icon and pink background. Age 30 is shown as "30".
     */
    public void setSexAge(int age, int sex) {
        mSexAge.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.ic_boy_white : R.drawable.ic_girl_white), null, null, null);
        mSexAge.setBackground(ContextCompat.getDrawable(mContext, sex == 1 ? R.drawable.bg_rec_datk_blue_shape_2 : R.drawable.bg_rec_pink_shape_2));

        mSexAge.setText(String.valueOf(age));
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setId(String id) {
        // Takes the id already as text and shows it unchanged.
        mId.setText(id);
    }

    public void setIntro(String intro) {
        mIntro.setText(intro);
    }

    public void setConstellation(String constellation) {
        mConstellation.setText(constellation);
    }

    private void setTags(List<String> tags) {
        for (int i = 0; i < tags.size(); i++) {
            addTags.get(i).setText(tags.get(i));
            showTag(addTags.get(i), true);
        }
    }

    public void setWork(String work) {
        // The surrounding row layouts mRlWork, mRlFrom and mRlAddress are not touched here or in
        // setFrom and setAddress. Their visibility stays as the layout defines it, even when the
        // text is empty.
        mWork.setText(work);
    }

    public void setFrom(String from) {
        mFrom.setText(from);
    }

    public void setAddress(String address) {
        mAddress.setText(address);
    }

    private void showTag(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Delegates the whole list to the embedded tag view, which decides how the tags are laid out
     * and how an empty or null list is handled.
     */
    public void loadTag(List<TagBean> loadTag) {
        mItemMineTagView.setTags(loadTag);
    }
}
