/*
 * Switches between a single not-yet-applied hint and an application record with apply number,
 * status, upload time, staff WeChat id and a copy button. setWeChatId keeps the bare id in
 * mWeChatIdText and also shows it after a prefix. The copy click puts that bare id on the
 * clipboard and hands it to the listener registered through setCopyBtnClickListener. setStatus
 * only decides which children are visible, so calling it after the other setters keeps their text
 * and merely hides or shows it.
 */
package cn.evmerix.xiaoliao.view.itemTobeAnchor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.xiaoliao.R;

/**
 * Card showing the state of an anchor application, with a button that copies the staff WeChat
 * id.
 */
public class ItemToBeAnchorView extends RelativeLayout {
    @BindView(R.id.apply_id)
    TextView mApplyId;
    @BindView(R.id.weChat_id)
    TextView mWeChatId;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.tips_is_not_host)
    TextView mTipsIsNotHost;
    @BindView(R.id.copy_btn)
    Button mCopyBtn;
    private Context mContext;
    private String mWeChatIdText = "";

    public ItemToBeAnchorView(Context context) {
        this(context, null);
    }

    public ItemToBeAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemToBeAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();

    }

    public void setCopyBtnClickListener(CopyBtnClickListener copyBtnClickListener) {
        mCopyBtnClickListener = copyBtnClickListener;
    }

    /**
     * Stays null until set; while it is null, the copy button does nothing, not even the clipboard
     * write.
     */
    private ItemToBeAnchorView.CopyBtnClickListener mCopyBtnClickListener;

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_to_be_anchor, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setApplyId(String id) {
        // The id is appended after a fixed prefix; a null id appears as the text "null" through
        // string concatenation.
        mApplyId.setText("您的申请编号为：" + id);
    }

    public void setWeChatId(String weChatId) {
        mWeChatIdText = weChatId;
        // The prefixed text is for display only; the copy button uses the bare id saved just
        // above.
        mWeChatId.setText("认证工作人员微信号：" + weChatId);
    }

    /**
     * 设置认证状态
     *
     * @param status 状态值 -1未认证， 0审核中 1认证成功 2认证失败
     */
    public void setStatus(int status) {
        // -1 hides every record view and the copy button and leaves only the hint view visible.
        if (status == -1) {
            mStatus.setVisibility(GONE);
            mApplyId.setVisibility(GONE);
            mTime.setVisibility(GONE);
            mWeChatId.setVisibility(GONE);
            mTipsIsNotHost.setVisibility(VISIBLE);
            mCopyBtn.setVisibility(GONE);

        } else {
            // A record loaded after -1 (the reload once an application is sent) shows these again.
            mStatus.setVisibility(VISIBLE);
            mApplyId.setVisibility(VISIBLE);
            mTime.setVisibility(VISIBLE);
            mWeChatId.setVisibility(VISIBLE);
            mCopyBtn.setVisibility(VISIBLE);
            String content = "";
            if (status == 0) {
                content = "审核状态：审核中";
            } else if (status == 1) {
                content = "审核状态：审核成功";
            } else if (status == 2) {
                content = "审核状态：审核失败";
            }

            SpannableString spannableString = new SpannableString(content);
            // Status 0 and 2 keep this first color; only status 1 switches to the second.
            int color = Color.parseColor("#FF3C3C");
            if (status == 1) {
                color = Color.parseColor("#00AA19");
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // The five-character label up to and including the full-width colon keeps the default
            // color, and the span starts right after it. For example, "审核状态：审核中" has length 8, so
            // characters 5 to 8, the three-character result, take the color.
            spannableString.setSpan(foregroundColorSpan, 5, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mStatus.setText(spannableString);
        }
    }

    public void setTime(long timestamp) {
        // DateUtils.formatDataTime turns the timestamp into the text placed after the fixed label.
        mTime.setText(String.format("上传时间：%s", DateUtils.formatDataTime(timestamp)));
    }


    @OnClick(R.id.copy_btn)
    public void onViewClicked() {
        if (mCopyBtnClickListener != null) {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String code = mWeChatIdText;
            // The clipboard is written only when a listener exists. The listener is told the
            // copied text only if the clipboard reports a primary clip afterwards.
            cmb.setPrimaryClip(ClipData.newPlainText("code2", code));
            if (cmb.hasPrimaryClip()) {
                mCopyBtnClickListener.onClick(code);
            }
        }
    }
    /**
     * Receives exactly the string that was placed on the clipboard.
     */
    public interface CopyBtnClickListener {
        void onClick(String text);
    }
}
