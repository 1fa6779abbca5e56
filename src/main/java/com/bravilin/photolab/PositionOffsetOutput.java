/*
 * Forwards every call to a wrapped ExtractorOutput. Seek maps are wrapped lazily: each
 * getSeekPoints call asks the original map first and adds the offset to its answer. Duration and
 * seekability pass through unchanged.
 */
package com.bravilin.photolab;

/**
 * Passes tracks straight through and shifts every seek point's byte position by positionOffset.
 */
public final class PositionOffsetOutput implements ExtractorOutput
{
  public final long positionOffset;
  public final ExtractorOutput output;

  public PositionOffsetOutput(long positionOffset, ExtractorOutput output)
  {
    this.positionOffset = positionOffset;
    this.output = output;
  }

  @Override
  public final void endTracks()
  {
    this.output.endTracks();
  }

  @Override
  public final void seekMap(final SeekMap seekMap)
  {
    this.output.seekMap(new SeekMap()
    {
      @Override
      public final SeekMap.SeekPoints getSeekPoints(long timeUs)
      {
        SeekMap.SeekPoints points = seekMap.getSeekPoints(timeUs);
        long offset = PositionOffsetOutput.this.positionOffset;
        // Only byte positions move; times stay as they are. With an offset of 1000, a point at
        // time 5000 and position 200 becomes time 5000 and position 1200. Both points are shifted,
        // even when first and second are the same point.
        SeekPoint first = new SeekPoint(points.first.timeUs, points.first.position + offset);
        SeekPoint second = new SeekPoint(points.second.timeUs, offset + points.second.position);
        return new SeekMap.SeekPoints(first, second);
      }

      @Override
      public final long getDurationUs()
      {
        return seekMap.getDurationUs();
      }

      @Override
      public final boolean isSeekable()
      {
        return seekMap.isSeekable();
      }
    });
  }

  @Override
  public final TrackOutput track(int id, int type)
  {
    // The wrapped output's TrackOutput is returned as is, so samples reach it without passing
    // through this class.
    return this.output.track(id, type);
  }
}
