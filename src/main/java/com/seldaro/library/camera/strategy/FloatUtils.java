/*
 * Compares two aspect ratios with an absolute tolerance of 0.05; for example, 1.333 and 1.36 count
 * as equal.
 */
package com.seldaro.library.camera.strategy;

public class FloatUtils {


    public static boolean nearlyEqual(float ratioA, float ratioB) {
        return Math.abs(ratioA - ratioB) < 0.05f;
    }
}
