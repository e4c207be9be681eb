/*
 * Remembers which campaign entries have been shown by keeping their a values in one
 * SharedPreferences string, each wrapped in brackets, such as "[5][12]".
 */
package com.seldaro.makeupoperation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import unnamed.StringHelper;

/**
 * 弹窗广告记录保存
 */
public class PopupRecordStore {

    public static boolean isRecorded(Context context, OperateData operateData) {
        if (context == null || operateData == null) return false;
        SharedPreferences sp = context.getSharedPreferences(
                "push", Context.MODE_PRIVATE);

        String value = sp.getString("popup_dataid_key", null);
        if (!TextUtils.isEmpty(value)) {
            String key = StringHelper.newBuilder("[").append(operateData.a).append(
                    "]").toString();
            // The brackets make the substring test exact per entry: "[1]" does not match a stored
            // "[11]".
            if (value.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public static void recordShown(Context context, OperateData operateData) {
        // Entries whose a is zero or less are never stored; repeated calls append duplicates,
        // which isRecorded tolerates.
        if (context == null || operateData == null || operateData.a <= 0) return;
        SharedPreferences sp = context.getSharedPreferences(
                "push", Context.MODE_PRIVATE);
        String prevValue = sp.getString("popup_dataid_key", "");
        String value = StringHelper.appendAndBuild(
                StringHelper.concatToBuilder(prevValue, "["),
                operateData.a, "]"
        );
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // isRecorded call right after this already sees the entry.
        sp.edit().putString("popup_dataid_key", value).apply();
    }
}
