/*
 * Runs the withdrawal form: on creation it reads the cached account, shows a loading view and
 * sends three repository requests that fill the withdraw limits, the channel list and the bank
 * list. The user picks a channel from an AlertDialog, which switches between the bank rows and a
 * single account row, and picks a bank from a bottom sheet. Both choices are kept as indices into
 * the loaded lists, and withdrawApply reads them back. Pressing the button runs withdrawApply,
 * which checks the form from top to bottom and stops at the first failure with a toast. If every
 * check passes, it posts a WithdrawApplyPostBean, and on success it starts
 * AccountInfoIntentService and closes the screen.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawBankBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawChannelBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawConfigBean;
import cn.evmerix.data.data.bean.accountInfo.postBean.WithdrawApplyPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.SingleTextRVAdapter;
import cn.evmerix.xiaoliao.dialog.NiceBottomSheetDialog;
import cn.evmerix.xiaoliao.service.AccountInfoIntentService;
import cn.evmerix.xiaoliao.ui.mine.WithdrawRecordActivity;
import cn.evmerix.xiaoliao.view.BankCardEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现 页面
 */
public class WithdrawActivity extends BaseHeadActivity {
    private static final int DECIMAL_DIGITS = 2;

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.rl_apply_name)
    RelativeLayout mRlApplyName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.rl_apply_phone)
    RelativeLayout mRlApplyPhone;
    @BindView(R.id.withdraw_type)
    TextView mWithdrawType;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.rl_withdraw_type)
    RelativeLayout mRlWithdrawType;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.rl_choose_bank)
    RelativeLayout mRlChooseBank;
    @BindView(R.id.edit_bank_account)
    BankCardEditText mEditBankAccount;
    @BindView(R.id.rl_bank_account)
    RelativeLayout mRlBankAccount;
    @BindView(R.id.edit_alipay_account)
    EditText mEditAlipayAccount;
    @BindView(R.id.rl_alipay_account)
    RelativeLayout mRlAlipayAccount;
    @BindView(R.id.edit_withdraw_money)
    EditText mEditWithdrawMoney;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.unitePayTip)
    TextView mUnitePayTip;
    @BindView(R.id.enableWithdrawMoney)
    TextView mEnableWithdrawMoney;

    /**
     * -1 means no channel picked yet; withdrawApply refuses to submit while it is -1. It is also
     * passed as the checked item of the choice dialog, so the dialog reopens with the last pick
     * marked.
     */
    private int mIndexChannel = -1; //提现 渠道 选择
    /**
     * Index into mBankBeans set by the bank sheet's click listener; withdrawApply reads the bank
     * code from this position.
     */
    private int mIndexBank = -1; //提现 银行 选择
    /**
     * Filled once by getWithdrawChannels; an empty list is read as "still loading" by the click
     * guard in onViewClicked.
     */
    private List<WithdrawChannelBean> mChannelBeans = new ArrayList<>();
    private List<WithdrawBankBean> mBankBeans = new ArrayList<>();
    private NiceBottomSheetDialog mNiceBottomSheetDialog;
    private AccountBean mAccountBean;
    /**
     * Replaced by the first config the server returns; until then the limit checks in
     * withdrawApply read this default instance.
     */
    private WithdrawConfigBean mConfigBean = new WithdrawConfigBean();
    private MemberRepository mRepository = new MemberRepository();

    /**
     * 启动当前页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        context.startActivity(intent);
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightButton("记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawRecordActivity.start(WithdrawActivity.this);
            }
        });
        getBaseHeadView().showTitle("提现");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        initHead();

        // Read once here; its available balance feeds both the hint text and the balance check in
        // withdrawApply.
        mAccountBean = AccountRepository.getAccountBean();

        // The loading view is hidden only in the channel request's onComplete, not by the other
        // two requests.
        getBaseLoadingView().showLoading();
        initData();
        mEditBankAccount.setMaxEms(25);

        initListener();
    }

    private void initData() {
        mRepository.getWithdrawConfigs(new DataListCallBack<WithdrawConfigBean>() {
            @Override
            public void onSuccess(ListData<WithdrawConfigBean> data) {
                // Only the first config in the returned list is used; its min and max limits bound
                // every later amount check.
                mConfigBean = data.getList().get(0);
                mEnableWithdrawMoney.setText(String.format("可提现 %s元(单次提现金额不低于%s元,不超过%s元)",
                        MoneyHelper.format(mAccountBean.getAvailable()),
                        MoneyHelper.format(mConfigBean.getMinLimit()),
                        MoneyHelper.format(mConfigBean.getMaxLimit())));
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), WithdrawActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
        // Passes 0 and Integer.MAX_VALUE as the paging arguments so one call asks for the whole
        // channel list.
        mRepository.getWithdrawChannels(0, Integer.MAX_VALUE, new DataListCallBack<WithdrawChannelBean>() {
            @Override
            public void onSuccess(ListData<WithdrawChannelBean> data) {
                mChannelBeans.addAll(data.getList());
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), WithdrawActivity.this);
            }

            @Override
            public void onComplete() {
                // Tied to the channel request alone, so the config and bank requests may still be
                // pending when the loading view disappears.
                getBaseLoadingView().hideLoading();
            }
        });
        mRepository.getWithdrawBanks(0, Integer.MAX_VALUE, new DataListCallBack<WithdrawBankBean>() {
            @Override
            public void onSuccess(ListData<WithdrawBankBean> data) {
                // Appends to the initially empty list; initData runs once per onCreate.
                mBankBeans.addAll(data.getList());
                initBankDialog();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), WithdrawActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initBankDialog() {
        // Builds a fresh adapter and sheet from mBankBeans each time it is called. Names are added
        // in list order, so a clicked row index is also a valid mBankBeans index.
        final SingleTextRVAdapter adapter = new SingleTextRVAdapter(this);
        List<String> list = new ArrayList<>();
        for (WithdrawBankBean bean : mBankBeans) {
            list.add(bean.getBankName());
        }
        adapter.setData(list);
        mNiceBottomSheetDialog = new NiceBottomSheetDialog();
        mNiceBottomSheetDialog.setLayoutId(true).setAdapter(this, adapter);
        adapter.setOnItemClickListener(new SingleTextRVAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // Storing the index and showing the bank name here is what lets withdrawApply pass
                // its bank-name check and look up the bank code.
                mIndexBank = index;
                mBankName.setText(mBankBeans.get(index).getBankName());
                mNiceBottomSheetDialog.dismiss();
            }
        });
    }

    private void initListener() {
    }

    @OnClick({R.id.rl_withdraw_type, R.id.rl_choose_bank, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_withdraw_type:
                // Blocks the dialog until channels have arrived, because an empty array would give
                // an empty chooser.
                if (mChannelBeans.size() == 0) {
                    ToastHelper.ShowToast("数据加载中，请稍后重试", this);
                    return;
                }
                showTypeChooseDialog();
                break;
            case R.id.rl_choose_bank:
                if (mBankBeans.size() == 0) {
                    ToastHelper.ShowToast("数据加载中，请稍后重试", this);
                    return;
                }
                // Rebuilds the sheet from the current bank list so the dialog is never null when
                // shown.
                initBankDialog();
                mNiceBottomSheetDialog.show(getSupportFragmentManager());
                break;
            case R.id.button:
                withdrawApply();
                break;
        }
    }

    private void showTypeChooseDialog() {
        // The array keeps mChannelBeans order, so the dialog's which argument indexes straight
        // back into the list.
        String[] stringsType = new String[mChannelBeans.size()];
        for (int i = 0; i < mChannelBeans.size(); i++) {
            stringsType[i] = mChannelBeans.get(i).getChannel();
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(stringsType, mIndexChannel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIndexChannel = which;
                        String channel = mChannelBeans.get(mIndexChannel).getChannel();
                        setChannelStyle(channel);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // 设置不同渠道的界面
    private void setChannelStyle(String channel) {
        // Matches the channel name by keyword with contains, testing the bank-card keyword first.
        // A bank channel shows the bank picker and card-number rows. The Alipay and WeChat
        // keywords both reuse the one account row and only change its label. A name matching no
        // keyword leaves the rows as they were.
        mWithdrawType.setText(channel);
        if (channel.contains("银行卡")) {
            mRlChooseBank.setVisibility(View.VISIBLE);
            mRlBankAccount.setVisibility(View.VISIBLE);
            mRlAlipayAccount.setVisibility(View.GONE);
        } else if (channel.contains("支付宝")) {
            mRlChooseBank.setVisibility(View.GONE);
            mRlBankAccount.setVisibility(View.GONE);
            mRlAlipayAccount.setVisibility(View.VISIBLE);
            mUnitePayTip.setText("支付宝账号");
        } else if (channel.contains("微信")) {
            mRlChooseBank.setVisibility(View.GONE);
            mRlBankAccount.setVisibility(View.GONE);
            mRlAlipayAccount.setVisibility(View.VISIBLE);
            mUnitePayTip.setText("微信账号");
        }
    }

    private void withdrawApply() {
        // All fields are read up front. The checks then run in a fixed order: name, phone format,
        // channel, account details, amount. Each failure shows one toast and returns.
        String name = mEditName.getText().toString();
        String mobile = mEditPhone.getText().toString();
        String bankName = mBankName.getText().toString();
        String bankAccount = mEditBankAccount.getBankCardText();
        String accountNo = mEditAlipayAccount.getText().toString();
        String money = mEditWithdrawMoney.getText().toString();

        if (StringUtils.isEmpty(name)) {
            ToastHelper.ShowToast("请输入申请人姓名", this);
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            ToastHelper.ShowToast("请输入申请人手机", this);
            return;
        }
        if (!RegexUtils.checkMobile(mobile)) {
            ToastHelper.ShowToast("手机号不规范", this);
            return;
        }
        if (mIndexChannel == -1) {
            ToastHelper.ShowToast("请选择提现方式", this);
            return;
        }
        // Row visibility, set by setChannelStyle, decides which account fields are required. The
        // same test picks the fields when building the request, so validation and submission stay
        // in step.
        if (mRlAlipayAccount.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(accountNo)) {
                ToastHelper.ShowToast("请输入提现账号", this);
                return;
            }
        } else {
            if (StringUtils.isEmpty(bankName)) {
                ToastHelper.ShowToast("请选择银行", this);
                return;
            }
            if (StringUtils.isEmpty(bankAccount)) {
                ToastHelper.ShowToast("请输入银行账户", this);
                return;
            }
            // Counts the text from getBankCardText; for example, a 14-character account is
            // rejected and 15 is accepted.
            if (bankAccount.length() < 15) {
                ToastHelper.ShowToast("请输入不低于15位长度的银行账户", this);
                return;
            }
        }
        if (StringUtils.isEmpty(money)) {
            ToastHelper.ShowToast("请输入提现金额", this);
            return;
        }
        double amount;
        try {
            // Input that does not parse, such as "1.2.3", gets the same prompt as an empty field.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            ToastHelper.ShowToast("请输入提现金额", this);
            return;
        }
        // Balance is checked before the configured limits. With available 50, min 10 and max 1000,
        // an amount of 60 reports the balance message and 5 reports the minimum.
        if (amount > mAccountBean.getAvailable()) {
            ToastHelper.ShowToast("提现金额不能大于当前余额", this);
            return;
        }
        if (amount < mConfigBean.getMinLimit()) {
            ToastHelper.ShowToast(String.format("提现金额不能小于%s元", MoneyHelper.format(mConfigBean.getMinLimit())), this);
            return;
        }
        if (amount > mConfigBean.getMaxLimit()) {
            ToastHelper.ShowToast(String.format("提现金额不能超过%s元", MoneyHelper.format(mConfigBean.getMaxLimit())), this);
            return;
        }

        // 发送申请
        WithdrawApplyPostBean postBean = new WithdrawApplyPostBean();
        postBean.accountName = name;
        postBean.accountMobile = mobile;
        postBean.channel = mChannelBeans.get(mIndexChannel).getChannel();
        if (mRlAlipayAccount.getVisibility() == View.VISIBLE) {
            postBean.accountNo = accountNo;
        } else {
            // Uses the bank index chosen in the sheet, while the typed card number becomes
            // accountNo.
            postBean.bankCode = mBankBeans.get(mIndexBank).getBankCode();
            postBean.accountNo = bankAccount;
        }
        postBean.amount = amount;
        postBean.userId = AccountRepository.getUser().id;

        // Dismissed in onComplete.
        showProgressDialog("申请提现中...");
        mRepository.withdraw(postBean, new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean) {
                // Starts AccountInfoIntentService, shows a success toast, then closes the screen.
                AccountInfoIntentService.start(WithdrawActivity.this);
                ToastHelper.ShowToast("您的提现申请成功，请留意稍后的通知", WithdrawActivity.this);
                AccountInfoIntentService.start(WithdrawActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                // On failure the screen stays open with the form intact, so the user can correct
                // it and resubmit.
                ToastHelper.ShowToast(bean.getInfo(), WithdrawActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository together with the activity.
        mRepository.onDestroy();
    }
}
