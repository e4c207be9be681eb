/*
 * Checks that FeedbackActivity, once it shows a sent message from the database, reacts to an
 * upload result posted on EventBus by marking the last list row failed and showing the failure
 * toast.
 */
package com.seldaro.makeup.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.Chat;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatUploadSubscriberTest {

    @Test
    public void failedUploadMarksTheSentRowFailedAndToasts() {
        // The database is initialised and the sent row stored before the activity is built, so the
        // row exists when the screen first loads.
        MakeupDbManager.initDatabase(RuntimeEnvironment.getApplication());
        MakeupDbManager.insertChat(new Chat(null, FeedbackActivity.LOCAL_UID, "hello", 1L, true, 0, false));
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();

        // The upload result arrives as its own Chat object, through the activity's EventBus registration.
        EventBus.getDefault().post(new Chat(null, FeedbackActivity.LOCAL_UID, "hello", 2L, true, 2, true));

        // The last adapter item's data is read as a Chat; it must now carry fail true and upload
        // state 2, the values the posted object held.
        Chat row = (Chat) activity.mFeedback.getItem(activity.mFeedback.getCount() - 1).data;
        assertTrue(row.getChatFail());
        assertEquals(Integer.valueOf(2), row.getUploadState());
        // The text is read from toast_text inside the toast's own view, so a toast without that
        // view would not match.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(activity.getString(R.string.feedback_failed), toastText.getText().toString());
        controller.destroy();
    }
}
