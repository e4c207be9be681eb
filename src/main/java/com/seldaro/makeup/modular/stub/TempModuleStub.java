/*
 * Groups static helpers that forward country, environment, update-check, feedback and model album
 * actions to their app classes. Only gotoFeedback does more than forward: it clears a pending
 * feedback push before opening the feedback screen.
 */
package com.seldaro.makeup.modular.stub;

import android.app.Activity;
import android.content.Intent;

import com.melletia.UpdateDialog;
import com.seldaro.makeup.country.CountrySettings;
import com.seldaro.makeup.push.PushProtocol;
import com.seldaro.makeup.push.outerpush.OuterPushManager;
import com.seldaro.makeup.setting.environment.EnvironmentSettings;
import com.seldaro.makeup.setting.feedback.FeedbackActivity;
import com.seldaro.makeup.setting.feedback.track.FeedbackTracker;
import com.seldaro.makeupcore.bean.Country;
import com.seldaro.makeupcore.bean.ModelAlbumBean;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupeditor.modelalbum.ModelAlbumManager;

import java.util.List;

public class TempModuleStub {


    public static void changeCountrySetting(Country country){
        CountrySettings.changeCountry(country);
    }

    public static void changeEnvironmentAction(){
        EnvironmentSettings.changeEnvironment();
    }

    public static void gotoCheckUpdate(Activity activity){
        activity.startActivity(new Intent(activity, UpdateDialog.class));
    }

    public static boolean isShowPreEnvironmentSetting(){
        return EnvironmentSettings.isShowPreEnvironmentSetting();
    }

    public static void gotoFeedback(Activity activity,String from){
        // When the new-feedback flag is set, the matching OPEN_FEEDBACK outer push is cleared and
        // the flag reset before the screen opens, so the hint is consumed once the user goes to
        // feedback.
        if(MakeupPrefs.isNewFeedbackUpdate()){
            OuterPushManager.getInstance().clearPush(PushProtocol.OPEN_FEEDBACK.getType());
            MakeupPrefs.setNewFeedbackUpdate(false);
        }
        activity.startActivity(FeedbackActivity.createIntent(activity,from));
        // Tracking runs after the activity start is issued and uses the same source tag that was
        // passed to the screen.
        FeedbackTracker.onOpen(from);
    }

    public static List<ModelAlbumBean> parseModelXml() {
        return ModelAlbumManager.loadModelAlbum();
    }
}
