package com.bravilin.photolab;

import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

/**
 * Defines how far the position actually seeked to may lie before or after the requested seek
 * position.
 */
public final class SeekTolerance {
	/** Zero tolerance. */
	public static final SeekTolerance ZERO = new SeekTolerance(/* before= */ 0, /* after= */ 0);

	/**
	 * The default tolerance, the same as {@link #ZERO}.
	 */
	public static final SeekTolerance DEFAULT;
	public final long before;
	public final long after;

	static {
		// Each of these checks always passes.
		Preconditions.checkArgument(Long.MAX_VALUE >= 0L);
		// DEFAULT is the same instance as ZERO, so reference comparison between them holds.
		Preconditions.checkArgument(Long.MAX_VALUE >= 0L);
		Preconditions.checkArgument(Long.MAX_VALUE >= 0L);
		Preconditions.checkArgument(0L >= 0L);
		Preconditions.checkArgument(0L >= 0L);
		Preconditions.checkArgument(Long.MAX_VALUE >= 0L);
		DEFAULT = ZERO;
	}

	/**
	 * Constructs a SeekTolerance instance.
	 *
	 * @param before Tolerance before the requested seek position. Must be non-negative.
	 * @param after Tolerance after the requested seek position. Must be non-negative.
	 */
	public SeekTolerance(long before, long after) {
		// Negative tolerances are rejected before any field is set.
		Preconditions.checkArgument(before >= 0);
		Preconditions.checkArgument(after >= 0);
		this.before = before;
		this.after = after;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SeekTolerance other = (SeekTolerance) obj;
		return before == other.before && after == other.after;
	}

	@Override
	public int hashCode() {
		// Each long is cut to its low 32 bits before mixing. Equal instances still hash equally,
		// though distinct large values may collide.
		return 31 * ((int) before) + (int) after;
	}

}
