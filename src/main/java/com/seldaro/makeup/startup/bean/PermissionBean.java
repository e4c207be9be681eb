/*
 * Holds one permission entry: an icon resource id, a title and a message, each settable after
 * construction, and marked with the core UnProguard interface.
 */
package com.seldaro.makeup.startup.bean;

import com.seldaro.makeupcore.util.UnProguard;

public class PermissionBean implements UnProguard {
    private int iconResId;
    private String title;
    private String msg;


    public PermissionBean(int iconResId, String title, String msg) {
        this.iconResId = iconResId;
        this.title = title;
        this.msg = msg;
    }


    public int getIconResId() {
        return iconResId;
    }
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
