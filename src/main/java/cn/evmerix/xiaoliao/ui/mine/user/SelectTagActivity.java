/*
 * Lets the user choose tags from a list loaded by TagRepository and returns the choice as JSON.
 * The caller passes the ids of tags that are already chosen. Once the list arrives, those ids are
 * mapped to positions and marked in the flow layout. The header's confirm button reads the
 * selected positions back. It turns them into ids for a post body and into full tag beans, then
 * ends the activity with both as result extras.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.data.data.bean.tag.postBean.TagPostBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.tag.TagRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.bean.SelectTagBean;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelectTagActivity extends BaseHeadActivity {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mIdFlowlayout;

    /**
     * Filled only in onSuccess. The flow layout's selected positions are indexes into this list.
     */
    private List<TagBean> dataList;
    private TagRepository mTagRepository = new TagRepository();
    private TagAdapter mAdapter;

    /**
     * context must be an Activity, because it is cast to start the screen for a result. The ids in
     * tags are marked as selected once the list loads.
     */
    public static void start(Context context, int requestCode, ArrayList<Integer> tags) {
        Intent intent = new Intent(context, SelectTagActivity.class);
        intent.putIntegerArrayListExtra("tags", tags);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tag_actvity);
        ButterKnife.bind(this);

        initHead();
        initTagData();
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("标签");
        getBaseHeadView().showHeadRightButton("确认", R.color.main_color_1, SelectTagActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected set holds positions in dataList, not tag ids. Two iterators walk
                // it, one for each output.
                Set<Integer> selectedList = mIdFlowlayout.getSelectedList();
                Iterator<Integer> iterator = selectedList.iterator();
                Iterator<Integer> iterator2 = selectedList.iterator();
                TagPostBean bean = new TagPostBean();
                SelectTagBean selectTagBean = new SelectTagBean();
                while (iterator.hasNext()) {
                    bean.userTags.add(new TagPostBean.UserTagsBean(dataList.get(iterator.next()).id));
                }
                while (iterator2.hasNext()) {
                    selectTagBean.mTagBeanList.add(dataList.get(iterator2.next()));
                }
                // The screen finishes only if at least one tag is chosen. Otherwise a toast asks
                // for a choice and the screen stays open.
                if (bean.userTags.size() > 0) {
                    Intent intent = new Intent();
                    // Both objects travel as JSON strings, so the caller must parse them back with
                    // matching classes.
                    intent.putExtra("bean", GsonUtil.objectToJson(bean));
                    intent.putExtra("selectTagBean", GsonUtil.objectToJson(selectTagBean));
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    ToastHelper.ShowToast("请选择标签", SelectTagActivity.this);
            }
        });
    }

    private void initTagData() {
        // The loading view stays up until the repository calls onComplete.
        getBaseLoadingView().showLoading();
        mTagRepository.getTags(new DataListCallBack<TagBean>() {
            @Override
            public void onSuccess(ListData<TagBean> dataList) {
                SelectTagActivity.this.dataList = dataList.getList();

                mAdapter = new TagAdapter<TagBean>(SelectTagActivity.this.dataList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagBean tagBean) {
                        // Each tag is inflated from its own layout and shows only its name. The
                        // selection handlers restyle the text view with id tv.
                        View view = LayoutInflater.from(SelectTagActivity.this).inflate(R.layout.layouy_tag, null, false);
                        TextView textView = (TextView) view.findViewById(R.id.tv);
                        textView.setText(tagBean.name);

                        return view;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        View viewById = view.findViewById(R.id.tv);
                        // Selection swaps the background and text color before the base handler
                        // runs. unSelected does the same with the other drawable and a dark text
                        // color.
                        viewById.setBackground(ContextCompat.getDrawable(SelectTagActivity.this, R.drawable.bg_tag_normal_shape));
                        ((TextView)viewById).setTextColor(ContextCompat.getColor(SelectTagActivity.this,R.color.main_color_1));
                        super.onSelected(position, view);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        View viewById = view.findViewById(R.id.tv);
                        viewById.setBackground(ContextCompat.getDrawable(SelectTagActivity.this, R.drawable.bg_tag_shape_normal));
                        ((TextView)viewById).setTextColor(ContextCompat.getColor(SelectTagActivity.this,R.color.black3));
                        super.unSelected(position, view);
                    }
                };
                mIdFlowlayout.setAdapter(mAdapter);
                // Preselection must follow setAdapter, because the positions are applied through
                // the adapter that was just attached.
                ArrayList<Integer> tagsList = getIntent().getIntegerArrayListExtra("tags");
                initSelectStatus(tagsList);
            }

            @Override
            public void onError(ApiErrorBean error) {
                // On failure no adapter is set, so the layout stays empty.
                ToastHelper.ShowToast(error.getInfo(), SelectTagActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * Turns the incoming tag ids into positions in dataList, where initTags[i] is the position of
     * the i-th id. For example, ids [7, 3] against dataList ids [3, 5, 7] give positions [2, 0].
     * The nested scan makes ids × tags comparisons. An id missing from dataList keeps -1, which
     * selects nothing.
     */
    private void initSelectStatus(ArrayList<Integer> tagsList) {
        int[] initTags = new int[tagsList.size()];
        Arrays.fill(initTags, -1);
        for (int i = 0; i < tagsList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).id == tagsList.get(i)) {
                    initTags[i] = j;
                }
            }
        }
        mAdapter.setSelectedList(initTags);
    }
}
