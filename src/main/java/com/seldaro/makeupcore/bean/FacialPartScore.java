/*
 * Plain holder pairing a facial feature id with its score, built empty and filled by setters, or
 * built whole by the three-argument constructor.
 */
package com.seldaro.makeupcore.bean;

/**
 * The score of one facial feature part.
 */
public class FacialPartScore extends BaseBean {

    private Long id;
    private String facialFeatureId;
    /**
     * Kept as text; nothing here parses it, so any numeric use must convert it and deal with
     * malformed values.
     */
    private String score;

    public FacialPartScore() {
    }

    public FacialPartScore(Long id, String facialFeatureId, String score) {
        this.id = id;
        this.facialFeatureId = facialFeatureId;
        this.score = score;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFacialFeatureId() {
        return facialFeatureId;
    }

    public void setFacialFeatureId(String facialFeatureId) {
        this.facialFeatureId = facialFeatureId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
