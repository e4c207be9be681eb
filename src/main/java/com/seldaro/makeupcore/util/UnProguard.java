/*
 * Empty marker interface; it declares nothing, so implementing it adds no methods.
 */
package com.seldaro.makeupcore.util;

public interface UnProguard {
}
