package com.bravilin.photolab;

import androidx.core.util.Preconditions;

public final class PlaybackParameters  {

    /** Parameters for normal speed and pitch. */
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);

    /** The playback speed factor. */
    public final float speed;

    /** The audio pitch factor. */
    public final float pitch;

    /** The {@link #speed} stored in milli-units. */
    public final int speedMillis;

    /**
     * Creates new playback parameters with the given speed and pitch factors.
     *
     * @param speed The playback speed factor; must be greater than zero.
     * @param pitch The audio pitch factor; must be greater than zero.
     */
    public PlaybackParameters(float speed, float pitch) {
        Preconditions.checkArgument(speed > 0);
        Preconditions.checkArgument(pitch > 0);
        this.speed = speed;
        this.pitch = pitch;
        // Rounded to the nearest thousandth, so 1.5 gives 1500 and 0.3333 gives 333.
        speedMillis = Math.round(speed * 1000f);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters other = (PlaybackParameters) obj;
        // Compares the exact floats rather than speedMillis, so 1.0001 and 1.0 are unequal even
        // though both round to 1000.
        return speed == other.speed && pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // With values above zero, as the constructor checks demand, hashing the raw bits agrees
        // with the == test in equals.
        result = 31 * result + Float.floatToRawIntBits(speed);
        result = 31 * result + Float.floatToRawIntBits(pitch);
        return result;
    }

    @Override
    public String toString() {
        return Util.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", speed, pitch);
    }

}
