/*
 * Keeps a chain of media period holders linked through next, from headPeriod to loadingPeriod,
 * with playingPeriod inside it, and derives each holder's MediaPeriodInfo from a Timeline.
 * enqueueNextPeriod appends holders using info from getNextMediaPeriodInfo. removeHeadPeriod,
 * removeAfter and clear release holders. updateQueuedPeriods and updateAndTrimQueue recompute
 * infos and cut the chain where it no longer matches the timeline. Every timeline lookup writes
 * into the shared period and window objects, so values are read from them right after the call
 * that filled them.
 */
package unnamed;

import android.os.Handler;
import android.util.Pair;

import java.util.Objects;

public final class MediaPeriodQueue {
    /**
     * Moves forward through advancePlayingPeriod, or through removeHeadPeriod when the head was
     * playing; removeAfter resets it to the head if it drops it.
     */
    public MediaPeriodHolder playingPeriod;
    /**
     * Window sequence number of the front period, remembered when the queue empties so that
     * resolvePeriodPositionForUpdate can give the same number to a period in the same window.
     */
    public long oldFrontWindowSequenceNumber;
    /**
     * Passed with shuffleModeEnabled to every getNextPeriodIndex call; setRepeatMode also trims
     * the queue to the new order.
     */
    public int repeatMode;
    /**
     * The first media period at the start of the queue.
     */
    public MediaPeriodHolder headPeriod;
    /**
     * Paired with oldFrontWindowSequenceNumber; enqueueNextPeriod sets it to null once the queue
     * holds a period again.
     */
    public Object oldFrontPeriodUid;
    /**
     * The currently loading period.
     */
    public MediaPeriodHolder loadingPeriod;
    /**
     * Counter for fresh window sequence numbers: callers take the current value and store it plus
     * one.
     */
    public long nextWindowSequenceNumber;
    /**
     * Count of linked holders; shouldLoadNextPeriod stops loading at 100.
     */
    public int length;
    public boolean shuffleModeEnabled;
    /**
     * Scratch objects reused by every getPeriod, getPeriodByUid and getWindow call in this class.
     */
    public final PlaybackState period;
    public final TimelineWindow window;

    public MediaPeriodQueue(Handler eventHandler) {
        this.period = new PlaybackState();
        this.window = new TimelineWindow();
    }

    /**
     * Fills period for periodUid. If indexOfLastBefore finds a group at positionUs, returns an id
     * for that group with index 0 in the group. Otherwise returns a content id that carries
     * indexOfFirstAfter as its next ad group index.
     */
    public static MediaPeriodId resolvePeriodPosition(Timeline timeline, Object periodUid, long positionUs,
                                                      long windowSequenceNumber, PlaybackState period) {
        timeline.getPeriodByUid(periodUid, period);
        int adGroupIndex = period.indexOfLastBefore(positionUs);
        if (adGroupIndex == -1) {
            int nextAdGroupIndex = period.indexOfFirstAfter(positionUs);
            return new MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        }
        period.getTimeUsAt(adGroupIndex);
        return new MediaPeriodId(periodUid, adGroupIndex, 0, windowSequenceNumber);
    }

    /**
     * 更新要加载的媒体周期列表并调整队列上的媒体周期的持续时间。
     */
    public final boolean updateQueuedPeriods(Timeline timeline, long rendererPositionUs, long maxRendererReadPositionUs) {
        MediaPeriodHolder holder = this.headPeriod;
        MediaPeriodHolder previous = null;
        while (holder != null) {
            MediaPeriodInfo oldInfo = holder.info;
            MediaPeriodInfo newInfo;
            // The head is refreshed for its own id; every later holder is recomputed from the
            // holder before it.
            if (previous == null) {
                newInfo = updateMediaPeriodInfo(timeline, oldInfo);
            } else {
                newInfo = getUpdatedMediaPeriodInfo(timeline, previous, rendererPositionUs);
                // If no follower comes back, or one comes back with a different id or start,
                // everything after the predecessor is dropped; the result is false only if the
                // playing holder went with it.
                if (newInfo == null) {
                    return !removeAfter(previous);
                }
                if (oldInfo.startPositionUs != newInfo.startPositionUs || !oldInfo.id.equals(newInfo.id)) {
                    return !removeAfter(previous);
                }
            }
            holder.info = newInfo.copyWithContentPositionUs(oldInfo.contentPositionUs);
            long oldDurationUs = oldInfo.durationUs;
            long newDurationUs = newInfo.durationUs;
            // A changed known duration shifts the offsets of later holders, so the chain is cut
            // after this holder. Example: offset 1_000_000 plus a new duration of 4_000_000 ends
            // at 5_000_000; if this holder is playing and the renderer has read up to 5_200_000,
            // the result is false.
            if (oldDurationUs != -9223372036854775807L && oldDurationUs != newDurationUs) {
                long newEndPositionUs = newDurationUs == -9223372036854775807L ? Long.MAX_VALUE : holder.rendererOffsetUs + newDurationUs;
                boolean readBeyondNewEnd = holder == this.playingPeriod
                        && (maxRendererReadPositionUs == Long.MIN_VALUE || maxRendererReadPositionUs >= newEndPositionUs);
                return !removeAfter(holder) && !readBeyondNewEnd;
            }
            MediaPeriodHolder next = holder.next;
            previous = holder;
            holder = next;
        }
        return true;
    }

