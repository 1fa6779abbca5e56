/*
 * Parses a 27-byte fixed page header and the segment table after it from the input using peek
 * calls, and stores the fields in public members for the caller. readHeader checks a fixed capture
 * value and a zero revision, then sums the segment sizes into the payload size. skipToPage scans
 * forward one byte at a time until the next capture value. Both methods reuse the same scratch
 * buffer.
 */
package com.bravilin.photolab;

import java.io.IOException;

public final class OggPageHeader {

	public long granulePosition;
	
	/**
	 * Sized 255 because the segment count is read as one unsigned byte; only the first
	 * segmentCount entries belong to the current page.
	 */
	public final int[] segmentSizes = new int[255];
	
	public int headerSize;
	public int headerType;
	public int revision;
	public int segmentCount;

	public int payloadSize;
	public final ParseBuffer scratch = new ParseBuffer(255);

	public boolean readHeader(ExtractorInput input, boolean trimToLogicalBitstream) throws IOException {
		reset();
		scratch.reset(27);
		// Returns false when the 27 bytes cannot be peeked or the first four bytes do not match
		// the capture value.
		if(!ExtractorHelpers.peekFullyQuietly(input, scratch.data, 0, 27, trimToLogicalBitstream) || scratch.readUnsignedInt() != 1332176723) {
			return false;
		}

		revision = scratch.readUnsignedByte();
		if(revision != 0) {
			// With trimToLogicalBitstream set, an unknown revision is reported as a missing page
			// instead of an exception.
			if(trimToLogicalBitstream) {
				return false;
			}

			throw ContentParseException.create("unsupported bit stream revision");
		}

		headerType = scratch.readUnsignedByte();
		// granule position: 8 bytes, little-endian
		byte[] data = scratch.data;
		int position = scratch.position;
		granulePosition = (data[position] & 0xffL)
				| (data[position + 1] & 0xffL) << 8
				| (data[position + 2] & 0xffL) << 16
				| (data[position + 3] & 0xffL) << 24
				| (data[position + 4] & 0xffL) << 32
				| (data[position + 5] & 0xffL) << 40
				| (data[position + 6] & 0xffL) << 48
				| (data[position + 7] & 0xffL) << 56;
		scratch.position = position + 8;
		// Three four-byte fields are read and discarded to reach the segment count.
		scratch.readLittleEndianUnsignedInt();
		scratch.readLittleEndianUnsignedInt();
		scratch.readLittleEndianUnsignedInt();
		segmentCount = scratch.readUnsignedByte();
		// For example, three segments of 255, 255 and 10 bytes give a header size of 30 and a
		// payload size of 520.
		headerSize = segmentCount + 27;
		scratch.reset(segmentCount);
		if(!ExtractorHelpers.peekFullyQuietly(input, scratch.data, 0, segmentCount, trimToLogicalBitstream)) {
			return false;
		}

		for(int i = 0; i < segmentCount; ++i) {
			segmentSizes[i] = scratch.readUnsignedByte();
			payloadSize += segmentSizes[i];
		}

		return true;
	}
	
	public void reset() {
		revision = 0;
		headerType = 0;
		granulePosition = 0L;
		segmentCount = 0;
		headerSize = 0;
		payloadSize = 0;
	}

	public boolean skipToPage(ExtractorInput input, long limit) throws IOException {
		// Requires that no peeked bytes are pending when the scan starts.
		ExtractorHelpers.checkArgument(input.getPosition() == input.getPeekPosition());
		scratch.reset(4);

		// A limit of -1 means no limit; otherwise a four-byte peek is tried only while it would
		// end before the limit.
		while((limit == -1L || input.getPosition() + 4L < limit)
				&& ExtractorHelpers.peekFullyQuietly(input, scratch.data, 0, 4, true)) {
			scratch.setPosition(0);
			if(scratch.readUnsignedInt() == 1332176723) {
				// On a match the input stays at the start of the capture value, and the peek
				// position is moved back to it.
				input.resetPeekPosition();
				return true;
			}

			input.skipFully(1);
		}

		// Without a match, the remaining bytes up to the limit or the end of input are skipped one
		// at a time.
		while((limit == -1L || input.getPosition() < limit) && input.skip(1) != -1) {
			;
		}

		return false;
	}
}
