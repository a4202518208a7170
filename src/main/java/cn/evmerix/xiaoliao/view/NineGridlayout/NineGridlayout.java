/*
 * ViewGroup that places image children in a grid of up to three rows and three columns, sized from
 * its own measured width. setImagesData chooses the rows and columns from the image count. It then
 * adds or removes CustomImageView children to match, stores the list, and places each child while
 * wiring its click to OnImageClickListener. onLayout repeats that placement when the size changes.
 * Cells are square and are sized as one third of the width minus two gaps, and the view's height
 * param is rewritten to fit the rows. totalWidth is set only in onMeasure, so it stays 0 until the
 * first measure.
 */
package cn.evmerix.xiaoliao.view.NineGridlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * @descr Feed流的九宫格布局--自定义布局
 */
public class NineGridlayout extends ViewGroup {

    /**
     * Set through setOnImgaeClickListener; while it is null, image clicks do nothing.
     */
    private OnImageClickListener mOnImageClickListener;

    public NineGridlayout(Context context) {
        super(context);
    }

    //间隙
    private int gap = 5;

    public int getGap() {
        return gap;
    }

    /**
     * The gap is in pixels, because it goes straight into layout coordinates. A new value applies
     * at the next layoutChildrenView and does not request a layout by itself.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    //布局的宽度
    private int totalWidth;

    //设置的图片数据
    private List<Image> listData;

    //图形的行列数
    private int rows;

    /**
     * Set together with rows in generateChildrenLayout; findPosition uses columns to map a child
     * index to its row and column.
     */
    private int columns;


    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are positioned by layoutChildrenView, which setImagesData calls, and again here on
     * a new size, so images set before the first measure get the measured width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && listData != null) layoutChildrenView();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the width that layoutChildrenView divides into cells.
        totalWidth = getMeasuredWidth();
    }

    private void layoutChildrenView() {
        int imageViewWidth = 0;
        // Cells always use three columns' worth of width, even when columns is 1 or 2. For
        // example, a totalWidth of 310 with a gap of 5 gives (310 - 10) / 3 = 100.
        imageViewWidth = (totalWidth - (2 * gap)) / 3;

        int dataCount = listData.size();


        ViewGroup.LayoutParams params = getLayoutParams();
        // With 2 rows and a 100-pixel cell, the height is 2*100 + 5 = 205. This requires layout
        // params to be present already; setLayoutParams then requests a new layout.
        params.height = rows * imageViewWidth + (rows - 1) * gap;
        setLayoutParams(params);


        for (int i = 0; i < dataCount; i++) {
            // Relies on at least dataCount children existing and on each one being a
            // CustomImageView.
            CustomImageView imageViewChild = (CustomImageView) getChildAt(i);
            imageViewChild.setImageUrl(listData.get(i).getUrl());

            int[] position = findPosition(i);
            // Five images give 2 rows and 3 columns. Child 4 sits at row 1, column 1, so with cell
            // 100 and gap 5 it spans 105,105 to 205,205.
            int left = (imageViewWidth + gap) * position[1];
            int top = (imageViewWidth + gap) * position[0];
            int right = left + imageViewWidth;
            int bottom = top + imageViewWidth;
            // Copied into a final local so the anonymous listener can capture it. This listener
            // replaces the empty one from generateImageView. It reads listData when the click
            // happens, so it reports from the list current at that moment.
            final int finalI = i;
            imageViewChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnImageClickListener != null)
                        mOnImageClickListener.onClick(finalI, listData.get(finalI).getUrl());
                }
            });
            imageViewChild.layout(left, top, right, bottom);
        }
    }

    /**
     * 计算行列
     */
    private int[] findPosition(int childNum) {
        // Scans every cell for the one whose index i*columns+j equals childNum. break leaves only
        // the inner loop, which is harmless because later cells cannot match. If childNum is
        // outside rows*columns, the result is {0, 0}.
        int[] position = new int[2];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 给布局传递图片数据
     */
    public void setImagesData(List<Image> listData) {
        //参数检验
        if (listData == null || listData.isEmpty()) {
            // A null or empty list leaves the existing children, data and layout unchanged.
            return;
        }

        // 本次内容的图片数量
        int newChildNum = listData.size();

        // This must run before layoutChildrenView, because rows drives the height and columns
        // drives findPosition.
        generateChildrenLayout(listData.size());

        //不足的补齐，多余的裁剪
        if (this.listData == null) {
            // First call: one new child for each image.
            for (int i = 0; i < newChildNum; i++) {
                CustomImageView iv = generateImageView();
                LayoutParams params = generateDefaultLayoutParams();
                addView(iv, params);
            }
        } else {
            // 上一次图片数量
            int lastChildNum = this.listData.size();
            // The previous list size serves as the current child count.
            if (lastChildNum > newChildNum) {
                // 移除多余的子控件
                removeViews(newChildNum - 1, lastChildNum - newChildNum);
            } else if (lastChildNum < newChildNum) {
                // 需要创建更多的子控件
                for (int i = 0; i < newChildNum - lastChildNum; i++) {
                    CustomImageView iv = generateImageView();
                    LayoutParams params = generateDefaultLayoutParams();
                    addView(iv, params);
                }
            }

        }


        // The caller's list is stored as given; later edits to it show up in clicks and
        // re-layouts.
        this.listData = listData;

        layoutChildrenView();
    }

    /**
     * 根据要显示图片的数量，生成对应布局
     */
    private void generateChildrenLayout(int newChildNum) {
        // One to three images give a single row of that many cells, four gives 2x2, five or six
        // give 2x3, and seven or more give 3x3.
        if (newChildNum <= 3) {
            rows = 1;
            columns = newChildNum;
        } else if (newChildNum <= 6) {
            rows = 2;
            columns = 3;
            if (newChildNum == 4) {
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }

    /**
     * 创建图片
     */
    private CustomImageView generateImageView() {
        CustomImageView iv = new CustomImageView(getContext());
        // CENTER_CROP fills each square cell. The empty click listener stays only until
        // layoutChildrenView installs the real one.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return iv;
    }

    // 增加接口回调
    public interface OnImageClickListener {
        /**
         * position is the child index, and imageUrl is the URL of the Image at that index in the
         * current data.
         */
        void onClick(int position, String imageUrl);
    }

    /**
     * Replaces any earlier listener; passing null turns click callbacks off.
     */
    public void setOnImgaeClickListener(OnImageClickListener listener) {
        this.mOnImageClickListener = listener;
    }

}
