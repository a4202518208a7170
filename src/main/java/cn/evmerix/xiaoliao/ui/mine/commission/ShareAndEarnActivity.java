/*
 * Shows the signed-in user's referral earnings, this month's income, and the count and total spend
 * of users below them, and lets the user share an invite link or bind to a parent's invite code.
 * onCreate starts a request chain: userInfo, then monthIncome, then distributionNumber, all under
 * one loading view. getBindDistribution runs alongside it and decides whether the bind button is
 * shown. Labels, the rules text and the bind dialog differ by whether the user is an anchor.
 * userInfo fills mInviteCode, which checkDistCode uses to refuse the user's own code and which the
 * share URL carries. Both repositories are released in onDestroy.
 */
package cn.evmerix.xiaoliao.ui.mine.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.ImageUtils;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.BindDistributionBean;
import cn.evmerix.data.data.bean.distribution.DistributionLowerLevelBean;
import cn.evmerix.data.data.bean.distribution.DistributionTimeBean;
import cn.evmerix.data.data.bean.distribution.DistributionUserBean;
import cn.evmerix.data.data.bean.distribution.ShareBean;
import cn.evmerix.data.data.bean.host.DistUserInfoBean;
import cn.evmerix.data.data.bean.user.InvitesCodeBean;
import cn.evmerix.data.data.bean.user.postBean.BindInvitesCodePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libUmeng.helper.ShareHelper;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceDialog;
import cn.evmerix.xiaoliao.dialog.ViewHolder;
import cn.evmerix.xiaoliao.ui.AgreementWebActivity;
import cn.evmerix.xiaoliao.ui.mine.user.WithdrawActivity;
import cn.evmerix.xiaoliao.utils.CodeUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;

/**
 * 分享赚钱
 */
