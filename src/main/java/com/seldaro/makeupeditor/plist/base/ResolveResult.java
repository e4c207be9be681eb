/*
 * Holds the items from one resolver call and a success flag. items is null until setItems stores
 * the given list; success is false until setSuccess is called.
 */
package com.seldaro.makeupeditor.plist.base;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.List;

/**
 * 解析结果
 */

public class ResolveResult {
    private List<PlistDataBase> items;
    private boolean success;

    public List<PlistDataBase> getItems() {
        return this.items;
    }

    public void setItems(List<PlistDataBase> list) {
        this.items = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
