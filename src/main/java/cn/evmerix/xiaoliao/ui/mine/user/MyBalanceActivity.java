/*
 * Shows the user's available balance and a paged list of account flow records, with a recharge
 * button or a withdraw button depending on whether the user is an anchor. onCreate registers with
 * EventBus, fetches the balance once through MemberRepository.getAccountInfo behind a loading
 * view, then builds the list and loads its first page. Later balance updates come from
 * QueryAccountSuccessEven events, which read the cached account from AccountRepository instead of
 * fetching again. onDestroy unregisters and releases the repository, pairing with the registration
 * in onCreate.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.MyBalanceRecordAdapter;
import cn.evmerix.xiaoliao.event.QueryAccountSuccessEven;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBalanceActivity extends BaseListLoadMoreActivity {

    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.divide_line)
    View mDivideLine;
    @BindView(R.id.withdraw)
    TextView mWithdraw;
    @BindView(R.id.recharge)
    TextView mRecharge;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The static AccountRepository is used separately for the user and the cached account.
     */
    private MemberRepository mMemberRepository = new MemberRepository();

    /**
     * Plain start with no extras and no result expected.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBalanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        // Registered before any request starts, so an event posted while the screen is loading
        // still reaches onMessage.
        EventBus.getDefault().register(this);
        initHead();
        initData();
        initRecyclerView();
        //第一次加载数据
        firstLoad();
        // Runs after firstLoad has already been requested.
        setAutoEmptyView(false);
    }

    private void initData() {
        // The loading view covers only the balance request; onComplete hides it, and the list's
        // loading is left to the base class.
        getBaseLoadingView().showLoading();
        mMemberRepository.getAccountInfo(new DataCallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                // The text is the yuan sign, a space, and then MoneyHelper's formatting of the
                // available amount; onMessage builds the same text from the cached account.
                mBalance.setText(String.format("￥ %s", MoneyHelper.format(bean.getAvailable())));
            }

            @Override
            public void onError(ApiErrorBean bean) {
                // On failure the balance text keeps whatever the layout shows, and the server's
                // info message is shown as a toast.
                ToastHelper.ShowToast(bean.getInfo(), MyBalanceActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("我的余额");

        // Anchors see only withdraw and everyone else only recharge; the divider between the two
        // buttons is hidden in both cases, since only one button remains.
        if(AccountRepository.getUser().isAnchor()){
            mRecharge.setVisibility(View.GONE);
            mDivideLine.setVisibility(View.GONE);
        }else {
            mWithdraw.setVisibility(View.GONE);
            mDivideLine.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(1)
                .color(ContextCompat.getColor(this, R.color.divide_line))
                .build());

        MyBalanceRecordAdapter adapter = new MyBalanceRecordAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // The adapter and refresh layout are handed to the base class before firstLoad runs in
        // onCreate.
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    /**
     * 第一次加载数据
     */
    @Override
    public void firstLoad() {
        super.firstLoad();
        // The base firstLoad runs before the page number and length are read for the account flow
        // request.
        mMemberRepository.getAccountFlowsInfo(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same request as firstLoad, but its results go through the load-more callback.
        mMemberRepository.getAccountFlowsInfo(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @OnClick({R.id.recharge, R.id.withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                // Both buttons are bound, but initHead hides one of them, so only one case can
                // fire for a given user.
                RechargeActivity.start(this);
                break;
            case R.id.withdraw:
                WithdrawActivity.start(this);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QueryAccountSuccessEven event) {
        // If the cached account is null, the balance already shown is left as it is.
        if(AccountRepository.getAccountBean() != null){
            mBalance.setText(String.format("￥ %s", MoneyHelper.format(AccountRepository.getAccountBean().getAvailable())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching an activity that has already been destroyed.
        EventBus.getDefault().unregister(this);
        mMemberRepository.onDestroy();
    }
}