    /**
     * True only when the flag holds, the period's window is not dynamic and no period follows
     * under the current repeat and shuffle settings.
     */
    public final boolean canKeepPeriod(Timeline timeline, MediaPeriodId id, boolean isLastInTimelinePeriod) {
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        TimelineWindow periodWindow = timeline.getWindow(timeline.getPeriod(periodIndex, this.period, false).index, this.window, 0L);
        return (!periodWindow.isDynamic && timeline.getNextPeriodIndex(periodIndex, this.period, this.window, this.repeatMode, this.shuffleModeEnabled) == -1 && isLastInTimelinePeriod);
    }

    public final MediaPeriodHolder removeHeadPeriod() {
        MediaPeriodHolder holder = this.headPeriod;
        if (holder == null) {
            return null;
        }
        if (holder == this.playingPeriod) {
            this.playingPeriod = holder.next;
        }
        holder.release();
        // When the last holder goes, its uid and sequence number are remembered before the head
        // pointer moves on.
        if (--this.length == 0) {
            this.loadingPeriod = null;
            MediaPeriodHolder head = this.headPeriod;
            this.oldFrontPeriodUid = head.uid;
            this.oldFrontWindowSequenceNumber = head.info.id.windowSequenceNumber;
        }
        this.headPeriod = this.headPeriod.next;
        return this.headPeriod;
    }

    /**
     * Returns the info of the period following the given holder, or null if there is none.
     */
    public final MediaPeriodInfo getUpdatedMediaPeriodInfo(Timeline timeline, MediaPeriodHolder holder, long rendererPositionUs) {
        MediaPeriodInfo info = holder.info;
        // Time left on the renderer clock. Example: offset 0, duration 10_000_000 and renderer at
        // 7_000_000 give 3_000_000, floored at 0 when passed below.
        long bufferedDurationUs = holder.rendererOffsetUs + info.durationUs - rendererPositionUs;
        // At the end of a timeline period, the follower is the next period in repeat and shuffle
        // order; otherwise it is the next ad or content piece in the same period.
        if (info.isLastInTimelinePeriod) {
            int nextPeriodIndex = timeline.getNextPeriodIndex(timeline.getIndexOfPeriod(info.id.periodUid), this.period,
                    this.window, this.repeatMode, this.shuffleModeEnabled);
            if (nextPeriodIndex == -1) {
                return null;
            }
            int nextWindowIndex = timeline.getPeriod(nextPeriodIndex, this.period, true).index;
            // Must be read straight after the getPeriod call with true, before any other lookup
            // overwrites period.
            Object nextPeriodUid = this.period.extra;
            long windowSequenceNumber = info.id.windowSequenceNumber;
            long startPositionUs;
            long contentPositionUs;
            // A new window starts at its default position and takes the sequence number of a
            // queued next holder with the same uid, or a fresh one. In the same window, the next
            // period starts at 0 and keeps the current sequence number.
            if (timeline.getWindow(nextWindowIndex, this.window, 0L).firstPeriodIndex == nextPeriodIndex) {
                Pair position = timeline.getPeriodPosition(this.window, this.period, nextWindowIndex,
                        -9223372036854775807L, Math.max(0L, bufferedDurationUs));
                if (position == null) {
                    return null;
                }
                nextPeriodUid = position.first;
                startPositionUs = (Long) position.second;
                MediaPeriodHolder next = holder.next;
                if (next != null && next.uid.equals(nextPeriodUid)) {
                    windowSequenceNumber = next.info.id.windowSequenceNumber;
                } else {
                    windowSequenceNumber = this.nextWindowSequenceNumber;
                    this.nextWindowSequenceNumber = 1L + windowSequenceNumber;
                }
                contentPositionUs = -9223372036854775807L;
            } else {
                contentPositionUs = 0L;
                startPositionUs = 0L;
            }
            MediaPeriodId nextId = resolvePeriodPosition(timeline, nextPeriodUid, startPositionUs, windowSequenceNumber, this.period);
            return getMediaPeriodInfo(timeline, nextId, contentPositionUs, startPositionUs);
        }
        BaseMediaPeriodId id = info.id;
        timeline.getPeriodByUid(id.periodUid, this.period);
        // An ad id yields no follower here; a null group throws NullPointerException.
        if (id.isAd()) {
            int adGroupIndex = id.adGroupIndex;
            Objects.requireNonNull(this.period.timeline.groups[adGroupIndex]);
            return null;
        }
        // With no group before the end, content resumes at durationUs, used as both start and
        // content position. Otherwise the first ad of that group follows.
        int nextAdGroupIndex = this.period.indexOfLastBefore(info.endPositionUs);
        if (nextAdGroupIndex == -1) {
            Object periodUid = id.periodUid;
            long durationUs = info.durationUs;
            return createMediaPeriodInfo(timeline, periodUid, durationUs, durationUs, id.windowSequenceNumber);
        }
        this.period.getTimeUsAt(nextAdGroupIndex);
        return createMediaPeriodInfoForAd(timeline, id.periodUid, nextAdGroupIndex, 0, info.durationUs, id.windowSequenceNumber);
    }

