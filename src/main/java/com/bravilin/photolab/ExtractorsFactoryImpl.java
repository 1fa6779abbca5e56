/*
 * Creates the list of media extractors to try for a stream, one or two per numeric file type. The
 * static initializer looks up the optional FLAC extension by reflection once, when the class
 * loads. createExtractorsForUri puts the type inferred from response headers first and the type
 * inferred from the Uri second. Every other type follows in the fixed extractorOrder, so each type
 * is added at most once. addExtractor maps a type to its extractor instances.
 */
package com.bravilin.photolab;

import android.net.Uri;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtractorsFactoryImpl implements MediaExtractorFactory
{
    // File types in the order in which their extractors are tried.
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 14};

    /** Constructor of the FLAC extension's extractor, or null if it is unavailable. */
    public static final Constructor<? extends Extractor> flacConstructor;

    static {
        // Stays null unless the extension class exists and its isAvailable call returns true; a
        // null value makes addExtractor use BuiltInFlacExtractor instead.
        Constructor<? extends Extractor> flacExtractorConstructor = null;
        try {
            if (Boolean.TRUE.equals(
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                            .getMethod("isAvailable")
                            .invoke(null))) {
                Class<?> flacExtractorClass =
                        Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor");
                flacExtractorConstructor =
                        flacExtractorClass
                                .asSubclass(Extractor.class)
                                .getConstructor(int.class);
            }
        } catch (ClassNotFoundException e) {
            // Expected if the FLAC extension isn't being used.
        } catch (Exception e) {
            // The FLAC extension is present, but instantiation failed.
            throw new RuntimeException("Error instantiating FLAC extension", e);
        }
        // Assigned from a local so the static final field is set exactly once on every path that
        // does not throw.
        flacConstructor = flacExtractorConstructor;
    }

    @Override
    public synchronized Extractor[] createExtractors() {
        // Delegates with Uri.EMPTY and an empty header map, so the same ordering logic applies.
        return createExtractorsForUri(Uri.EMPTY, new HashMap<>());
    }

    @Override
    public synchronized Extractor[] createExtractorsForUri(
            Uri uri, Map<String, List<String>> responseHeaders) {
        // Capacity 14 matches the length of extractorOrder. Type 8 adds two extractors, so up to
        // 15 can be returned.
        List<Extractor> extractors = new ArrayList<>(/* initialCapacity= */ 14);

        // The file type from the response headers is tried first.
        int mediaFileType = UriHeaderUtil.inferFileTypeFromResponseHeaders(responseHeaders);
        if (mediaFileType != -1) {
            addExtractor(mediaFileType, extractors);
        }

        // Then the file type from the Uri, if it differs.
        int uriFileType = UriHeaderUtil.inferFileTypeFromUri(uri);
        // Skipping a Uri type that equals the header type keeps it from being added twice.
        if (uriFileType != -1 && uriFileType != mediaFileType) {
            addExtractor(uriFileType, extractors);
        }
        // Then the remaining file types in the fixed order.
        for (int fileType : extractorOrder) {
            // For example, if the headers and the Uri both give 7, Mp3Extractor comes first,
            // followed by the thirteen other types in extractorOrder.
            if (fileType != mediaFileType && fileType != uriFileType) {
                addExtractor(fileType, extractors);
            }
        }
        return extractors.toArray(new Extractor[extractors.size()]);
    }

    /** Adds the {@link Extractor}s for the given file type. */
    public final void addExtractor(int fileType, List<Extractor> extractors) {
        // Any value without a case, such as 13, adds nothing.
        switch (fileType) {
            case 0:
                extractors.add(new Ac3Extractor());
                break;
            case 1:
                extractors.add(new Ac4Extractor());
                break;
            case 2:
                extractors.add(new AdtsExtractor(0));
                break;
            case 3:
                extractors.add(new AmrExtractor(0));
                break;
            case 4:
                if (flacConstructor != null) {
                    try {
                        // The extension extractor is built with flags 0 through the reflected int
                        // constructor, and any failure is rethrown as an unchecked exception.
                        extractors.add(flacConstructor.newInstance(0));
                    } catch (Exception e) {
                        throw new IllegalStateException("Unexpected error creating FLAC extractor", e);
                    }
                } else {
                    extractors.add(new BuiltInFlacExtractor(0));
                }
                break;
            case 5:
                extractors.add(new FlvExtractor());
                break;
            case 6:
                extractors.add(new MatroskaExtractor(0));
                break;
            case 7:
                extractors.add(new Mp3Extractor(0));
                break;
            case 8:
                // Type 8 adds the fragmented extractor ahead of the plain one, so the fragmented
                // one is tried first.
                extractors.add(
                        new FragmentedMp4Extractor(0, null, null, Collections.emptyList(), null));
                extractors.add(new Mp4Extractor(0));
                break;
            case 9:
                extractors.add(new OggExtractor());
                break;
            case 10:
                extractors.add(new PsExtractor());
                break;
            case 11:
                extractors.add(new TsExtractor(1, 0, 112800));
                break;
            case 12:
                extractors.add(new WavExtractor());
                break;
            case 14:
                extractors.add(new JpegExtractor());
                break;
            default:
                // Do nothing.
                break;
        }
    }

}
