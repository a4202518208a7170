package cn.evmerix.xiaoliao.yunxincall;

import cn.evmerix.data.data.bean.CallUserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.yunxincall.avchat.DemoCache;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Registers the IM observers the app needs in the main process: an incoming call opens the call
 * screen on the host's side.
 */
public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
        registerAVChatIncomingCallObserver(register);
    }

    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, register);
    }

    private final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            // The caller sends its own user id and the host's user id with the call; the host's
            // side ends the live session with them when the call is over.
            CallUserBean callUserBean = new Gson().fromJson(data.getExtra(), CallUserBean.class);
            AccountRepository.saveCallUserBean(callUserBean);
            CommonAVChatActivity.launch(DemoCache.getContext(), data, AVChatActivity.FROM_BROADCASTRECEIVER);
        }
    };
}
