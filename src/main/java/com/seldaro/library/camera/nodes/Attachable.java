/*
 * Anything a NodeGraph can hold; addNode calls attach with the graph before sorting the node into
 * its lists.
 */
package com.seldaro.library.camera.nodes;

public interface Attachable {
    void attach(NodeGraph nodesServer);
}
