/*
 * Fixed set of part switch entries, each built once as a static constant pairing a part id with a
 * name string resource and a statistic name. getPartEntity looks an entry up by id through the ALL
 * table. The constants are shared singletons and only isSelect can change, so a flag set through
 * one reference is seen by every holder of that entry.
 */
package com.seldaro.makeupsenior.configuration;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * One entry of the senior editor's part switch. The id is the part's native position
 * ({@code PartPosition.getNativeValue()}); blusher colour (601) shares the blusher entry (3), and
 * the beauty entry (-2) opens the face-lift panel.
 * The selected flag marks a part that has a new material.
 */
public class PartEntity {

    /**
     * The statistic name is kept as a literal string, separate from the localized partName
     * resource, so it stays the same in every language.
     */
    public static final PartEntity BEAUTY = new PartEntity(-2, R.string.beauty_part_beauty, "美颜");
    public static final PartEntity FOUNDATION = new PartEntity(1, R.string.beauty_part_foundation, "粉底");
    public static final PartEntity MOUTH = new PartEntity(2, R.string.beauty_part_mouth, "唇彩");
    public static final PartEntity BlUSHER = new PartEntity(3, R.string.beauty_part_blusher, "腮红");
    public static final PartEntity EYEBROW = new PartEntity(4, R.string.beauty_part_eyebrow, "眉毛");
    public static final PartEntity EYE = new PartEntity(5, R.string.beauty_part_eye_shadow, "眼影");
    public static final PartEntity BRONZERS = new PartEntity(6, R.string.beauty_part_bronzers, "五官立体");
    public static final PartEntity EYEPUPIL = new PartEntity(7, R.string.beauty_part_eye_pupil, "美瞳");
    public static final PartEntity ACCESSORIES = new PartEntity(8, R.string.beauty_part_accessories, "装扮");
    public static final PartEntity DOUBLEEYELID = new PartEntity(9, R.string.beauty_part_double_eyelid, "双眼皮");
    public static final PartEntity EYELINE = new PartEntity(10, R.string.beauty_part_eyeliner, "眼线");
    public static final PartEntity EYELASH = new PartEntity(11, R.string.beauty_part_eyelash, "睫毛");
    public static final PartEntity HAIRCOLOR = new PartEntity(12, R.string.beauty_part_hair_color, "染发");

    /**
     * Every constant must be listed here or getPartEntity cannot find it; ids are distinct, so the
     * order affects only the scan.
     */
    private static final PartEntity[] ALL = {BEAUTY, FOUNDATION, MOUTH, BlUSHER, EYEBROW, EYE, BRONZERS,
            EYEPUPIL, ACCESSORIES, DOUBLEEYELID, EYELINE, EYELASH, HAIRCOLOR};

    private final int id;
    private final int partName;
    private final String statisticName;
    /**
     * The sole mutable field; it lives on shared static instances and persists until someone
     * resets it.
     */
    private boolean isSelect;

    private PartEntity(int id, int partName, String statisticName) {
        this.id = id;
        this.partName = partName;
        this.statisticName = statisticName;
    }

    /** The entry of the native position, or null when the part has none. */
    public static PartEntity getPartEntity(int id) {
        // Linear scan over the thirteen entries: getPartEntity(5) returns EYE, while an unlisted
        // id such as 0 falls through to null.
        for (PartEntity entity : ALL) {
            if (entity.id == id) {
                return entity;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /** String resource of the part's name. */
    public int getPartName() {
        return partName;
    }

    /**
     * Every entry returns the same background drawables, whatever its id.
     */
    public int getNormal() {
        return R.drawable.beauty_part_normal_bg;
    }

    public int getPress() {
        return R.drawable.beauty_part_press_bg;
    }

    public String getStatisticName() {
        return statisticName;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
