/*
 * Requests feedback_chat.json with an optional id and adapts the raw ProgressCallback events to a
 * DataCallback. Single and list responses both become a LinkedHashMap through singleList and
 * toMap. Exceptions and API errors become a null result with success false and their code. Each
 * event comes in a parsing-thread form and a main-thread form, and callBackOnUiThread() decides
 * which form delivers, so a given result goes out on one thread, not both.
 */
package com.seldaro.makeup.api;

import com.seldaro.makeupcore.bean.Chat;
import com.seldaro.makeupcore.bean.ErrorBean;
import com.seldaro.makeupcore.net.APIException;
import com.seldaro.makeupcore.net.BaseRequest;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupcore.net.UrlParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Fetches the feedback chats from the material server with the common parameters and hands them
 * to the callback keyed by chat id, in the server's order.
 */
public class ChatSyncApi extends BaseRequest {

    /**
     * @param id the chat id to fetch from; a negative id asks for the whole list
     */
    public void fetchChatList(float id, final DataCallback<LinkedHashMap<String, Chat>> callback) {
        UrlParams params = new UrlParams();
        // Only id >= 0 adds the id parameter, so -1 sends none; the float is widened to double by
        // putDouble.
        if (id >= 0) {
            params.putDouble("id", id);
        }
        sendRequest(newSignatureBuilder().append("feedback_chat.json").toString(), params, "GET", new ProgressCallback<Chat>() {
            // Parsing runs off the main thread (onParsed*, onExceptionReceived, onBeforeError); the
            // handler then repeats each result on the main thread (onSuccess*, onException, onApiError).
            @Override
            public void onParsed(int status, Chat chat) {
                // Acts only when the caller wants the parsing thread. onSuccess below covers the
                // opposite choice, so the same chat is not delivered twice.
                if (!callback.callBackOnUiThread()) {
                    callback.onLoadResult(toMap(singleList(chat)), true, status);
                }
            }

            @Override
            public void onSuccess(int status, Chat chat) {
                if (callback.callBackOnUiThread()) {
                    callback.onLoadResult(toMap(singleList(chat)), true, status);
                }
            }

            @Override
            public void onParsedList(int status, ArrayList<Chat> chats) {
                if (!callback.callBackOnUiThread()) {
                    callback.onLoadResult(toMap(chats), true, status);
                }
            }

            @Override
            public void onSuccessList(int status, ArrayList<Chat> chats) {
                if (callback.callBackOnUiThread()) {
                    callback.onLoadResult(toMap(chats), true, status);
                }
            }

            @Override
            public void onExceptionReceived(APIException e) {
                if (!callback.callBackOnUiThread()) {
                    // Failure carries the exception's status code and a null map.
                    callback.onLoadResult(null, false, e.getStatusCode());
                }
            }

            @Override
            public void onException(APIException e) {
                if (callback.callBackOnUiThread()) {
                    callback.onLoadResult(null, false, e.getStatusCode());
                }
            }

            @Override
            public void onBeforeError(ErrorBean errorBean) {
                if (!callback.callBackOnUiThread()) {
                    // For an API error, the code is the server's error code instead of a status.
                    callback.onLoadResult(null, false, errorBean.getError_code());
                }
            }

            @Override
            public void onApiError(ErrorBean errorBean) {
                if (callback.callBackOnUiThread()) {
                    callback.onLoadResult(null, false, errorBean.getError_code());
                }
            }
        });
    }

    private static ArrayList<Chat> singleList(Chat chat) {
        ArrayList<Chat> list = new ArrayList<>();
        list.add(chat);
        return list;
    }

    private static LinkedHashMap<String, Chat> toMap(ArrayList<Chat> chats) {
        LinkedHashMap<String, Chat> map = new LinkedHashMap<>();
        for (Chat chat : chats) {
            // Keys are String.valueOf of each id. A repeated id overwrites the earlier chat but
            // keeps its first position, since LinkedHashMap order is set by first insertion. An
            // empty list gives an empty map.
            map.put(String.valueOf(chat.getId()), chat);
        }
        return map;
    }
}
