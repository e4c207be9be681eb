/*
 * Feeds MtePlistParser files written into the cache directory. A plain XML plist must parse into
 * nested MteDict values, read by index for arrays and by key for dicts. Content that breaks off
 * mid-document, or a path with no file, must give null rather than throw. The second argument to
 * parse is null in every case.
 */
package com.seldaro.core.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtePlistParserTest {

    /**
     * Writes the text as UTF-8 into the app's cache directory and returns the file, overwriting
     * any earlier file of that name.
     */
    private File write(String name, String content) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void parsesPlainXmlPlistIntoDicts() throws Exception {
        File file = write("look.plist", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<plist version=\"1.0\">\n<array>\n"
                + "  <dict>\n    <key>Name</key><string>Rose</string>\n    <key>Alpha</key><real>0.75</real>\n"
                + "    <key>Count</key><integer>0x1F</integer>\n    <key>On</key><true/>\n"
                + "    <key>Parts</key><array><string>lip</string><string>eye</string></array>\n  </dict>\n"
                + "  <dict>\n    <key>Name</key><string>Coral</string>\n  </dict>\n"
                + "</array>\n</plist>\n");

        // The root array also parses to an MteDict, addressed by index.
        MteDict root = new MtePlistParser().parse(file.getAbsolutePath(), null);

        assertEquals(2, root.size());
        MteDict first = (MteDict) root.objectForIndex(0);
        assertEquals("Rose", first.stringValueForKey("Name"));
        // The real 0.75 is read back as a float and compared within 1e-6.
        assertEquals(0.75f, first.floatValueForKey("Alpha"), 1e-6);
        // The integer element is written in hex, and 0x1F must come back as 31, so the parser has
        // to accept a 0x prefix.
        assertEquals(31, first.intValueForKey("Count"));
        // An empty true element reads back as boolean true.
        assertTrue(first.booleanValueForKey("On"));
        // A nested array also comes back as an MteDict, which is why a list is fetched with
        // dictForKey.
        MteDict parts = first.dictForKey("Parts");
        assertEquals("eye", parts.stringValueForIndex(1));
        assertEquals("Coral", ((MteDict) root.objectForIndex(1)).stringValueForKey("Name"));
    }

    @Test
    public void unreadablePlistGivesNull() throws Exception {
        // Not XML: the parser tries the encrypted form, whose native decoder gives nothing here.
        File file = write("broken.plist", "<plist><array><dict><key>a</key>");

        // Failing both ways of reading yields null, not an exception.
        assertNull(new MtePlistParser().parse(file.getAbsolutePath(), null));
    }

    @Test
    public void missingFileWithoutAssetsGivesNull() {
        // A path that does not exist also yields null.
        assertNull(new MtePlistParser().parse("/no/such/look.plist", null));
    }
}
