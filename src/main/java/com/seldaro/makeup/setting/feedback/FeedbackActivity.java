/*
 * Builds its layout in code, with a list filling the space above an input row made of a text box
 * and a send button. onCreate creates the adapter, loads the stored chats into it and registers a
 * ChatUploadSubscriber on the default EventBus, which onDestroy unregisters. Sending inserts a
 * chat through MakeupDbManager and reloads the whole list from the database.
 * getChatListAdapterData and FeedbackAdapter.updateItem let a caller find a row that is still
 * sending and rewrite it in place.
 */
package com.seldaro.makeup.setting.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldaro.makeupcore.bean.Chat;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen: the messages this user sent, oldest first, and a box to write a new one.
 * A new message is stored locally with upload state 0 (not yet uploaded).
 */
public class FeedbackActivity extends Activity {

    public static final String EXTRA_FROM = "extra_from";

    /**
     * Every chat this screen writes and loads is keyed by this user id.
     */
    static final String LOCAL_UID = "local";

    ListView mListView;
    // The rows and the adapter that shows them are one object; ChatUploadSubscriber reads both names.
    FeedbackAdapter mFeedbackAdapter;
    FeedbackAdapter mFeedback;
    private ChatUploadSubscriber mChatUploadSubscriber;
    private EditText mInput;

    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        // A height of 0 with weight 1 makes the list take all the height the input row leaves.
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(this);
        mInput = new EditText(this);
        inputRow.addView(mInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText(R.string.feedback_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);

        mFeedbackAdapter = new FeedbackAdapter(this);
        // Both fields must point at the same adapter, because getChatListAdapterData reads
        // mFeedback while the other methods use mFeedbackAdapter.
        mFeedback = mFeedbackAdapter;
        mListView.setAdapter(mFeedbackAdapter);
        // The adapter must already be set, since this call fills it.
        refreshLocaleChatList();
        mChatUploadSubscriber = new ChatUploadSubscriber(this);
        EventBus.getDefault().register(mChatUploadSubscriber);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling into the destroyed activity through the
        // subscriber.
        EventBus.getDefault().unregister(mChatUploadSubscriber);
        super.onDestroy();
    }

    void sendFeedback() {
        String content = mInput.getText().toString().trim();
        // Input that trims to empty, such as "   ", sends nothing and leaves the box as it is.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The new chat reaches the list only through the reload below, which reads it back from
        // the database.
        MakeupDbManager.insertChat(new Chat(null, LOCAL_UID, content, System.currentTimeMillis(), true, 0, false));
        mInput.setText("");
        refreshLocaleChatList();
    }

    void refreshLocaleChatList() {
        List<Chat> chats = MakeupDbManager.loadChats(LOCAL_UID);
        // Clearing first replaces every row, so repeated calls never duplicate them; for example,
        // loadChats giving [C, B, A] yields rows A, B, C.
        mFeedbackAdapter.clear();
        // loadChats gives the newest first; the list shows them oldest first.
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat chat = chats.get(i);
            mFeedbackAdapter.add(new FeedbackItem(FeedbackItem.TYPE_CHAT, chat,
                    FeedbackAdapter.rowText(getString(R.string.feedback_you), chat.getContent(), chat.isFreshSend())));
        }
        mListView.setSelection(mFeedbackAdapter.getCount());
    }

    /**
     * The newest chat row of this user with the given content whose upload is not yet done, or
     * null. An upload result (failed or not) is matched onto the row it was sent from.
     */
    Chat getChatListAdapterData(String content, boolean chatFail) {
        // Walking from the end finds the newest match first, so of two sending rows with equal
        // content the later one is returned.
        for (int i = mFeedback.getCount() - 1; i >= 0; i--) {
            FeedbackItem item = mFeedback.getItem(i);
            if (item.type != FeedbackItem.TYPE_CHAT) {
                continue;
            }
            Chat chat = (Chat) item.data;
            // Boolean.TRUE.equals makes a null getIsFromMe count as false instead of failing on
            // unboxing.
            if (TextUtils.equals(chat.getContent(), content) && Boolean.TRUE.equals(chat.getIsFromMe())
                    && chat.isFreshSend()) {
                return chat;
            }
        }
        return null;
    }

    /**
     * The rows of the list; each shows "name: content", with a trailing ellipsis while it is sending.
     */
    static class FeedbackAdapter extends ArrayAdapter<FeedbackItem> {

        FeedbackAdapter(Context context) {
            // simple_list_item_1 shows each item's toString, which is FeedbackItem.text.
            super(context, android.R.layout.simple_list_item_1, new ArrayList<FeedbackItem>());
        }

        static String rowText(String name, String content, boolean sending) {
            // For example, rowText("You", "Hi", true) gives "You: Hi …", and with sending false it
            // gives "You: Hi".
            return name + ": " + content + (sending ? " \u2026" : "");
        }

        /**
         * Rewrites the chat row with the given id: its content, time and shown text.
         */
        void updateItem(String name, String content, Long id, Long time, boolean sending) {
            for (int i = getCount() - 1; i >= 0; i--) {
                FeedbackItem item = getItem(i);
                // A null id matches no row, and only the newest row with the id is changed.
                if (item.type == FeedbackItem.TYPE_CHAT && id != null && id.equals(((Chat) item.data).getId())) {
                    Chat chat = (Chat) item.data;
                    chat.setContent(content);
                    chat.setTime(time);
                    item.text = rowText(name, content, sending);
                    // The row object is edited in place, so the list redraws only after this
                    // notification.
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
