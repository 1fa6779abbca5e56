/*
 * Calls library parts directly under Robolectric, each test building its own objects with no
 * shared state: an MPEG audio reader fed one buffer and watched through a TrackOutput that records
 * what it emits, a cursor adapter whose rows exist only after its ListView is measured and laid
 * out, a DRM init data set sent through a Parcel, and an invalidation callback stub reached both
 * directly and through its binder proxy.
 */
package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Library parts with no screen of their own, called directly: the MPEG audio reader, the cursor
 * list adapter, DRM scheme sets and the invalidation callback binder.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void audioReaderSearchesAgainAfterAFalseSyncAndTagsTheLanguage() {
        // Filled by the TrackOutput below, with one Format per format call and one size per
        // sample, so the assertions see exactly what the reader emitted.
        List<Format> formats = new ArrayList<>();
        List<Integer> frames = new ArrayList<>();
        MpegAudioReader reader = new MpegAudioReader("eng");
        reader.createTracks(new ExtractorOutput() {
            @Override
            public TrackOutput track(int id, int type) {
                return new TrackOutput() {
                    @Override
                    public void format(Format format) {
                        formats.add(format);
                    }

                    @Override
                    public void sampleData(ParseBuffer data, int length) {
                        // Moves the buffer past the sample bytes without keeping them, because
                        // only their sizes are checked.
                        data.skipBytes(length);
                    }

                    @Override
                    public void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
                        frames.add(size);
                    }
                };
            }

            @Override
            public void endTracks() {
            }

            @Override
            public void seekMap(SeekMap seekMap) {
            }
        }, new TsPayloadReader.TrackIdGenerator(0, 1));
        reader.seek(0, 0);
        // A false sync (FF E0, no valid header), a stray byte, then one 104-byte MPEG-1 layer III
        // frame at 32 kbit/s and 44.1 kHz.
        ParseBuffer data = new ParseBuffer(5 + 104);
        // The real header FF FB 10 00 sits at offset 5, and the rest of the buffer stays zero. Its
        // bitrate and sample rate give 144 × 32000 / 44100 = 104.49, rounded down to 104 bytes
        // with no padding, so the 109-byte buffer ends exactly where the frame ends.
        byte[] start = {-1, -32, 0, 0, 0, -1, -5, 16, 0};
        System.arraycopy(start, 0, data.data, 0, start.length);
        reader.consume(data);
        // A single 104-byte sample shows that the reader rejected the false sync, skipped ahead
        // and locked onto the real header.
        assertEquals(Arrays.asList(104), frames);
        assertEquals("eng", formats.get(0).language);
        assertNull(formats.get(0).codecs);
    }

    @Test
    public void cursorAdapterListsTheRowsItIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        cursor.addRow(new Object[]{1, "beach.jpg"});
        cursor.addRow(new Object[]{2, "city.jpg"});
        ListView list = new ListView(context);
        list.setAdapter(new CursorInflater(context, android.R.layout.simple_list_item_1, cursor, false) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ((TextView) view).setText(cursor.getString(1));
            }
        });
        // Without measure and layout the ListView creates no row views, and getChildCount stays 0;
        // 800 px is tall enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("city.jpg", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void schemeDataWithoutLicenseUrlHashesAlsoAfterAParcel() {
        DrmInitData set = new DrmInitData("cenc", false,
                new DrmInitData.SchemeData(new UUID(1, 2), null, new byte[]{7}));
        Parcel parcel = Parcel.obtain();
        set.writeToParcel(parcel, 0);
        // Rewinds to the start, because reading from the write position would find no data.
        parcel.setDataPosition(0);
        DrmInitData copy = DrmInitData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // HashSet lookup needs the copy to give the same hashCode as the original and to be equal
        // to it, so this one check tests both after the round trip.
        assertTrue(new HashSet<>(Arrays.asList(set)).contains(copy));
    }

    @Test
    public void invalidationCallbackIsFoundLocallyAndTakesBinderCalls() throws Exception {
        List<String> tables = new ArrayList<>();
        MultiInstanceCallback.Stub stub = new MultiInstanceCallback.Stub() {
            @Override
            public void onInvalidation(String[] names) {
                tables.addAll(Arrays.asList(names));
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returning itself lets the same object serve as the binder that the proxy wraps.
                return this;
            }
        };
        // In the same process the stub itself is used; from another one, calls arrive as code 1.
        assertSame(stub, MultiInstanceCallback.Stub.asInterface(stub));
        // The proxy goes through transact into the stub's onTransact, so the string array is
        // written to a Parcel and read back before onInvalidation runs.
        new MultiInstanceCallback.Stub.Proxy(stub).onInvalidation(new String[]{"photos", "albums"});
        assertEquals(Arrays.asList("photos", "albums"), tables);
    }
}
