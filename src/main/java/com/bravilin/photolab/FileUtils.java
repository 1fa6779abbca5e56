package com.bravilin.photolab;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * File helpers of the image picker (DpUtils).
 */
public class FileUtils {

    /**
     * Copies a picked image into a new file in the cache folder that createTempImageUri also uses.
     */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        File directory = new File(context.getCacheDir(), "EasyImage");
        directory.mkdirs();
        // A random UUID prefix keeps names unique. createTempFile creates the empty file before
        // the copy.
        File file = File.createTempFile(UUID.randomUUID().toString(), ".jpg", directory);
        // copy closes both streams, even when reading or writing fails.
        copy(context.getContentResolver().openInputStream(uri), file);
        return file;
    }

    /**
     * Copies the files into the app's pictures folder, under their own names.
     */
    public static void copyFiles(Context context, List<File> files) throws IOException {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (File file : files) {
            // A file of the same name already in the pictures folder is overwritten.
            copy(new FileInputStream(file), new File(directory, file.getName()));
        }
    }

    public static List<File> toFileList(File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return files;
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            // An 8 KB buffer means a 20 MB image takes about 2,560 reads.
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
