/*
 * Shows one page of the commission pager: a summary header with a member count and a total amount,
 * above a paged, pull-to-refresh list of lower-level users. onCreateView binds the views, reads
 * the page position, sets the header titles and configures the list. It then hands the adapter and
 * refresh layout to the base loading class and starts two requests on a shared repository. One
 * request is a level-1 summary; the other is the first page of level position + 1. Later pages go
 * through loadMore with the base class's paging values, and the repository is torn down together
 * with the view.
 */
package cn.evmerix.xiaoliao.ui.mine.commission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.distribution.DistributionLowerLevelBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.CommissionAdapter;
import cn.evmerix.xiaoliao.view.itemSubDivision.ItemSubDivision;

/**
 * 我的分销等级
 */
public class CommissionFragment extends BaseListLoadMoreFragment {

    @BindView(R.id.total_spend)
    TextView mTotalSpend;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.itemSubDivision)
    ItemSubDivision mItemSubDivision;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    Unbinder unbinder;
    //viewpager的位置
    private int mPosition;

    private CommissionAdapter mAdapter;

    private DistributionRepository mDistributionRepository;

    /**
     * The position travels in the arguments Bundle, so a fragment recreated by the system still
     * finds it.
     */
    public static CommissionFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        CommissionFragment commissionFragment = new CommissionFragment();
        bundle.putInt("position", position);
        commissionFragment.setArguments(bundle);
        return commissionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_commission, container, false);
        // The base class's setContentView returns the view used from here on; binding and the
        // return value both use this result.
        view = setContentView(view);

        unbinder = ButterKnife.bind(this, view);

        // The repository must exist before setAppointLevel and firstLoad below, because both issue
        // requests through it.
        mDistributionRepository = new DistributionRepository();
        // Read before initHeadInfo and firstLoad, which both depend on it; for example, position 1
        // later requests level 2.
        mPosition = getArguments().getInt("position");

        //初始化头部数据
        initHeadInfo();

        initRecyclerView();
        mItemSubDivision.setVisibility(View.VISIBLE);
        setAppointLevel();
        firstLoad();
        return view;
    }

    private void initHeadInfo() {
        // Positions 0 and 1 set the same two titles, and any other position leaves the item's
        // titles unchanged.
        switch (mPosition) {
            case 0:
                mItemSubDivision.setNumberTitle("壕友人数");
                mItemSubDivision.setTotalMoneyTitle("我的提成收入");
                break;
            case 1:
                mItemSubDivision.setNumberTitle("壕友人数");
                mItemSubDivision.setTotalMoneyTitle("我的提成收入");
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // A transparent 12dp divider, converted to pixels for the device density, works as spacing
        // between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size((int) CommonUtil.convertDpToPixel(12, getActivity()))
                .color(ContextCompat.getColor(getActivity(), R.color.transparent))
                .build());

        mAdapter = new CommissionAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter and refresh layout are handed to the base class here, before firstLoad runs.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        setAutoEmptyView(false);
    }

    private void setAppointLevel() {
        // The summary always asks for level 1, whatever this page's position; only the list below
        // uses mPosition + 1.
        mDistributionRepository.distributionAppointLevel(1, new DataCallBack<DistributionLowerLevelBean>() {

            @Override
            public void onSuccess(DistributionLowerLevelBean bean) {
                mItemSubDivision.setNumber(bean.getSubUserCount());
                mItemSubDivision.setTotalMoney(bean.getSubUserContributeAmountSum());
            }

            @Override
            public void onError(ApiErrorBean bean) {
                // Errors only raise a toast, and the header keeps whatever values it had before.
                ToastHelper.ShowToast(bean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Page 0 lists level-1 users and page 1 lists level-2 users. super.firstLoad() runs before
        // the page number is read here.
        mDistributionRepository.findSubLevelUsers(mPosition + 1, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Runs the same query as firstLoad with whatever page number the base class holds now, but
        // sends the result to the load-more callback.
        mDistributionRepository.findSubLevelUsers(mPosition + 1, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields become null here, after the superclass has torn down its own view
        // state.
        unbinder.unbind();
        // Cancels the header and list requests, whose callbacks write to the views just unbound.
        mDistributionRepository.onDestroy();
    }
}
