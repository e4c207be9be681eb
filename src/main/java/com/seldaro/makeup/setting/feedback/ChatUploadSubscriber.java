/*
 * Keeps the feedback screen's chat list in step with upload results by reacting to two EventBus
 * events. A ModelSection event clears the new-feedback flag, fetches the server chat list, and
 * copies the content, time and id of the user's own chats into matching items among the last ten
 * list entries. A Chat event carries an upload state: state 1 rewrites one row, and state 2 marks
 * the matching adapter item as sent or failed. Every path that handles an event redraws the
 * adapter and scrolls to the end on the UI thread, working directly on the activity's mFeedback,
 * mFeedbackAdapter and mListView.
 */
package com.seldaro.makeup.setting.feedback;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.makeup.api.ChatSyncApi;
import com.seldaro.makeup.api.DataCallback;
import com.seldaro.makeupcore.bean.Chat;
import com.seldaro.makeupcore.modular.model.ModelSection;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupcore.widget.toast.ToastHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChatUploadSubscriber {

  private final FeedbackActivity activity;

  ChatUploadSubscriber(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ModelSection event) {
    MakeupPrefs.setNewFeedbackUpdate(false);

    // callBackOnUiThread returns false, and every view change in the result handler below is
    // posted through runOnUiThread.
    new ChatSyncApi().fetchChatList(-1.0F, new DataCallback<LinkedHashMap<String, Chat>>() {
      @Override
      public boolean callBackOnUiThread() {
        return false;
      }

      @Override
      public void onLoadResult(LinkedHashMap<String, Chat> result, boolean success, int errorCode) {
        if (success && result != null) {
          for (Map.Entry<String, Chat> entry : result.entrySet()) {
            final Chat chatFromUser = entry.getValue();
            if (chatFromUser.getIsFromMe()) {
              // 只在最近的10条记录中查找对应的聊天
              for (int index = activity.mFeedback.getCount() - 1;
                   index >= activity.mFeedback.getCount() - 10 && index >= 0; index--) {
                FeedbackItem currentItem = activity.mFeedback.getItem(index);
                if (currentItem.type != FeedbackItem.TYPE_CHAT) {
                  continue;
                }

                Chat currentChat = (Chat) currentItem.data;
                // Matching relies on Chat.equals, and break stops at the first match, so one
                // server chat updates at most one list item.
                if (chatFromUser.equals(currentChat)) {
                  // State 2 is the same value onEventMainThread writes when it settles an item.
                  currentChat.setUploadState(2);
                  currentChat.setContent(chatFromUser.getContent());
                  currentChat.setTime(chatFromUser.getTime());
                  currentChat.setId(chatFromUser.getId());
                  activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      activity.mFeedbackAdapter.updateItem(activity.getString(R.string.feedback_you),
                          chatFromUser.getContent(), chatFromUser.getId(), chatFromUser.getTime(),
                          chatFromUser.isFreshSend());
                    }
                  });

                  break;
                }
              }
            }
          }
        }

        // Runs even when the fetch failed or returned null, so the list is redrawn and scrolled to
        // its end after every fetch.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.mFeedbackAdapter.notifyDataSetChanged();
            activity.mListView.setSelection(activity.mFeedbackAdapter.getCount());
          }
        });


      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final Chat chat) {
    // A null upload state becomes 0, which matches neither branch, so such an event changes
    // nothing.
    int uploadState = UnboxUtil.unboxIntOrDefault(chat.getUploadState(), 0);
    // State 1 passes getIsFromMe as the last updateItem argument, where the fetch path passes
    // isFreshSend.
    if (uploadState == 1) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.mFeedbackAdapter.updateItem(activity.getString(R.string.feedback_you),
              chat.getContent(), chat.getId(), chat.getTime(), chat.getIsFromMe());
        }
      });
    } else if (uploadState == 2) {
      boolean chatFail = UnboxUtil.unboxBooleanOrDefault(chat.getChatFail(), false);

      String content = chat.getContent();
      // May return null; both branches below then skip updating it and only refresh the list.
      Chat chatListAdapterData = activity.getChatListAdapterData(content, chatFail);
      if (chatFail) {
        // The flags are set only on a different adapter object; when the event's own Chat object
        // is in the list, it is left as received.
        if (chatListAdapterData != null && chat != chatListAdapterData) {
          //更新“你”item中的状态和内容
          chatListAdapterData.setChatFail(true);
          chatListAdapterData.setUploadState(2);
        }
        // The failure toast is shown whether or not a matching adapter item was found.
        ToastHelper.showRes(R.string.feedback_failed);
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.mFeedbackAdapter.notifyDataSetChanged();
            activity.mListView.setSelection(activity.mFeedbackAdapter.getCount());
          }
        });

      } else {
        // Copying is skipped when the adapter holds this very Chat object, because it would only
        // copy the fields onto itself.
        if (chatListAdapterData != null && chat != chatListAdapterData) {
          chatListAdapterData.setChatFail(false);
          chatListAdapterData.setUploadState(2);
          chatListAdapterData.setContent(chat.getContent());
          chatListAdapterData.setTime(chat.getTime());
          // A null id is stored as 0.
          chatListAdapterData.setId(UnboxUtil.unboxLongOrDefault(chat.getId(), 0));
        }
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.mFeedbackAdapter.notifyDataSetChanged();
            activity.mListView.setSelection(activity.mFeedbackAdapter.getCount());
          }
        });

        // Only the success branch calls refreshLocaleChatList.
        activity.refreshLocaleChatList();
      }

    }
  }
}
