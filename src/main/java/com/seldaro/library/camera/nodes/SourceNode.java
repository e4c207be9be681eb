/*
 * Marker for source nodes; NodeGraph keeps them in the list returned by getSources.
 */
package com.seldaro.library.camera.nodes;

public interface SourceNode extends Attachable {

}
