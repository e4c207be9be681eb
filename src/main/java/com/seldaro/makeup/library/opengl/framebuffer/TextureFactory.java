package com.seldaro.makeup.library.opengl.framebuffer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.seldaro.makeup.library.opengl.util.GlLog;
import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * 创建{@link Texture}对象的工厂类
 **/
public class TextureFactory {

    public static Texture createTexture(int width, int height) {
        GlLogger.debug("GLTextureFactory","createTexture "
                + "thread:" + Thread.currentThread().getName()
                + " width: " + width
                + " height:" +height);
        // Allocates one texture through the list path and returns the single entry.
        return TextureFactory.createTextures(1, width, height).get(0);
    }

    /**
     * 根据Bitmap填充Texture
     * @param bitmap provide the pixel data.
     */
    public static Texture createTextureFromBitmap(Bitmap bitmap) {
        int id = GlLog.loadBitmapTexture(bitmap);
        // The size is taken from the bitmap, and the id comes from whatever loadBitmapTexture
        // returned.
        return new Texture(id, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * create textures
     * <p>
     * Attention: this method must be called on opengl thread
     *
     * @param size the number of textures to create
     * @return textures in a list
     */
    public static List<Texture> createTextures(int size, int width, int height) {
        GlLogger.debug("GLTextureFactory","createTextures");
        List<Texture> textureList = new ArrayList<>(size);
        int[] ids = new int[size];

        GlLog.allocateTextures(ids, width, height);

        // One Texture per allocated id, in the same order as the ids array.
        for(int i = 0;i<size;i++){
            GlLogger.debug("GLTextureFactory","createTexture id:" + ids[i]);
            Texture texture = new Texture(ids[i], width, height);
            textureList.add(texture);
        }
        return textureList;
    }

}
