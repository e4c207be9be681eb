/*
 * Holds an integer index that is set once by the constructor.
 */
package com.seldaro.makeupeditor.material.thememakeup.model;

public class Slot {

    private int index;

    public Slot(int index) {
        this.index = index;
    }
}
