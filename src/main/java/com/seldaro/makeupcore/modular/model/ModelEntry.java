/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.seldaro.makeupcore.modular.model;

public class ModelEntry {
}
