/*
 * Empty class with no fields or methods; it holds no behaviour.
 */
package com.seldaro.makeupassistant.placeholder;

public class Placeholder {

}
