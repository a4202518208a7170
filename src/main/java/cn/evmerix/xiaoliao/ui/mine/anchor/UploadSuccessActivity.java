/*
 * Shows a confirmation screen after an application is uploaded. start puts an integer id and a
 * WeChat number into the launching Intent. onCreate inflates the layout, binds the views, sets up
 * the header, and fills the apply-id and WeChat text fields from those extras. The copy button
 * puts the displayed WeChat number on the system clipboard. The back button and the header back
 * arrow both close the screen.
 */
package cn.evmerix.xiaoliao.ui.mine.anchor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.xiaoliao.R;

public class UploadSuccessActivity extends BaseHeadActivity {


    @BindView(R.id.weChat_id)
    TextView mWeChatId;
    @BindView(R.id.copy_btn)
    ImageButton mCopyBtn;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.apply_id)
    TextView mApplyId;

    /**
     * The extra keys "id" and "wechatNo" must match the keys read back in initData.
     */
    public static void start(Context context, int id, String weChatNo) {
        Intent starter = new Intent(context, UploadSuccessActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("wechatNo", weChatNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_success);
        // Binding has to come before initHead and initData, because initData writes to the bound
        // text fields.
        ButterKnife.bind(this);

        initHead();
        initData();
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("上传成功");
    }

    private void initData() {
        // A launch without the "id" extra gives -1, so the label shows -1; an id of 42 is
        // formatted by %s as plain "42".
        int id = getIntent().getIntExtra("id", -1);
        // This is null when the extra is absent, and TextView.setText then shows empty text.
        String weChatNo = getIntent().getStringExtra("wechatNo");
        mApplyId.setText(String.format("您的申请编号为：%s", id));
        mWeChatId.setText(weChatNo);
    }

    @OnClick({R.id.copy_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Copies what the text field currently shows, under the label "code", rather than
            // rereading the Intent extra.
            case R.id.copy_btn:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("code", mWeChatId.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast appears only if the clipboard reports a primary clip after the set.
                if (cm.hasPrimaryClip()) {
                    ToastHelper.ShowToast("复制成功", this);
                }
                break;
            default:
                break;
        }
    }
}
