/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.seldaro.makeupeditor.material.thememakeup.model;

public class Marker {
}
