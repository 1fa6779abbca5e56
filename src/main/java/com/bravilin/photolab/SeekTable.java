/*
 * Seek map built from two parallel arrays that answers time-to-position and position-to-time
 * lookups by linear interpolation between neighbouring entries. Every lookup goes through
 * interpolate, with the two arrays swapped according to direction.
 */
package com.bravilin.photolab;

import android.util.Pair;

public final class SeekTable implements StreamSeeker {
	public final long[] positions;
	public final long[] timesUs;
	public final long durationUs;
	@Override
	public boolean isSeekable() {
		return true;
	}
	public SeekTable(long[] timesUs, long[] offsets, long durationUs) {
		this.timesUs = timesUs;
		this.positions = offsets;
		// When no duration is given, it is taken from the last entry of the offsets array,
		// converted from milliseconds to microseconds.
		if(durationUs == -9223372036854775807L) {
			durationUs = MediaConstants.msToUs(this.positions[this.positions.length - 1]);
		}
		this.durationUs = durationUs;
	}
	@Override
	public long getDurationUs() {
		return this.durationUs;
	}
	@Override
	public SeekMap.SeekPoints getSeekPoints(long timeUs) {

		// The requested time is clamped to 0..durationUs and converted to milliseconds before the
		// lookup.
		timeUs = MediaConstants.usToMs(Util.constrainValue(timeUs, 0L, this.durationUs));
		Pair<Long, Long> positionAndTimeUs = interpolate(timeUs, this.positions, this.timesUs);
		return new SeekMap.SeekPoints(new SeekPoint(MediaConstants.msToUs(positionAndTimeUs.first), positionAndTimeUs.second));
	}
	@Override
	public long getTimeUs(long position) {
		return MediaConstants.msToUs(interpolate(position, this.timesUs, this.positions).second);
	}
	
	/**
	 * Finds the floor index of the input in the source array and blends the target values of that
	 * entry and the next; for example, sources 0 and 1000 with targets 0 and 5000 give 1250 for
	 * input 250. At the last entry the stored pair is returned without blending.
	 */
	public static Pair<Long, Long> interpolate(long inputPosition, long[] sourcePositions, long[] targetPositions) {
		int sourceIndex = Util.binarySearchFloor(sourcePositions, inputPosition, true, true);
		long sourcePosition = sourcePositions[sourceIndex];
		long targetPosition = targetPositions[sourceIndex];
		int nextSourceIndex = sourceIndex + 1;
		if(nextSourceIndex == sourcePositions.length) {
			return Pair.create(sourcePosition, targetPosition);
		}

		long nextSourcePosition = sourcePositions[nextSourceIndex];
		long nextTargetPosition = targetPositions[nextSourceIndex];
		// Equal neighbouring sources give a progress of 0, which avoids a division by zero.
		double progress = nextSourcePosition == sourcePosition?0.0D:
				((double)inputPosition - (double)sourcePosition) / (double)(nextSourcePosition - sourcePosition);
		long timeUs = inputPosition;
		long positionUs = targetPosition +
				(long)((double)(nextTargetPosition - targetPosition) * progress);

		return Pair.create(timeUs, positionUs);
	}
	
	@Override
	public long getStartOffset() {
		return -1;
	}
}
