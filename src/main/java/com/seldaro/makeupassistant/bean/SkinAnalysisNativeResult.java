/*
 * Collects one skin analysis of a face as plain data: left, right and forehead flags, point-path
 * lists for each finding, a face rectangle, two lists of mark rectangles and a count. Callers fill
 * it through setters and read it back through getters, and no method computes, checks or copies
 * anything. Each flag is stored apart from its path list, so a true flag can sit beside a null or
 * empty list, or the reverse, and readers should handle both.
 */
package com.seldaro.makeupassistant.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import com.seldaro.makeupcore.bean.BaseBean;

import java.util.ArrayList;

public class SkinAnalysisNativeResult extends BaseBean {
    /**
     * Flags default to false, so any finding that is never set reads as absent. The left and right
     * variants are independent of each other.
     */
    private boolean hasBlackEyeLeft;
    private boolean hasBlackEyeRight;
    private boolean hasCrowFeedLeft;
    private boolean hasCrowFeedRight;
    private boolean hasForeHeadWrinkle;
    private boolean hasNasolabialFoldsLeft;
    private boolean hasNasolabialFoldsRight;
    private boolean hasWrinkleLeft;
    private boolean hasWrinkleRight;
    /**
     * Each path field is an outer list whose elements are lists of points. Unset fields stay null
     * rather than empty.
     */
    private ArrayList<ArrayList<PointF>> foreHeadWrinklePathPoints;
    private ArrayList<ArrayList<PointF>> leftBlackEyePathPoints;
    private ArrayList<ArrayList<PointF>> leftCrowFeedPathPoints;
    private ArrayList<ArrayList<PointF>> leftEyeWrinklePathPoints;
    /**
     * These explicit null initialisers match the default that every other reference field already
     * gets, so they change nothing.
     */
    private ArrayList<ArrayList<PointF>> leftNasolabialFoldsPath = null;
    private ArrayList<ArrayList<PointF>> rightBlackEyePathPoints;
    private ArrayList<ArrayList<PointF>> rightCrowFeedPathPoints;
    private ArrayList<ArrayList<PointF>> rightEyeWrinklePathPoints;
    private ArrayList<ArrayList<PointF>> rightNasolabialFoldsPath = null;
    /**
     * Stays null until setFaceRect runs, and it then holds the caller's own RectF object.
     */
    private RectF faceRect;
    /**
     * Both rectangle lists keep whatever list the setter was given, so null and empty are distinct
     * states.
     */
    private ArrayList<RectF> acneAcneMarkRects;
    private ArrayList<RectF> fleckMarkRects;
    private ArrayList<ArrayList<PointF>> blackHeadPathPoints;
    /**
     * Stored separately from blackHeadPathPoints and not derived from its size, so a count of 3
     * beside a list of 2 entries is accepted as it is.
     */
    private int blackHeadCount;

    /**
     * Every getter returns the stored reference itself, so adding to or clearing a returned list
     * changes this result for every other reader.
     */
    public ArrayList<RectF> getAcneAcneMarkRects() {
        return acneAcneMarkRects;
    }

    public int getBlackHeadCount() {
        return blackHeadCount;
    }

    public ArrayList<ArrayList<PointF>> getBlackHeadPathPoints() {
        return blackHeadPathPoints;
    }

    public RectF getFaceRect() {
        return faceRect;
    }

    public ArrayList<RectF> getFleckMarkRects() {
        return fleckMarkRects;
    }