    public final void reevaluateBuffer(long rendererPositionUs) {
        MediaPeriodHolder loading = this.loadingPeriod;
        if (loading != null) {
            // checkState on isLoadingPossible runs first, whether or not the holder is prepared.
            ParcelUtils.checkState(loading.isLoadingPossible());
            if (loading.prepared) {
                // The holder's offset is subtracted to get period time, e.g. renderer 12_000_000
                // with offset 10_000_000 gives 2_000_000.
                loading.mediaPeriod.reevaluateBuffer(rendererPositionUs - loading.rendererOffsetUs);
            }
        }
    }

    /**
     * Clears the queue.
     */
    public final void clear() {
        // An empty queue leaves any previously remembered front period untouched.
        if (this.length == 0) {
            return;
        }
        MediaPeriodHolder holder = this.headPeriod;
        ParcelUtils.checkNotNull(holder);
        // Remembered before release so resolvePeriodPositionForUpdate can reuse the front period's
        // sequence number.
        this.oldFrontPeriodUid = holder.uid;
        this.oldFrontWindowSequenceNumber = holder.info.id.windowSequenceNumber;
        while (holder != null) {
            holder.release();
            holder = holder.next;
        }

        this.headPeriod = null;
        this.loadingPeriod = null;
        this.playingPeriod = null;
        this.length = 0;
    }

    /**
     * An ad starts at 0 and keeps the given content position. End position and duration are
     * -9223372036854775807 and all three flags are false. A null group throws
     * NullPointerException.
     */
    public final MediaPeriodInfo createMediaPeriodInfoForAd(
            Timeline timeline, Object periodUid, int adGroupIndex,
            int adIndexInAdGroup, long contentPositionUs, long windowSequenceNumber) {
        MediaPeriodId id = new MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
        Objects.requireNonNull(timeline.getPeriodByUid(periodUid, this.period).timeline.groups[adGroupIndex]);
        PlaybackState period = this.period;
        int[] states = period.timeline.groups[adGroupIndex].states;
        if (adIndexInAdGroup == 0) {
            period.getDurationUs();
        }
        return new MediaPeriodInfo(id,
                /* startPositionUs= */
                0L,
                /* contentPositionUs= */
                contentPositionUs, -9223372036854775807L, -9223372036854775807L,
                false,
                false,
                false);
    }

