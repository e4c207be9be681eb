/*
 * Draws the result texture onto the default framebuffer as one textured quad. Scale, offset and
 * clear color are set from any thread through volatile fields. draw clears the screen, and when a
 * Viewport has been given to setProgram it sets the GL viewport and recomputes the quad's corners
 * before handing both coordinate buffers to the TextureDrawer.
 */
package com.seldaro.makeup.library.arcorekit.render.impl;

import android.opengl.GLES20;

import com.seldaro.makeup.library.arcorekit.GLOffscreenRenderEngine;
import com.seldaro.makeup.library.arcorekit.render.Renderer;
import com.seldaro.makeup.library.opengl.util.GlLog;
import com.seldaro.makeup.library.opengl.framebuffer.Framebuffer;
import com.seldaro.makeup.library.opengl.framebuffer.TextureDrawer;
import com.seldaro.makeup.library.opengl.framebuffer.Viewport;

import java.nio.FloatBuffer;

public class QuadRenderer implements Renderer {
    private static final String TAG = "b";

    /**
     * Corner order is left top, left bottom, right top, right bottom, which updateVertices keeps
     * when it overwrites these slots.
     */
    private static final float[] VERTEX_COORDS = {
            -1.0f, +1.0f,
            -1.0f, -1.0f,
            +1.0f, +1.0f,
            +1.0f, -1.0f,
    };
    /**
     * Texture v is 0 at the top corners and 1 at the bottom ones, paired with the vertex corners
     * in the same order.
     */
    private static final float[] TEX_COORDS = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    // render property

    // 边框区域
    private volatile float[] clearColor = new float[4];

    // 显示区域的缩放倍数
    private volatile float scale = 1.0f;
    // 显示区域的偏移
    private volatile float offsetX = 0, offsetY = 0;

    // adjust cameraViewport by scale and offsetXY
    private void updateVertices(int cameraViewWidth, int cameraViewHeight,
                                int texWidth, int texHeight)
    {
        // Maps the texture's pixel size into the view's normalized coordinates: the offset moves
        // the lower-left corner away from -1 and the scale widens the span. E.g. view 1000×2000,
        // texture 500×1000, scale 1, offset 250,0: minX = 250/1000·2−1 = −0.5, maxX = −0.5+0.5·2 =
        // 0.5, minY = −1, maxY = −1+0.5·2 = 0.
        final float cw = (float) cameraViewWidth;
        final float ch = (float) cameraViewHeight;
        final float s = scale, scaleX = s, scaleY = s;
        final float ox = offsetX, oy = offsetY;

        final float cvMinX = ox / cw * 2 - 1;
        final float cvMinY = oy / ch * 2 - 1;
        final float cvMaxX = cvMinX + (1.0f * texWidth / cw) * 2 * scaleX;
        final float cvMaxY = cvMinY + (1.0f * texHeight / ch) * 2 * scaleY;

        vertexBuffer.position(0);
        vertexBuffer.put(VERTEX_COORDS);
        vertexBuffer.put(0, cvMinX); vertexBuffer.put(1, cvMaxY); // left top
        vertexBuffer.put(2, cvMinX); vertexBuffer.put(3, cvMinY); // left bottom
        vertexBuffer.put(4, cvMaxX); vertexBuffer.put(5, cvMaxY); // right top
        vertexBuffer.put(6, cvMaxX); vertexBuffer.put(7, cvMinY); // right bottom
    }

    /**
     * The buffers start with the full-view corners, which stay in use until a Viewport is set.
     */
    public QuadRenderer() {
        vertexBuffer = GlLog.createFloatBuffer(VERTEX_COORDS);
        texCoordBuffer = GlLog.createFloatBuffer(TEX_COORDS);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Stored as alpha, red, green, blue; draw reorders them for glClearColor.
     */
    public void setClearColor(float alpha, float red, float green, float blue) {
        clearColor[0] = alpha;
        clearColor[1] = red;
        clearColor[2] = green;
        clearColor[3] = blue;
    }

    // 摄像头视图区域
    private Viewport program;
    public void setProgram(Viewport program) {
        this.program = program;
    }

    @Override
    public void draw(TextureDrawer textureDrawer, GLOffscreenRenderEngine.FboHolder fboHolder) {
        // draw to screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // clearColor holds alpha first, so indices 1–3 and then 0 give the red, green, blue, alpha
        // order glClearColor takes.
        GLES20.glClearColor(clearColor[1], clearColor[2], clearColor[3], clearColor[0]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        final Framebuffer resultFbo = fboHolder.getFbo();
        final int texWidth = resultFbo.getTextureWidth();
        final int texHeight = resultFbo.getTextureHeight();
        // Without a Viewport, the GL viewport and the quad corners stay as the previous draw or
        // the constructor left them.
        if (program != null) {
            final int displayWidth = program.getWidth();
            final int displayHeight = program.getHeight();
            GLES20.glViewport(program.getX(), program.getY(), displayWidth, displayHeight);

            updateVertices(displayWidth, displayHeight, texWidth, texHeight);
        }

        final int textureId = resultFbo.getTexture().getId();
        // No transform matrix is passed; both buffers hold two floats per vertex.
        textureDrawer.drawTexture(textureId, null, vertexBuffer, 2, texCoordBuffer, 2);
    }
}
