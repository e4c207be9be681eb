/*
 * Bit-mask test: hasFlags is true only when every bit of target is set in flag, so flag 6 with
 * target 4 gives true and target 0 always gives true.
 */
package com.seldaro.library.camera.nodes;

public class FlagUtils {

    public static boolean hasFlags(int flag, int target) {
        return (flag & target) == target;
    }
}
