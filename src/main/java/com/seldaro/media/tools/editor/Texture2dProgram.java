/*
 * Holds only the ProgramType enum, which names four texture program kinds.
 */
package com.seldaro.media.tools.editor;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT
    }

}
