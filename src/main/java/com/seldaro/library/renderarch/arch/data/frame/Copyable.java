/*
 * Empty generic base class. FrameFlags extends it with itself as the type argument.
 */
package com.seldaro.library.renderarch.arch.data.frame;

public abstract class Copyable<T> {
}
