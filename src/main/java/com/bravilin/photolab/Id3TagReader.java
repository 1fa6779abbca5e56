/*
 * Peeks over consecutive ID3 tags at the start of an input. Only the first tag is decoded into
 * Metadata. The peek position is left just past every tag, and no bytes are consumed. Every header
 * goes into one 10-byte scratch buffer that is reused, so a single reader must not serve two calls
 * at once.
 */
package com.bravilin.photolab;

import java.io.EOFException;
import java.io.IOException;

public final class Id3TagReader
{
  public final ParseBuffer scratch = new ParseBuffer(10);

  public final Metadata peekId3Data(ExtractorInput input, Id3FrameDecoder.FrameFilter frameFilter)
      throws IOException
  {
    int offset = 0;
    Metadata tag = null;
    while (true)
    {
      try
      {
        // Running out of input while peeking a header means there is no further tag, so the loop
        // ends with what it has.
        input.peekFully(this.scratch.data, 0, 10);
      }
      catch (EOFException e) {
        break;
      }
      this.scratch.setPosition(0);
      // 0x494433 is the "ID3" header marker
      if (this.scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      // Skips the 2 version bytes and the 1 flags byte to reach the 4-byte synchsafe size.
      this.scratch.skipBytes(3);
      int length = this.scratch.readSynchSafeInt();
      // The size field leaves out the 10-byte header. For example, a size of 1000 gives a
      // tagLength of 1010.
      int tagLength = length + 10;
      if (tag == null)
      {
        byte[] headerBytes = new byte[tagLength];
        System.arraycopy(this.scratch.data, 0, headerBytes, 0, 10);
        input.peekFully(headerBytes, 10, length);
        tag = new Id3FrameDecoder(frameFilter).decode(headerBytes, tagLength);
      }
      else
      {
        // Later tags are not decoded, but their bytes still count toward offset.
        input.advancePeekPosition(length);
      }
      offset += tagLength;
    }
    // Resetting and then advancing by offset leaves the peek position just past every tag,
    // measured from the read position.
    input.resetPeekPosition();
    input.advancePeekPosition(offset);
    return tag;
  }
}
