/*
 * Carries one shade's settings as plain mutable fields: identifiers, type and mode, brightness and
 * alpha values with after_ counterparts, several color strings, a state, and light and gloss alpha
 * plus an RGBA string. It can be built empty and filled through setters, or filled in one step by
 * the fifteen-argument constructor. No method reads or changes anything beyond its own field.
 */
package com.seldaro.makeupcore.bean;

public class ShadeBean extends BaseBean {


    /**
     * id : 146680
     * type : 0
     * mode :
     * brightness : 0
     * DefaultAlpha : 0
     * after_brightness : 0
     * after_DefaultAlpha : 0
     * color : 0
     * show_color : 0
     * color_id : #532723
     * pid : 146680
     * state : 1
     * LightAlpha : 0
     * GlossAlpha : 0
     * LightColorRGBA : 0
     */

    private long id;
    /**
     * Numeric fields are primitives, so an unset value reads as 0, while unset strings such as
     * mode, color and color_id read as null; the sample listing shows color_id as a string like
     * #532723.
     */
    private int type;
    private String mode;
    private int brightness;
    private int DefaultAlpha;
    private int after_brightness;
    private int after_DefaultAlpha;
    private String color;
    private String show_color;
    private String color_id;
    private long pid;
    private int state;
    private int LightAlpha;
    private int GlossAlpha;
    private String LightColorRGBA;

    /**
     * Leaves every field at its default, 0 or null, for filling through the setters.
     */
    public ShadeBean() {
    }

    /**
     * Arguments follow the field declaration order; the capitalized fields are assigned without
     * this because their parameters are lowercase (defaultAlpha, lightAlpha, glossAlpha,
     * lightColorRGBA) and so do not hide them.
     */
    public ShadeBean(long id, int type, String mode, int brightness, int defaultAlpha, int after_brightness, int after_DefaultAlpha, String color, String show_color, String color_id, long pid, int state, int lightAlpha, int glossAlpha, String lightColorRGBA) {
        this.id = id;
        this.type = type;
        this.mode = mode;
        this.brightness = brightness;
        DefaultAlpha = defaultAlpha;
        this.after_brightness = after_brightness;
        this.after_DefaultAlpha = after_DefaultAlpha;
        this.color = color;
        this.show_color = show_color;
        this.color_id = color_id;
        this.pid = pid;
        this.state = state;
        LightAlpha = lightAlpha;
        GlossAlpha = glossAlpha;
        LightColorRGBA = lightColorRGBA;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getDefaultAlpha() {
        return DefaultAlpha;
    }

    /**
     * The parameter has the same capitalized name as the field, so this is required here, unlike
     * in the constructor.
     */
    public void setDefaultAlpha(int DefaultAlpha) {
        this.DefaultAlpha = DefaultAlpha;
    }

    public int getAfter_brightness() {
        return after_brightness;
    }

    public void setAfter_brightness(int after_brightness) {
        this.after_brightness = after_brightness;
    }

    public int getAfter_DefaultAlpha() {
        return after_DefaultAlpha;
    }

    public void setAfter_DefaultAlpha(int after_DefaultAlpha) {
        this.after_DefaultAlpha = after_DefaultAlpha;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getShow_color() {
        return show_color;
    }

    public void setShow_color(String show_color) {
        this.show_color = show_color;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    /**
     * pid is a separate long from id; in the sample listing both hold 146680.
     */
    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLightAlpha() {
        return LightAlpha;
    }

    public void setLightAlpha(int LightAlpha) {
        this.LightAlpha = LightAlpha;
    }

    public int getGlossAlpha() {
        return GlossAlpha;
    }

    public void setGlossAlpha(int GlossAlpha) {
        this.GlossAlpha = GlossAlpha;
    }

    /**
     * Stored and returned as a String even though the sample lists it as 0; nothing here parses
     * it.
     */
    public String getLightColorRGBA() {
        return LightColorRGBA;
    }

    public void setLightColorRGBA(String LightColorRGBA) {
        this.LightColorRGBA = LightColorRGBA;
    }



}
