/*
 * Keeps recycled Fbos in one deque per texture size, keyed by a width-by-height string. get
 * returns the oldest recycled Fbo of that size or builds a new one through FboFactory. recycle
 * appends to the matching deque, and clear frees every pooled Fbo with its texture. The number of
 * pooled Fbos is not capped.
 */
package com.seldaro.library.renderarch.gles.resource.pool;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.FboFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 根据FBO的大小进行缓存
 */
public class SizedFboPool implements FboPool {

    /**
     * Key built from width and height with a separator, so each size gets its own deque.
     */
    public class SizeKey {
        private int width, height;
        private String key;

        private SizeKey(int w, int h) {
            this.width = w;
            this.height = h;
            this.key = "" + w + "x" + h;
        }

        public static int getWidth(SizeKey sizeKey) {
            return sizeKey.width;
        }

        public static int getHeight(SizeKey sizeKey) {
            return sizeKey.height;
        }

        public static String getKey(SizeKey sizeKey) {
            return sizeKey.key;
        }
    }

    /**
     * Deques are added only by recycle; clear empties them but leaves them in the map.
     */
    private final HashMap<String, ArrayDeque<Fbo>> pools = new HashMap<>(16);
    /**
     * Caches SizeKey objects so a repeated size reuses its key string.
     */
    private ArrayList<SizeKey> sizeKeys = new ArrayList<SizeKey>(16);

    /**
     * Scans newest first for a matching width and height. On a miss it records a new SizeKey, so
     * even a get that finds nothing pooled adds a size. For 720 by 1280 the key is "720x1280".
     */
    private String keyFor(int width, int height) {
        String sizeKey = null;
        for (int i = sizeKeys.size() - 1; i >= 0; i--) {
            SizeKey sizeKeyTemp = sizeKeys.get(i);
            if (SizeKey.getWidth(sizeKeyTemp) == width && SizeKey.getHeight(sizeKeyTemp) == height) {
                sizeKey = SizeKey.getKey(sizeKeyTemp);
                break;
            }
        }
        if (null == sizeKey) {
            SizeKey sizeKeyTemp = new SizeKey(width, height);
            sizeKeys.add(sizeKeyTemp);
            sizeKey = SizeKey.getKey(sizeKeyTemp);
        }
        return sizeKey;
    }

    @Override
    public Fbo get(int width, int height) {
        // Non-positive sizes return null instead of an Fbo, so callers must handle null.
        if (width <= 0 || height <= 0) {
            if (Logger2.isEnabled()) {
                Logger2.error("MTFboTextureCache", "getFboTexture error! width:" + width + " height:" + height);
            }
            return null;
        }
        final String key = keyFor(width, height);
        ArrayDeque<Fbo> pool = pools.get(key);
        if (null == pool) {
            // This deque is local and never put in the map; it only lets the missing case fall
            // through to creating a new Fbo.
            pool = new ArrayDeque<>(6);
        }
        if (pool.isEmpty()) {
            return FboFactory.create(width,height);
        } else {
            // recycle adds at the tail and this takes from the head, so Fbos come back in the
            // order they were returned.
            return pool.removeFirst();
        }
    }

    @Override
    public void clear() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTFboTextureCache", "clear");
        }
        for (Map.Entry<String, ArrayDeque<Fbo>> it : pools.entrySet()) {
            ArrayDeque<Fbo> pool = it.getValue();
            if (null != pool && !pool.isEmpty()) {
                Iterator<Fbo> iterator = pool.iterator();
                while (iterator.hasNext()) {
                    Fbo fbo = iterator.next();
                    // FBO及其纹理不需要缓存，直接删除
                    fbo.getTexture().release();
                    fbo.detachTexture();
                    fbo.release();
                    iterator.remove();
                }
            }
        }
        // Only the key cache is dropped; keyFor later rebuilds the same string, so the emptied
        // deques in the map are found again.
        sizeKeys.clear();
    }


    /**
     * 回收进缓存池
     */
    @Override
    public void recycle(Fbo fbo) {
        if (fbo == null) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTFboTextureCache", "recycle fbo is null!");
            }
            return;
        }
        // An Fbo with no texture reports 0 by 0 and is filed under "0x0", a key get never asks
        // for.
        final String key = keyFor(fbo.getTextureWidth(), fbo.getTextureHeight());
        ArrayDeque<Fbo> pool = pools.get(key);
        if (null == pool) {
            pool = new ArrayDeque<>();
            pools.put(key, pool);
        }
        pool.addLast(fbo);
    }

}
