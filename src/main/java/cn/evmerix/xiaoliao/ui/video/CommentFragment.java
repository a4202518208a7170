/*
 * Shows a video's barrage comments in a vertical list: it replays the loaded ones one per second
 * and lets the user post new ones from a bottom-sheet dialog. onCreateView reads the video id and
 * isIdentify flag from the arguments, builds the adapter and the send dialog, then requests the
 * barrage list. A non-empty result starts a Handler loop that moves mBarrageList[index] into the
 * adapter every second until the list runs out. Posts go through sendTextMessage, and the returned
 * bean is appended to the same adapter. onDestroyView unbinds the views and posts CANCEL to drop
 * pending START messages.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.barrage.postBean.BarragePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.barrage.BarrageRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.video.VideoCommentAdapter;
import cn.evmerix.xiaoliao.dialog.BaseNiceBottomDialog;
import cn.evmerix.xiaoliao.dialog.NiceBottomSheetDialog;
import cn.evmerix.xiaoliao.dialog.ViewHolder;

import java.util.List;

public class CommentFragment extends Fragment {
    private static final int LOAD_MESSAGE = 1;
    private static final int LOAD_UPDATE = 2;
    /**
     * 聊天消息展示列表
     */
    @BindView(R.id.chatList)
    RecyclerView mCommentRecyclerView;
    /**
     * 发言
     */
    @BindView(R.id.sendMessage)
    ImageView mSendMessage;
    private int mVideoId;//视频Id
    private VideoCommentAdapter mVideoCommentAdapter;//显示弹幕适配器
    private List<BarrageBean> mBarrageList;
    Unbinder unbinder;
    private Context mContext;
    private BaseNiceBottomDialog mSendTxtDialog;//发送文本消息

    private BarrageRepository.BARRAGE_TYPE mBarrageType;//弹幕类型
    private boolean isIdentify;//为true时使用HostProfile弹幕类型
    private BarrageRepository mRepository = new BarrageRepository();

    /**
     * Position of the next barrage the replay will show; reset to 0 on every successful load, so a
     * reload restarts from the first item.
     */
    private int index;
    /**
     * Handler message codes: START shows one item and schedules the next, CANCEL removes any
     * queued START.
     */
    private final int START = 11;//开始
    private final int CANCEL = 12;//停止

    /**
     * Values go into the argument Bundle so they survive fragment recreation; onCreateView reads
     * them back under the same keys "videoId" and "isIdentify".
     */
    public static CommentFragment newInstance(int videoId,boolean isIdentify) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("videoId",videoId);
        args.putBoolean("isIdentify",isIdentify);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        mVideoId = getArguments().getInt("videoId");
        isIdentify = getArguments().getBoolean("isIdentify");
        mContext = getActivity();

        // Order matters: initRecycler must create the adapter before initData starts the replay,
        // and initData needs isIdentify read above.
        initView(view);

        initRecycler();

        initSendDialog();

        initData();

        return view;
    }

    /**
     * 初始化控件
     * @param view
     */
    private void initView(View view) {
        // ButterKnife.bind in onCreateView has already set this field from the same id; this
        // lookup assigns it again.
        mCommentRecyclerView = (RecyclerView) view.findViewById(R.id.chatList);

    }

    /**
     * 初始化聊天框列表
     */
    private void initRecycler() {
        //列表显示
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Vertical and not reversed, so the first added barrage sits at the top and later ones go
        // below it.
        mCommentRecyclerView.setLayoutManager(mLayoutManager);
        mCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mVideoCommentAdapter = new VideoCommentAdapter(mContext, mCommentRecyclerView);

        mCommentRecyclerView.setAdapter(mVideoCommentAdapter);
    }

    private void initData() {
        // The chosen type decides which list is fetched and, through name(), the type string that
        // sendTextMessage posts; sending before initData has run would find mBarrageType null.
        mBarrageType = isIdentify ? BarrageRepository.BARRAGE_TYPE.HostProfile
                : BarrageRepository.BARRAGE_TYPE.VideoShow;
        mRepository.getBarrage(mBarrageType, mVideoId, new DataListCallBack<BarrageBean>() {
            @Override
            public void onSuccess(ListData<BarrageBean> data) {
                // The list is kept in a field because the handler reads it item by item across
                // delayed messages.
                mBarrageList = data.getList();
                index = 0;

                // A null or empty list sends no START, so the handler never reads mBarrageList.
                if (data.getList() != null && data.getList().size() > 0) {
                    Message message = new Message();
                    message.what = START;

                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                // On failure only a toast is shown, and no replay starts.
                ToastHelper.ShowToast(error.getInfo(), mContext);
            }

            @Override
            public void onComplete() {

            }

        });

    }

    @OnClick(R.id.sendMessage)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendMessage://弹幕发送按钮
                // Shown through the child fragment manager, so the dialog is tied to this fragment
                // rather than to the activity.
                mSendTxtDialog.show(getChildFragmentManager());
                break;
        }
    }

    /**
     * 发送弹幕对话框
     */
    private void initSendDialog() {
        mSendTxtDialog = new NiceBottomSheetDialog()
                .setLayoutId(R.layout.dialog_send_txt)
                .setListener(new NiceBottomSheetDialog.Listener() {
                    @Override
                    public void listener(ViewHolder holder, final NiceBottomSheetDialog dialog) {
                        final TextView sendView = holder.getView(R.id.send);
                        final EditText editText = holder.getView(R.id.edit_txt);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The send button follows the text length: typing "a" enables it,
                                // and deleting it again disables it.
                                sendView.setEnabled(s.length() > 0);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        sendView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The text is read before it is cleared two lines below; in the
                                // other order an empty string would be posted.
                                String messageStr = editText.getText().toString();
                                sendTextMessage(messageStr);
                                //清空文本框
                                editText.setText("");

                                CommonUtil.hideSoftInput(getActivity(), editText);
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    protected void sendTextMessage(String messageStr) {
        BarragePostBean barragePostBean = new BarragePostBean();
        barragePostBean.content = messageStr;
        barragePostBean.flashback = 0;
        barragePostBean.senderId = AccountRepository.getUser().id;
        barragePostBean.targetId = mVideoId;
        // The type string is the enum constant name, for example "VideoShow" or "HostProfile",
        // matching the type used for loading.
        barragePostBean.type = mBarrageType.name();

        mRepository.sendBarrage(barragePostBean, new DataCallBack<BarrageBean>() {
            @Override
            public void onSuccess(BarrageBean barrageBean) {
                // The bean returned by the server is appended, not the typed text, so only a
                // successful post appears, mixed in with the replayed items.
                mVideoCommentAdapter.addData(barrageBean);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The handler field is set when the fragment is constructed. Posting CANCEL makes it
        // remove queued START messages, so the replay stops once the view is gone.
        if (handler != null) {
            Message message = new Message();
            message.what = CANCEL;
            handler.sendMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START) {
                // START shows mBarrageList[index] and advances. Precondition: index < size, which
                // initData guarantees by sending START only for a non-empty list. With 3 items,
                // they appear at 0 s, 1 s and 2 s, then CANCEL follows.
                BarrageBean barrageBean = mBarrageList.get(index);
                mVideoCommentAdapter.addData(barrageBean);
                index++;

                // After the last item a CANCEL is sent instead of another START; with 3 items,
                // index reaches 3 after the third and the loop ends.
                if (index >= mBarrageList.size()) {
                    Message message = new Message();
                    message.what = CANCEL;

                    handler.sendMessage(message);
                } else {
                    // The next item is scheduled one second later rather than posted at once,
                    // which spaces the replay.
                    handler.sendEmptyMessageDelayed(START, 1000);
                }
            } else if (msg.what == CANCEL) {
                // 停止逐条显示弹幕
                removeMessages(START);
            }
            super.handleMessage(msg);
        }
    };
}
