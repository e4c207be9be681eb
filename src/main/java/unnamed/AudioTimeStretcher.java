/*
 * Changes the speed and pitch of interleaved 16-bit PCM audio by pitch-synchronous overlap-add
 * followed by linear-interpolation resampling. processInput consumes inputBuffer in blocks of at
 * least maxRequiredFrameCount frames, finds a pitch period with findPitchPeriodInRange (often on a
 * down-sampled mono copy), and removes or repeats whole periods through overlapAdd and
 * copyToOutput to reach the tempo speed / pitch. When rate times pitch is not 1, the frames just
 * produced move to pitchBuffer and are resampled back into outputBuffer. Period history, pending
 * copy counts and resampler positions stay in fields between calls, and every buffer grows through
 * ensureCapacity.
 */
package unnamed;

import java.util.Arrays;

public final class AudioTimeStretcher {
    /**
     * Frames held at the front of inputBuffer; processInput shifts unconsumed frames down and
     * stores their count here.
     */
    public int inputFrameCount;
    public int prevMinDiff;
    public int outputFrameCount;
    public int maxDiff;
    /**
     * Frames still to be copied unchanged after a skip or repeat, which spreads the tempo change
     * over more input when the tempo lies between 0.5 and 2.
     */
    public int remainingInputToCopyFrameCount;
    public int pitchFrameCount;
    /**
     * Resampler positions counted in the reduced output and input rates; they persist across calls
     * and reset together when oldRatePosition reaches the reduced input rate.
     */
    public int newRatePosition;
    /**
     * Period found on the previous block; with prevMinDiff it lets a weak new match fall back to
     * the earlier period.
     */
    public int prevPeriod;
    public int minDiff;
    public int oldRatePosition;
    public final int inputSampleRate;
    public final int channelCount;
    public final float speed;
    public final float pitch;
    public final float rate;
    public final int minPeriod;
    public final int maxPeriod;
    /**
     * Two maximum periods, enough to compare a candidate period window with the window that
     * follows it.
     */
    public final int maxRequiredFrameCount;
    public final short[] downSampleBuffer;
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] pitchBuffer;

    public AudioTimeStretcher(int inputSampleRate, int channelCount, float speed, float pitch, int outputSampleRate) {
        this.inputSampleRate = inputSampleRate;
        this.channelCount = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        // Input-to-output rate ratio; times pitch it gives the resampling factor, so 44100 in and
        // 22050 out gives 2.
        rate = (float) inputSampleRate / outputSampleRate;
        // Pitch periods searched between 400 Hz and 65 Hz
        minPeriod = inputSampleRate / 400;
        // At 44100 Hz this gives minPeriod 110 and maxPeriod 678, so maxRequiredFrameCount is 1356
        // frames.
        maxPeriod = inputSampleRate / 65;
        maxRequiredFrameCount = maxPeriod + maxPeriod;
        // The down-sampled copy is mono, so it holds one sample per frame.
        downSampleBuffer = new short[maxRequiredFrameCount];
        int bufferSize = maxRequiredFrameCount * channelCount;
        inputBuffer = new short[bufferSize];
        outputBuffer = new short[bufferSize];
        pitchBuffer = new short[bufferSize];
    }

    // Cross-fades from rampDown into rampUp over frameCount frames
    public static void overlapAdd(int frameCount, int channelCount, short[] out, int outPosition, short[] rampDown, int rampDownPosition, short[] rampUp, int rampUpPosition) {
        // The weight moves linearly from rampDown to rampUp; with frameCount 4 the second frame is
        // (3 × rampDown + 1 × rampUp) / 4 and the last reaches only three quarters of rampUp.
        // Positions are frame indices, and each channel is walked with stride channelCount.
        for (int channel = 0; channel < channelCount; channel++) {
            int outIndex = outPosition * channelCount + channel;
            int rampUpIndex = rampUpPosition * channelCount + channel;
            int rampDownIndex = rampDownPosition * channelCount + channel;
            for (int t = 0; t < frameCount; t++) {
                int fadingOut = (frameCount - t) * rampDown[rampDownIndex];
                out[outIndex] = (short) ((rampUp[rampUpIndex] * t + fadingOut) / frameCount);
                outIndex += channelCount;
                rampDownIndex += channelCount;
                rampUpIndex += channelCount;
            }
        }
    }

    /**
     * Returns the period in [minPeriod, maxPeriod] whose window has the lowest average absolute
     * difference from the next window. Averages are compared by cross-multiplying diff and period
     * instead of dividing. It indexes one sample per frame after the start offset, so callers pass
     * mono data: raw samples only when channelCount is 1, otherwise downSampleBuffer.
     */
    public final int findPitchPeriodInRange(short[] samples, int position, int minPeriod, int maxPeriod) {
        int start = position * channelCount;
        // With bestPeriod 0 the first candidate always wins, its scaled diff being 0; with
        // worstDiff 0 any nonzero diff replaces the initial worst.
        int bestDiff = 1;
        int worstPeriod = 255;
        int bestPeriod = 0;
        int worstDiff = 0;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            int diff = 0;
            for (int i = 0; i < period; i++) {
                diff += Math.abs(samples[start + i] - samples[start + period + i]);
            }
            int scaledDiff = diff * bestPeriod;
            int scaledBestDiff = bestDiff * period;
            if (scaledDiff < scaledBestDiff) {
                bestDiff = diff;
            }
            if (scaledDiff < scaledBestDiff) {
                bestPeriod = period;
            }
            int scaledWorstCandidate = diff * worstPeriod;
            int scaledWorstDiff = worstDiff * period;
            if (scaledWorstCandidate > scaledWorstDiff) {
                worstDiff = diff;
            }
            if (scaledWorstCandidate > scaledWorstDiff) {
                worstPeriod = period;
            }
        }
        // Per-frame averages of the best and worst candidates; a best diff of 2200 at period 110
        // gives minDiff 20.
        this.minDiff = bestDiff / bestPeriod;
        this.maxDiff = worstDiff / worstPeriod;
        return bestPeriod;
    }

    /**
     * Appends frameCount frames, all channels, starting at frame position, after growing
     * outputBuffer.
     */
    public final void copyToOutput(short[] samples, int position, int frameCount) {
        short[] out = outputBuffer = ensureCapacity(outputBuffer, outputFrameCount, frameCount);
        int channels = channelCount;
        System.arraycopy(samples, position * channels, out, outputFrameCount * channels, channels * frameCount);
        outputFrameCount += frameCount;
    }

    // Averages groups of skip frames (all channels) into downSampleBuffer
    public final void downSampleInput(short[] samples, int position, int skip) {
        // At 44100 Hz skip is 11, so 1356 / 11 gives 123 values, each averaging 11 frames across
        // all channels, 22 samples for stereo.
        int frameCount = maxRequiredFrameCount / skip;
        int channels = channelCount;
        int samplesPerValue = skip * channels;
        int start = position * channels;
        for (int i = 0; i < frameCount; i++) {
            int sum = 0;
            for (int j = 0; j < samplesPerValue; j++) {
                sum += samples[i * samplesPerValue + start + j];
            }
            int average = sum / samplesPerValue;
            downSampleBuffer[i] = (short) average;
        }
    }

    public final void processInput() {
        // Kept so the resampling step can tell which output frames this call produced.
        int originalOutputFrameCount = outputFrameCount;
        float speed = this.speed;
        float pitch = this.pitch;
        // Resampling handles pitch and overlap-add handles the rest: speed 1 and pitch 2 give
        // tempo 0.5 and a resampling factor of rate × 2.
        float tempo = speed / pitch;
        float resampleRate = rate * pitch;
        double tempoValue = tempo;
        // Within 0.00001 of 1 the tempo counts as unchanged and all input passes straight through.
        if (!(tempoValue > 1.00001) && !(tempoValue < 0.99999)) {
            copyToOutput(inputBuffer, 0, inputFrameCount);
            inputFrameCount = 0;
        } else {
            int frameCount = inputFrameCount;
            // With fewer than maxRequiredFrameCount frames nothing is consumed and the input waits
            // for more data.
            if (frameCount >= maxRequiredFrameCount) {
                int position = 0;
                do {
                    // Pending straight copies come first, at most maxRequiredFrameCount frames per
                    // pass.
                    int remaining = remainingInputToCopyFrameCount;
                    if (remaining > 0) {
                        int min = Math.min(maxRequiredFrameCount, remaining);
                        copyToOutput(inputBuffer, position, min);
                        remainingInputToCopyFrameCount -= min;
                        position += min;
                    } else {
                        short[] samples = inputBuffer;
                        int sampleRate = this.inputSampleRate;
                        int skip;
                        // Down-sampling factor aiming near 4000 Hz; 44100 gives 11, while any rate
                        // below 8000 gives 1.
                        if (sampleRate > 4000) {
                            skip = sampleRate / 4000;
                        } else {
                            skip = 1;
                        }
                        int period;
                        // Mono at full rate is searched directly; otherwise channels are averaged
                        // into downSampleBuffer and a coarse search runs over the divided period
                        // range.
                        if (channelCount == 1 && skip == 1) {
                            period = findPitchPeriodInRange(samples, position, minPeriod, maxPeriod);
                        } else {
                            downSampleInput(samples, position, skip);
                            period = findPitchPeriodInRange(downSampleBuffer, 0, minPeriod / skip, maxPeriod / skip);
                            if (skip != 1) {
                                // Refine the coarse period around the down-sampled estimate
                                int scaledPeriod = period * skip;
                                // With skip 11 a coarse period of 20 maps to 220, and the
                                // full-rate refinement searches 176 to 264, clamped to minPeriod
                                // and maxPeriod.
                                int margin = skip * 4;
                                int searchMin = scaledPeriod - margin;
                                int searchMax = scaledPeriod + margin;
                                int lowerLimit = minPeriod;
                                if (searchMin < lowerLimit) {
                                    searchMin = lowerLimit;
                                }
                                int upperLimit = maxPeriod;
                                if (searchMax > upperLimit) {
                                    searchMax = upperLimit;
                                }
                                if (channelCount == 1) {
                                    period = findPitchPeriodInRange(samples, position, searchMin, searchMax);
                                } else {
                                    // Skip 1 only mixes the channels to mono at full rate for the
                                    // refinement.
                                    downSampleInput(samples, position, 1);
                                    period = findPitchPeriodInRange(downSampleBuffer, 0, searchMin, searchMax);
                                }
                            }
                        }
                        int currentMinDiff = this.minDiff;
                        int currentMaxDiff = maxDiff;
                        int chosenPeriod;
                        // The previous period is kept only when this block's match is weak
                        // (maxDiff at most three times minDiff) and minDiff exceeds 1.5 times
                        // prevMinDiff; a zero minDiff or no previous period always takes the new
                        // one.
                        if (currentMinDiff == 0 || (chosenPeriod = this.prevPeriod) == 0 || currentMaxDiff > currentMinDiff * 3
                                || currentMinDiff + currentMinDiff <= prevMinDiff * 3) {
                            chosenPeriod = period;
                        }
                        prevMinDiff = currentMinDiff;
                        // History stores the detected period, not the chosen one.
                        this.prevPeriod = period;
                        // Speeding up removes one period by cross-fading it into the next.
                        if (tempoValue > 1.0) {
                            short[] inputSamples = inputBuffer;
                            int newFrames;
                            // For tempo 3 and period 100, 50 frames are output while 150 are
                            // consumed, a ratio of 3.
                            if (tempo >= 2.0F) {
                                newFrames = (int) (chosenPeriod / (-1.0F + tempo));
                            } else {
                                // For tempo 1.5 and period 100 this schedules 100 straight copies,
                                // so 200 output frames come from 300 input frames.
                                remainingInputToCopyFrameCount = (int) ((2.0F - tempo) * chosenPeriod / (-1.0F + tempo));
                                newFrames = chosenPeriod;
                            }
                            short[] out = this.outputBuffer = ensureCapacity(this.outputBuffer, outputFrameCount, newFrames);
                            overlapAdd(newFrames, channelCount, out, outputFrameCount, inputSamples, position, inputSamples, position + chosenPeriod);
                            outputFrameCount += newFrames;
                            // Skips past both the removed period and the cross-faded frames.
                            position = chosenPeriod + newFrames + position;
                        } else {
                            // Slowing down copies one period, then repeats it by cross-fading from
                            // the following period back to its start, consuming only newFrames.
                            short[] inputSamples = inputBuffer;
                            int newFrames;
                            if (tempo < 0.5F) {
                                // For tempo 0.25 and period 90, newFrames is 30, so 120 output
                                // frames come from 30 input frames.
                                newFrames = (int) (chosenPeriod * tempo / (1.0F - tempo));
                            } else {
                                // For tempo 0.75 and period 100 this schedules 200 straight
                                // copies, giving 400 output frames from 300 input frames.
                                remainingInputToCopyFrameCount = (int) ((tempo + tempo + -1.0F) * chosenPeriod / (1.0F - tempo));
                                newFrames = chosenPeriod;
                            }
                            int totalFrames = chosenPeriod + newFrames;
                            short[] out = this.outputBuffer = ensureCapacity(this.outputBuffer, outputFrameCount, totalFrames);
                            int channels = channelCount;
                            System.arraycopy(inputSamples, position * channels, out, outputFrameCount * channels, channels * chosenPeriod);
                            overlapAdd(newFrames, channelCount, this.outputBuffer, outputFrameCount + chosenPeriod, inputSamples, position + chosenPeriod, inputSamples, position);
                            outputFrameCount += totalFrames;
                            position += newFrames;
                        }
                    }
                } while (maxRequiredFrameCount + position <= frameCount);
                // Unconsumed frames move to the front of inputBuffer for the next call.
                int remainingFrames = inputFrameCount - position;
                short[] samples = inputBuffer;
                int channels = channelCount;
                System.arraycopy(samples, position * channels, samples, 0, channels * remainingFrames);
                inputFrameCount = remainingFrames;
            }
        }
        // Runs only when the resampling factor is not 1 and this call produced new frames.
        if (resampleRate != 1.0F && outputFrameCount != originalOutputFrameCount) {
            int oldSampleRate = this.inputSampleRate;
            int newSampleRate;
            // Halve both rates until they fit into 16384
            for (newSampleRate = (int) (oldSampleRate / resampleRate); newSampleRate > 16384 || oldSampleRate > 16384; newSampleRate /= 2, oldSampleRate /= 2) {}
            int framesToMove = outputFrameCount - originalOutputFrameCount;
            // New frames are appended after any frame left in pitchBuffer from the last call, and
            // outputBuffer is cut back to its earlier length.
            short[] pitchSamples = pitchBuffer = ensureCapacity(pitchBuffer, this.pitchFrameCount, framesToMove);
            short[] output = this.outputBuffer;
            int channels = channelCount;
            System.arraycopy(output, originalOutputFrameCount * channels, pitchSamples, this.pitchFrameCount * channels, channels * framesToMove);
            outputFrameCount = originalOutputFrameCount;
            this.pitchFrameCount += framesToMove;
            int position = 0;
            int pitchFrames;
            int lastPosition;
            while (true) {
                pitchFrames = this.pitchFrameCount;
                lastPosition = pitchFrames - 1;
                // Stops one frame early because interpolation also reads the following frame.
                if (position >= lastPosition) {
                    break;
                }
                int nextOldPosition;
                int newPosition;
                while (true) {
                    nextOldPosition = this.oldRatePosition + 1;
                    newPosition = this.newRatePosition;
                    // Emits output frames while the output time newRatePosition / newSampleRate
                    // lies before the next input time (oldRatePosition + 1) / oldSampleRate.
                    if (nextOldPosition * newSampleRate <= newPosition * oldSampleRate) {
                        break;
                    }
                    this.outputBuffer = ensureCapacity(this.outputBuffer, outputFrameCount, 1);
                    int channel = 0;
                    while (true) {
                        int frameChannels = channelCount;
                        if (channel >= frameChannels) {
                            break;
                        }
                        short[] out = this.outputBuffer;
                        int outFrame = outputFrameCount;
                        short[] source = pitchBuffer;
                        int index = position * frameChannels + channel;
                        short left = source[index];
                        short right = source[index + frameChannels];
                        int newRatePos = this.newRatePosition;
                        int oldRatePos = this.oldRatePosition;
                        int nextOldScaled = (oldRatePos + 1) * newSampleRate;
                        // leftWeight is the output time's distance to the next input frame and
                        // totalWeight equals newSampleRate, so an output time exactly on the
                        // current input frame copies left unchanged.
                        int leftWeight = nextOldScaled - newRatePos * oldSampleRate;
                        int totalWeight = nextOldScaled - oldRatePos * newSampleRate;
                        out[outFrame * frameChannels + channel] = (short) (((totalWeight - leftWeight) * right + left * leftWeight) / totalWeight);
                        channel++;
                    }
                    this.newRatePosition++;
                    outputFrameCount++;
                }
                this.oldRatePosition = nextOldPosition;
                // When the input position reaches the reduced input rate both positions restart at
                // zero; checkState receives whether the output position reached newSampleRate too.
                if (nextOldPosition == oldSampleRate) {
                    this.oldRatePosition = 0;
                    UrlUtil.checkState(newPosition == newSampleRate);
                    this.newRatePosition = 0;
                }
                position++;
            }
            // Keeps the last frame, not yet used as a left sample, at the front of pitchBuffer.
            if (lastPosition != 0) {
                short[] remainingPitch = pitchBuffer;
                int pitchChannels = channelCount;
                System.arraycopy(remainingPitch, lastPosition * pitchChannels, remainingPitch, 0, (pitchFrames - lastPosition) * pitchChannels);
                this.pitchFrameCount -= lastPosition;
            }
        }
    }

    // Grows the buffer by half plus the extra frames when they do not fit
    public final short[] ensureCapacity(short[] buffer, int position, int additionalFrames) {
        // Capacity is counted in frames: a stereo buffer of 2712 samples (1356 frames) asked for
        // 100 more at frame 1300 becomes (2034 + 100) × 2 = 4268 samples. Since a grown copy
        // replaces the array, callers must store the result.
        int length = buffer.length;
        int channels = channelCount;
        int currentFrames = length / channels;
        if (position + additionalFrames <= currentFrames) {
            return buffer;
        }
        return Arrays.copyOf(buffer, (currentFrames * 3 / 2 + additionalFrames) * channels);
    }
}
