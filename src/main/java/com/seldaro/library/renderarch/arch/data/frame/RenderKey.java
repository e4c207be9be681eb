/*
 * Key built from key, group and tag strings plus a Size2. matches compares all four parts with
 * null-safe equality, and the copy constructors reuse copyFrom.
 */
package com.seldaro.library.renderarch.arch.data.frame;

import com.seldaro.library.renderarch.arch.Size2;

public class RenderKey {
    /**
     * Final, so setSize and copyFrom write into this one Size2 instead of replacing it.
     */
    private final Size2 params = new Size2();
    private String key;
    private String group;
    private String tag = "";

    public RenderKey() {
    }

    public RenderKey(RenderKey other) {
        copyFrom(other);
    }

    public RenderKey(String key) {
        this.key = key;
    }

    /**
     * Copies every part of other and then replaces only key. Group, tag and size stay as they were
     * in other.
     */
    public RenderKey(String k, RenderKey other) {
        copyFrom(other);
        this.key = k;
    }

    public RenderKey(String key, String group) {
        this(key);
        this.group = group;
    }

    public Size2 getParams() {
        return params;
    }

    public void setSize(int width, int height) {
        this.params.set(width, height);
    }

    public void copyFrom(RenderKey other) {
        key = other.key;
        group = other.group;
        tag = other.tag;
        params.copyFrom(other.params);
    }

    /**
     * Each string field matches when both are null or both are equal. Example: ("blur","a")
     * against ("blur","b") fails at group, and two keys with equal strings then depend on
     * params.equals.
     */
    public boolean matches(RenderKey other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }


        if (key == null && other.key != null || key != null && !key.equals(other.key)) {
            return false;
        }

        if (group == null && other.group != null || group != null && !group.equals(other.group)) {
            return false;
        }

        if (tag == null && other.tag != null || tag != null && !tag.equals(other.tag)) {
            return false;
        }
        return params.equals(other.params);
    }

    @Override
    public String toString() {
        // Leaves out key, so keys differing only in key print the same. A null group prints as
        // "null".
        return group + ":" + tag + ":" + params;
    }
}
