/*
 * Base class for the part results. It carries a part name, a display title name, suggestion text
 * and a tag list, which the eye, eyebrow, face, lip, skin and base makeup results inherit and
 * extend with their own fields.
 */
package com.seldaro.makeupassistant.bean.result.makeup;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.List;

/**
 * 各部位分析结果的基类
 */
public class BasePartResult extends BaseBean {
    /**
     * The name and title name are separate strings with no link enforced between them, and either
     * may be null.
     */
    private String partName;
    private String partTitleName;
    /**
     * 方案具体文字推荐
     */
    private String suggest;
    /**
     * 分析结果的所有tag
     */
    private List<String> tags;

    public String getPartName() {
        return partName;
    }

    public String getPartTitleName() {
        return partTitleName;
    }

    public String getSuggest() {
        return suggest;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartTitleName(String partTitleName) {
        this.partTitleName = partTitleName;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