    public final MediaPeriodInfo getNextMediaPeriodInfo(long rendererPositionUs,
                                                        PlaybackInfo playbackInfo) {
        // While nothing is loading, the info comes from playbackInfo's period id and positions;
        // otherwise it is the follower of the loading holder.
        MediaPeriodHolder loading = this.loadingPeriod;
        return loading == null
                ? getMediaPeriodInfo(playbackInfo.timeline, playbackInfo.periodId,
                playbackInfo.requestedContentPositionUs, playbackInfo.positionUs)
                : getUpdatedMediaPeriodInfo(playbackInfo.timeline, loading,
                rendererPositionUs);
    }

    /**
     * Returns whether a period is the last period of its window.
     */
    public final boolean isLastInPeriod(Timeline timeline, MediaPeriodId id) {
        // Ads, and content followed by an ad group, are never last; other content is compared with
        // the window's lastPeriodIndex.
        if (!hasUnsetEndPosition(id)) {
            return false;
        }
        int windowIndex = timeline.getPeriodByUid(id.periodUid, this.period).index;
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        return timeline.getWindow(windowIndex, this.window, 0L).lastPeriodIndex == periodIndex;
    }

    public final MediaPeriodHolder advancePlayingPeriod() {
        MediaPeriodHolder holder = this.playingPeriod;
        // Fails the check when nothing is playing or the playing holder is the tail.
        ParcelUtils.checkState(holder != null && holder.next != null);
        this.playingPeriod = this.playingPeriod.next;
        return this.playingPeriod;
    }

    /**
     * Returns false when trimming removed the playing holder.
     */
    public final boolean setShuffleModeEnabled(Timeline timeline, boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
        return updateAndTrimQueue(timeline);
    }

    public final MediaPeriodInfo updateMediaPeriodInfo(
            Timeline timeline,
            MediaPeriodInfo mediaPeriodInfo) {
        MediaPeriodId id = mediaPeriodInfo.id;
        boolean hasUnsetEndPosition = hasUnsetEndPosition(id);
        boolean isLastInPeriod = isLastInPeriod(timeline, id);
        boolean canKeepPeriod = canKeepPeriod(timeline, id, hasUnsetEndPosition);
        // Refills period after the helper calls above, because positionUs is read from it below.
        timeline.getPeriodByUid(mediaPeriodInfo.id.periodUid, this.period);
        long durationUs = -9223372036854775807L;
        // An ad keeps duration -9223372036854775807. Content takes its end position, or
        // period.positionUs when the end is -9223372036854775807 or Long.MIN_VALUE.
        if (id.isAd()) {
            this.period.getSampleCount(id.adGroupIndex);
        } else {
            durationUs = mediaPeriodInfo.endPositionUs;
            if (durationUs == -9223372036854775807L || durationUs == Long.MIN_VALUE) {
                durationUs = this.period.positionUs;
            }
        }
        return new MediaPeriodInfo(id, mediaPeriodInfo.startPositionUs, mediaPeriodInfo.contentPositionUs,
                mediaPeriodInfo.endPositionUs, durationUs, hasUnsetEndPosition, isLastInPeriod, canKeepPeriod);
    }

    public final MediaPeriodInfo createMediaPeriodInfo(
            Timeline timeline, Object periodUid, long startPositionUs, long contentPositionUs, long windowSequenceNumber) {
        timeline.getPeriodByUid(periodUid, this.period);
        // The first ad group after the start bounds this content: that group's time becomes the
        // end. With no such group, the end is -9223372036854775807 and the duration is
        // period.positionUs.
        int nextAdGroupIndex = this.period.indexOfFirstAfter(startPositionUs);
        MediaPeriodId id = new MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        boolean hasUnsetEndPosition = hasUnsetEndPosition(id);
        boolean isLastInPeriod = isLastInPeriod(timeline, id);
        boolean canKeepPeriod = canKeepPeriod(timeline, id, hasUnsetEndPosition);
        long endPositionUs = nextAdGroupIndex != -1 ? this.period.timeline.groupTimesUs[nextAdGroupIndex] : -9223372036854775807L;
        long durationUs;
        if (endPositionUs == -9223372036854775807L || endPositionUs == Long.MIN_VALUE) {
            durationUs = this.period.positionUs;
        } else {
            durationUs = endPositionUs;
        }
        // Keep the start position inside the period.
        if (durationUs != -9223372036854775807L && startPositionUs >= durationUs) {
            startPositionUs = Math.max(0L, durationUs - 1L);
        }
        return new MediaPeriodInfo(id, startPositionUs, contentPositionUs, endPositionUs,
                durationUs, hasUnsetEndPosition, isLastInPeriod, canKeepPeriod);
    }

