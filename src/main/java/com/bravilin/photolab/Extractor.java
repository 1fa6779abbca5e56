/*
 * Interface for reading media from an ExtractorInput into an ExtractorOutput, with sniff, read,
 * seek and release steps.
 */
package com.bravilin.photolab;

import java.io.IOException;

public interface Extractor {

  boolean sniff(ExtractorInput input) throws IOException;

  void init(ExtractorOutput output);

  int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException;

  void seek(long position, long timeUs);

  void release();
}
