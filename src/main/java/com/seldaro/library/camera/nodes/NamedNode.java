/*
 * Attachable node with a tag and a description; BaseNode uses the description as its key in the
 * frame value map.
 */
package com.seldaro.library.camera.nodes;

public interface NamedNode extends Attachable {

    String getTag();

    String getDescription();
}
