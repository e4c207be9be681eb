/*
 * Holds a native progress-listener handle and frees it at most once through release, with finalize
 * as a fallback. Only an owned handle is deleted; a borrowed one is just zeroed.
 */
package com.seldaro.media.tools.filter;

public class MediaFilterProgressListener
{

    private transient long nativeHandle;
    public transient boolean ownsNative;


    public void release()
    {
        synchronized (this)
        {
            if (nativeHandle != 0)
            {
                if (ownsNative)
                {
                    ownsNative = false;
                    MediaEditJNI.delete_MediaFilterProgressListener(nativeHandle);
                }

                nativeHandle = 0;
            }
        }
    }

    @Override
    public void finalize()
    {
        release();
    }

}
