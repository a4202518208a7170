/*
 * Hosts one chat room's message list and a bottom sheet for composing text. newInstance stores the
 * room id in the arguments. onCreateView binds views, reads the id back, builds the RecyclerView
 * with a ChatMessageListAdapter, prepares the send dialog and calls addRoom. Tapping the send icon
 * shows the sheet, whose send button hands the typed text to sendTextMessage and dismisses it, and
 * onDestroyView releases the bindings made in onCreateView.
 */
package cn.evmerix.xiaoliao.ui.chatRoom;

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
import android.text.TextUtils;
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

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.dialog.BaseNiceBottomDialog;
import cn.evmerix.xiaoliao.dialog.NiceBottomSheetDialog;
import cn.evmerix.xiaoliao.dialog.ViewHolder;

public class ChatRoomFragment extends Fragment {

    /**
     * Read from the "roomId" argument in onCreateView; addRoom returns early when it is null or
     * empty.
     */
    private String mRoomId;
    private Context mContext;
    private ChatMessageListAdapter mChatMessageListAdapter;
    Unbinder unbinder;
    @BindView(R.id.chatList)
    RecyclerView mChatList;
    @BindView(R.id.sendMessage)
    ImageView mSendMessage;
    private BaseNiceBottomDialog mSendTxtDialog;

    /**
     * Passing the id through arguments rather than a constructor lets it survive when the
     * framework recreates the fragment.
     */
    public static ChatRoomFragment newInstance(String roomId) {
        ChatRoomFragment mFragment = new ChatRoomFragment();
        Bundle mArgs = new Bundle();
        mArgs.putString("roomId", roomId);
        mFragment.setArguments(mArgs);
        return mFragment;
    }

    private static final int LOAD_MESSAGE = 1;
    private static final int LOAD_UPDATE = 2;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_chat_room, container, false);
        // Binding must happen before initRecycler, which uses mChatList; the returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        // Assumes creation through newInstance; without arguments getArguments returns null and
        // this line throws.
        mRoomId = getArguments().getString("roomId");
        mContext = getActivity();
        initView(mView);
        initRecycler();
        initSendDialog();
        initListener();
        // Runs last, once the list and adapter exist.
        addRoom(mRoomId);
        return mView;
    }

    @OnClick({R.id.sendMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendMessage:
                // The child fragment manager makes the sheet belong to this fragment rather than
                // to the activity.
                mSendTxtDialog.show(getChildFragmentManager());
                break;
        }
    }

    /**
     * Only configures the sheet; the listener body runs when the sheet calls back with its view
     * holder, wiring the send button and text field found by id in dialog_send_txt.
     */
    private void initSendDialog() {

        mSendTxtDialog =
                new NiceBottomSheetDialog()
                        .setLayoutId(R.layout.dialog_send_txt)
                        .setListener(new NiceBottomSheetDialog.Listener() {
                            @Override
                            public void listener(ViewHolder holder, final NiceBottomSheetDialog dialog) {
                                final TextView mTextView = holder.getView(R.id.send);
                                final EditText editText = holder.getView(R.id.edit_txt);
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Enables send only while the field holds at least one
                                        // character, so an empty message cannot be sent by
                                        // tapping.
                                        if (charSequence.length() > 0)
                                            mTextView.setEnabled(true);
                                        else
                                            mTextView.setEnabled(false);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });

                                mTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The text is read at click time, then the sheet is
                                        // closed.
                                        sendTextMessage(editText.getText().toString());
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
    }

    private void initListener() {
    }

    private void initRecycler() {
        // Vertical and not reversed: index 0 sits at the top, so the newest message at the end of
        // the list is at the bottom, where the adapter scrolls.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mChatList.setLayoutManager(mLinearLayoutManager);
        mChatList.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the RecyclerView itself so it can scroll to the last row after each
        // update.
        mChatMessageListAdapter = new ChatMessageListAdapter(mContext, mChatList);
        mChatList.setAdapter(mChatMessageListAdapter);
    }

    private void initView(View view) {
        mChatList = (RecyclerView) view.findViewById(R.id.chatList);


    }

    protected void sendTextMessage(String s) {

    }


    private void addRoom(String roomId) {

        // Stops here when no room id was given.
        if (TextUtils.isEmpty(roomId))
            return;



    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the fragment's view.
        unbinder.unbind();
    }
}
