/*
 * Shows a fixed text page. start() packs a key and a title into the intent, and onCreate reads
 * them back, putting the title in the head bar and the string chosen by the key into the content
 * TextView.
 */
package cn.evmerix.xiaoliao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.xiaoliao.R;

/**
 * 说明文字页：关于我们、主播赚钱、用户赚钱。文字按key取自本地字符串资源
 * （服务端没有对应接口）。
 */
public class AgreementWebActivity extends BaseHeadActivity {
    /**
     * Extra names used by both start() and onCreate; renaming one side alone leaves the page
     * empty.
     */
    private static final String KEY = "key";
    private static final String TITLE = "title";

    /**
     * key is one of "about_us", "host_earn_money", "user_earn_money"; title is shown in the head.
     */
    public static void start(Context context, String key, String title) {
        Intent starter = new Intent(context, AgreementWebActivity.class);
        starter.putExtra(KEY, key);
        starter.putExtra(TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_web);
        // Back just finishes the activity, returning to whatever started it.
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle(getIntent().getStringExtra(TITLE));
        TextView content = (TextView) findViewById(R.id.agreement_content);
        content.setText(getAgreement(getIntent().getStringExtra(KEY)));
    }

    /**
     * An unknown key gives an empty page.
     */
    private String getAgreement(String key) {
        // Calling equals on the literal lets a null key, as when the extra is absent, fall through
        // to the empty string.
        if ("about_us".equals(key)) {
            return getString(R.string.agreement_about_us);
        } else if ("host_earn_money".equals(key)) {
            return getString(R.string.agreement_host_earn_money);
        } else if ("user_earn_money".equals(key)) {
            return getString(R.string.agreement_user_earn_money);
        }
        return "";
    }
}
