/*
 * Lets the user write either general feedback or a report on a video or a host, and sends it
 * through FeedbackRepository. One of the three static start methods puts a type code into the
 * Intent, and for reports also a target id. onCreate reads that type, and initStyle sets the
 * title, the hint and the ad_type string that both check and the submit call depend on. Only the
 * feedback type shows the RecyclerView and asks ProtocolRepository for WxBean entries to fill it.
 * Pressing submit validates the text, sends it with the target id and ad_type, and closes the
 * screen on success; onDestroy releases both repositories.
 */
package cn.evmerix.xiaoliao.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.feeback.FeedbackBean;
import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.feedback.FeedbackRepository;
import cn.evmerix.data.data.provider.protocol.ProtocolRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.FeedBackWxAdapter;

/**
 * 意见反馈
 */
public class AdverseActivity extends BaseHeadActivity {
    /**
     * The three type codes are only compared with one another in initStyle; the Intent carries
     * them under the key "type".
     */
    private static final int ADVERSE = 0X72;    //意见反馈
    private static final int VIDEO = 0X263; //视频举报
    private static final int HOST = 0X3D6; //主播举报
    /**
     * Set by initStyle to FEEDBACK, VIDEO or HOST and sent with the text as its kind; it stays
     * null when the Intent has no known type, and check then applies the report rules.
     */
    private String ad_type;
    @BindView(R.id.edit_adverse)
    EditText mEditAdverse;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    /**
     * Built with the activity, while mFeedbackRepository is only built in onCreate, so onDestroy
     * null-checks just that one.
     */
    private ProtocolRepository mRepository=new ProtocolRepository();
    private FeedbackRepository mFeedbackRepository;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Built only by initRecycler, so only for the feedback type; initWXInfo's callback writes into
     * it, so initRecycler must run first.
     */
    private FeedBackWxAdapter mAdapter;

    /**
     * Opens the plain feedback form; no targetId is put, so the submit call falls back to -1.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdverseActivity.class);
        intent.putExtra("type", ADVERSE);
        context.startActivity(intent);
    }

    /**
     * Opens the form as a report on a video; id travels as targetId and is sent with the report.
     */
    public static void startForVideo(Context context, int id) {
        Intent intent = new Intent(context, AdverseActivity.class);
        intent.putExtra("type", VIDEO);
        intent.putExtra("targetId", id);
        context.startActivity(intent);
    }

    /**
     * Same as startForVideo but marks the report as one on a host.
     */
    public static void startForHost(Context context, int id) {
        Intent intent = new Intent(context, AdverseActivity.class);
        intent.putExtra("type", HOST);
        intent.putExtra("targetId", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adverse);
        ButterKnife.bind(this);
        mFeedbackRepository = new FeedbackRepository();
        initHead();
        // Hidden by default; initStyle makes it visible only for the feedback type, so report
        // screens show just the text box.
        mRecyclerView.setVisibility(View.GONE);
        // A missing type gives -1, which matches no case, leaving the default title and hint and
        // ad_type null.
        initStyle(getIntent().getIntExtra("type", -1));
    }

    private void initRecycler() {
        //创建布局管理器
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutmanager);
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加自定义分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(4, this))
                .build());

        // The adapter starts without data; initWXInfo later replaces its entities list as a whole.
        mAdapter = new FeedBackWxAdapter(this, mRecyclerView);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initStyle(int type) {
        switch (type) {
            case ADVERSE:
                getBaseHeadView().showTitle("意见反馈");
                ad_type = "FEEDBACK";
                mRecyclerView.setVisibility(View.VISIBLE);
                // initRecycler has to come before initWXInfo because the data callback writes
                // straight into mAdapter.
                initRecycler();
                initWXInfo();
                break;
            case VIDEO:
                getBaseHeadView().showTitle("填写举报");
                // Both report types ask for at least 50 characters, the same limit check enforces.
                mEditAdverse.setHint(String.format("请填写举报举报内容（不少于%s字）...", 50));
                ad_type = "VIDEO";
                break;
            case HOST:
                getBaseHeadView().showTitle("填写举报");
                mEditAdverse.setHint(String.format("请填写举报举报内容（不少于%s字）...", 50));
                ad_type = "HOST";
                break;
            default:
                break;
        }
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdverseActivity.this.finish();
            }
        });

    }

    private void initWXInfo() {
        mRepository.getWxInfo(new DataListCallBack<WxBean>() {
            @Override
            public void onSuccess(ListData<WxBean> data) {
                // A null or empty result leaves the adapter as it was; errors and completion are
                // ignored, so the list just stays empty.
                if (data != null && data.getList().size() > 0) {
                    mAdapter.entities=data.getList();
                    mAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(ApiErrorBean error) {


            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reached through the binding class's debouncing listener, which filters rapid repeat taps.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String content = mEditAdverse.getText().toString();
        // When check fails nothing is sent and no dialog opens; check has already shown the
        // reason.
        if (check(content)) {
            showProgressDialog("提交中..");
            // targetId is -1 for plain feedback, since start never puts one.
            mFeedbackRepository.feebback(content, getIntent().getIntExtra("targetId", -1), ad_type, new DataCallBack<FeedbackBean>() {
                @Override
                public void onSuccess(FeedbackBean feedbackBean) {
                    ToastHelper.ShowToast("提交成功", AdverseActivity.this);
                    finish();
                }

                @Override
                public void onError(ApiErrorBean apiErrorBean) {
                    // On error the form stays open with the text intact, so the user can retry.
                    ToastHelper.ShowToast(apiErrorBean.getInfo(), AdverseActivity.this);
                }

                @Override
                public void onComplete() {
                    // Dismisses the progress dialog opened before the request.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Returns true when content may be sent, toasting the first rule it breaks. Feedback only
     * needs non-empty text; any other ad_type, null included, needs at least 50 characters: 49
     * characters fails with the length toast, 50 passes.
     */
    private boolean check(String content) {
        boolean isValid = true;
        if ("FEEDBACK".equals(ad_type)) {
            if (TextUtils.isEmpty(content)) {
                isValid = false;
                ToastHelper.ShowToast("请填写您的宝贵意见", this);
            }
        } else {
            if (TextUtils.isEmpty(content)) {
                isValid = false;
                ToastHelper.ShowToast("请填写您的举报内容", this);
            } else if (content.length() < 50) {
                ToastHelper.ShowToast("请填写举报举报内容（不少于50字）", this);
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    protected void onDestroy() {
        // After the activity's own teardown, both repositories are told the screen is gone;
        // mFeedbackRepository is null-checked because it is only set in onCreate.
        super.onDestroy();
        mRepository.onDestroy();
        if (mFeedbackRepository != null) {
            mFeedbackRepository.onDestroy();
        }
    }
}
