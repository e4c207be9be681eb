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

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen: the messages this user sent, oldest first, and a box to write a new one.
 * A new message is stored locally with upload state 0 (not yet uploaded).
 */
public class FeedbackActivity extends Activity {

    public static final String EXTRA_FROM = "extra_from";

    static final String LOCAL_UID = "local";

    ListView mListView;
    ArrayAdapter<String> mFeedbackAdapter;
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

        mFeedbackAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mFeedbackAdapter);
        refreshLocaleChatList();
    }

    void sendFeedback() {
        String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MakeupDbManager.insertChat(new Chat(null, LOCAL_UID, content, System.currentTimeMillis(), true, 0, false));
        mInput.setText("");
        refreshLocaleChatList();
    }

    void refreshLocaleChatList() {
        List<Chat> chats = MakeupDbManager.loadChats(LOCAL_UID);
        mFeedbackAdapter.clear();
        // loadChats gives the newest first; the list shows them oldest first.
        for (int i = chats.size() - 1; i >= 0; i--) {
            mFeedbackAdapter.add(chats.get(i).getContent());
        }
        mListView.setSelection(mFeedbackAdapter.getCount());
    }
}
