/*
 * Holds a type string, an integer level and an integer position array for one entry, with plain
 * accessors.
 */
package com.seldaro.makeupassistant.bean;

import com.seldaro.makeupcore.bean.BaseBean;

public class PandaEyeBean extends BaseBean {
    private String type;
    private int level;
    private int[] position;

    /**
     * The constructor and setPosition both keep the caller's array itself, not a copy, so later
     * writes to that array show through getPosition.
     */
    public PandaEyeBean(String type, int level,  int[] position) {
        this.type = type;
        this.level = level;
        this.position = position;
    }

    public int getLevel() {
        return level;
    }

    public int[] getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPosition(int[] position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

}
