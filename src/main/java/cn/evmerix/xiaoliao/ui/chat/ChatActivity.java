/*
 * Screen that receives a user record from its caller and holds two data repositories for its
 * lifetime. openChat serializes the given UserBean to JSON under the "userName" extra, onCreate
 * parses that string back into userBean, and onDestroy releases both repositories.
 */
package cn.evmerix.xiaoliao.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.xiaoliao.R;

public class ChatActivity extends BaseHeadActivity {


    /**
     * Created with the activity and released in onDestroy, so each instance owns its own pair of
     * repositories.
     */
    UserRepository mUserRepository = new UserRepository();
    UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();

    /**
     * Callers should start the screen through this method, since onCreate expects the "userName"
     * extra to hold JSON of a UserBean.
     */
    public static void openChat(Context context, UserBean userPaymentBean) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userName", GsonUtil.objectToJson(userPaymentBean));
        context.startActivity(intent);
    }


    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // The key must match the one openChat writes, and the value is a JSON string of the whole
        // bean, not a plain name.
        String json = getIntent().getStringExtra("userName");
        userBean= GsonUtil.jsonToBean(json, UserBean.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mUserRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
    }

}
