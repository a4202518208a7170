/*
 * Runs a keyword search through HostRepository and shows the paged results in the load-more list
 * managed by BaseListLoadMoreActivity. Each edit in the search box trims the text into mKeyword,
 * shows or hides the clear icon and restarts from firstLoad. loadMore then requests later pages
 * with the same keyword, channel label and app version. The list callback set in firstLoad
 * switches between the refresh layout and the mGoneRl placeholder depending on whether a returned
 * page is empty, and the repository is released in onDestroy.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.AppUtils;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.index.SearchAdapter;

import com.meituan.android.walle.WalleChannelReader;

public class SearchActivity extends BaseListLoadMoreActivity {
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.clear_edit)
    ImageView mClearEdit;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.gone_view)
    ImageView mGoneView;
    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;
    @BindView(R.id.gone_text)
    TextView mGoneText;
    @BindView(R.id.gone_rl)
    RelativeLayout mGoneRl;
    private HostRepository mRepository = new HostRepository();
    /**
     * Starts empty and is replaced on every edit, so each request carries the latest trimmed text.
     */
    private String mKeyword = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both values are filled once in onCreate and sent unchanged with every search request.
     */
    String versionType;
    String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // 线上:Android  线下:Android-Offline
        versionType = "offline".equals(WalleChannelReader.getChannel(MyApplication.getInstance())) ? "Android-Offline" : "Android";
        // The version is looked up for the package name passed here, and the channel label just
        // above is "Android-Offline" only when the channel reads "offline".
        versionName = AppUtils.getAppVersionName(this, "cn.evmerix.xiaoliao");
        initRecyclerView();
        initListener();
        // The box starts empty, so the clear icon starts hidden; afterTextChanged shows it once
        // non-blank text is present.
        mClearEdit.setVisibility(View.GONE);
        // The automatic empty view is turned off, and an empty result is shown instead through
        // mGoneRl by the callback set in firstLoad.
        setAutoEmptyView(false);
    }

    @OnClick({R.id.cancel, R.id.clear_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.clear_edit:
                // Setting empty text fires afterTextChanged, which hides the icon and runs
                // firstLoad again with an empty keyword.
                mEditSearch.setText("");
                break;
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SearchAdapter adapter = new SearchAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        setLoadMoreAdapter(adapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Uses the page number and length exposed by the base class after super.firstLoad() has
        // run, and hands the list to getFirstLoadCallback().
        mRepository.search(versionType, versionName, mKeyword, getPageNumber(), getPageLength(), getFirstLoadCallback());
        setLoadCallback(new DataListCallBack() {
            @Override
            public void onSuccess(ListData listData) {
                // For example, a page with zero items hides the refresh layout and shows the
                // placeholder text, while any non-empty page shows the list and hides the
                // placeholder.
                if (listData.getList().size() == 0) {
                    mGoneRl.setVisibility(View.VISIBLE);
                    mGoneText.setText("暂无内容");
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mGoneRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiErrorBean mApiErrorBean) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // The arguments match firstLoad except for the callback, so later pages keep the current
        // keyword and version values.
        mRepository.search(versionType, versionName, mKeyword, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    private void initListener() {
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole box text is read rather than the Editable argument, so "  ab " gives
                // "ab" and whitespace-only input gives "", which hides the clear icon.
                mKeyword = mEditSearch.getText().toString().trim();
                mClearEdit.setVisibility(TextUtils.isEmpty(mKeyword) ? View.GONE : View.VISIBLE);
                // firstLoad runs on every change, including when the box becomes empty, so a
                // search is also sent with an empty keyword.
                firstLoad();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
    }
}
