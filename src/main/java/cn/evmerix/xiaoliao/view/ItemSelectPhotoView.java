/*
 * RelativeLayout that inflates a layout holding a RecyclerView and, once create is called with an
 * Activity or Fragment, shows the selected photos in a three-column grid through
 * SelectPhotoAdapterRV. When the adapter asks for more photos, the view opens PhotoPickerHelper
 * from that host with request code SELECT_PHOTO and the adapter's remaining count. create must run
 * before setPhotoPathList, the getters and setOnPhotoClickListener, because they all use mAdapter,
 * which only create assigns. The getters split the adapter's photoList into remote entries (those
 * starting with "http", with the bucket prefix removed) and local paths.
 */
package cn.evmerix.xiaoliao.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.SelectPhotoAdapterRV;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectPhotoView extends RelativeLayout {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SelectPhotoAdapterRV mAdapter;
    private Context context;
    /**
     * Request code given to the picker; the host must match it when the picked photos come back.
     */
    public final static int SELECT_PHOTO = 291;

    public ItemSelectPhotoView(Context context) {
        this(context, null);
    }

    public ItemSelectPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSelectPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.view_item_select_photo, null);
        // Binds mRecyclerView from the inflated layout before it is added, so the field is ready
        // when create runs.
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void create(final Activity activity, int maxSelectPhotoCount) {
        initRecyclerView(activity, maxSelectPhotoCount);
    }

    public void create(final Fragment fragment, int maxSelectPhotoCount) {
        initRecyclerView(fragment, maxSelectPhotoCount);
    }

    /**
     * Same setup as the Fragment overload below; only the host that launches the picker differs.
     */
    private void initRecyclerView(final Activity activity, int maxSelectPhotoCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new SelectPhotoAdapterRV(context, new SelectPhotoAdapterRV.OnPhotoAddListener() {
            @Override
            public void onPhotoAdd(int remainCount) {
                // The remaining count from the adapter limits how many images the picker lets the
                // user choose.
                PhotoPickerHelper.chooseMedia(activity, SELECT_PHOTO, remainCount, PhotoPickerHelper.Mode.MULTI_IMG);
            }
        }, maxSelectPhotoCount);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRecyclerView(final Fragment fragment, int maxSelectPhotoCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new SelectPhotoAdapterRV(context, new SelectPhotoAdapterRV.OnPhotoAddListener() {
            @Override
            public void onPhotoAdd(int remainCount) {
                PhotoPickerHelper.chooseMedia(fragment, SELECT_PHOTO, remainCount, PhotoPickerHelper.Mode.MULTI_IMG);
            }
        }, maxSelectPhotoCount);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置图片路径列表
     */
    public void setPhotoPathList(List<String> listImageUrl) {
        mAdapter.setData(listImageUrl);
    }

    /**
     * 获取 http:// 图片的相对路径（去除头）
     */
    public List<String> getPhotoPathListWithoutHttp() {
        List<String> resultPath = new ArrayList<>();

        List<String> listPhoto = mAdapter.photoList;

        for (int i = 0; i < listPhoto.size(); i++) {
            if (listPhoto.get(i).startsWith("http")) {
                resultPath.add(listPhoto.get(i).replace("http://photo-bucket.example/", ""));
            }
        }

        return resultPath;
    }

    /**
     * Returns the adapter's own photoList reference, so changes to the returned list change the
     * adapter's list.
     */
    public List<String> getPhotoPathList() {
        return mAdapter.photoList;
    }

    /**
     * 获取 http:// 图片的相对路径（去除头）
     */
    public List<String> getOnlyUrlForPhotoPathList() {
        List<String> resultPath = new ArrayList<>();

        List<String> photoPathList = mAdapter.photoList;
        // Returns null when the adapter holds no list, unlike the empty list returned when no
        // entry starts with "http".
        if(mAdapter.photoList == null) {
            return null;
        }

        for (int i = 0; i < photoPathList.size(); i++) {
            if (photoPathList.get(i).startsWith("http")) {
                resultPath.add(photoPathList.get(i).replace("http://photo-bucket.example/", ""));
            }
        }

        return resultPath;
    }

    /**
     * Keeps the entries that do not start with "http", that is, photos picked locally but not yet
     * uploaded. Returns null when the adapter holds no list.
     */
    public List<String> getOnlyLocalPathForPhotoPathList() {
        List<String> resultPath = new ArrayList<>();

        if(mAdapter.photoList == null) {
            return null;
        }

        List<String> photoPathList = mAdapter.photoList;

        for (int i = 0; i < photoPathList.size(); i++) {
            if (!photoPathList.get(i).startsWith("http")) {
                resultPath.add(photoPathList.get(i));
            }
        }

        return resultPath;
    }

    public void setOnPhotoClickListener(SelectPhotoAdapterRV.OnPhotoClickListener listener) {
        mAdapter.setOnPhotoClickListener(listener);
    }
}
