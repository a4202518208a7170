/*
 * Lets the signed-in user edit their profile (nickname, intro, birthday, job, home region and
 * current address), and lets anchors also edit intro photos and tags. initInfo fills the screen
 * from cached account data. Dialogs and activity results then change the pending values held in
 * fields. On submit, chosen pictures are first uploaded through a bound upload service, whose
 * listener goes from avatar upload to photo upload to toChangeUserInfo. That method sends the
 * user-info and profile edits side by side, and checkFinish closes the screen once both have
 * succeeded.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.postBean.EditHostPicBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.bean.tag.postBean.TagPostBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.tag.TagRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.SelectPhotoAdapterRV;
import cn.evmerix.xiaoliao.bean.SelectTagBean;
import cn.evmerix.xiaoliao.event.UserInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;
import cn.evmerix.xiaoliao.photo.impl.BoxingGlideLoader;
import cn.evmerix.xiaoliao.photo.impl.BoxingUcrop;
import cn.evmerix.xiaoliao.service.UserInfoLoadIntentService;
import cn.evmerix.xiaoliao.service.UserProfileInfoLoadIntentService;
import cn.evmerix.xiaoliao.utils.UserEditUtils;
import cn.evmerix.xiaoliao.view.ItemMineTagView.ItemMineTagView;
import cn.evmerix.xiaoliao.view.ItemSelectPhotoView;

import com.amap.api.services.core.PoiItem;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 玩家编辑
 */
public class UserEditActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {

    /**
     * Task IDs passed to the upload service; its listener checks them to decide whether an upload
     * result is the avatar or the anchor's intro photos.
     */
    private final static int UPLOAD_AVATAR = 486;
    private final static int UPLOAD_USERINTROPIC = 996;