    /**
     * Appends a new holder for the given info to the end of the queue and makes it the loading period.
     */
    public final MediaPeriodHolder enqueueNextPeriod(RendererCapabilities[] rendererCapabilities, TrackSelector trackSelector, BufferAllocator allocator,
                                                     LoadControl loadControl, MediaPeriodInfo info, BandwidthSelector bandwidthSelector) {
        MediaPeriodHolder loading = this.loadingPeriod;
        long rendererOffsetUs;
        // The first holder is offset by the ad's content position (0 when that is
        // -9223372036854775807), or by 0 for content.
        if (loading == null) {
            if (info.id.isAd()) {
                rendererOffsetUs = info.contentPositionUs;
                if (rendererOffsetUs == -9223372036854775807L) {
                    rendererOffsetUs = 0L;
                }
            } else {
                rendererOffsetUs = 0L;
            }
        } else {
            // 获取正在加载的时间段应到内容的结束偏移量
            rendererOffsetUs =
                    loading.rendererOffsetUs
                            + loading.info.durationUs - info.startPositionUs;
        }
        MediaPeriodHolder holder = new MediaPeriodHolder(rendererCapabilities, rendererOffsetUs, trackSelector, allocator,
                loadControl, info, bandwidthSelector);
        MediaPeriodHolder previous = this.loadingPeriod;
        // Links the new holder after the loading one, disabling track selections around the
        // relink; with an empty queue, the new holder becomes both head and playing holder.
        if (previous != null) {
            if (holder != previous.next) {
                previous.disableTrackSelections();
                previous.next = holder;
                previous.enableTrackSelections();
            }
        } else {
            this.headPeriod = holder;
            this.playingPeriod = holder;
        }
        this.oldFrontPeriodUid = null;
        this.loadingPeriod = holder;
        this.length++;
        return holder;
    }

    /**
     * Follows the queue in timeline period order, skipping within each period to the holder marked
     * last in it. It stops where the next holder is not the expected next period, removes
     * everything after that point and refreshes the info of the last holder kept. Returns true for
     * an empty queue.
     */
    public final boolean updateAndTrimQueue(Timeline timeline) {
        MediaPeriodHolder holder = this.headPeriod;
        if (holder == null) {
            return true;
        }
        int periodIndex = timeline.getIndexOfPeriod(holder.uid);
        while (true) {
            int nextPeriodIndex = timeline.getNextPeriodIndex(periodIndex, this.period, this.window,
                    this.repeatMode, this.shuffleModeEnabled);
            while (holder.next != null && !holder.info.isLastInTimelinePeriod) {
                holder = holder.next;
            }
            if (nextPeriodIndex == -1 || holder.next == null || timeline.getIndexOfPeriod(holder.next.uid)
                    != nextPeriodIndex) {
                break;
            }
            holder = holder.next;
            periodIndex = nextPeriodIndex;
        }
        boolean removeAfter = removeAfter(holder);
        holder.info = updateMediaPeriodInfo(timeline, holder.info);
        return !removeAfter;
    }

    /**
     * Removes all period holders after the given period. The loading period is set to the given
     * period.
     *
     * @return Whether the playing period has been removed.
     */
    public final boolean removeAfter(MediaPeriodHolder holder) {
        boolean removedPlaying = false;
        ParcelUtils.checkState(holder != null);
        // The loading holder is the tail, as enqueueNextPeriod and this method keep it, so there
        // is nothing to remove.
        if (holder.equals(this.loadingPeriod)) {
            return false;
        }
        this.loadingPeriod = holder;
        while (holder.next != null) {
            holder = holder.next;
            if (holder == this.playingPeriod) {
                // The head is never removed here, so it is a valid fallback.
                this.playingPeriod = this.headPeriod;
                removedPlaying = true;
            }
            holder.release();
            this.length--;
        }
        MediaPeriodHolder loading = this.loadingPeriod;
        // The link is cut with track selections disabled around it, in the same way as
        // enqueueNextPeriod relinks.
        if (loading.next != null) {
            loading.disableTrackSelections();
            loading.next = null;
            loading.enableTrackSelections();
        }
        return removedPlaying;
    }

