/*
 * Shows the user's anchor-application record and lets the user open the application form when the
 * record's status allows it. initInfo fetches the record, and showStatus maps its status, or -1
 * when there is no record, onto the item view and the button. The status is also kept in mStatus
 * for the click handler. When ApplyToBeAnchorActivity returns RESULT_OK, the record is fetched
 * again so the screen reflects the new application.
 */
package cn.evmerix.xiaoliao.ui.mine.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemTobeAnchor.ItemToBeAnchorView;

/**
 * 功能:我要当主播界面
 */
public class ToBeAnchorActivity extends BaseHeadActivity
{
    private HostRepository mHostRepository = new HostRepository();

    @BindView(R.id.squareImageView)
    SquareImageView mSquareImageView;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.tips_bottom)
    TextView mTipsBottom;
    @BindView(R.id.itemToBeAnchorView)
    ItemToBeAnchorView mItemToBeAnchorView;
    @BindView(R.id.imageButton)
    Button mImageButton;

    public static void start(Context activity)
    {
        Intent intent = new Intent(activity, ToBeAnchorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_anchor);
        ButterKnife.bind(this);
        initHead();
        initInfo();
        initListener();
    }

    //初始化监听
    private void initListener()
    {
        mItemToBeAnchorView.setCopyBtnClickListener(new ItemToBeAnchorView.CopyBtnClickListener()
        {
            @Override
            public void onClick(String weChatId)
            {
            }
        });
    }

    //初始化初始数据
    private void initInfo()
    {
        // The loading view is shown before the request and hidden in onComplete; an error only
        // shows a toast, so mStatus keeps its default of 0 and a click does nothing.
        getBaseLoadingView().showLoading();
        mHostRepository.getHostApplyRecord(new DataCallBack<HostBean>()
        {
            @Override
            public void onSuccess(HostBean data)
            {
                // No record at all maps to -1, which the click handler treats the same as status
                // 2.
                if (data == null)
                {
                    showStatus(-1, null);
                } else
                {
                    showStatus(data.status, data);
                }
            }

            @Override
            public void onError(ApiErrorBean error)
            {
                ToastHelper.ShowToast(error.getInfo(), ToBeAnchorActivity.this);
            }

            @Override
            public void onComplete()
            {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    //正确显示主播状态
    private void showStatus(int status, HostBean hostBean)
    {
        // The click handler reads mStatus rather than the record, so the status has to be stored
        // here.
        mStatus = status;
        mItemToBeAnchorView.setStatus(status);

        // Statuses 0 and 1 get the gradient background and every other status the recharge
        // background, while the button is enabled only for -1 and 2; for example, status 1 gives
        // the gradient and a disabled button, and status 2 gives the recharge background and an
        // enabled button.
        mImageButton.setBackground(ContextCompat.getDrawable(this, status != 0 && status != 1 ? R.drawable.bg_item_recharge_shape : R.drawable.bg_item_gradient35_shape));
        mImageButton.setEnabled(status == -1 || status == 2);

        // Application details are filled only when a record exists, so the -1 case leaves them as
        // the layout defines them.
        if (hostBean != null)
        {
            initApplyInfo(hostBean);
        }
    }

    //初始申请信息项
    private void initApplyInfo(HostBean hostBean)
    {
        mItemToBeAnchorView.setApplyId(String.valueOf(hostBean.id));
        mItemToBeAnchorView.setWeChatId(hostBean.wechatNo);
        mItemToBeAnchorView.setTime(hostBean.createTime);
        // The copy callback shows a confirmation toast and does not use the weChatId it receives.
        mItemToBeAnchorView.setCopyBtnClickListener(new ItemToBeAnchorView.CopyBtnClickListener()
        {
            @Override
            public void onClick(String weChatId)
            {
                ToastHelper.ShowToast("复制成功", ToBeAnchorActivity.this);
            }
        });
    }

    //初始化头部
    private void initHead()
    {
        // 初始化头部
        getBaseHeadView().showTitle("我要当主播");
        getBaseHeadView().showBackButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Defaults to 0 until a record loads, and for status 0 the click does nothing.
     */
    private int mStatus;

    @OnClick(R.id.imageButton)
    public void onViewClicked()
    {
        // Only -1 and 2 open the form; any other status falls through with no action, in step with
        // the button's enabled state.
        switch (mStatus)
        {
        case -1:
        case 2:
            //可申请状态下跳转申请
            ApplyToBeAnchorActivity.start(this, REQUEST_CODE_APPLY);
            break;
        }
    }

    private static final int REQUEST_CODE_APPLY = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful submission ends with RESULT_OK, so the record is fetched again to show the
        // new status; any other result leaves the screen as it is.
        if (requestCode == REQUEST_CODE_APPLY && resultCode == RESULT_OK)
        {
            initInfo();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the repository before the base class's teardown.
        mHostRepository.onDestroy();
        super.onDestroy();
    }
}
