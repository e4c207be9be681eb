/*
 * Row record whose type and data are fixed while its text can change; toString returns that text,
 * which is what the list's ArrayAdapter displays.
 */
package com.seldaro.makeup.setting.feedback;

/**
 * One row of the feedback list: its type, the object it shows (a Chat for TYPE_CHAT) and the
 * text the row shows.
 */
public class FeedbackItem {

    public static final int TYPE_CHAT = 1;

    public final int type;
    public final Object data;
    String text;

    public FeedbackItem(int type, Object data, String text) {
        this.type = type;
        this.data = data;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
