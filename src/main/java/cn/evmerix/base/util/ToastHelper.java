package cn.evmerix.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司帮助类
 */
public class ToastHelper {

    /**
     * Short toast with the given text.
     */
    public static void ShowToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
