/*
 * A text view used as a resend button: startCountTime disables it and rewrites its text each
 * second with the seconds left, then re-enables it with retry text after 60 seconds. A new call
 * cancels the running countdown first, and detaching from the window cancels it too, so one timer
 * at most drives the text.
 */
package cn.evmerix.view.smsButton;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 发送验证码按钮：startCountTime 后 60 秒内不可点击并显示剩余秒数，结束后可再次点击
 */
public class SmsButtonView extends AppCompatTextView {

    private static final long COUNT_TIME = 60 * 1000L;

    private CountDownTimer mTimer;

    public SmsButtonView(Context context) {
        this(context, null);
    }

    public SmsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Shows "60秒后重发", "59秒后重发", ... and then "重新获取" with the button enabled again.
     */
    public void startCountTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up. With 59,400 ms left, (59,400 + 999) / 1000 = 60,
                // so the first tick shows 60 rather than 59.
                setText(String.format("%d秒后重发", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
