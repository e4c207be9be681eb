// Stand-in for the native media editor library (it can't be had): stripping a stream from a file copies the
// file as it is; every other native call keeps Robolectric's default. Listed under shadows= in robolectric.properties.
package com.seldaro.media.tools.filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(MediaEditJNI.class)
public class ShadowMediaEditJNI {

    @Implementation
    protected static int MediaFilter_remuxStripMedia(long handle, MediaFilter filter, String inFile,
                                                     String outFile, int stripType, long callback) {
        if (inFile == null || outFile == null) {
            return -1;
        }
        try (InputStream in = new FileInputStream(inFile); OutputStream out = new FileOutputStream(outFile)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
