/*
 * Keeps speed and pitch settings plus a group of microsecond times, all of which start unset.
 * resolveTarget derives the effective target from targetUs, overrideUs, minUs and maxUs. Only when
 * that result differs from currentUs does it store the result in currentUs and pendingUs and clear
 * the seek and update times.
 */
package com.bravilin.photolab;

public final class PlaybackClock implements LiveSpeedControl {

    public final float scale;
    public final long offsetUs;
    public final long durationUs;

    public float baseSpeed;
    public float basePitch;
    public float currentSpeed;
    public long lastUpdateUs;
    public long currentUs;
    public long pendingUs;
    public long pendingSeekUs;
    public long lastSeekUs;

    public long targetUs;
    public long overrideUs;
    public long minUs;
    public long maxUs;

    // -9223372036854775807L marks a time that is not set.
    public PlaybackClock(
            float baseSpeed,
            float basePitch,
            long intervalMs,
            float factor,
            long offsetUs,
            long durationUs,
            float scale,
            ClockOptions clockOptions) {
        this.offsetUs = offsetUs;
        this.durationUs = durationUs;
        this.scale = scale;

        targetUs = -9223372036854775807L;
        overrideUs = -9223372036854775807L;
        minUs = -9223372036854775807L;
        maxUs = -9223372036854775807L;
        this.baseSpeed = baseSpeed;
        this.basePitch = basePitch;
        // Current speed always starts at 1.0, whatever baseSpeed is.
        this.currentSpeed = 1.0f;
        lastUpdateUs = -9223372036854775807L;
        currentUs = -9223372036854775807L;
        pendingUs = -9223372036854775807L;
        pendingSeekUs = -9223372036854775807L;
        this.lastSeekUs = -9223372036854775807L;
    }

    /**
     * Recomputes the target from the configured value, its override and the bounds, and resets the
     * derived state when the result changes.
     */
    public final void resolveTarget() {
        long newTargetUs;
        if (targetUs != -9223372036854775807L) {
            // A set override replaces the configured target before clamping. Example: target 5000,
            // no override, min 6000 and no max raises the result to 6000. If minUs exceeds maxUs,
            // the max clamp runs last and wins.
            newTargetUs = overrideUs != -9223372036854775807L ? overrideUs : targetUs;
            if (minUs != -9223372036854775807L && newTargetUs < minUs) {
                newTargetUs = minUs;
            }
            if (maxUs != -9223372036854775807L && newTargetUs > maxUs) {
                newTargetUs = maxUs;
            }
        } else {
            // Without a configured target, the result is unset even if an override or bounds are
            // set.
            newTargetUs = -9223372036854775807L;
        }

        // An unchanged result returns early, which leaves the pending and seek state untouched.
        if (currentUs == newTargetUs) {
            return;
        }

        currentUs = newTargetUs;
        pendingUs = newTargetUs;
        pendingSeekUs = -9223372036854775807L;
        this.lastSeekUs = -9223372036854775807L;
        lastUpdateUs = -9223372036854775807L;
    }

}
