/*
 * Maps skin part key strings to enum constants, with NONE as the fallback for any key that matches
 * no other constant.
 */
package com.seldaro.makeupassistant.bean.result.skin;

public enum SkinPartEnum {
    NONE(""),
    QUALITY("skin_quality"),
    BLACKHEAD("blackhead"),
    DARK_CIRCLE("dark_circle"),
    PORE("pore"),
    SPOT("spot"),
    WRINKLE("wrinkle"),
    ACNE("acne");
    
    private String key;

    private SkinPartEnum(String key) {
        this.key = key;
    }

    /**
     * Scans values() in declaration order using equals, so a null or unknown key returns NONE, and
     * the empty string also lands on NONE because that is its key; matching is case-sensitive.
     */
    public static SkinPartEnum getPartName(String key) {
        for (SkinPartEnum partEnum : values()) {
            if (partEnum.getKey().equals(key)) {
                return partEnum;
            }
        }
        return NONE;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
