/*
 * Parses a FLAC stream and passes its frame bytes, as they are, to the output obtained in init,
 * one sample per frame. read is a state machine driven by parseState: it skips ID3 data, keeps a
 * copy of the stream header, checks the stream marker, parses metadata blocks into streamInfo,
 * checks the first frame's sync code and publishes a seek map, then splits frame data by scanning
 * for each next frame header. init must run before read, because read writes to the track output
 * that init creates. seek resets the scan state, and each frame's timestamp comes from the sample
 * number in its header.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzxu;
import com.google.android.gms.internal.ads.zzya;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FlacExtractor implements Extractor {
    public static final ExtractorsFactory FACTORY = FlacExtractorFactory.INSTANCE;
    /**
     * The first frame's first two bytes, kept whole, including the low two bits after the sync
     * code; they are passed to every frame header check.
     */
    public int frameHeaderCode;
    /**
     * The 42 bytes that follow any ID3 data, peeked in state 1: the 4-byte marker plus, when
     * stream info is the first block, its 38-byte block. They are passed to createFormat.
     */
    public final byte[] headerBuffer;
    public zzxu metadata;
    /**
     * Count of the current frame's bytes already appended to the track output.
     */
    public int outputSampleCount;
    /**
     * Current read step, from 0 to 5; each value is handled by one branch of read.
     */
    public int parseState;
    /**
     * Set only when the seek map is built from the stream length and total sample count; while it
     * reports a pending seek, read hands the call to it.
     */
    public DataLoader seeker;
    public SinkFactory extractorOutput;
    /**
     * Stream info with any seek table and merged metadata; null until state 3 reads a stream info
     * block.
     */
    public ChunkSource streamInfo;
    /**
     * Holds frame data between read calls; bytes before position are already appended, and bytes
     * up to limit are still pending.
     */
    public final ParsableByteArray buffer;
    /**
     * Read right after a successful header check to get the sample number of the header that
     * passed.
     */
    public final TimestampHolder sampleNumberHolder;
    public Response trackOutput;
    /**
     * Minimum frame size from stream info, raised to at least 6. No next header can start closer
     * than this to a frame's start, so read skips that many bytes before it scans.
     */
    public int maxFrameSize;
    /**
     * Sample number of the frame being assembled, used as its timestamp; -1 means it must first be
     * read from the next frame header.
     */
    public long remainingBytes;

    public FlacExtractor(final int flags) {
        super();
        this.headerBuffer = new byte[42];
        this.buffer = new ParsableByteArray(new byte[32768], 0);
        this.sampleNumberHolder = new TimestampHolder();
        this.parseState = 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        long value = 0;
        // Position 0 restarts parsing at the ID3 step; otherwise any seeker is given the target
        // time.
        if(position == value) {
            this.parseState = 0;
        }
        else if(this.seeker != null) {
            this.seeker.setSeekTargetUs(timeUs);
        }

        // Only a seek to time 0 knows its sample number, which is 0; any other target stores -1 so
        // read parses it from the next frame header.
        if(timeUs != value) {
            value = -1;
        }

        this.remainingBytes = value;
        this.outputSampleCount = 0;
        // Drops partial frame data, because the next bytes come from a new position.
        this.buffer.reset(0);
    }

    @Override
    public final int read(ExtractorInput extractorInput, SeekPosition seekPosition) throws MediaParseException {
        int result = 0;
        // Nested checks pick one branch per state, deepest first: 5 frames, then 4 sync check, 3
        // metadata, 2 marker, 1 header copy, and 0 at the very end.
        if(this.parseState != 0) {
            if(this.parseState != 1) {
                if(this.parseState != 2) {
                    if(this.parseState != 3) {
                        if(this.parseState != 4) {
                            boolean endOfInput = true;
                            Objects.requireNonNull(this.trackOutput);
                            Objects.requireNonNull(this.streamInfo);
                            // A pending seek takes over this call, and its result is returned.
                            if(this.seeker != null && this.seeker.isSeeking()) {
                                result = this.seeker.handlePendingSeek(extractorInput, seekPosition);
                            }
                            else if(this.remainingBytes != -1) {
                                int capacity = 32768;
                                int limit = this.buffer.limit;
                                if(limit < capacity) {
                                    // Fills the space after the pending bytes; the capacity cap
                                    // keeps the read inside the 32768-byte array.
                                    int bytesRead = extractorInput.read(this.buffer.data, limit, capacity - limit);
                                    if(bytesRead != -1) {
                                        endOfInput = false;
                                    }

                                    if(!endOfInput) {
                                        this.buffer.setLimit(limit + bytesRead);
                                    }
                                    else if(this.buffer.bytesLeft() == 0) {
                                        this.outputSample();
                                        return -1;
                                    }
                                }
                                else {
                                    endOfInput = false;
                                }

                                // frameStart is taken before the skip, so the skipped bytes are
                                // still appended below as part of this frame.
                                int frameStart = this.buffer.position;
                                if(this.outputSampleCount < this.maxFrameSize) {
                                    // Example: with maxFrameSize 6 and 2 bytes already appended,
                                    // up to 4 more bytes are passed over without a header test.
                                    this.buffer.skipBytes(Math.min(this.maxFrameSize - this.outputSampleCount, this.buffer.bytesLeft()));
                                }

                                ParsableByteArray data = this.buffer;
                                Objects.requireNonNull(this.streamInfo);
                                int searchPosition = data.position;
                                long sampleNumber;
                                search: while(true) {
                                    // The main scan tests only positions with at least 16 bytes
                                    // after them, so a header check has room to read.
                                    if(searchPosition > data.limit - 16) {
                                        // At end of input the tail is still scanned, up to
                                        // maxFrameSize before the limit, with reads past the
                                        // buffer caught. If nothing matches, every remaining byte
                                        // goes to the current frame.
                                        if(endOfInput) {
                                            while(true) {
                                                int dataLimit = data.limit;
                                                if(searchPosition <= dataLimit - this.maxFrameSize) {
                                                    data.setPosition(searchPosition);
                                                    boolean headerFound = false;
                                                    try {
                                                        headerFound = FlacFrameUtil.checkFrameHeader(data, this.streamInfo, this.frameHeaderCode, this.sampleNumberHolder);
                                                    }
                                                    catch(IndexOutOfBoundsException ignored) {
                                                    }

                                                    // A header only counts if the check passed without
                                                    // reading beyond the buffer limit.
                                                    if(data.position > data.limit || !headerFound) {
                                                        searchPosition += 1;
                                                        continue;
                                                    }

                                                    data.setPosition(searchPosition);
                                                    sampleNumber = this.sampleNumberHolder.timestamp;
                                                    break search;
                                                }

                                                data.setPosition(dataLimit);
                                                break;
                                            }
                                        }
                                        else {
                                            // More input may follow, so stop here and test these
                                            // positions again after the next read.
                                            data.setPosition(searchPosition);
                                        }

                                        // -1 means no next header was found in this call.
                                        sampleNumber = -1L;
                                        break;
                                    }

                                    data.setPosition(searchPosition);
                                    if(FlacFrameUtil.checkFrameHeader(data, this.streamInfo, this.frameHeaderCode, this.sampleNumberHolder)) {
                                        data.setPosition(searchPosition);
                                        sampleNumber = this.sampleNumberHolder.timestamp;
                                        break;
                                    }

                                    searchPosition += 1;
                                }

                                ParsableByteArray written = this.buffer;
                                // Everything from frameStart up to the found header, or up to
                                // where the scan stopped, belongs to the current frame.
                                int bytesWritten = written.position - frameStart;
                                written.setPosition(frameStart);
                                this.trackOutput.appendSampleData(this.buffer, bytesWritten, 0);
                                this.outputSampleCount += bytesWritten;
                                // A next header was found, so the current frame is complete: emit
                                // it, then start the next frame with that header's sample number.
                                if(sampleNumber != -1L) {
                                    this.outputSample();
                                    this.outputSampleCount = 0;
                                    this.remainingBytes = sampleNumber;
                                }

                                // At least 16 pending bytes are enough for another header test, so
                                // the buffer is left as it is.
                                if(this.buffer.bytesLeft() >= 16) {
                                    return result;
                                }

                                // Move the unread bytes to the start of the buffer
                                int bytesLeft = this.buffer.bytesLeft();
                                ParsableByteArray remaining = this.buffer;
                                System.arraycopy(remaining.data, remaining.position, remaining.data, 0, bytesLeft);
                                this.buffer.setPosition(0);
                                this.buffer.setLimit(bytesLeft);
                                return 0;
                            }
                            else {
                                // The sample number is still unknown, so read it from the next
                                // frame header by peeking only; no input is consumed.
                                ChunkSource currentInfo = this.streamInfo;
                                extractorInput.resetPeekPosition();
                                StreamExtractorInput streamInput = (StreamExtractorInput)extractorInput;
                                streamInput.advancePeekPosition(1, false);
                                byte[] blockingStrategy = new byte[1];
                                streamInput.peekFully(blockingStrategy, 0, 1, false);
                                // The low bit of the header's second byte picks variable block
                                // size; the coded number starts two bytes later.
                                int variableBlockSize = blockingStrategy[0] & 1;
                                streamInput.advancePeekPosition(2, false);
                                // Up to 7 bytes are peeked for a variable block size and 6 for a
                                // fixed one; the scratch limit is set to the count actually
                                // peeked.
                                int headerSize = 7;
                                if(1 != variableBlockSize) {
                                    headerSize = 6;
                                }

                                ParsableByteArray scratch = new ParsableByteArray(headerSize);
                                scratch.setLimit(MediaParsingUtil.peekToLength(extractorInput, scratch.data, 0, headerSize));
                                extractorInput.resetPeekPosition();
                                boolean isVariableBlockSize = 1 == variableBlockSize;
                                boolean parsed = true;
                                long firstSampleNumber = 0L;
                                try {
                                    long codedNumber = scratch.readUtf8EncodedLong();
                                    // A fixed block size codes a frame number, so it is scaled:
                                    // frame 10 with maxBlockSizeSamples 4096 gives sample 40960.
                                    firstSampleNumber = isVariableBlockSize ? codedNumber : codedNumber * currentInfo.maxBlockSizeSamples;
                                }
                                catch(NumberFormatException e) {
                                    parsed = false;
                                }

                                if(!parsed) {
                                    throw new MediaParseException();
                                }

                                this.remainingBytes = firstSampleNumber;
                            }

                            return result;
                        }

                        // State 4: peek at the first frame's start and require the sync code
                        // without consuming anything.
                        extractorInput.resetPeekPosition();
                        byte[] syncBytes = new byte[2];
                        ((StreamExtractorInput)extractorInput).peekFully(syncBytes, 0, 2, false);
                        // Example: bytes 0xFF 0xF8 give 0xFFF8, and shifting right by 2 leaves
                        // 0x3FFE, the value tested.
                        int frameStartMarker = (syncBytes[0] & 255) << 8 | syncBytes[1] & 255;
                        // 14-bit frame sync code 0x3FFE
                        if(frameStartMarker >> 2 != 16382) {
                            extractorInput.resetPeekPosition();
                            throw new MediaParseException("First frame does not start with sync code.");
                        }

                        extractorInput.resetPeekPosition();
                        this.frameHeaderCode = frameStartMarker;
                        SinkFactory extractorOutput = this.extractorOutput;
                        int sdkInt = PlatformUtil.SDK_INT;
                        long position = extractorInput.getPosition();
                        long length = extractorInput.getLength();
                        ChunkSource currentInfo = this.streamInfo;
                        Objects.requireNonNull(currentInfo);
                        // Seek map choice: a stored seek table wins. Otherwise a known length with
                        // a positive sample count builds a seeker, and failing both a
                        // constant-bitrate map uses only the duration.
                        extractorOutput.enqueue(currentInfo.seekTable != null ? new SegmentSeekMap(currentInfo, position)
                                : length != -1L && currentInfo.totalSamples > 0L
                                ? (this.seeker = new DataLoader(currentInfo, this.frameHeaderCode, position, length)).seekMap
                                : new ConstantBitrateSeekMap(currentInfo.durationUs(), 0L));
                        this.parseState = 5;
                        return 0;
                    }

                    // State 3: handle metadata blocks one at a time until the one flagged as last.
                    ChunkSource currentInfo = this.streamInfo;
                    boolean isLastBlock;
                    do {
                        extractorInput.resetPeekPosition();
                        BitArrayReader blockHeader = new BitArrayReader(new byte[4], 4);
                        StreamExtractorInput streamInput = (StreamExtractorInput)extractorInput;
                        streamInput.peekFully(blockHeader.data, 0, 4, false);
                        isLastBlock = blockHeader.readBit();
                        int blockType = blockHeader.readBits(7);
                        // The 4 added bytes count the block header itself, which was only peeked,
                        // so each read or skip below consumes header and body together.
                        int blockLength = blockHeader.readBits(24) + 4;
                        if(blockType == 0) {
                            // Stream info: 4 header bytes plus a 34-byte body, parsed from offset
                            // 4.
                            byte[] streamInfoBlock = new byte[38];
                            streamInput.readFully(streamInfoBlock, 0, 38, false);
                            currentInfo = new ChunkSource(streamInfoBlock, 4);
                        }
                        else if(currentInfo == null) {
                            throw new IllegalArgumentException();
                        }
                        else if(blockType == 3) {
                            ParsableByteArray seekTableBlock = new ParsableByteArray(blockLength);
                            streamInput.readFully(seekTableBlock.data, 0, blockLength, false);
                            currentInfo = currentInfo.withSeekTable(MediaParsingUtil.readSeekTable(seekTableBlock));
                        }
                        else if(blockType == 4) {
                            ParsableByteArray commentBlock = new ParsableByteArray(blockLength);
                            streamInput.readFully(commentBlock.data, 0, blockLength, false);
                            // Skips the block header so parsing starts at the comment data.
                            commentBlock.skipBytes(4);
                            // Comments are merged into the existing metadata, and every other
                            // stream info field is copied into the new object.
                            zzxu mergedMetadata = currentInfo.mergeMetadata(ChunkSource.buildMetadata(Arrays.asList(MediaParsingUtil.readVorbisComments(commentBlock, false, false).comments), Collections.emptyList()));
                            currentInfo = new ChunkSource(currentInfo.minBlockSizeSamples, currentInfo.maxBlockSizeSamples, currentInfo.minFrameSize, currentInfo.maxFrameSize,
                                    currentInfo.sampleRate, currentInfo.channels, currentInfo.bitsPerSample, currentInfo.totalSamples,
                                    currentInfo.seekTable, mergedMetadata);
                        }
                        else if(blockType == 6) {
                            ParsableByteArray pictureBlock = new ParsableByteArray(blockLength);
                            streamInput.readFully(pictureBlock.data, 0, blockLength, false);
                            pictureBlock.skipBytes(4);
                            int pictureType = pictureBlock.readInt();
                            // Each string is preceded by its byte length as an int; the type is
                            // ASCII and the description is UTF-8.
                            String mimeType = pictureBlock.readString(pictureBlock.readInt(), TextCharsets.US_ASCII);
                            String description = pictureBlock.readString(pictureBlock.readInt(), TextCharsets.UTF_8);
                            int width = pictureBlock.readInt();
                            int height = pictureBlock.readInt();
                            int depth = pictureBlock.readInt();
                            int colors = pictureBlock.readInt();
                            int pictureLength = pictureBlock.readInt();
                            // The picture's length is read from inside the block, not taken from
                            // blockLength.
                            byte[] pictureData = new byte[pictureLength];
                            System.arraycopy(pictureBlock.data, pictureBlock.position, pictureData, 0, pictureLength);
                            pictureBlock.position += pictureLength;
                            List pictures = Collections.singletonList(new zzya(pictureType, mimeType, description, width, height, depth, colors, pictureData));
                            zzxu mergedMetadata = currentInfo.mergeMetadata(ChunkSource.buildMetadata(Collections.emptyList(), pictures));
                            currentInfo = new ChunkSource(currentInfo.minBlockSizeSamples, currentInfo.maxBlockSizeSamples, currentInfo.minFrameSize, currentInfo.maxFrameSize,
                                    currentInfo.sampleRate, currentInfo.channels, currentInfo.bitsPerSample, currentInfo.totalSamples,
                                    currentInfo.seekTable, mergedMetadata);
                        }
                        else {
                            streamInput.skipFully(blockLength, false);
                        }

                        int sdkInt = PlatformUtil.SDK_INT;
                        this.streamInfo = currentInfo;
                    }
                    while(!isLastBlock);

                    // Uses the minimum frame size as the skip distance for frame scanning, with a
                    // floor of 6 bytes.
                    this.maxFrameSize = Math.max(currentInfo.minFrameSize, 6);
                    // The format is built from the header copy taken in state 1 and the ID3
                    // metadata from state 0.
                    this.trackOutput.setFormat(this.streamInfo.createFormat(this.headerBuffer, this.metadata));
                    this.parseState = 4;
                    return 0;
                }

                // State 2: consume the 4-byte stream marker and fail on any other value.
                boolean invalidMarker = true;
                byte[] marker = new byte[4];
                ((StreamExtractorInput)extractorInput).readFully(marker, 0, 4, false);
                // 1716281667 is the "fLaC" stream marker
                if((((long)marker[2] & 255) << 8 | ((long)marker[0] & 255) << 24 | ((long)marker[1] & 255) << 16 | ((long)marker[3]) & 255) == 1716281667L) {
                    invalidMarker = false;
                }

                if(invalidMarker) {
                    throw new MediaParseException("Failed to read FLAC stream marker.");
                }

                this.parseState = 3;
                return 0;
            }

            ((StreamExtractorInput)extractorInput).peekFully(this.headerBuffer, 0, 42, false);
            // State 1: the 42 bytes were only peeked, so resetting the peek position leaves them
            // for states 2 and 3 to read.
            extractorInput.resetPeekPosition();
            this.parseState = 2;
            return 0;
        }

        // State 0: peek any ID3 data, then skip exactly the bytes it covered, so the stream marker
        // comes next.
        extractorInput.resetPeekPosition();
        long startPeekPosition = extractorInput.getPeekPosition();
        zzxu id3Metadata = MediaParsingUtil.peekId3Metadata(extractorInput, true);
        ((StreamExtractorInput)extractorInput).skipFully(((int)(extractorInput.getPeekPosition() - startPeekPosition)), false);
        this.metadata = id3Metadata;
        this.parseState = 1;
        return 0;
    }

    @Override
    public final void init(SinkFactory extractorOutput) {
        this.extractorOutput = extractorOutput;
        // Creates the single output that read appends frames to and sends sample metadata to.
        this.trackOutput = extractorOutput.createRenderer(0, 1);
        extractorOutput.flush();
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        // Peeks past any ID3 data first, so the marker test looks at the bytes after it.
        MediaParsingUtil.peekId3Metadata(input, false);
        byte[] dataBuffer = new byte[4];
        ((StreamExtractorInput)input).peekFully(dataBuffer, 0, 4, false);
        int index = 0;
        index = index + 1;
        byte firstByte = dataBuffer[0];
        int nextIndex = index + 1;
        byte secondByte = dataBuffer[index];
        byte thirdByte = dataBuffer[nextIndex];
        byte lastByte = dataBuffer[nextIndex + 1];
        
        // The four bytes are joined big-endian, the same way state 2 reads the marker.
        int magicValue = (firstByte & 0xFF) << 24 | (secondByte & 0xFF) << 16 
                        | (thirdByte & 0xFF) << 8 | lastByte & 0xFF;
        
        // "fLaC" stream marker
        return magicValue == 1716281667;
    }

    public final void outputSample() {
        int sdkInt = PlatformUtil.SDK_INT;
        // Example: sample number 44100 at a sample rate of 44100 Hz gives 1,000,000 microseconds.
        long time = this.remainingBytes * 1000000 / ((long)this.streamInfo.sampleRate);
        // Sends one sample whose size is the total of the frame bytes appended since the last
        // output.
        this.trackOutput.sendSampleMetadata(time, 1, this.outputSampleCount, 0, null);
    }
}