public class ShareAndEarnActivity extends BaseHeadActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call and after
     * the binding is cleared.
     */
    @BindView(R.id.total_sales)
    TextView mTotalSales;
    @BindView(R.id.earn_detail)
    TextView mEarnDetail;
    @BindView(R.id.current_month_sales)
    TextView mCurrentMonthSales;
    @BindView(R.id.btn_make_money)
    Button mBtnMakeMoney;
    @BindView(R.id.earn_cheats)
    TextView mEarnCheats;
    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.cheat_content)
    TextView mCheatContent;
    @BindView(R.id.people_num)
    TextView mPeopleNum;
    @BindView(R.id.people_total_spend)
    TextView mPeopleTotalSpend;
    @BindView(R.id.btn_my_friend)
    Button mBtnMyFriend;

    /**
     * Created in onCreate and released in onDestroy; every request on this screen goes through one
     * of these two repositories.
     */
    private DistributionRepository mDistributionRepository;
    private UserRepository mUserRepository;
    @BindView(R.id.withdraw)
    TextView mWithdraw;
    @BindView(R.id.monthlyIncome)
    TextView mMonthlyIncome;
    /**
     * Used only by the WeChat, Moments and QQ branches of dialogClickListener.
     */
    private ShareHelper mShareHelper = new ShareHelper();
    /**
     * Holds the last dialog opened by the share or bind button; each click replaces it, and the
     * share callbacks dismiss whichever dialog it holds at that moment.
     */
    private NiceDialog mNiceDialog;
    /**
     * Starts as an empty string rather than null so that equals in checkDistCode and the share URL
     * work before userInfo succeeds; until then a shared link carries an empty code.
     */
    private String mInviteCode = "";

    /**
     * Launches the screen with a plain intent; no extras are read anywhere in the activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ShareAndEarnActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_and_earn);
        // Must come after setContentView so the views exist, and before the requests below whose
        // callbacks write to those views.
        ButterKnife.bind(this);

        mDistributionRepository = new DistributionRepository();
        mUserRepository = new UserRepository();

        initHead();
        // Starts the sequential chain, whose later steps are started from each onSuccess.
        userInfo();
        // Independent of the chain above; it shows or hides mBtnMyFriend and does not touch the
        // loading view.
        getBindDistribution();

        // Non-anchors lose the withdraw entry and get user-oriented button and rules text; anchors
        // keep withdraw visible and get host-oriented text.
        if(!AccountRepository.getUser().isAnchor()){
            mWithdraw.setVisibility(View.GONE);
            mBtnMyFriend.setText("我的上级壕友");
            mCheatContent.setText("1.招募壕友，并赚取提成\n" +
                    "2.壕友成为您的粉丝后并充值，获得充值总额5%返利\n" +
                    "3.专属二维码推广，快速绑定壕友关系\n" +
                    "4.分享专属分享链接");
        }else{
            mBtnMyFriend.setText("我的上级主播");
            mCheatContent.setText("1.老主播招募新主播，并赚取提成\n" +
                        "2.你邀请的人成为您的名下的主播后并收入，获得收入总额5%返利\n" +
                        "3.分享专属分享链接，新主播填写老主播邀请码");
        }

    }

    private void initLink(){

    }

    private void initHead(){
        getBaseHeadView().showTitle("分享赚钱");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 用户信息
     */
    private void userInfo(){
        // onSuccess deliberately leaves the loading view up; it is hidden later by this step's
        // onError, by monthIncome's onError, or by distributionNumber's onComplete.
        getBaseLoadingView().showLoading();
        mDistributionRepository.distributionUser(AccountRepository.getUser().id, new DataCallBack<DistributionUserBean>() {
            @Override
            public void onSuccess(DistributionUserBean data) {
                // Cached for the self-bind check and the share URL; the same code also goes into
                // the share button label below.
                mInviteCode = data.getInviteCode();
                // The available amount, formatted by MoneyHelper, is what fills the total income
                // label.
                mTotalSales.setText(String.format("累计收入: %s 元",MoneyHelper.format(data.getAvailable())));
                mBtnMakeMoney.setText(String.format("分享赚钱(%s)", data.getInviteCode()));

                monthIncome();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(),ShareAndEarnActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取月收入
     */
    private void monthIncome(){
        // Uses the device's current year and month, so results follow the device clock and time
        // zone.
        Calendar cal =Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, hence month+1: in March cal.get returns 2 and the request
        // sends 3.
        mDistributionRepository.distributionForMonth(year, month+1, new DataCallBack<DistributionTimeBean>() {
            @Override
            public void onSuccess(DistributionTimeBean data) {

                mCurrentMonthSales.setText(MoneyHelper.format(data.getPeriodIncomeSum()));

                // The subordinate count and spend are fetched last. That call's onComplete hides
                // the loading view; a failure before it hides the view in its own onError.
                distributionNumber();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(),ShareAndEarnActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fills the subordinate count and their summed amount. It runs at the end of the chain and
     * again after a successful bind; in both cases its onComplete calls hideLoading.
     */
    private void distributionNumber(){
        mDistributionRepository.distributionFlatLevel(1, new DataCallBack<DistributionLowerLevelBean>() {
            @Override
            public void onSuccess(DistributionLowerLevelBean data) {
                mPeopleNum.setText(String.valueOf(data.getSubUserCount()));
                mPeopleTotalSpend.setText(MoneyHelper.format(data.getSubUserAccSourceAmountSum()));
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), ShareAndEarnActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the loading view shown in userInfo at the end of the chain userInfo, then
                // monthIncome, then distributionNumber. A failure earlier in the chain hides it in
                // that step's onError.
                getBaseLoadingView().hideLoading();
            }
        });
    }

    private void getBindDistribution(){
        mDistributionRepository.getBindDistribution(new DataCallBack<BindDistributionBean>() {
            @Override
            public void onSuccess(BindDistributionBean data) {
                // A null bean and an empty parent code are both treated as unbound, so the bind
                // button stays visible; once a parent exists the button is hidden.
                if(data == null || StringUtils.isEmpty(data.getParentCode())){
                    mBtnMyFriend.setVisibility(View.VISIBLE);
                }else{
                    mBtnMyFriend.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(),ShareAndEarnActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Validates locally, then with the server, before binding. Every path that stops here
     * dismisses the progress dialog and toasts a reason; the path that reaches bindInviteCode
     * leaves the dismissal to that call's onComplete.
     */
    private void checkDistCode(String code){
        if(StringUtils.isEmpty(code)){
            dismissProgressDialog();
            ToastHelper.ShowToast("请输入邀请码！", this);
            return;
        }
        // Only compares against the cached code; an empty code has already returned above, so an
        // empty mInviteCode cannot match.
        if(mInviteCode.equals(code)){
            dismissProgressDialog();
            ToastHelper.ShowToast("不能绑定自己的邀请码！", this);
            return;
        }
        mUserRepository.checkDistCode(code, new DataCallBack<DistUserInfoBean>() {
            @Override
            public void onSuccess(DistUserInfoBean data) {
                // The server check rejects an empty result, a code that belongs to the current
                // user id, and, for anchors only, a code whose owner's profile is not ROLE_HOST.
                // Non-anchors may bind to any valid code.
                if(data == null || TextUtils.isEmpty(data.inviteCode)){
                    dismissProgressDialog();
                    ToastHelper.ShowToast("您的邀请码不正确",ShareAndEarnActivity.this);
                }else if(data.userId == AccountRepository.getUser().id){
                    dismissProgressDialog();
                    ToastHelper.ShowToast("不能绑定自己的邀请码！", ShareAndEarnActivity.this);
                }else {
                    if(AccountRepository.getUser().isAnchor()){
                        if("ROLE_HOST".equals(data.profile)){
                            // Binds with the inviteCode the server returned, not the text the user
                            // typed.
                            bindInviteCode(data.inviteCode);
                        }else{
                            dismissProgressDialog();
                            ToastHelper.ShowToast("邀请码不正确",ShareAndEarnActivity.this);
                        }
                    }else{
                        bindInviteCode(data.inviteCode);
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                dismissProgressDialog();
                ToastHelper.ShowToast(error.getInfo(),ShareAndEarnActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the current user id with the parent code. On success it refreshes the bind button's
     * visibility and the subordinate figures, but not the earnings fetched by userInfo and
     * monthIncome.
     */
    private void bindInviteCode(String code){
        BindInvitesCodePostBean bindInvitesCodePostBean = new BindInvitesCodePostBean();
        bindInvitesCodePostBean.userId = AccountRepository.getUser().id;
        bindInvitesCodePostBean.parentCode = code;
        mUserRepository.bindInviteCode(bindInvitesCodePostBean, new DataCallBack<InvitesCodeBean>() {
            @Override
            public void onSuccess(InvitesCodeBean data) {
                getBindDistribution();
                distributionNumber();
                ToastHelper.ShowToast("绑定成功", ShareAndEarnActivity.this);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(),ShareAndEarnActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * One handler for all five clickable views; the binding class wires it through debounced
     * listeners.
     */
    @OnClick({R.id.earn_detail, R.id.btn_make_money, R.id.btn_my_friend, R.id.more, R.id.withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earn_detail:
                CommissionDetailActivity.start(ShareAndEarnActivity.this);
                break;
            case R.id.btn_make_money:
                //分享
                mNiceDialog = new NiceDialog();
                mNiceDialog.setLayoutId(R.layout.dialog_share_earn)
                        .setListener(new NiceDialog.Listener() {
                            @Override
                            public void onListener(ViewHolder holder, BaseNiceDialog dialog) {
                                //分享
                                holder.getView(R.id.weChat).setOnClickListener(dialogClickListener);
                                holder.getView(R.id.circle_of_friend).setOnClickListener(dialogClickListener);
                                holder.getView(R.id.qq).setOnClickListener(dialogClickListener);
                                holder.getView(R.id.qrCode).setOnClickListener(dialogClickListener);
                            }
                        })
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .showBottom(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.btn_my_friend:
                //我的上级
                mNiceDialog = new NiceDialog();
                mNiceDialog.setLayoutId(R.layout.dialog_my_friend)
                        .setListener(new NiceDialog.Listener() {
                            @Override
                            public void onListener(ViewHolder holder, BaseNiceDialog dialog) {
                                View btnConfirm = holder.getView(R.id.btn_confirm);
                                EditText editText = holder.getView(R.id.edit_code_phone);
                                TextView title = holder.getView(R.id.title);
                                TextView hint = holder.getView(R.id.hint);
                                if(AccountRepository.getUser().isAnchor()){
                                    title.setText("我的上级主播");
                                    editText.setHint("请输入你的上级主播推荐码");
                                    hint.setText("帮助上级壕友斩获大量佣金");
                                }else{
                                    title.setText("我的上级壕友");
                                    editText.setHint("请输入你的上级壕友推荐码");
                                    hint.setText("帮助你的上级壕友斩获大量佣金");
                                }
                                btnConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog closes at once after the check starts; the
                                        // outcome is reported only through toasts from
                                        // checkDistCode or bindInviteCode.
                                        checkDistCode(editText.getText().toString().trim());
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.more://规则说明
                // The rules page key and its title both depend on isAnchor, so anchors and users
                // see different agreement pages.
                AgreementWebActivity.start(this,AccountRepository.getUser().isAnchor() ? "host_earn_money" : "user_earn_money", AccountRepository.getUser().isAnchor() ? "主播赚钱" : "用户赚钱");
                break;
            case R.id.withdraw:
                WithdrawActivity.start(this);
                break;
        }
    }

    /**
     * Each tap fetches share data afresh, then builds the link and branches on the id of the view
     * captured from this onClick.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showProgressDialog("正在获取分享数据...");
            mDistributionRepository.getShareData(new DataCallBack<ShareBean>() {
                @Override
                public void onSuccess(ShareBean data) {
                    // Joins the server's domain with fixed key, feature and stage values, the
                    // channel read from the installed package prefixed with android_, isAnchor
                    // written by %s as true or false, the cached invite code and the user id.
                    String shareUrl = String.format("%s/shareDownload/download.html?key=%s&feature=%s&stage=%s&channel=%s&isHost=%s&code=%s&userId=%s",
                            data.getFodderDomain(),
                            "YOUR_SHARE_KEY",
                            "share",
                            "1.0.0",
                            "android_"+ WalleChannelReader.getChannel(MyApplication.getInstance()),
                            AccountRepository.getUser().isAnchor(),
                            mInviteCode,
                            AccountRepository.getUser().id);

                    switch (view.getId()) {
                        case R.id.weChat:
                            mShareHelper.openHelper(ShareAndEarnActivity.this, SHARE_MEDIA.WEIXIN, data.getTitle(), data.getSummary(), data.getLogo(), shareUrl, null);
                            if (mNiceDialog != null){
                                mNiceDialog.dismiss();
                            }
                            break;
                        case R.id.circle_of_friend:
                            mShareHelper.openHelper(ShareAndEarnActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, data.getTitle(), data.getSummary(), data.getLogo(), shareUrl, null);
                            if (mNiceDialog != null){
                                mNiceDialog.dismiss();
                            }
                            break;
                        case R.id.qq:
                            mShareHelper.openHelper(ShareAndEarnActivity.this, SHARE_MEDIA.QQ, data.getTitle(), data.getSummary(), data.getLogo(), shareUrl, null);
                            if (mNiceDialog != null){
                                mNiceDialog.dismiss();
                            }
                            break;
                        case R.id.qrCode:
                            // The QR branch does not open any share target: it encodes the same
                            // URL as a 200 by 200 bitmap and saves it to the gallery.
                            Bitmap bitmap = CodeUtils.createQRImage(shareUrl,200,200);
                            ImageUtils.saveImageToGallery(ShareAndEarnActivity.this, bitmap);
                            if (mNiceDialog != null){
                                mNiceDialog.dismiss();
                            }
                            break;
                    }
                }

                @Override
                public void onError(ApiErrorBean error) {
                    ToastHelper.ShowToast(error.getInfo(),ShareAndEarnActivity.this);
                }

                @Override
                public void onComplete() {
                    // The progress dialog shown at the start of onClick is closed here rather than
                    // in onSuccess or onError.
                    dismissProgressDialog();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases both repositories, whose callbacks would
        // otherwise still write to this activity's views.
        mDistributionRepository.onDestroy();
        mUserRepository.onDestroy();
    }
}
