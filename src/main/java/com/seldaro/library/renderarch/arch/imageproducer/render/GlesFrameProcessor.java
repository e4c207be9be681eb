/*
 * Renders a frame either through a node of a NodeGraph or with a plain GlDrawer draw. process
 * scans the graph's output nodes in order and gives the request to the first BooleanListener whose
 * onToggle accepts the request's mirrored flag, returning that node's result. If no node accepts,
 * process resets the draw state, draws the source texture into the output Fbo and returns false.
 * setPipeline and setRenderer must be called before process.
 */
package com.seldaro.library.renderarch.arch.imageproducer.render;

import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.BooleanListener;
import com.seldaro.library.camera.listener.base.StatefulListener;
import com.seldaro.library.renderarch.arch.DrawState;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.GlDrawer;
import com.seldaro.library.renderarch.gles.resource.Fbo;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class GlesFrameProcessor implements FrameProcessor {

    private NodeGraph pipeline;
    private GlDrawer renderer;

    public void setPipeline(NodeGraph pipeline) {
        this.pipeline = pipeline;
    }

    public void setRenderer(GlDrawer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean process(RenderRequest request, TextureRef output) {
        ArrayList<StatefulListener> outputNodes = pipeline.getOutputNodes();
        // A null node list returns false without drawing anything.
        if (outputNodes == null) {
            return false;
        }
        // the first node that accepts the request renders it
        for (int i = 0; i < outputNodes.size(); i++) {
            if (outputNodes.get(i) instanceof BooleanListener) {
                if (((BooleanListener) outputNodes.get(i)).onToggle(request.mirrored)) {
                    return ((BooleanListener) outputNodes.get(i)).process(request, output);
                }
            }
        }

        // This fallback draws even though the method then returns false, so false does not mean
        // that nothing was drawn.
        drawFrame(request.state, request.shape, request.textureId, output.texture, request.vertices, request.texCoords, request.transform);
        return false;
    }

    private void drawFrame(DrawState state, int[] shape, int texture, Fbo output, FloatBuffer verts,
                           float[] texCoords, float[] matrix) {
        state.reset();

        renderer.draw(
                GlConstants.DRAW_MODE,
                verts,
                shape,
                texture,
                output.getFboId(),
                texCoords,
                matrix
        );
    }

    /**
     * Maps 0, 90, 180 and 270 to their coordinate tables; any other value, including 360 or a
     * negative angle, gets the default table.
     */
    public final float[] getCoordsForRotation(int rotation) {
        switch (rotation) {
            case 0: return GlConstants.COORDS_0;
            case 90: return GlConstants.COORDS_90;
            case 180: return GlConstants.COORDS_180;
            case 270: return GlConstants.COORDS_270;
            default: return GlConstants.COORDS_DEFAULT;
        }
    }
}
