package cn.evmerix.xiaoliao.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.data.data.bean.tag.postBean.TagPostBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.tag.TagRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

/**
 * 个人资料编辑用到的小功能：生日选择、保存主播标签。
 */
public class UserEditUtils {

    /**
     * Opens a date picker on the date held by calendar; the listener gets the picked date.
     */
    public static void showDatePickerDialog(Calendar calendar, Context context, DatePickerDialog.OnDateSetListener listener) {
        new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Saves the host's tags; only a failure is reported, as a toast.
     */
    public static void bindTag(TagRepository tagRepository, TagPostBean tagPostBean, final Context context) {
        tagRepository.bindTags(tagPostBean, new DataListCallBack<TagBean>() {
            @Override
            public void onSuccess(ListData<TagBean> data) {
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), context);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
