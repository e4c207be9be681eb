/*
 * Holds one part of the skin report: the common level fields, colour and picture, a
 * SkinCommonDataBean, and ext_data as an untyped JsonElement, because its shape differs from part
 * to part. The nested classes give those shapes. Pore, Spot, Acne and BlackHead each hold a list
 * of tag strings, DarkCircle and Wrinkle come as lists of findings, and SkinQuality has a picture
 * plus SkinTitleColorBean swatches. The class never fills a typed *ExtData field itself; whatever
 * converts ext_data must set the one that matches the part, and the rest stay null.
 */
package com.seldaro.makeupassistant.bean.result.skin;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * One skin part of the analysis report as the server sends it. ext_data is kept raw and turned
 * into the typed holder of the part (the *ExtData fields) after parsing.
 */
public class SkinReportResult {

    /**
     * Nothing here ties key to a particular *ExtData field, and any combination of them can be
     * set, so a reader must check each typed field for null.
     */
    private String key;
    private String name;
    /**
     * level and level_position are ints, so a missing value reads as 0, not null; level_string and
     * level_txt are separate string fields kept side by side.
     */
    private int level;
    private int level_position;
    private String level_string;
    private String level_txt;
    private String color;
    private String pic;
    private SkinCommonDataBean data;
    /**
     * Kept as a JsonElement so a part's extra data can be any JSON shape (object, array or
     * primitive) without needing a matching class at parse time.
     */
    private JsonElement ext_data;
    /**
     * Pore, Spot, Acne, BlackHead and SkinQuality are single holder objects, one per report part.
     */
    private Pore poreExtData;
    private Spot spotExtData;
    private Acne acneExtData;
    private BlackHead blackHeadExtData;
    /**
     * Dark circles and wrinkles come as lists, one entry per finding. A null list and an empty
     * list are different states, and a reader must handle both.
     */
    private List<DarkCircle> darkCircleExtData;
    private List<Wrinkle> wrinkleExtData;
    private SkinQuality skinQualityExtData;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel_position() {
        return level_position;
    }

    public void setLevel_position(int level_position) {
        this.level_position = level_position;
    }

    public String getLevel_string() {
        return level_string;
    }

    public void setLevel_string(String level_string) {
        this.level_string = level_string;
    }

    public String getLevel_txt() {
        return level_txt;
    }

    public void setLevel_txt(String level_txt) {
        this.level_txt = level_txt;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public SkinCommonDataBean getData() {
        return data;
    }

    public void setData(SkinCommonDataBean data) {
        this.data = data;
    }

    public JsonElement getExt_data() {
        return ext_data;
    }

    public void setExt_data(JsonElement ext_data) {
        this.ext_data = ext_data;
    }

    public Pore getPoreExtData() {
        return poreExtData;
    }

    public void setPoreExtData(Pore poreExtData) {
        this.poreExtData = poreExtData;
    }

    public Spot getSpotExtData() {
        return spotExtData;
    }

    public void setSpotExtData(Spot spotExtData) {
        this.spotExtData = spotExtData;
    }

    public Acne getAcneExtData() {
        return acneExtData;
    }

    public void setAcneExtData(Acne acneExtData) {
        this.acneExtData = acneExtData;
    }

    public BlackHead getBlackHeadExtData() {
        return blackHeadExtData;
    }

    public void setBlackHeadExtData(BlackHead blackHeadExtData) {
        this.blackHeadExtData = blackHeadExtData;
    }

    public List<DarkCircle> getDarkCircleExtData() {
        return darkCircleExtData;
    }

    public void setDarkCircleExtData(List<DarkCircle> darkCircleExtData) {
        this.darkCircleExtData = darkCircleExtData;
    }

    public List<Wrinkle> getWrinkleExtData() {
        return wrinkleExtData;
    }

    public void setWrinkleExtData(List<Wrinkle> wrinkleExtData) {
        this.wrinkleExtData = wrinkleExtData;
    }

    public SkinQuality getSkinQualityExtData() {
        return skinQualityExtData;
    }

    public void setSkinQualityExtData(SkinQuality skinQualityExtData) {
        this.skinQualityExtData = skinQualityExtData;
    }

    /** Pore tags. */
    public static class Pore {

        /**
         * Pore, Spot, Acne and BlackHead have the same shape, a list of strings under data that is
         * null until it is set; only the class tells them apart.
         */
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    /** Spot tags. */
    public static class Spot {

        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    /** Acne tags. */
    public static class Acne {

        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    /** Blackhead tags. */
    public static class BlackHead {

        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    /** One dark circle finding. */
    public static class DarkCircle {

        /**
         * Each dark circle carries its own name, colour, picture and level fields, apart from the
         * part's; level and level_position default to 0.
         */
        private String name;
        private String color;
        private String pic;
        private int level;
        private int level_position;
        private String level_txt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel_position() {
            return level_position;
        }

        public void setLevel_position(int level_position) {
            this.level_position = level_position;
        }

        public String getLevel_txt() {
            return level_txt;
        }

        public void setLevel_txt(String level_txt) {
            this.level_txt = level_txt;
        }
    }

    /** One wrinkle finding; position is "eye" or another face area. */
    public static class Wrinkle {

        private String name;
        private String pic;
        /**
         * position is a free string; nothing here limits it to a fixed set of face areas.
         */
        private String position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /** Skin quality picture and colour swatches. */
    public static class SkinQuality {

        private String pic;
        /**
         * Despite its name, text holds colour swatches (SkinTitleColorBean), each a colour with a
         * title, not prose.
         */
        private List<SkinTitleColorBean> text;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<SkinTitleColorBean> getText() {
            return text;
        }

        public void setText(List<SkinTitleColorBean> text) {
            this.text = text;
        }
    }

}
