/*
 * Plain pair of a theme makeup id and its integer weight, filled by setters or the two-argument
 * constructor.
 */
package com.seldaro.makeupcore.bean;

/**
 * The weight of a theme makeup (by id) when one is picked at random.
 */
public class ThemeMakeupWeight extends BaseBean {

    private String id;
    /**
     * Primitive int defaulting to 0; nothing here rejects zero or negative weights.
     */
    private int weight;

    public ThemeMakeupWeight() {
    }

    public ThemeMakeupWeight(String id, int weight) {
        this.id = id;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