    public ArrayList<ArrayList<PointF>> getForeHeadWrinklePathPoints() {
        return foreHeadWrinklePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftBlackEyePathPoints() {
        return leftBlackEyePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftCrowFeedPathPoints() {
        return leftCrowFeedPathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftEyeWrinklePathPoints() {
        return leftEyeWrinklePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getLeftNasolabialFoldsPath() {
        return leftNasolabialFoldsPath;
    }

    public ArrayList<ArrayList<PointF>> getRightBlackEyePathPoints() {
        return rightBlackEyePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getRightCrowFeedPathPoints() {
        return rightCrowFeedPathPoints;
    }

    public ArrayList<ArrayList<PointF>> getRightEyeWrinklePathPoints() {
        return rightEyeWrinklePathPoints;
    }

    public ArrayList<ArrayList<PointF>> getRightNasolabialFoldsPath() {
        return rightNasolabialFoldsPath;
    }

    /**
     * Flag getters read the field directly, and a flag only becomes true through its matching
     * setter.
     */
    public boolean isHasBlackEyeLeft() {
        return hasBlackEyeLeft;
    }

    public boolean isHasBlackEyeRight() {
        return hasBlackEyeRight;
    }

    public boolean isHasCrowFeedLeft() {
        return hasCrowFeedLeft;
    }

    public boolean isHasCrowFeedRight() {
        return hasCrowFeedRight;
    }

    public boolean isHasForeHeadWrinkle() {
        return hasForeHeadWrinkle;
    }

    public boolean isHasNasolabialFoldsLeft() {
        return hasNasolabialFoldsLeft;
    }

    public boolean isHasNasolabialFoldsRight() {
        return hasNasolabialFoldsRight;
    }

    public boolean isHasWrinkleLeft() {
        return hasWrinkleLeft;
    }

    public boolean isHasWrinkleRight() {
        return hasWrinkleRight;
    }

    /**
     * Setters assign without copying or validating, so passing null clears a field. A list the
     * caller keeps editing stays shared with this object.
     */
    public void setAcneAcneMarkRects(ArrayList<RectF> acneAcneMarkRects) {
        this.acneAcneMarkRects = acneAcneMarkRects;
    }

    public void setBlackHeadCount(int blackHeadCount) {
        this.blackHeadCount = blackHeadCount;
    }

    public void setBlackHeadPathPoints(ArrayList<ArrayList<PointF>> blackHeadPathPoints) {
        this.blackHeadPathPoints = blackHeadPathPoints;
    }

    /**
     * A null face rectangle is accepted, and no code checks that path points or mark rectangles
     * lie inside it.
     */
    public void setFaceRect(RectF faceRect) {
        this.faceRect = faceRect;
    }

    public void setFleckMarkRects(ArrayList<RectF> fleckMarkRects) {
        this.fleckMarkRects = fleckMarkRects;
    }

    public void setForeHeadWrinklePathPoints(ArrayList<ArrayList<PointF>> foreHeadWrinklePathPoints) {
        this.foreHeadWrinklePathPoints = foreHeadWrinklePathPoints;
    }

    /**
     * Setting a flag does not touch the matching path list, so the two must be set separately to
     * stay consistent.
     */
    public void setHasBlackEyeLeft(boolean hasBlackEyeLeft) {
        this.hasBlackEyeLeft = hasBlackEyeLeft;
    }

    public void setHasBlackEyeRight(boolean hasBlackEyeRight) {
        this.hasBlackEyeRight = hasBlackEyeRight;
    }

    public void setHasCrowFeedLeft(boolean hasCrowFeedLeft) {
        this.hasCrowFeedLeft = hasCrowFeedLeft;
    }

    public void setHasCrowFeedRight(boolean hasCrowFeedRight) {
        this.hasCrowFeedRight = hasCrowFeedRight;
    }

    public void setHasForeHeadWrinkle(boolean hasForeHeadWrinkle) {
        this.hasForeHeadWrinkle = hasForeHeadWrinkle;
    }

    public void setHasNasolabialFoldsLeft(boolean hasNasolabialFoldsLeft) {
        this.hasNasolabialFoldsLeft = hasNasolabialFoldsLeft;
    }

    public void setHasNasolabialFoldsRight(boolean hasNasolabialFoldsRight) {
        this.hasNasolabialFoldsRight = hasNasolabialFoldsRight;
    }

    public void setHasWrinkleLeft(boolean hasWrinkleLeft) {
        this.hasWrinkleLeft = hasWrinkleLeft;
    }

    public void setHasWrinkleRight(boolean hasWrinkleRight) {
        this.hasWrinkleRight = hasWrinkleRight;
    }

    /**
     * Left and right lists can be the same list object if one list is passed to both setters, and
     * nothing prevents it.
     */
    public void setLeftBlackEyePathPoints(ArrayList<ArrayList<PointF>> leftBlackEyePathPoints) {
        this.leftBlackEyePathPoints = leftBlackEyePathPoints;
    }

    public void setLeftCrowFeedPathPoints(ArrayList<ArrayList<PointF>> leftCrowFeedPathPoints) {
        this.leftCrowFeedPathPoints = leftCrowFeedPathPoints;
    }

    public void setLeftEyeWrinklePathPoints(ArrayList<ArrayList<PointF>> leftEyeWrinklePathPoints) {
        this.leftEyeWrinklePathPoints = leftEyeWrinklePathPoints;
    }

    public void setLeftNasolabialFoldsPath(ArrayList<ArrayList<PointF>> leftNasolabialFoldsPath) {
        this.leftNasolabialFoldsPath = leftNasolabialFoldsPath;
    }

    public void setRightBlackEyePathPoints(ArrayList<ArrayList<PointF>> rightBlackEyePathPoints) {
        this.rightBlackEyePathPoints = rightBlackEyePathPoints;
    }

    public void setRightCrowFeedPathPoints(ArrayList<ArrayList<PointF>> rightCrowFeedPathPoints) {
        this.rightCrowFeedPathPoints = rightCrowFeedPathPoints;
    }

    public void setRightEyeWrinklePathPoints(ArrayList<ArrayList<PointF>> rightEyeWrinklePathPoints) {
        this.rightEyeWrinklePathPoints = rightEyeWrinklePathPoints;
    }

    public void setRightNasolabialFoldsPath(ArrayList<ArrayList<PointF>> rightNasolabialFoldsPath) {
        this.rightNasolabialFoldsPath = rightNasolabialFoldsPath;
    }
}
