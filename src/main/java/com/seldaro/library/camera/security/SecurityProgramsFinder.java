/*
 * Parses a list of security programs from an XML resource and keeps only the entries whose package
 * is installed on this device. The parser is walked event by event, and only program start tags
 * are examined. A failure while reading returns null, which is distinct from an empty result.
 */
package com.seldaro.library.camera.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.CameraUtils;
import com.seldaro.library.camera.util.Logger2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the security programs list, an XML resource of
 * {@code <program name=".." package=".." guide=".."/>} entries, and returns those installed on
 * this device: apps that can block the camera when its open fails.
 */
public class SecurityProgramsFinder {
    private final Context context;

    public SecurityProgramsFinder(Context context) {
        this.context = context;
    }

    /** The installed programs of the list, or null when the resource can't be read. */
    public List<MTCamera.SecurityProgram> findSecurityPrograms(int xmlRes) {
        // A document that reads without error but has no installed match returns this list empty,
        // not null.
        List<MTCamera.SecurityProgram> found = new ArrayList<>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(xmlRes);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Other tags are skipped. The name and guide attributes may be absent and are then
                // passed on as null.
                if (event == XmlPullParser.START_TAG && "program".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String packageName = parser.getAttributeValue(null, "package");
                    String guide = parser.getAttributeValue(null, "guide");
                    // An entry without a package attribute is skipped, because installation cannot
                    // be checked without it.
                    if (packageName != null && CameraUtils.isPackageInstalled(context, packageName)) {
                        found.add(new MTCamera.SecurityProgram(name, packageName, guide));
                    }
                }
                event = parser.next();
            }
            return found;
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.error("SecurityProgramsFinder", "Failed to read security programs.", e);
            }
            return null;
        } finally {
            // The parser is released on both the success path and the failure path. It is still
            // null when getXml itself threw.
            if (parser != null) {
                parser.close();
            }
        }
    }
}
