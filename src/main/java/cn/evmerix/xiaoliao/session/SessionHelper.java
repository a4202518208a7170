package cn.evmerix.xiaoliao.session;

import com.netease.nim.uikit.bean.MainRedDotEven;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Session set-up for the IM: a received message lights the red dot of the message tab.
 */
public class SessionHelper {

    private static final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            EventBus.getDefault().post(new MainRedDotEven());
        }
    };

    public static void init() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
    }
}
