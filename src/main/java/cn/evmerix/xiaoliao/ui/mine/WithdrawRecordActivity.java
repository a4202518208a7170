/*
 * Shows the user's withdrawal records as a paged, pull-to-refresh list. BaseListLoadMoreActivity
 * supplies the page number, page length and result callbacks; this class only makes the
 * withdrawRecordList request for the first page and each later page. initRecycler hands the
 * adapter and refresh layout to the base class and then calls firstLoad, so both are registered
 * before the first request goes out. Later pages are requested when the adapter signals load-more.
 * The repository is released in onDestroy.
 */
package cn.evmerix.xiaoliao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.user.WithdrawBean;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.WithdrawRecordAdapter;

/**
 * @desc 提现记录
 */

public class WithdrawRecordActivity extends BaseListLoadMoreActivity<WithdrawBean> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private WithdrawRecordAdapter mAdapter;
    private MemberRepository mMemberRepository;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);

        // Created before initRecycler, because initRecycler ends by calling firstLoad, which sends
        // its request through this repository.
        mMemberRepository = new MemberRepository();

        initHead();
        initRecycler();
    }

    private void initHead() {
        getBaseHeadView().showTitle("提现记录");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Separates records with a 4dp band in the common background colour.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(4, this))
                .build());

        mAdapter = new WithdrawRecordAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Registered before firstLoad below, so the base class already holds the adapter and
        // refresh layout when the first page is requested.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);

        // The adapter calls this when it needs more rows; loadMore then requests the page number
        // the base class currently reports.
        mAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        firstLoad();
    }

    @Override
    public void firstLoad() {
        // super.firstLoad() runs before getPageNumber() is read, so any paging state it sets
        // applies to this request.
        super.firstLoad();
        mMemberRepository.withdrawRecordList(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Unlike firstLoad, no base method runs first: the page number is read as it stands and
        // the results go to the load-more callback.
        mMemberRepository.withdrawRecordList(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository created in onCreate.
        mMemberRepository.onDestroy();
    }
}
