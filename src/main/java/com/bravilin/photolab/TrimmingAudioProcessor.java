package com.bravilin.photolab;

import java.nio.ByteBuffer;

/**
 * An audio processor that trims samples from the start/end of data.
 */
public final class TrimmingAudioProcessor extends BaseAudioProcessor {

  public int trimStartFrames;
  public int trimEndFrames;
  public boolean configured;
  public int pendingTrimBytes;
  /**
   * Holds the latest input bytes, up to trimEndFrames frames' worth, so they can be dropped if the
   * stream ends. Only the first pendingOutputBytes are valid.
   */
  public byte[] endBuffer;
  public int pendingOutputBytes;
  public long trimmedFrameCount;

  /**
   * Creates a new processor that trims samples from the start and end of data.
   */
  public TrimmingAudioProcessor() {
    endBuffer = Util.EMPTY_BYTES;
  }

  @Override
  public ByteBuffer getOutput() {
    // Once input has ended, output the bytes still held in the end buffer.
    if (super.isEnded() && pendingOutputBytes > 0) {
      replaceOutputBuffer(pendingOutputBytes).put(endBuffer, 0, pendingOutputBytes).flip();
      pendingOutputBytes = 0;
    }
    return super.getOutput();
  }

  @Override
  public boolean isEnded() {
    // Not ended while held bytes remain to be returned by getOutput.
    return super.isEnded() && pendingOutputBytes == 0;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int remaining = limit - position;
    if (remaining == 0) {
      return;
    }

    // Trimming is required from the start of the input buffer.
    int trimBytes = Math.min(remaining, pendingTrimBytes);
    trimmedFrameCount += trimBytes / audioFormat.bytesPerFrame;
    pendingTrimBytes -= trimBytes;
    inputBuffer.position(position + trimBytes);
    if (pendingTrimBytes > 0) {
      // Trimming isn't complete yet.
      return;
    }

    // Output the bytes that no longer fit in the end buffer, pending bytes first.
    int inputRemaining = remaining - trimBytes;
    // Bytes that overflow the end buffer. This can be negative; the clamps below then output
    // nothing. For example, with an 8-byte end buffer, 8 pending and 12 new bytes, 12 go out (the
    // 8 pending first, then 4 from input) and the last 8 input bytes are kept.
    int outputRemaining = pendingOutputBytes + inputRemaining - endBuffer.length;
    ByteBuffer output = replaceOutputBuffer(outputRemaining);
    int pendingBytesToOutput = Util.constrainValue(outputRemaining, 0, pendingOutputBytes);
    output.put(endBuffer, 0, pendingBytesToOutput);
    int inputIndexToCopy = Util.constrainValue(outputRemaining - pendingBytesToOutput, 0, inputRemaining);
    inputBuffer.limit(inputBuffer.position() + inputIndexToCopy);
    output.put(inputBuffer);
    inputBuffer.limit(limit);

    // Keep the remaining pending bytes and the rest of the input in the end buffer.
    int inputIndexToAdd = inputRemaining - inputIndexToCopy;
    int pendingOutputBytesToKeep = pendingOutputBytes - pendingBytesToOutput;
    // Kept bytes move to the front before input is appended. System.arraycopy handles the
    // overlapping range.
    System.arraycopy(endBuffer, pendingBytesToOutput, endBuffer, 0, pendingOutputBytesToKeep);
    inputBuffer.get(endBuffer, pendingOutputBytesToKeep, inputIndexToAdd);
    pendingOutputBytes = pendingOutputBytesToKeep + inputIndexToAdd;
    output.flip();
  }

  @Override
  public AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat inputAudioFormat)
      throws AudioProcessor.UnhandledAudioFormatException {
    if (inputAudioFormat.encoding != 2) {
      throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
    }
    audioFormat = inputAudioFormat;
    configured = true;
    return (trimStartFrames != 0 || trimEndFrames != 0) ? inputAudioFormat : AudioProcessor.AudioFormat.NOT_SET;
  }

  @Override
  public void onFlush() {
    if (configured) {
      configured = false;
      // Buffers are sized only on the first flush after configure, using the format then active.
      // Later flushes only drop held bytes.
      endBuffer = new byte[trimEndFrames * audioFormat.bytesPerFrame];
      pendingTrimBytes = trimStartFrames * audioFormat.bytesPerFrame;
    }
    pendingOutputBytes = 0;
  }

  @Override
  public void onQueueEndOfStream() {
    if (configured) {
      if (pendingOutputBytes > 0) {
        // Bytes still held at end of stream are the trimmed tail. They are counted as trimmed and
        // never output.
        trimmedFrameCount += pendingOutputBytes / audioFormat.bytesPerFrame;
      }
      pendingOutputBytes = 0;
    }
  }

  @Override
  public void onReset() {
    endBuffer = Util.EMPTY_BYTES;
  }



}