    public final MediaPeriodInfo getMediaPeriodInfo(
            Timeline timeline, MediaPeriodId id,
            long contentPositionUs, long startPositionUs) {
        timeline.getPeriodByUid(id.periodUid, this.period);
        if (id.isAd()) {
            return createMediaPeriodInfoForAd(timeline, id.periodUid, id.adGroupIndex,
                    id.adIndexInAdGroup, contentPositionUs, id.windowSequenceNumber);
        }
        return createMediaPeriodInfo(timeline, id.periodUid, startPositionUs, contentPositionUs, id.windowSequenceNumber);
    }

    public final boolean shouldLoadNextPeriod() {
        boolean shouldLoad = true;
        // Loading continues only when nothing is loading, or when the loading holder is not final,
        // is fully buffered and has a known duration, with fewer than 100 holders queued.
        if (this.loadingPeriod != null && (this.loadingPeriod.info.isFinal || !this.loadingPeriod.isFullyBuffered() || this.loadingPeriod.info.durationUs == -9223372036854775807L || this.length >= 100)) {
            shouldLoad = false;
        }
        return shouldLoad;
    }

    /**
     * Resolves a period uid and position to a media period id, reusing the window sequence number of a
     * matching period in the queue where possible.
     */
    public final MediaPeriodId resolvePeriodPositionForUpdate(
            Timeline timeline, Object periodUid, long positionUs) {
        // The sequence number is chosen in this order: the remembered front period if it is in the
        // same window, then a queued holder with the same uid, then any queued holder in the same
        // window, then a fresh number.
        int windowIndex = timeline.getPeriodByUid(periodUid, this.period).index;
        Object frontPeriodUid = this.oldFrontPeriodUid;
        int frontPeriodIndex;
        long windowSequenceNumber;
        if (frontPeriodUid != null && (frontPeriodIndex = timeline.getIndexOfPeriod(frontPeriodUid)) != -1
                && timeline.getPeriod(frontPeriodIndex, this.period, false).index == windowIndex) {
            windowSequenceNumber = this.oldFrontWindowSequenceNumber;
        } else {
            MediaPeriodHolder holder = this.headPeriod;
            search:
            while (true) {
                if (holder == null) {
                    // Check if the window to be played can still be found in the currently loaded
                    // queue for this period uid.
                    for (MediaPeriodHolder candidate = this.headPeriod; candidate != null; candidate = candidate.next) {
                        int candidateIndex = timeline.getIndexOfPeriod(candidate.uid);
                        if (candidateIndex != -1 && timeline.getPeriod(candidateIndex, this.period, false).index
                                == windowIndex) {
                            windowSequenceNumber = candidate.info.id.windowSequenceNumber;
                            break search;
                        }
                    }
                    // The period is not buffered and cannot be found. In this case, we need a new
                    // unused window sequence number.
                    windowSequenceNumber = this.nextWindowSequenceNumber;
                    this.nextWindowSequenceNumber = 1L + windowSequenceNumber;
                    // With an empty queue, repeated calls before enqueueing get the same number
                    // through the first branch.
                    if (this.headPeriod == null) {
                        this.oldFrontPeriodUid = periodUid;
                        this.oldFrontWindowSequenceNumber = windowSequenceNumber;
                    }
                    break;
                }
                if (holder.uid.equals(periodUid)) {
                    windowSequenceNumber = holder.info.id.windowSequenceNumber;
                    break;
                }
                holder = holder.next;
            }
        }
        return resolvePeriodPosition(timeline, periodUid, positionUs, windowSequenceNumber, this.period);
    }

    public final boolean setRepeatMode(Timeline timeline, int repeatMode) {
        this.repeatMode = repeatMode;
        return updateAndTrimQueue(timeline);
    }

    /**
     * Returns whether a media period id has an unset end position.
     */
    public static final boolean hasUnsetEndPosition(MediaPeriodId id) {
        // Example: a content id with nextAdGroupIndex -1 gives true; an ad id gives false.
        return !id.isAd() && id.nextAdGroupIndex == -1;
    }

    public final MediaPeriodHolder getLoadingPeriod() {
        return this.loadingPeriod;
    }

    public final MediaPeriodHolder getHeadPeriod() {
        return this.headPeriod;
    }

    public final boolean isLoadingPeriod(MediaPeriod mediaPeriod) {
        MediaPeriodHolder loading = this.loadingPeriod;
        // Compared by reference.
        return loading != null && loading.mediaPeriod == mediaPeriod;
    }

    public final MediaPeriodHolder getPlayingPeriod() {
        return this.playingPeriod;
    }
}