    /**
     * Request codes given to the pickers started here; onActivityResult switches on them to tell
     * which screen returned.
     */
    private final static int CHOOSE_PHOTO = 0x37f;
    private final static int SELECTED_TAG = 0x28b;
    private final static int CHOOSE_DETAIL = 0x9a;

    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.rl_nick)
    RelativeLayout mRlNick;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.rl_id)
    RelativeLayout mRlId;
    @BindView(R.id.rl_from)
    RelativeLayout mRlFrom;
    @BindView(R.id.rl_constellation)
    RelativeLayout mRlConstellation;
    @BindView(R.id.fl_sl_photo)
    FrameLayout mFlSlPhoto;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.rl_work)
    RelativeLayout mRlWork;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.nick)
    EditText mNick;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.work)
    EditText mWork;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.intro)
    EditText mIntro;
    @BindView(R.id.id)
    TextView mId;
    @BindView(R.id.from)
    TextView mFrom;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.img3)
    ImageView mImg3;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.itemMineTagView)
    ItemMineTagView mItemMineTagView;
    @BindView(R.id.ll_intro)
    LinearLayout mLlIntro;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.img2)
    ImageView mImg2;
    @BindView(R.id.item_select_view)
    ItemSelectPhotoView mItemSelectView;

    /**
     * Pending edits, shared by the birthday picker, the avatar upload callback and
     * toChangeUserInfo, which fills in the remaining fields just before sending.
     */
    private UserInfoEditPostBean mUserInfoEditPostBean = new UserInfoEditPostBean();
    private UserProfilePostBean mUserProfilePostBean = new UserProfilePostBean();
    private HostRepository mHostRepository = new HostRepository();
    private TagRepository mTagRepository = new TagRepository();

    private UserRepository mUserRepository;
    private UserProfilesRepository mUserProfilesRepository;

    /**
     * Local path of the compressed avatar picked in this session; a non-empty value makes submit
     * upload the avatar first.
     */
    private String mAvatar;
    /**
     * Tag selection returned by the tag screen; it is only sent on submit, and only for anchors.
     */
    private TagPostBean mTagPostBean;

    /**
     * Current address parts; location holds the place text shown after the region names.
     */
    private String mProvince, mCity, mArea, location;

    /**
     * Region IDs fall back to 1 until initInfo or an address result replaces them.
     */
    private int mProvinceId = 1, mCityId = 1, mAreaId = 1;
    private String fromProvince, fromCity, fromArea;
    private int fromProvinceId, fromCityId;
    /**
     * Boxed so null can mean that no home district is known; initInfo then formats the home text
     * with two parts instead of three, and the dialogs receive 0.
     */
    private Integer fromAreaId;
    private Calendar mCalender = Calendar.getInstance();
    /**
     * Formats dates as year-month-day, for example 1995-03-08.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Each flag is set by the success callback of one of the two parallel edit requests;
     * checkFinish closes the screen only when both are true.
     */
    private boolean uploadUserOk = false;
    private boolean uploadUserProfile = false;

    /**
     * Stays null until the bind started in onCreate connects; the submit handler and the upload
     * listener both call it.
     */
    private OssUploadsService mOssUploadsService;

    /**
     * The cast means callers must pass an Activity, since the result comes back to that caller
     * through startActivityForResult.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, UserEditActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        mUserRepository = new UserRepository();
        mUserProfilesRepository = new UserProfilesRepository();
        // The EventBus registration here and the service bind below are undone in onDestroy, so
        // the two must stay paired.
        EventBus.getDefault().register(this);
        Intent bindIntent = new Intent(this, OssUploadsService.class);
        bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
        // Runs before initInfo because the anchor branch starts the host-detail request, which
        // fills the tag view and the photo grid.
        initOnlyAnchorCanSee();
        initHead();
        initMediaLoader();
        initInfo();
    }

    /**
     * Anchors get the photo grid and tag editor, both loaded from their host detail; for other
     * users those views are hidden, and their values are never sent.
     */
    private void initOnlyAnchorCanSee() {
        if (AccountRepository.getUser().isAnchor()) {
            mItemSelectView.create(this, 9);
            initMaster();
            initMasterItemViewListener();
        } else {
            mFlSlPhoto.setVisibility(View.GONE);
            mItemMineTagView.setVisibility(View.GONE);
        }
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back button still reports RESULT_OK, so the caller refreshes
                // whether or not anything was submitted.
                setResult(RESULT_OK);
                finish();
            }
        });
        getBaseHeadView().showTitle("个人资料编辑");
        // The confirm button checks that nickname and intro are filled in, then picks one of three
        // paths. With a new avatar, it uploads that first. With no new avatar and no local photos
        // (or a non-anchor user), it submits straight away. Otherwise it uploads the local photos
        // first.
        getBaseHeadView().showHeadRightButton("确定", R.color.main_red_1, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mNick.getText().toString())) {
                    ToastHelper.ShowToast("请填写昵称", UserEditActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(mIntro.getText().toString())) {
                    ToastHelper.ShowToast("请填写个人说明", UserEditActivity.this);
                    return;
                }
                //先判断用户头像,接着判断item_select_view 的 localPathList 是否有东西
                if (!TextUtils.isEmpty(mAvatar)) {
                    // The avatar upload result arrives in the listener's onSuccess with
                    // UPLOAD_AVATAR, and that callback carries on with the rest of the submit.
                    showProgressDialog();
                    mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id),
                            new String[]{mAvatar},
                            OssUploadType.IMAGE,
                            UPLOAD_AVATAR);
                } else {//如果头像为空       可能是主播界面          或者也可能是普通用户界面
                    //通过 localPathList 判断是否修改了图片
                    if (!AccountRepository.getUser().isAnchor() || mItemSelectView.getOnlyLocalPathForPhotoPathList() == null
                            || mItemSelectView.getOnlyLocalPathForPhotoPathList().size() == 0) {//如果不是主播或没有本地图片
                        //直接走接口
                        showProgressDialog();
                        // Anchors resubmit only the grid's remote URLs, which keeps the existing
                        // intro pictures; null makes toChangeUserInfo skip the intro-picture
                        // update.
                        if (AccountRepository.getUser().isAnchor()) {//如果是主播界面
                            toChangeUserInfo(mUserInfoEditPostBean, mUserProfilePostBean, mItemSelectView.getOnlyUrlForPhotoPathList());
                        } else {
                            toChangeUserInfo(mUserInfoEditPostBean, mUserProfilePostBean, null);
                        }
                    } else {//如果有改动过的图片——上传
                        Log.i("photoUrls", mItemSelectView.getOnlyLocalPathForPhotoPathList().toString());
                        showProgressDialog();
                        // The list of uploaded pictures comes back in onFinal with
                        // UPLOAD_USERINTROPIC. That handler adds the grid's existing URLs before
                        // submitting.
                        mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id),
                                mItemSelectView.getOnlyLocalPathForPhotoPathList().toArray(new String[]{}),
                                OssUploadType.IMAGE,
                                UPLOAD_USERINTROPIC);
                    }
                }
            }
        });
    }

    /**
     * The Boxing picker needs its image loader and cropper set up before PhotoPickerHelper opens
     * it for the avatar or the photo grid.
     */
    private void initMediaLoader() {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }

    /**
     * Also called after a successful submit and on UserInfoLoadSuccessEvent, so it resets the
     * address and home-region fields from the cached profile each time.
     */
    private void initInfo() {
        FrescoLoadHelper.load(mAvatarImg, AccountRepository.getUser().avatarFull, 200);
        mNick.setText(AccountRepository.getUser().getDisplayName());
        // Gender 1 shows as male; any other value shows as female.
        mSex.setText(AccountRepository.getUser().gender == 1 ? "男" : "女");
        mBirthday.setText(sdf.format(AccountRepository.getUser().birthday));
        UserProfileBean userProfileBean = AccountRepository.getUserProfiles();
        if (userProfileBean != null) {
            mWork.setText(userProfileBean.professional);
            // With a province set, city is read without a null check, while a missing district
            // becomes an empty name.
            if (userProfileBean.province != null) {
                mProvince = userProfileBean.province.name;
                mCity = userProfileBean.city.name;
                mArea = userProfileBean.district == null ? "" : userProfileBean.district.name;
                mProvinceId = userProfileBean.provinceId;
                mCityId = userProfileBean.cityId;
                mAreaId = userProfileBean.districtId;
                location = userProfileBean.location;
            } else {
                mProvince = "";
                mCity = "";
                mArea = "";
                location = "";
                // With no saved address, the IDs fall back to 1, 2 and 3 and the names stay empty,
                // so the address row shows nothing.
                mProvinceId = 1;
                mCityId = 2;
                mAreaId = 3;
            }
            if (userProfileBean.fromProvince != null) {
                fromProvince = userProfileBean.fromProvince.name;
                fromCity = userProfileBean.fromCity.name;
                fromArea = userProfileBean.fromDistrict == null ? "" : userProfileBean.fromDistrict.name;
                fromProvinceId = userProfileBean.fromProvinceId;
                fromCityId = userProfileBean.fromCityId;
                // When fromDistrictId is null, fromAreaId keeps its earlier value; on first load
                // that is null, which selects the two-part home format below.
                if (userProfileBean.fromDistrictId != null) {
                    fromAreaId = userProfileBean.fromDistrictId;
                }
            } else {
                fromProvince = "";
                fromCity = "";
                fromArea = "";
                fromProvinceId = 1;
                fromCityId = 2;
                fromAreaId = 3;
            }
            mId.setText(String.valueOf(AccountRepository.getUserProfiles().id));
        }
        // Example: home "Guangdong Shenzhen" with no district ID gives "%s %s" and shows just
        // those two names; with a district ID, the district name is added.
        mFrom.setText(String.format(fromAreaId != null ? "%s %s %s" : "%s %s", fromProvince, fromCity, fromArea));
        // The address row stays blank when no province is known; onViewClicked uses that blank
        // text to choose ChangeAddrActivity.firstStart.
        if (!TextUtils.isEmpty(mProvince)) {
            mAddress.setText(String.format("%s %s %s %s", mProvince, mCity, mArea, location));
        }
        mIntro.setText(AccountRepository.getUser().intro);
    }

    /**
     * Loads the anchor's host detail by profile ID, then fills the tag view and turns each intro
     * picture into its full image URL for the grid. The grid list is empty when there are no
     * pictures.
     */
    private void initMaster() {
        mHostRepository.getHostDeatail(AccountRepository.getUserProfiles().id, new DataCallBack<HostBean>() {
            @Override
            public void onSuccess(HostBean hostBean) {
                List<SelectTagBean> selectedTagBeanList = new ArrayList<SelectTagBean>();
                mItemMineTagView.setTags(hostBean.tags);
                List<String> urlList = new ArrayList<>();
                if (hostBean.introPics != null && hostBean.introPics.size() != 0) {
                    for (int i = 0, len = hostBean.introPics.size(); i < len; i++) {
                        urlList.add(hostBean.introPics.get(i).imageFull);
                    }
                }
                mItemSelectView.setPhotoPathList(urlList);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast("获取主播介绍图失败", UserEditActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Tapping a photo opens a preview at that position. Tapping the tag view opens
     * SelectTagActivity with the IDs of the tags shown now, so they start out selected.
     */
    private void initMasterItemViewListener() {
        mItemSelectView.setOnPhotoClickListener(new SelectPhotoAdapterRV.OnPhotoClickListener() {
            @Override
            public void onClick(List<String> photoPathList, int position) {
                PhotoPickerHelper.preViewPhoto(UserEditActivity.this, photoPathList, position);
            }
        });
        mItemMineTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
                if (mItemMineTagView.getTags() != null) {
                    for (int i = 0; i < mItemMineTagView.getTags().size(); i++) {
                        integerArrayList.add(mItemMineTagView.getTags().get(i).id);
                    }
                }
                SelectTagActivity.start(UserEditActivity.this, SELECTED_TAG, integerArrayList);
            }
        });
    }

    /**
     * Rows listed here but without a case, such as the ID and constellation rows, do nothing when
     * tapped.
     */
    @OnClick({R.id.avatar_img, R.id.rl_id, R.id.rl_birthday, R.id.rl_constellation, R.id.rl_from, R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_birthday:
                UserEditUtils.showDatePickerDialog(mCalender, UserEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at zero, the same as Calendar, so they are
                        // passed through unchanged. The birthday is stored as epoch milliseconds
                        // and sent on the next submit.
                        mCalender.set(year, month, dayOfMonth);
                        mBirthday.setText(sdf.format(mCalender.getTime().getTime()));
                        mUserInfoEditPostBean.birthday = mCalender.getTime().getTime();
                    }
                });
                break;
            // The region dialog starts at the current home IDs, with 0 when no district is known.
            // Its choice comes back through onSelect.
            case R.id.rl_from:
                //立即显示所属城市
                RegionSelectDialog.buildWithoutArea(fromProvinceId, fromCityId, fromAreaId != null ? fromAreaId : 0)
                        .setListener(this)
                        .show(getSupportFragmentManager(), RegionSelectDialog.class.getSimpleName());
                break;
            case R.id.avatar_img:
                // Single-image mode picks exactly one image; the result comes back under
                // CHOOSE_PHOTO.
                PhotoPickerHelper.chooseMedia(UserEditActivity.this, CHOOSE_PHOTO, 1, PhotoPickerHelper.Mode.SINGLE_IMG);
                break;
            case R.id.rl_address:
                // With no address yet, the address screen starts from the home region; otherwise
                // it reopens the saved address. Both return under CHOOSE_DETAIL.
                if (TextUtils.isEmpty(mAddress.getText().toString())) {//没有地址信息,走第一个Activity
                    ChangeAddrActivity.firstStart(this, fromProvinceId, fromCityId, fromAreaId == null ? 0 : fromAreaId, fromProvince, fromCity, fromArea == null ? "" : fromArea, CHOOSE_DETAIL);
                } else {
                    ChangeAddrActivity.start(this, mProvinceId, mCityId, mAreaId, mProvince, mCity, mArea, location, CHOOSE_DETAIL);
                }
                break;
        }
    }

    /**
     * Every result only updates local fields and views. Nothing is sent until the confirm button
     * is pressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_DETAIL:
                if (resultCode == RESULT_OK) {
                    // The extras are read under the keys the address screen sets. A missing ID
                    // defaults to 1, and the place text is the PoiItem's string form.
                    PoiItem poiItem = data.getParcelableExtra("poi");
                    mProvinceId = data.getIntExtra("prociveID", 1);
                    mCityId = data.getIntExtra("cityID", 1);
                    mAreaId = data.getIntExtra("areaID", 1);
                    mProvince = data.getStringExtra("province");
                    mCity = data.getStringExtra("city");
                    mArea = data.getStringExtra("area");
                    location = poiItem.toString();
                    // A null area leaves out the district, for example "province city place"
                    // instead of "province city area place".
                    if (mArea == null) {
                        mAddress.setText(String.format("%s %s %s", mProvince, mCity, location));
                    } else {
                        mAddress.setText(String.format("%s %s %s %s", mProvince, mCity, mArea, location));
                    }
                }
                break;
            case CHOOSE_PHOTO:
                // Only data is checked here, not resultCode. The first compressed path becomes the
                // preview image and the pending avatar upload.
                if (data != null) {
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null) {
                        String[] imgUrls = PhotoPickerHelper.getCompressImg(UserEditActivity.this, medias);
                        Log.i("Compress after: ", imgUrls[0]);
                        mAvatarImg.setImageURI(Uri.fromFile(new File(imgUrls[0])));
                        mAvatar = imgUrls[0];
                    }
                }
                break;
            case SELECTED_TAG:
                // A cancelled or empty result keeps the earlier tag selection. Otherwise both JSON
                // extras are parsed: one for submitting and one for showing the tags.
                if (resultCode != RESULT_OK || data == null) {
                } else {
                    mTagPostBean = GsonUtil.jsonToBean(data.getStringExtra("bean"), TagPostBean.class);
                    SelectTagBean selectTagBean = GsonUtil.jsonToBean(data.getStringExtra("selectTagBean"), SelectTagBean.class);
                    mItemMineTagView.setTags(selectTagBean.mTagBeanList);
                }
                break;
            // Compressed paths of the newly picked photos go into the grid. Submit later tells
            // these local paths apart from remote URLs.
            case ItemSelectPhotoView.SELECT_PHOTO:
                if (data != null) {
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null) {
                        List<String> path = PhotoPickerHelper.getCompressImgForList(UserEditActivity.this, medias);
                        mItemSelectView.setPhotoPathList(path);
                    }
                }
                break;
        }
    }

    /**
     * Stores the chosen home region for submit but shows only "province-city", joined by a hyphen.
     */
    @Override
    public void onSelect(int provinceId, int cityId, int regionId, String proviceName, String cityName, String regionName) {
        fromProvinceId = provinceId;
        fromCityId = cityId;
        fromAreaId = regionId;
        fromProvince = proviceName;
        fromCity = cityName;
        fromArea = regionName;
        mFrom.setText(String.format("%s-%s", proviceName, cityName));
    }

    /**
     * The two bean parameters share their names with the fields, and every caller passes the
     * fields themselves, so these writes change the shared pending edits.
     */
    public void toChangeUserInfo(UserInfoEditPostBean mUserInfoEditPostBean, UserProfilePostBean mUserProfilePostBean, List<String> photoUrls) {
        mUserInfoEditPostBean.nickName = mNick.getText().toString().trim();
        mUserInfoEditPostBean.intro = mIntro.getText().toString().trim();
        mUserProfilePostBean.provinceId = mProvinceId;
        mUserProfilePostBean.cityId = mCityId;
        mUserProfilePostBean.districtId = mAreaId;
        mUserProfilePostBean.professional = mWork.getText().toString().trim();
        mUserProfilePostBean.location = location;
        // Coordinates are not edited here; the cached values are sent back unchanged.
        mUserProfilePostBean.lon = AccountRepository.getUserProfiles().lon;
        mUserProfilePostBean.lat = AccountRepository.getUserProfiles().lat;

        mUserProfilePostBean.fromProvinceId = fromProvinceId;
        mUserProfilePostBean.fromCityId = fromCityId;
        mUserProfilePostBean.fromDistrictId = fromAreaId;

        showProgressDialog("提交中");
        // The user-info and profile requests run side by side. Either error shows its message and
        // closes the dialog, and the screen stays open for a retry.
        mUserRepository.editUserInfo(mUserInfoEditPostBean, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                updateNIMInfo(userBean);
                UserInfoLoadIntentService.start(UserEditActivity.this);
                // updateNIMInfo and the reload service run before the flag is set, so the chat
                // profile and the cached user are refreshed even if the profile request fails.
                uploadUserOk = true;
                checkFinish();

            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), UserEditActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });

        // A successful profile edit is saved into the account cache right away and then reloaded
        // in the background.
        mUserProfilesRepository.editUserProfiles(AccountRepository.getUserProfiles().id, mUserProfilePostBean, new DataCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean userProfileBean) {
                AccountRepository.saveUserProfiles(userProfileBean);
                UserProfileInfoLoadIntentService.start(UserEditActivity.this);
                uploadUserProfile = true;
                checkFinish();

            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), UserEditActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });

        // Tags are bound only when the tag screen returned a selection. initMaster is called again
        // afterwards so the tag view reloads from the host detail.
        if (AccountRepository.getUser().isAnchor()) {
            if (mTagPostBean != null) {//处理tag
                UserEditUtils.bindTag(mTagRepository, mTagPostBean, this);
                initMaster();
            }
        }
        if (AccountRepository.getUser().isAnchor()) {
            if (photoUrls != null && photoUrls.size() != 0) {//处理图片
                EditHostPicBean mEditHostPicBean = new EditHostPicBean();
                for (int i = 0, len = photoUrls.size(); i < len; i++) {
                    // Every picture, old URL or newly uploaded path, is sent as a new entry with 0
                    // as its first argument. The request replaces the host's intro-picture set.
                    mEditHostPicBean.introPics.add(new EditHostPicBean.IntroPicsBean(0, photoUrls.get(i)));
                }
                mHostRepository.updateIntroPic(AccountRepository.getUserProfiles().id,
                        mEditHostPicBean, new DataCallBack<HostBean>() {
                            @Override
                            public void onSuccess(HostBean hostBean) {

                            }

                            @Override
                            public void onError(ApiErrorBean error) {
                                ToastHelper.ShowToast(error.getInfo(), UserEditActivity.this);
                            }

                            @Override
                            public void onComplete() {
                                // This request closes the progress dialog whether it succeeds or
                                // fails, separately from checkFinish.
                                dismissProgressDialog();
                            }
                        });
            }
        }
    }

    /**
     * Called from both success callbacks; whichever finishes second closes the dialog, refreshes
     * the views, reports RESULT_OK and finishes.
     */
    public void checkFinish() {
        if (uploadUserOk && uploadUserProfile) {
            initInfo();
            ToastHelper.ShowToast("提交成功", UserEditActivity.this);
            dismissProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Copies the new avatar URL and display name into the chat SDK's own user profile. Success
     * only logs the field count, which is 2 here, and a failure is ignored.
     */
    private void updateNIMInfo(UserBean userBean) {
        if (userBean != null) {
            final Map<UserInfoFieldEnum, Object> userInfo = new HashMap<>();
            userInfo.put(UserInfoFieldEnum.AVATAR, userBean.avatarFull);
            userInfo.put(UserInfoFieldEnum.Name, userBean.getDisplayName());
            NIMClient.getService(UserService.class).updateUserInfo(userInfo).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void aVoid, Throwable throwable) {
                    if (code == ResponseCode.RES_SUCCESS) {
                        LogUtil.i("", "update userInfo success, update fields count=" + userInfo.size());
                    }
                }

            });
        } else {
            LogUtil.i("", "userBean is null");
        }
    }

    /**
     * Runs on the main thread so initInfo can touch views when the user-info reload service posts
     * its event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UserInfoLoadSuccessEvent event) {
        initInfo();
    }

    /**
     * Releases the repositories, the EventBus subscription and the service bind made in onCreate;
     * the host repository is not released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserProfilesRepository != null) {
            mUserProfilesRepository.onDestroy();
        }
        if (mUserRepository != null) {
            mUserRepository.onDestroy();
        }

        if (mTagRepository != null) {
            mTagRepository.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        unbindService(connection);
    }

    /**
     * Sets the upload listener when the service binds. Listener callbacks may arrive off the main
     * thread, so each one switches to the UI thread before touching views or state.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mOssUploadsService = ((OssUploadsService.MyBinder) iBinder).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onFinal(final List<OssUploadBean> msgList, final int taskID) {
                    Log.d("tag", GsonUtil.objectToJson(msgList));
                    // onFinal is acted on only for the intro-photo batch. For the avatar, each
                    // picture result is handled in onSuccess instead.
                    if (taskID == UPLOAD_USERINTROPIC) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A batch with a failed picture, already reported in onFail, is not
                                // submitted, so no picked picture is silently left out.
                                if (msgList.size() < mItemSelectView.getOnlyLocalPathForPhotoPathList().size()) {
                                    return;
                                }
                                // Example: the grid holds 2 remote URLs and 3 uploaded photos come
                                // back, so 5 paths are sent, with the old URLs first.
                                List<String> stringList = new ArrayList<String>();
                                stringList.addAll(mItemSelectView.getOnlyUrlForPhotoPathList());
                                for (int i = 0; i < msgList.size(); i++) {
                                    stringList.add(msgList.get(i).ossPath);
                                }
                                toChangeUserInfo(mUserInfoEditPostBean, mUserProfilePostBean, stringList);
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(int index, final OssUploadBean msg, final int taskID) {
                    Log.d("tag", "index:" + index + '\n' + GsonUtil.objectToJson(msg));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the avatar uploads, its path goes into the pending edits.
                            // Non-anchors submit at once with an empty list, so the intro-picture
                            // update is skipped. Anchors go on to upload the grid's local photos
                            // when that list exists, or otherwise submit the grid's whole path
                            // list.
                            if (taskID == UPLOAD_AVATAR) {
                                ToastHelper.ShowToast("图片上传成功", UserEditActivity.this);
                                mUserInfoEditPostBean.avatar = msg.ossPath;
                                if (!AccountRepository.getUser().isAnchor()) {
                                    toChangeUserInfo(mUserInfoEditPostBean, mUserProfilePostBean, new ArrayList<String>());
                                } else {
                                    if (mItemSelectView.getOnlyLocalPathForPhotoPathList() != null) {
                                        mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id),
                                                mItemSelectView.getOnlyLocalPathForPhotoPathList().toArray(new String[]{}),
                                                OssUploadType.IMAGE,
                                                UPLOAD_USERINTROPIC);
                                    } else {
                                        List<String> stringList = mItemSelectView.getPhotoPathList();
                                        toChangeUserInfo(mUserInfoEditPostBean, mUserProfilePostBean, stringList);
                                    }
                                }
                            }
                        }
                    });
                }

                // Each failed picture shows a toast and closes the dialog, and the submit chain
                // stops there.
                @Override
                public void onFail(int index, String msg, int taskID) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.ShowToast("上传失败", UserEditActivity.this);
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onProgress(int index, float result, int taskID) {

                }
            });
        }

        // Closes a progress dialog that an upload left open when the service connection drops.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            dismissProgressDialog();
        }
    };

    /**
     * The hardware back key also returns RESULT_OK, like the header back button, before the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
