/*
 * Shows the recent-contacts list from the NIM UI kit inside this fragment and turns taps into chat
 * or profile screens. onCreateView creates the user and profile repositories, then
 * initRecyclerView registers the avatar listener with NimUIKit, reuses or adds a
 * RecentContactsFragment in the swipe_refresh_layout container, and sets its callback. Tapping a
 * one-to-one contact runs userInfo: it looks the user up by name and, for an anchor, also fetches
 * the profile before starting the P2P session with both ids. Clicking an avatar in a chat runs a
 * similar lookup but opens HostDetailActivity, and only for anchors. onDestroyView clears the
 * listener and releases both repositories.
 */
package cn.evmerix.xiaoliao.ui.message.child;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.bean.MainRedDotEven;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

public class MessageRecordFragment extends BaseHeadFragment {
    private static final String TAG = "Message";

    Unbinder unbinder;
    /**
     * Both repositories are created in onCreateView and released in onDestroyView, so they are
     * usable only while a view exists.
     */
    private UserRepository mUserRepository;
    private UserProfilesRepository mUserProfilesRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_message_record, container, false));
        unbinder = ButterKnife.bind(this, view);

        mUserRepository = new UserRepository();
        mUserProfilesRepository = new UserProfilesRepository();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        // The listener field is set when the fragment is constructed, so it is non-null here. It
        // is passed to a static NimUIKit setter, so avatar clicks in chat screens reach this
        // fragment while its view exists.
        NimUIKit.setSessionListener(listener);
        // A new view reuses the list that the child fragment manager still holds, so only one is
        // shown and the callback below reaches it.
        RecentContactsFragment recentContactsFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.swipe_refresh_layout);
        if (recentContactsFragment == null) {
            recentContactsFragment = new RecentContactsFragment();
            // The commit is not run at once, but the callback below is set on the instance itself,
            // so it applies once the list is attached.
            getChildFragmentManager().beginTransaction().add(R.id.swipe_refresh_layout, recentContactsFragment).commit();
        }
        // This runs for both the reused list and a newly added one, so each new view sets the
        // callback again.
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                Log.d(TAG, "消息加载完毕");
                System.out.println("消息加载完毕");
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                Log.d(TAG, "未读消息" + unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P sessions react to a tap; any other session type falls through with no
                // action.
                switch (recent.getSessionType()) {
                    case P2P:
                        //打开聊天窗,建立连接
                        userInfo(recent.getContactId());
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // For attachments and for tip messages, both digest methods return null, so no
                // custom digest text is supplied from here.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 监听点击头像
     */
    SessionEventListener listener = new SessionEventListener() {
        @Override
        public void onAvatarClicked(Context context, IMMessage message) {
            //点击头像
            String userName = message.getFromAccount();
            // The dialog and the request are started through runOnUiThread, whatever thread the
            // kit calls this listener on.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog("查询用户信息");
                    mUserRepository.getUserByUserName(userName, new DataCallBack<UserBean>() {
                        @Override
                        public void onSuccess(UserBean userData) {
                            // For a user who is not an anchor, nothing opens; the outer onComplete
                            // only dismisses the dialog.
                            if (userData.isAnchor()) {
                                // The dialog is shown again for the nested profile request, whose
                                // own onComplete also dismisses it.
                                showProgressDialog("查询用户信息");
                                mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                                    @Override
                                    public void onSuccess(UserProfileBean data) {
                                        // data.id is the profile id and userData.id the user id;
                                        // both are handed to the detail screen.
                                        HostDetailActivity.start(getActivity(), data.id, userData.id);
                                    }

                                    @Override
                                    public void onError(ApiErrorBean errorBean) {
                                        ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(ApiErrorBean errorBean) {
                            ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }

        @Override
        public void onAvatarLongClicked(Context context, IMMessage message) {
            //长按头像
        }
    };

    /**
     * Two-step lookup for a tapped contact: the name is resolved to a UserBean, and only an anchor
     * needs a second request for the profile id. For example, an anchor with user id 7 and profile
     * id 12 gives startP2PSession(activity, contactId, true, 12, 7), while a non-anchor gives
     * (false, -1, -1).
     */
    private void userInfo(final String contactId) {
        showProgressDialog("查询用户信息");
        mUserRepository.getUserByUserName(contactId, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean userData) {
                if (userData.isAnchor()) {
                    showProgressDialog("查询用户信息");
                    mUserProfilesRepository.getUserProfilesByUserId(userData.id, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean data) {
                            // The red-dot event is posted only on this anchor path, after the
                            // session has been started.
                            NimUIKitImpl.startP2PSession(getActivity(), contactId, true, data.id, userData.id);
                            EventBus.getDefault().post(new MainRedDotEven());
                        }

                        @Override
                        public void onError(ApiErrorBean errorBean) {
                            ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    // No profile request here, so both ids are -1, and the red-dot event is not
                    // posted.
                    NimUIKitImpl.startP2PSession(getActivity(), contactId, false, -1, -1);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The avatar listener goes with the view; onCreateView registers it again.
        NimUIKit.setSessionListener(null);
        // The next onCreateView builds new repositories, so these instances are not used again.
        mUserProfilesRepository.onDestroy();
        mUserRepository.onDestroy();
    }
}
