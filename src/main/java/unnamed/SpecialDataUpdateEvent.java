/*
 * Event object that carries the category type whose looks were updated.
 */
package unnamed;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;

/**
 * Posted when the looks of a special category type (e.g. influencer looks) were updated.
 */
public class SpecialDataUpdateEvent {
    /**
     * Fixed at creation; receivers decide from it whether the update concerns them.
     */
    public final ThemeMakeupCategory.Type type;

    public SpecialDataUpdateEvent(ThemeMakeupCategory.Type type) {
        this.type = type;
    }
}
