/*
 * Grid adapter for picking up to mMaxNum photos, showing the chosen paths plus one trailing add
 * tile while under the limit. setData appends paths. The add tile asks its listener for the
 * remaining count, a delete badge removes its photo, and tapping a photo passes the list and index
 * to the click listener. Paths starting with "http" load as URLs and all others as local files.
 */
package cn.evmerix.xiaoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.xiaoliao.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapterRV extends RecyclerView.Adapter {
    private static final int TYPE_ADD = 1;// 添加照片
    private static final int TYPE_PHOTO = 2;// 照片
    private Context mContext;
    public List<String> photoList = new ArrayList<>();
    private OnPhotoAddListener mPhotoAddListener;
    private OnPhotoClickListener mOnPhotoClickListener;
    private int mMaxNum;

    public SelectPhotoAdapterRV(Context context, OnPhotoAddListener photoAddListener, int maxNum) {
        mContext = context;
        mPhotoAddListener = photoAddListener;
        mMaxNum = maxNum;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }

    /**
     * Appends rather than replaces, so repeated calls build up; nothing here trims the list to
     * mMaxNum.
     */
    public void setData(List<String> pathList) {
        photoList.addAll(pathList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        // At or above the limit only mMaxNum photo cells show and the add tile disappears. With
        // maxNum 9, three photos give 4 items, while nine or more give 9.
        if (photoList.size() >= mMaxNum) {
            return mMaxNum;
        }
        return photoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: the add tile is the last position only while below the limit. With
        // 3 photos and maxNum 9, positions 0 to 2 are photos and position 3 is the add tile.
        if (photoList.size() >= mMaxNum) {
            return TYPE_PHOTO;
        }
        if (position < photoList.size()) {
            return TYPE_PHOTO;
        }
        return TYPE_ADD;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView addPhoto;
        private ImageView deletePhoto;

        private ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (SquareImageView) itemView.findViewById(R.id.add_photo);
            deletePhoto = (ImageView) itemView.findViewById(R.id.delete_photo);
        }

        /**
         * Holders are reused across types, so each branch resets the delete badge's visibility and
         * the item click listener left by an earlier bind.
         */
        private void setData(int viewType, final int position) {
            switch (viewType) {
                case TYPE_ADD:
                    deletePhoto.setVisibility(View.GONE);
                    addPhoto.setImageResource(R.drawable.ic_add);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 剩余可选图片个数
                            int selectCount = mMaxNum - photoList.size();
                            // With maxNum 9 and 3 photos this requests 6 more; if no listener is
                            // set, the tap does nothing.
                            if (mPhotoAddListener != null) {
                                mPhotoAddListener.onPhotoAdd(selectCount);
                            }
                        }
                    });
                    break;
                case TYPE_PHOTO:
                    deletePhoto.setVisibility(View.VISIBLE);
                    if (!photoList.get(position).startsWith("http")) {
                        // 本地图片
                        Glide.with(mContext).load(new File(photoList.get(position))).into(addPhoto);
                    } else {
                        // 网络图片
                        Glide.with(mContext).load(photoList.get(position)).into(addPhoto);
                    }
                    addPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    deletePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the one captured at bind time, and notifyDataSetChanged
                            // rebinds every row, so the remaining listeners pick up the shifted
                            // indices.
                            photoList.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the adapter's own list rather than a copy, so the receiver
                            // sees the current photos.
                            mOnPhotoClickListener.onClick(photoList, position);
                        }
                    });
                    break;
            }
        }
    }

    public interface OnPhotoAddListener {
        /**
         * 选择图片添加回调
         *
         * @param selectCount 需要添加图片数
         */
        void onPhotoAdd(int selectCount);
    }

    public interface OnPhotoClickListener {
        void onClick(List<String> photoList, int position);
    }
}
