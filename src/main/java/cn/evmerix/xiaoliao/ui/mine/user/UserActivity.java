/*
 * Shows the signed-in account's profile, read from AccountRepository, and lets the user open the
 * edit screen. onCreate binds the views, registers on EventBus, sets up the header and the photo
 * loader and cropper, then calls initInfo to fill the fields. initInfo runs again when the edit
 * screen returns RESULT_OK under EDIT_MODE, or when a UserProfileInfoLoadSuccessEvent arrives on
 * the main thread. For accounts whose isAnchor() is true, host details are fetched asynchronously
 * to fill the tag view and the photo grid, and tapping the grid opens a preview over mImgaes. For
 * other accounts those two sections are hidden.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;
import cn.evmerix.xiaoliao.photo.impl.BoxingGlideLoader;
import cn.evmerix.xiaoliao.photo.impl.BoxingUcrop;
import cn.evmerix.xiaoliao.view.ItemMineTagView.ItemMineTagView;
import cn.evmerix.xiaoliao.view.NineGridlayout.Image;
import cn.evmerix.xiaoliao.view.NineGridlayout.NineGridlayout;
import cn.evmerix.xiaoliao.view.itemMineTopView.ItemMineTopView;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends BaseHeadActivity {

    /**
     * Request code for the edit screen; onActivityResult reloads the profile only when RESULT_OK
     * comes back under this code.
     */
    private static final int EDIT_MODE = 312;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException.
     * Leaving with the back key hands RESULT_OK back to the caller's onActivityResult.
     */
    public static void start(Context context, int code) {
        Intent intent = new Intent(context, UserActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @BindView(R.id.work)
    EditText mWork;
    @BindView(R.id.rl_work)
    RelativeLayout mRlWork;
    @BindView(R.id.from)
    TextView mFrom;
    @BindView(R.id.rl_from)
    RelativeLayout mRlFrom;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.intro)
    EditText mIntro;
    @BindView(R.id.ll_intro)
    LinearLayout mLlIntro;
    @BindView(R.id.itemMineTopView)
    ItemMineTopView mItemMineTopView;
    @BindView(R.id.nine_grid_layout)
    NineGridlayout mNineGridLayout;
    @BindView(R.id.gallery)
    LinearLayout mGallery;
    @BindView(R.id.itemMineTagView)
    ItemMineTagView mItemMineTagView;
    /**
     * Owned by this activity and released in onDestroy.
     */
    private HostRepository mHostRepository = new HostRepository();
    /**
     * Preview URLs in grid order; null until the first successful host-detail load, which the
     * grid's click listener checks for.
     */
    private List<String> mImgaes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_normal);
        // Binding must happen before initHead and initInfo, which both touch bound views.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the registration is what lets onMessage receive
        // profile-load events.
        EventBus.getDefault().register(this);

        initHead();
        initMediaLoader();
        initInfo();
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("个人资料");
        getBaseHeadView().showHeadRightButton("编辑", R.color.main_red_1, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEditActivity.start(UserActivity.this, EDIT_MODE);
            }
        });
        // The top view is display-only here, so its own right button is hidden.
        mItemMineTopView.hideRightBtn();
    }

    private void initMediaLoader() {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }

    private void initInfo() {
        // getUser() is read again on every call, so each initInfo picks up the latest account
        // data.
        mItemMineTopView.setAvatarImg(AccountRepository.getUser().avatarFull);
        mItemMineTopView.setName(AccountRepository.getUser().getDisplayName());
        mItemMineTopView.setSexAge(AccountRepository.getUser().getAge(), AccountRepository.getUser().gender);

        mIntro.setText(AccountRepository.getUser().intro);

        // When the profile is null, work, origin and address keep their current text and no host
        // request is made for anchors.
        UserProfileBean mUserProfileBean = AccountRepository.getUserProfiles();
        if (mUserProfileBean != null) {
            mItemMineTopView.setProfileId(String.valueOf(mUserProfileBean.id));

            mWork.setText(AccountRepository.getUserProfiles().professional);

            // Origin reads "province city"; for example, a province "A" and a city "B" give "A B".
            if (mUserProfileBean.fromProvince != null) {
                mFrom.setText(String.format("%s %s", mUserProfileBean.fromProvince.name, mUserProfileBean.fromCity.name));
            }

            if (mUserProfileBean.province != null) {
                // District is optional: without it the address has three parts (province, city,
                // location), and with it four parts.
                if (mUserProfileBean.district == null) {
                    mAddress.setText(String.format("%s %s %s", mUserProfileBean.province.name, mUserProfileBean.city.name, mUserProfileBean.location));
                } else {
                    mAddress.setText(String.format("%s %s %s %s", mUserProfileBean.province.name, mUserProfileBean.city.name, mUserProfileBean.district.name, mUserProfileBean.location));
                }

            }

        }

        if (AccountRepository.getUser().isAnchor()) {
            initAnchorData(mUserProfileBean);
            initPhotoListener();
        } else {
            // Non-anchors never see the gallery or the tags.
            mGallery.setVisibility(View.GONE);
            mItemMineTagView.setVisibility(View.GONE);
        }
    }

    private void initAnchorData(UserProfileBean mUserProfileBean) {
        if (mUserProfileBean != null) {
            // Asynchronous; onError and onComplete do nothing, so on failure the tags and grid
            // keep whatever they showed before.
            mHostRepository.getHostDeatail(AccountRepository.getUserProfiles().id, new DataCallBack<HostBean>() {
                @Override
                public void onSuccess(HostBean hostBean) {
                    loadTag(hostBean.tags);
                    loadPic(hostBean);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(ApiErrorBean error) {

                }
            });
        }
    }

    private void loadTag(List<TagBean> tags) {
        mItemMineTagView.setTags(tags);
    }

    private void loadPic(HostBean bean) {
        List<Image> images = new ArrayList<>();
        // The host's main image goes first, then each intro picture; every cell is a third of the
        // screen width square, for example 360 by 360 on a 1080-pixel-wide screen.
        images.add(new Image(bean.imageFull, MyApplication.getScreenWidth() / 3, MyApplication.getScreenWidth() / 3));
        for (int i = 0; i < bean.introPics.size(); i++) {
            images.add(new Image(bean.introPics.get(i).imageFull, MyApplication.getScreenWidth() / 3, MyApplication.getScreenWidth() / 3));
        }
        mNineGridLayout.setImagesData(images);


        // Replaced on every load, so the previews stay in step with the grid that was just set.
        mImgaes = new ArrayList<>();
        // The preview list holds every URL the grid shows, so a tapped cell's position indexes it.
        for (int i = 0; i < images.size(); i++) {
            mImgaes.add(images.get(i).getUrl());
        }

    }


    private void initPhotoListener() {
        mNineGridLayout.setOnImgaeClickListener(new NineGridlayout.OnImageClickListener() {
            @Override
            public void onClick(int position, String url) {
                // Taps that arrive before any host data has loaded do nothing.
                if (mImgaes != null) {
                    PhotoPickerHelper.preViewPhoto(UserActivity.this, mImgaes, position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request code, leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_MODE) {
                initInfo();
            }
        }
    }

    /**
     * Delivered on the main thread because initInfo updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserProfileInfoLoadSuccessEvent event) {
        initInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK before finishing so the caller that used start() can react; super still
        // receives the key event afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding on to, and calling into, a destroyed activity.
        EventBus.getDefault().unregister(this);

        mHostRepository.onDestroy();
    }
}
