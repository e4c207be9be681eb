/*
 * Scans consecutive ID3 tags at the start of a stream by peeking, never consuming bytes. Each
 * 10-byte header is peeked into a shared scratch buffer and its size read. While no tag has yet
 * produced metadata, the whole tag is peeked, its header checked for a supported version and
 * flags, and its frames validated and decoded through Id3Util. Tags after that are only skipped
 * over. When a non-ID3 header or end of input is reached, zzl is called on the input and the peek
 * position is advanced by the summed length of all tags seen. The result is null if no tag
 * decoded.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.ads.zzxu;
import com.google.android.gms.internal.ads.zzyv;

import java.io.EOFException;
import java.util.ArrayList;

public final class Id3Decoder {
    /**
     * A 10-byte buffer reused for every tag header peek.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(10);

    public final zzxu decode(ExtractorInput extractorInput, FrameCallback frameCallback) {
        zzxu metadata = null;
        // Running total of the lengths of all tags seen, used at the end to move the peek position
        // past them.
        int peekedBytes = 0;
        while (true) {
            int frameHeaderSize;
            try {
                // Set on every pass because a version-2 tag below lowers it to 6 for frame
                // parsing.
                frameHeaderSize = 10;
                ((StreamExtractorInput) extractorInput).peekFully(this.scratch.data, 0, 10, false);
            } catch (Exception e) {
                // Running out of data while peeking a header ends the scan normally; any other
                // failure is rethrown.
                if (e instanceof EOFException) {
                    break;
                }
                throw e;
            }
            this.scratch.setPosition(0);
            // 4801587 is 0x494433, the "ID3" marker.
            if (this.scratch.readUnsignedInt24() != 4801587) {
                // A non-ID3 header ends the loop, and its bytes are not added to peekedBytes.
                break;
            }
            // Skips the version, revision and flags bytes; the size that follows is synchsafe,
            // holding 7 bits per byte.
            this.scratch.skipBytes(3);
            int framedSize = this.scratch.readSynchSafeInt();
            // The 10-byte header is added, so a size of 1000 gives a tagLength of 1010.
            int tagLength = framedSize + 10;
            // Tags are decoded only until one yields metadata; an unsupported or invalid tag
            // leaves metadata null, so the next tag is tried.
            if (metadata == null) {
                byte[] tagData = new byte[tagLength];
                // The already-peeked header is copied in and the rest of the tag is peeked after
                // it, so tagData holds the whole tag from its first byte.
                System.arraycopy(this.scratch.data, 0, tagData, 0, 10);
                ((StreamExtractorInput) extractorInput).peekFully(tagData, 10, framedSize, false);
                ArrayList<zzyv> frames = new ArrayList<>();
                ParsableByteArray tag = new ParsableByteArray(tagData, tagLength);
                Id3Header header;
                if (tag.bytesLeft() < 10) {
                    Log.w("Id3Decoder", "Data too short to be an ID3 tag");
                    header = null;
                } else {
                    int id = tag.readUnsignedInt24();
                    if (id != 4801587) {
                        String hex = String.valueOf(String.format("%06X", Integer.valueOf(id)));
                        Log.w("Id3Decoder", hex.length() != 0 ? "Unexpected first three bytes of ID3 tag header: 0x".concat(hex) : new String("Unexpected first three bytes of ID3 tag header: 0x"));
                        header = null;
                    } else {
                        int majorVersion = tag.readUnsignedByte();
                        tag.skipBytes(1);
                        int flags = tag.readUnsignedByte();
                        int framesSize = tag.readSynchSafeInt();
                        boolean supported = true;
                        // For version 2, flag 0x40 marks compression, and such a tag is rejected.
                        if (majorVersion == 2) {
                            if ((flags & 64) != 0) {
                                Log.w("Id3Decoder", "Skipped ID3 tag with majorVersion=2 and undefined compression scheme");
                                supported = false;
                            }
                        } else if (majorVersion == 3) {
                            if ((flags & 64) != 0) {
                                // The version-3 extended header size is a plain 32-bit int that
                                // leaves out its own 4 size bytes, so those 4 are also subtracted
                                // from framesSize.
                                int extendedHeaderSize = tag.readInt();
                                tag.skipBytes(extendedHeaderSize);
                                framesSize -= extendedHeaderSize + 4;
                            }
                        } else if (majorVersion != 4) {
                            TextUtil.logWarning(57, "Skipped ID3 tag with unsupported majorVersion=", majorVersion, "Id3Decoder");
                            supported = false;
                        } else {
                            if ((flags & 64) != 0) {
                                // The version-4 size is synchsafe and counts its own 4 bytes,
                                // which were already read, so only size minus 4 is skipped.
                                int extendedHeaderSize = tag.readSynchSafeInt();
                                tag.skipBytes(extendedHeaderSize - 4);
                                framesSize -= extendedHeaderSize;
                            }
                            // Flag 0x10 marks a 10-byte footer, which is not frame data.
                            if ((flags & 16) != 0) {
                                framesSize -= 10;
                            }
                        }
                        if (supported) {
                            // The unsynchronization flag is applied here only for versions 2 and
                            // 3.
                            boolean unsynchronized = majorVersion < 4 && (flags & 128) != 0;
                            header = new Id3Header(majorVersion, unsynchronized, framesSize);
                        } else {
                            header = null;
                        }
                    }
                }
                if (header != null) {
                    // Frames begin at the current position, after the header and any extended
                    // header.
                    int start = tag.position;
                    if (header.majorVersion == 2) {
                        frameHeaderSize = 6;
                    }
                    int framesSize = header.framesSize;
                    if (header.isUnsynchronized) {
                        // The size returned after removing unsynchronization replaces framesSize
                        // before the limit is set.
                        framesSize = Id3Util.removeUnsynchronization(tag, framesSize);
                    }
                    tag.setLimit(start + framesSize);
                    boolean useFallbackFrameSizes = true;
                    boolean valid = true;
                    // Frames are first checked with the declared version's rules. A version-4 tag
                    // that fails is checked again with the fallback flag set, and if that passes
                    // it is decoded with fallback frame sizes.
                    if (!Id3Util.validateFrames(tag, header.majorVersion, frameHeaderSize, false)) {
                        if (header.majorVersion != 4 || !Id3Util.validateFrames(tag, 4, frameHeaderSize, true)) {
                            TextUtil.logWarning(56, "Failed to validate ID3 tag with majorVersion=", header.majorVersion, "Id3Decoder");
                            valid = false;
                        }
                    } else {
                        useFallbackFrameSizes = false;
                    }
                    if (valid) {
                        // Decodes frames until fewer bytes remain than one frame header; null
                        // frames are dropped.
                        while (tag.bytesLeft() >= frameHeaderSize) {
                            zzyv frame = Id3Util.decodeFrame(header.majorVersion, tag, useFallbackFrameSizes, frameHeaderSize, frameCallback);
                            if (frame != null) {
                                frames.add(frame);
                            }
                        }
                        metadata = new zzxu(frames);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
            } else {
                ((StreamExtractorInput) extractorInput).advancePeekPosition(framedSize, false);
            }
            // Every tag's length is counted, whether it was decoded or skipped.
            peekedBytes += tagLength;
        }
        // After the scan, the peek position is advanced by peekedBytes, the total length of all
        // tags found.
        extractorInput.zzl();
        ((StreamExtractorInput) extractorInput).advancePeekPosition(peekedBytes, false);
        return metadata;
    }
}
