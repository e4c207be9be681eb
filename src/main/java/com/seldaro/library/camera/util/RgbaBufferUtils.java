/*
 * Copies an entire ByteBuffer into a new direct buffer of the same capacity and returns the copy,
 * ready to be read from position 0.
 */
package com.seldaro.library.camera.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RgbaBufferUtils {

    public static ByteBuffer copyRgbaBuffer(ByteBuffer originalData) {
        if (originalData != null && Logger2.isEnabled()) {
            Logger2.debug("MtBitmapUtils", "copyRgba orinalData this:" + originalData);
        }
        // originalData must be non-null: the guard above covers only the log, and capacity() is
        // called here.
        ByteBuffer tempData = ByteBuffer.allocateDirect(originalData.capacity());
        ((Buffer) originalData).rewind();
        // The source is rewound before the copy, so bytes from 0 to its limit are copied whatever
        // its position was; it is rewound again afterwards, ending at position 0. Flipping the
        // copy sets its limit to the number of bytes written.
        tempData.put(originalData);
        ((Buffer) originalData).rewind();
        ((Buffer) tempData).flip();//指针到0，读取时limit
        if (Logger2.isEnabled()) {
            Logger2.debug("MtBitmapUtils", "copyRgba clone this:" + tempData);
        }
        return tempData;
    }
}
