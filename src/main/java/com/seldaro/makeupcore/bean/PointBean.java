/*
 * Mutable named point: two constructors place it, the set methods overwrite it in place, and
 * toString prints the name and coordinates for logs.
 */
package com.seldaro.makeupcore.bean;

/**
 * One named face key point; x and y are in whatever space the holder uses (pixels or 0..1).
 */
public class PointBean extends BaseBean {
    /**
     * Null unless set by the three-argument constructor, setPointName or set(PointBean).
     */
    private String pointName;
    private float pointX;
    private float pointY;

    public PointBean() {
    }

    /**
     * Leaves pointName null, so toString then prints "null(1.0,2.0)" for x 1 and y 2.
     */
    public PointBean(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public PointBean(String pointName, float pointX, float pointY) {
        this.pointName = pointName;
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    /**
     * Changes only the coordinates and keeps the current name.
     */
    public void set(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }

    /** Takes the other point's name and place; a null point leaves this one as it is. */
    public void set(PointBean other) {
        if (other == null) {
            return;
        }
        this.pointName = other.pointName;
        this.pointX = other.pointX;
        this.pointY = other.pointY;
    }

    @Override
    public String toString() {
        // String concatenation turns a null name into "null"; a point named eye at 3 and 4 prints
        // "eye(3.0,4.0)".
        return pointName + "(" + pointX + "," + pointY + ")";
    }
}
