/*
 * Writes the header bits in place into the caller's array, shifting the given values into the
 * standard ADTS field layout; the array must have room for 7 bytes.
 */
package com.seldaro.library.camera.component.videorecorder.adts;

/**
 * Fills the 7-byte ADTS header (no CRC) that precedes each raw AAC frame in an .aac stream.
 */
public final class AdtsHeader {

    private AdtsHeader() {
    }

    /**
     * @param header     at least 7 bytes
     * @param packetLen  frame length including the 7 header bytes
     * @param profile    AAC object type (2 = AAC LC)
     * @param freqIdx    sampling frequency index (4 = 44100 Hz)
     * @param chanCfg    channel configuration (1 = mono)
     */
    public static void fillHeader(byte[] header, int packetLen, int profile, int freqIdx, int chanCfg) {
        // A 12-bit sync word of all ones, followed by MPEG-4, layer 0 and the CRC-absent flag.
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        // The profile field stores the object type minus one; only the top bit of the 3-bit
        // channel configuration lands in this byte.
        header[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        header[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        // The 13-bit frame length spans bytes 3 to 5. For example, 207 bytes gives 0 in byte 3,
        // 207>>3 = 25 in byte 4, and (207&7)<<5 = 224 plus 0x1F = 255 in byte 5.
        header[4] = (byte) ((packetLen & 0x7FF) >> 3);
        header[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        // Together with 0x1F above, this fills the buffer fullness field with ones and declares
        // one raw data block.
        header[6] = (byte) 0xFC;
    }
}
