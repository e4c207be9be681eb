/*
 * Throws IllegalArgumentException on a false condition; String.valueOf turns a null message into
 * "null".
 */
package com.seldaro.media.tools.editor.util;

public final class ArgumentCheck
{

    public static void checkArgument(final boolean expression, final Object errorMessage)
    {
        if (!expression)
        {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

}
