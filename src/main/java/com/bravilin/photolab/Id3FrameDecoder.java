package com.bravilin.photolab;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lists the frames of an ID3v2.3 or v2.4 tag that the filter accepts.
 */
public final class Id3FrameDecoder {
    public interface FrameFilter {
        boolean accept(String frameId);
    }

    public final FrameFilter filter;

    public Id3FrameDecoder(FrameFilter filter) {
        this.filter = filter;
    }

    /** data holds the whole tag, 10-byte header included; size is its length. */
    public Metadata decode(byte[] data, int size) {
        // size must not exceed data.length, or arraycopy throws.
        ParseBuffer tag = new ParseBuffer(size);
        System.arraycopy(data, 0, tag.data, 0, size);
        // Byte 3 is the major version. Only 4 reads frame sizes as synchsafe; any other value
        // reads them as a plain int.
        int majorVersion = data[3];
        tag.setPosition(10);
        ArrayList<String> ids = new ArrayList<>();
        // Stops at padding, which is a zero byte where an ID would start, or when less than one
        // 10-byte frame header remains.
        while (tag.bytesLeft() >= 10 && data[tag.position] != 0) {
            String id = new String(data, tag.position, 4, StandardCharsets.ISO_8859_1);
            tag.skipBytes(4);
            int frameSize = majorVersion == 4 ? tag.readSynchSafeInt() : tag.readInt();
            // Skips the 2 flag bytes and the body, so frameSize 20 moves 22 bytes on.
            tag.skipBytes(2 + frameSize);
            // A null filter keeps every frame.
            if (filter == null || filter.accept(id)) {
                ids.add(id);
            }
        }
        return new Metadata(ids.toArray(new String[0]));
    }
}
