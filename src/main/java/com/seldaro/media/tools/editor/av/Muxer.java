/*
 * Abstract base with a FORMAT enum of container kinds: MPEG4, HLS.
 */
package com.seldaro.media.tools.editor.av;

public abstract class Muxer
{

    public enum FORMAT
    {
        MPEG4,
        HLS;
    }

    public Muxer()
    {

    }
}
