/*
 * Holds the items GuideController lays out together for one step, each added through addItem.
 */
package com.seldaro.makeupcore.userguide.base;

import java.util.List;

public interface GuideStep {

    /**
     * 获取该GuideStep中的GuideItem。
     * 我们的GuideController会逐个显示GuideStep，控制中间状态等。
     * 而GuideStep里的一个或多个GuideItem，是需要同时显示的。
     * @return 返回该GuideStep所要展示的guide。
     */
    List<GuideItem> getItems();

    void addItem(GuideItem item);

}
