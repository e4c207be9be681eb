/*
 * Keeps one process-wide set of three bitmaps (source, edited and thumbnail) that callers set and
 * read through the singleton; clear drops all three.
 */
package com.seldaro.makeupsenior.model;

import android.graphics.Bitmap;

import com.seldaro.library.util.bitmap.BitmapUtil;

public class BitmapHolder
{
    private Bitmap sourceBitmap;
    private Bitmap editedBitmap;
    private Bitmap thumbnailBitmap;

    private BitmapHolder()
    {
    }

    public static BitmapHolder getInstance()
    {
        return SingletonHolder.getInstance();
    }

    /**
     * The instance is created when this nested class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static final class SingletonHolder
    {
        private static final BitmapHolder instance = new BitmapHolder();

        public static BitmapHolder getInstance()
        {
            return instance;
        }
    }

    public void setSourceBitmap(Bitmap sourceBitmap)
    {
        this.sourceBitmap = sourceBitmap;
    }

    /**
     * Only the thumbnail is recycled, and not when it is the same object as the edited bitmap. The
     * source and edited bitmaps are only dropped, so anyone still holding them can keep using
     * them.
     */
    public void clear()
    {
        // 缩略图与编辑图是同一对象时不回收
        if (thumbnailBitmap != editedBitmap)
        {
            BitmapUtil.recycle(thumbnailBitmap);
        }
        this.sourceBitmap = null;
        this.editedBitmap = null;
        this.thumbnailBitmap = null;
    }

    public void setEditedBitmap(Bitmap editedBitmap)
    {
        this.editedBitmap = editedBitmap;
    }

    public Bitmap getSourceBitmap()
    {
        return sourceBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap)
    {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public Bitmap getEditedBitmap()
    {
        return editedBitmap;
    }

    public Bitmap getThumbnailBitmap()
    {
        return thumbnailBitmap;
    }
}
