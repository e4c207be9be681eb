package com.seldaro.grace.http.interceptor;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.seldaro.library.abtesting.ABTestingManager;
import com.seldaro.library.application.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the "Ab-Current-List" response header and passes its ids to ABTestingManager; the response
 * itself is returned unchanged.
 */
public class ABTestingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        response = chain.proceed(request);

        if (response == null) {
            return response;
        }

        String abList = response.header("Ab-Current-List");

        // A missing or empty header leaves the stored AB list as it was. A non-numeric entry is
        // skipped.
        if (!TextUtils.isEmpty(abList)) {
            String[] splits = abList.split(",");
            SparseBooleanArray array = new SparseBooleanArray();

            for (int i = 0; i < splits.length; i++) {
                // Split keeps spaces, so each entry is trimmed. Duplicate ids just set the same
                // key again.
                try {
                    array.append(Integer.parseInt(splits[i].trim()), true);
                } catch (NumberFormatException e) {
                    // not a numeric id, skip it
                }
            }

            ABTestingManager.setCurrentABList(BaseApplication.getApplication().getApplicationContext(), array);

        }


        return response;
    }
}
