// Stand-in for the config-file SDK's Eva: reads an XML config file (<string name="key">value</string> or <key>value</key>) into an AppConfig.
package com.seldaro.library.eva;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class Eva {
    private Eva() {
    }

    /** Reads the file; a missing or broken file gives the pairs of defaults (or none). */
    public static AppConfig appConfig(File file, Map<String, String> defaults) {
        Map<String, String> values = new HashMap<>();
        if (defaults != null) {
            values.putAll(defaults);
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    key = name != null ? name : parser.getName();
                } else if (event == XmlPullParser.TEXT && key != null && !parser.isWhitespace()) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    key = null;
                }
            }
        } catch (Exception e) {
            // An unreadable file keeps what was read so far.
        }
        return new AppConfig(values);
    }
}
