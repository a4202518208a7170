/*
 * Shows a recharge screen: the coin balance, a grid of recharge packages and a list of payment
 * channels loaded from the server, a fixed grid of privileges and a customer-service WeChat
 * number. onCreate binds the views, registers on EventBus and starts the loads. A package tap
 * stores its id in configBeanId, and a checked radio button stores its channel index in
 * indexPayChannel. The pay button reads both, creates an order, fetches channel-specific payment
 * data and hands it to PayHelper. A PaySuccessEvent marks success, triggers an account refresh and
 * closes the screen; until then, leaving asks for confirmation.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.JsonUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.CreateRechargeBean;
import cn.evmerix.data.data.bean.pay.PayConfigBean;
import cn.evmerix.data.data.bean.pay.RechargeConfigBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.protocol.ProtocolRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.libpay.PayHelper;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.xiaoliao.Config;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.PrivilegeAdapter;
import cn.evmerix.xiaoliao.adapter.mine.RechargeAdapter;
import cn.evmerix.xiaoliao.bean.PrivilegeBean;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.event.QueryAccountSuccessEven;
import cn.evmerix.xiaoliao.helper.PackageHelper;
import cn.evmerix.xiaoliao.service.AccountInfoIntentService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseHeadActivity {
    @BindView(R.id.gold_icon_num)
    TextView mGoldIconNum;
    @BindView(R.id.recharge_recyclerView)
    RecyclerView mRechargeRecyclerView;
    @BindView(R.id.weChat_to_service)
    TextView mWeChatToService;
    @BindView(R.id.privilege_recyclerView)
    RecyclerView mPrivilegeRecyclerView;
    @BindView(R.id.recharge_btn)
    Button mRechargeBtn;

    private RechargeAdapter mRechargeAdapter;
    private PrivilegeAdapter mPrivilegeAdapter;
    private PayRepository mPayRepository = new PayRepository();
    @BindView(R.id.radio)
    RadioGroup mRadio;
    /**
     * Channel configs in server order. Each channel radio button gets its index here as its id, so
     * indexPayChannel can index this list directly.
     */
    private List<PayConfigBean> mPayConfigBeans = new ArrayList<>();
    /**
     * Id of the selected recharge package. A value of 0 means no package is chosen, and
     * onViewClicked refuses to pay in that case.
     */
    private int configBeanId;
    /**
     * Checked radio button id, which equals the channel's index in mPayConfigBeans; it stays -1
     * until a button is checked.
     */
    private int indexPayChannel = -1;
    /**
     * Replaced in onViewClicked with a helper built from the chosen channel's appId before any
     * payment starts.
     */
    private PayHelper payHelper;
    /**
     * Set only by a PaySuccessEvent. When true, both the system back key and the head back button
     * close the screen directly instead of showing the exit dialog.
     */
    private boolean isRechargeSuccess = false;
    private ProtocolRepository mProtocolRepository = new ProtocolRepository();
    private NiceAlertDialog mNiceDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        // Unregistered in onDestroy, so the two @Subscribe handlers receive events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        payHelper = new PayHelper(this, this, "YOUR_WECHAT_APP_ID");

        // initRecyclerView has to run before loadData, because the load callbacks fill
        // mRechargeAdapter and mPrivilegeAdapter.
        initHead();
        init();
        initRecyclerView();
        loadData();
        initListener();
        initTipsDialog();
        initWxServer();
    }

    private void initWxServer() {
        mProtocolRepository.getWxInfo(new DataListCallBack<WxBean>() {
            @Override
            public void onSuccess(ListData<WxBean> over) {
                // Only the first entry's WeChat number is shown; an empty list leaves the label as
                // it is.
                if (over != null && over.getList().size() > 0) {
                    mWeChatToService.setText(String.format("客服微信：%s",
                            over.getList().get(0).wechatNo));
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initTipsDialog() {
        // Exit confirmation shown by back navigation before a successful payment. The left button
        // closes the activity; the right one only dismisses the dialog, so the user stays on the
        // screen to pay.
        mNiceDialog = new NiceAlertDialog().init()
                .setTitle("提示")
                .setContent("你确定要放弃充值码？充值后可以跟小姐姐们一起亲密互动哦~")
                .setLeftButton("去意已决", new NiceAlertDialog.LeftListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        finish();
                    }
                }).setRightButton("充值", new NiceAlertDialog.RightListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRechargeSuccess)
                    mNiceDialog.show(getSupportFragmentManager());
                else
                    finish();
            }
        });

        getBaseHeadView().showTitle("充值");
    }

    private void init() {
        mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id given to the RadioButton in initPayChannel, which is its
                // channel index. RadioGroup reports -1 when the check is cleared, which also
                // counts as no channel.
                indexPayChannel = checkedId;
            }
        });
    }

    private void initRecyclerView() {
        // Three-column package grid; the decoration puts the same margin_small offset on every
        // side of each cell.
        mRechargeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRechargeRecyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.margin_small));
        mRechargeAdapter = new RechargeAdapter(this);
        mRechargeRecyclerView.setAdapter(mRechargeAdapter);

        mPrivilegeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mPrivilegeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPrivilegeAdapter = new PrivilegeAdapter(this);
        mPrivilegeRecyclerView.setAdapter(mPrivilegeAdapter);

        mRechargeAdapter.setOnChangeRechargeItemListener(new RechargeAdapter.OnChangeRechargeItemListener() {
            @Override
            public void onChange(RechargeConfigBean rechargeConfigBean) {
                mRechargeBtn.setText(String.format("支付%s元", rechargeConfigBean.getAmount()));
            }
        });
    }

    private void loadData() {
        initRechargeConfig();
        initPayChannel();

        // Balance is read from the cached account bean here and refreshed later by
        // onMessage(QueryAccountSuccessEven).
        mGoldIconNum.setText(MoneyHelper.format(AccountRepository.getAccountBean().getAvailable()));

        // The privilege list is fixed in the client; it is not fetched from the server.
        List<PrivilegeBean> privilegeBeans = new ArrayList<>();
        privilegeBeans.add(new PrivilegeBean(R.drawable.ic_noble, "贵族身份标识"));
        privilegeBeans.add(new PrivilegeBean(R.drawable.ic_free, "文字消息免费畅聊"));
        privilegeBeans.add(new PrivilegeBean(R.drawable.ic_recommend, "优先推荐给女生"));
        privilegeBeans.add(new PrivilegeBean(R.drawable.ic_free_live, "免费观看私房视频"));
        privilegeBeans.add(new PrivilegeBean(R.drawable.ic_one, "和女生一对一私密视频"));
        mPrivilegeAdapter.setData(privilegeBeans);
    }

    private void initPayChannel() {
        mPayRepository.getPayConfig(new DataListCallBack<PayConfigBean>() {
            @Override
            public void onSuccess(final ListData<PayConfigBean> over) {
                // A null list adds no radio buttons, so indexPayChannel stays -1 and the pay
                // button asks the user to choose a channel.
                if (over.getList() == null) {
                    return;
                }

                // Kept for onViewClicked and both order flows, which index it with
                // indexPayChannel.
                mPayConfigBeans = over.getList();
                //添加布局
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Each row spans the screen width minus 48dp. For example, on a 1080px
                        // screen at 3x density the row width is 1080 - 144 = 936px.
                        float width = MyApplication.getScreenWidth() - CommonUtil.convertDpToPixel(48, RechargeActivity.this);
                        int widthDp = (int) width;
                        int radioButtonHeight = (int) CommonUtil.convertDpToPixel(48, RechargeActivity.this);
                        int radioButtonDrawablePadding = (int) CommonUtil.convertDpToPixel(16, RechargeActivity.this);

                        for (int i = 0; i < over.getList().size(); i++) {
                            PayConfigBean payConfigBean = over.getList().get(i);

                            RadioButton radioButton = new RadioButton(RechargeActivity.this);
                            radioButton.setLayoutParams(new RadioGroup.LayoutParams(widthDp, radioButtonHeight));
                            // The default radio circle is removed. The checked state shows through
                            // base_check_selector drawn at the end, and the channel icon sits at
                            // the start: the Alipay icon when isAlipay() is true, the chat icon
                            // otherwise.
                            radioButton.setButtonDrawable(null);
                            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    payConfigBean.isAlipay() ? getResources().getDrawable(R.drawable.ic_pay_treasure_black) :
                                            getResources().getDrawable(R.drawable.ic_chat_black),
                                    null,
                                    getResources().getDrawable(R.drawable.base_check_selector),
                                    null);
                            radioButton.setCompoundDrawablePadding(radioButtonDrawablePadding);
                            radioButton.setText(payConfigBean.name);
                            // Setting the id to the loop index lets the checked id map straight
                            // back to mPayConfigBeans. Divider views get no id and are not
                            // RadioButtons, so they are never checked.
                            radioButton.setId(i);

                            // A 1px divider follows every button, including the last, so the group
                            // holds two children per channel.
                            View view = new View(RechargeActivity.this);
                            view.setLayoutParams(new RadioGroup.LayoutParams(widthDp, 1));
                            view.setBackgroundResource(R.color.divide_line);

                            mRadio.addView(radioButton);
                            mRadio.addView(view);
                        }
                        // Checking id 0 selects the first channel and fires the listener, which
                        // sets indexPayChannel to 0. With no channels the group stays unchecked.
                        if (mRadio.getChildCount() > 0) {
                            mRadio.check(0);
                        }
                    }
                });

            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), RechargeActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initRechargeConfig() {
        // Passes 0 and Integer.MAX_VALUE as the paging arguments, so the whole package list is
        // expected in one response.
        mPayRepository.getRechargeConfigs(0, Integer.MAX_VALUE, new DataListCallBack<RechargeConfigBean>() {
            @Override
            public void onSuccess(ListData<RechargeConfigBean> over) {
                mRechargeAdapter.setData(over.getList());
                mRechargeAdapter.notifyDataSetChanged();

                //默认选定金额为30的充值项
                List<RechargeConfigBean> data = over.getList();
                // Picks the default package: the first one whose amount is exactly 30. For
                // example, amounts 6, 30, 98 select the 30 entry, while 6, 98 fall through to the
                // first entry (6).
                for (RechargeConfigBean bean : data) {
                    if (bean.getAmount() == 30d) {
                        mRechargeBtn.setText(String.format("支付%s元", MoneyHelper.format(bean.getAmount())));
                        configBeanId = bean.getId();
                        return;
                    }
                }

                //默认选定列表第一个
                if (data.size() > 0) {
                    // An empty list skips this, leaving configBeanId at 0, so a later tap on pay
                    // is rejected with the amount prompt.
                    mRechargeBtn.setText(String.format("支付%s元", MoneyHelper.format(data.get(0).getAmount())));
                    configBeanId = data.get(0).getId();
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), RechargeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initListener() {

        // Each package tap updates the pay label and configBeanId, the id that onViewClicked sends
        // when it creates the order.
        mRechargeAdapter.setOnChangeRechargeItemListener(new RechargeAdapter.OnChangeRechargeItemListener() {
            @Override
            public void onChange(RechargeConfigBean rechargeConfigBean) {
                mRechargeBtn.setText(String.format("支付%s元", MoneyHelper.format(rechargeConfigBean.getAmount())));
                configBeanId = rechargeConfigBean.getId();
            }
        });
    }

    /**
     * Posted after an account query succeeds. It is delivered on the main thread, so the label can
     * be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QueryAccountSuccessEven queryAccountSuccessEven) {
        mGoldIconNum.setText(MoneyHelper.format(AccountRepository.getAccountBean().getAvailable()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent paySuccessEvent) {
        // The flag is set before finish() so that leaving skips the exit dialog.
        // AccountInfoIntentService is started to query the account again, and the balance is
        // updated by the other onMessage handler.
        isRechargeSuccess = true;
        //重新查询账户信息
        AccountInfoIntentService.start(this);
        finish();
    }

    @OnClick(R.id.recharge_btn)
    public void onViewClicked() {
        //1. 选中支付方式
        //2.获取支付渠道，创建充值订单，再获取动态订单数据

        if (configBeanId == 0) {
            ToastHelper.ShowToast("请选择充值金额", this);
            return;
        }

        if (indexPayChannel == -1) {
            ToastHelper.ShowToast("请选择支付方式", this);
            return;
        }

        // indexPayChannel holds the checked radio id, which initPayChannel set equal to this
        // list's index.
        PayConfigBean payConfigBean = mPayConfigBeans.get(indexPayChannel);

        // The chosen channel's appId is stored in Config, and a new PayHelper is built with it in
        // place of the one made in onCreate, so each payment uses the selected channel's app id.
        Config.WECAHT_PAY_APP_ID = payConfigBean.appId;
        payHelper = new PayHelper(this, this, payConfigBean.appId);
        // isAlipay() chooses the flow; every other channel goes through the WeChat flow.
        if (payConfigBean.isAlipay()) {
            openAliPay(configBeanId);
        } else {
            openWXPay(configBeanId);
        }
    }

    private void openWXPay(int rechargeConfigId) {
        showProgressDialog("正在创建支付订单...");
        // Two chained requests: createRechargeOrder returns a base order number, and
        // getPayWxDynamicData sends that number with the channel code to get the WeChat payment
        // parameters.
        mPayRepository.createRechargeOrder(new CreateRechargePostBean(rechargeConfigId, AccountRepository.getUser().id),
                new DataCallBack<CreateRechargeBean>() {
                    @Override
                    public void onSuccess(CreateRechargeBean over) {
                        // indexPayChannel is read again only when the order reply arrives, so a
                        // channel changed in the meantime supplies its own code here.
                        mPayRepository.getPayWxDynamicData(mPayConfigBeans.get(indexPayChannel).code, new PayPostBean(over.getBaseOrderNo(), AccountRepository.getUser().id),
                                new DataCallBack<WXPayBean>() {
                                    @Override
                                    public void onSuccess(WXPayBean over) {
                                        // The bean is turned into JSON with Gson and parsed into a
                                        // JSONObject for openWechatPay. When isExitedWeChat
                                        // returns false, no payment screen opens and only the
                                        // progress dialog closes in onComplete.
                                        if (PackageHelper.isExitedWeChat(RechargeActivity.this)) {
                                            payHelper.openWechatPay(JsonUtils.string2JSONObject(new Gson().toJson(over)));
                                        }
                                    }

                                    @Override
                                    public void onError(ApiErrorBean apiErrorBean) {
                                        ToastHelper.ShowToast(apiErrorBean.getInfo(), RechargeActivity.this);
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Closes the progress dialog after the second request. If
                                        // the first request fails, its onError closes the dialog
                                        // instead.
                                        dismissProgressDialog();
                                    }
                                });
                    }

                    @Override
                    public void onError(ApiErrorBean apiErrorBean) {
                        ToastHelper.ShowToast(apiErrorBean.getInfo(), RechargeActivity.this);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same two-step flow as openWXPay: create the order, fetch the Alipay data for the channel
     * code, then pass the order string to openAlipay.
     */
    private void openAliPay(int rechargeConfigId) {
        showProgressDialog("正在创建支付订单...");
        mPayRepository.createRechargeOrder(new CreateRechargePostBean(rechargeConfigId, AccountRepository.getUser().id),
                new DataCallBack<CreateRechargeBean>() {
                    @Override
                    public void onSuccess(CreateRechargeBean over) {
                        mPayRepository.getAliPayDynamicData(mPayConfigBeans.get(indexPayChannel).code, new PayPostBean(over.getBaseOrderNo(), AccountRepository.getUser().id),
                                new DataCallBack<AliPayBean>() {
                                    @Override
                                    public void onSuccess(AliPayBean over) {
                                        payHelper.openAlipay(over.getOrderStr());
                                    }

                                    @Override
                                    public void onError(ApiErrorBean apiErrorBean) {
                                        ToastHelper.ShowToast(apiErrorBean.getInfo(), RechargeActivity.this);
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                    }
                                });
                    }

                    @Override
                    public void onError(ApiErrorBean apiErrorBean) {
                        ToastHelper.ShowToast(apiErrorBean.getInfo(), RechargeActivity.this);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in onCreate and releases the protocol
        // repository.
        EventBus.getDefault().unregister(this);

        mProtocolRepository.onDestroy();
    }

    /**
     * Gives every item the same offset on all four sides, so neighbouring cells end up twice the
     * offset apart while edge cells get one offset. For example, an 8px dimension gives 16px gaps
     * and 8px borders.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // Resolves the dimension resource to whole pixels with getDimensionPixelSize.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }


    @Override
    public void onBackPressed() {
        // Same rule as the head back button: ask for confirmation before leaving unless a payment
        // has succeeded. super.onBackPressed() is never called, so only finish() or the dialog's
        // left button ends the activity.
        if (!isRechargeSuccess)
            mNiceDialog.show(getSupportFragmentManager());
        else
            finish();
    }

}
