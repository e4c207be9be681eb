/*
 * Accumulates bit flags by OR; hasFlags is true if any requested bit is set.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag;

public class FlagSet {

    private int bits;

    public void addFlags(int flags) {
        bits |= flags;
    }

    public boolean hasFlags(int flags) {
        return (bits & flags) != 0;
    }

}
