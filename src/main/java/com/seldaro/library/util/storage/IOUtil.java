/*
 * Opens input streams for several kinds of location and moves bytes between streams. Every stream
 * handed out or passed in stays open until the caller closes it, and closeQuietly covers that last
 * step. getInputStream(Context, String) dispatches a string path to the right source.
 */
package com.seldaro.library.util.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers: open assets, files, content and bytes; read a stream as UTF-8 text; copy; close.
 */
public class IOUtil {
    private static final String ASSETS_PREFIX = "assets/";

    public static InputStream openAsset(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }

    /**
     * A path of the app: "assets/..." opens an asset, a content:// or file:// or android.resource://
     * address opens through the ContentResolver, anything else is a file path.
     */
    public static InputStream getInputStream(Context context, String path) throws IOException {
        if (path == null) {
            throw new IOException("No path");
        }
        // The prefix is stripped before opening: "assets/img/a.png" opens asset "img/a.png". A
        // path like "/assets/x" does not match and is read as a file.
        if (path.startsWith(ASSETS_PREFIX)) {
            return openAsset(context, path.substring(ASSETS_PREFIX.length()));
        }
        // Only the scheme and colon are tested, so "content:" without slashes also goes to the
        // resolver through Uri.parse.
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + ":") || path.startsWith(ContentResolver.SCHEME_FILE + ":")
                || path.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + ":")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            // openInputStream can return null; turning that into IOException means callers get a
            // stream or an exception, never null.
            if (in == null) {
                throw new IOException("Can't open " + path);
            }
            return in;
        }
        // Any other string, relative or absolute, is opened as a file; a missing file throws
        // FileNotFoundException, which is an IOException.
        return new FileInputStream(path);
    }

    public static InputStream getInputStream(String filePath) throws IOException {
        return new FileInputStream(filePath);
    }

    public static InputStream getInputStream(byte[] data, int offset, int length) {
        return new ByteArrayInputStream(data, offset, length);
    }

    /**
     * Reads the whole rest of the stream into memory and decodes it as UTF-8. It does not close
     * in, and an empty stream gives an empty string.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Copies the rest of in to out; returns the number of bytes. Closes neither. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // 8 KiB chunks. The loop stops only at end of stream, so a stream that never ends blocks
        // here; an empty one returns 0.
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // A failing close is dropped, and a null argument is ignored.
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do with a stream that won't close
            }
        }
    }
}
