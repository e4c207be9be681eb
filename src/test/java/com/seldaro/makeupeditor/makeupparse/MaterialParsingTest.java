/*
 * Runs a look's configs through ConfigParser and checks which makeup parts come out and which
 * materials are reported lost. The config helper writes an empty plist where MaterialStorage puts
 * a downloaded material's picture-scene file, so the parser can find it. A config built without
 * that file behaves like a material whose download is gone.
 */
package com.seldaro.makeupeditor.makeupparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.MouthPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.configuration.PartPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Material parsing: a look's configs go through ConfigParser and MaterialParser to the
 * plist factory, which turns the downloaded material files into makeup parts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialParsingTest {

    /** A downloaded material of the part, with its placeholder plist in the files storage. */
    private static ThemeMakeupConcreteConfig config(long id, PartPosition part, boolean withFile, int mouthType) throws Exception {
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        material.setMaterialId(id);
        material.setPartPosition(part.getValue());
        material.setNativePosition(part.getNativeValue());
        material.setIsLocal(false);
        if (withFile) {
            // The plist goes where MaterialStorage puts this part and id in the default module's
            // picture scene. The parent folders are made first because Files.write does not create
            // them.
            File plist = new File(MaterialStorage.EXTERNAL_FILES.appendAbsolutePath(MaterialStorage.Module.DEFAULT,
                    MaterialStorage.Scene.PICTURE, part, id));
            plist.getParentFile().mkdirs();
            // An empty plist dictionary is enough, because the tests check only which parts are
            // built and in what order, not what they contain.
            Files.write(plist.toPath(), "<plist version=\"1.0\"><dict/></plist>".getBytes(StandardCharsets.UTF_8));
        }
        ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
        config.setThemeMakeupMaterial(material);
        config.setFilter(70);
        config.setMouthType(mouthType);
        return config;
    }

    @Test
    public void lookFilesBecomeMakeupParts() throws Exception {
        List<ThemeMakeupConcreteConfig> look = new ArrayList<>();
        look.add(config(11, PartPosition.MOUTH, true, 3));
        look.add(config(12, PartPosition.EYE_BROW, true, 0));
        look.add(config(13, PartPosition.FOUNDATION, true, 0));
        look.add(config(14, PartPosition.EYE_BROW_COLOR, true, 0));
        // Hair is left out when the caller does not support it.
        look.add(config(15, PartPosition.HAIR, false, 0));

        // Five configs go in and three parts are expected. The hair has no file and is dropped
        // without being reported lost, and the brow shape (12) and brow colour (14) merge into one
        // part.
        MaterialParser.ParseResult result = new ConfigParser().parse(new ConfigParser.ParseInput(false, look, 70, false));

        assertNull(result.getLostMaterials());
        List<PlistDataBase> parts = result.getItems();
        assertEquals(3, parts.size());
        assertEquals(ARPlistDataType.MOUTH, parts.get(0).getPlistDataType());
        assertEquals(ARMouthType.BIT, ((MouthPart) parts.get(0)).getMouthType());
        // The foundation comes second even though its config was listed after the brow shape,
        // because the brow waits for its colour config (14), which is listed last.
        assertEquals(ARPlistDataType.FOUNDATION, parts.get(1).getPlistDataType());
        // The brow is built once its shape and its colour have both come.
        assertEquals(ARPlistDataType.EYEBROW, parts.get(2).getPlistDataType());
        // A non-null initial colour shows that the colour config was merged into the brow. The
        // path is the shape material's own plist (id 12), not the colour's.
        assertNotNull(((ParamPart) parts.get(2)).getInitColor());
        assertTrue(parts.get(2).getPlistDataPath().endsWith("makeup/default/picture/4/12/configuration.plist"));
    }

    @Test
    public void aMissingFileIsReportedAsLost() throws Exception {
        List<ThemeMakeupConcreteConfig> look = new ArrayList<>();
        look.add(config(21, PartPosition.EYE_LINER, true, 0));
        ThemeMakeupConcreteConfig color = config(22, PartPosition.EYE_LINER_COLOR, false, 0);
        look.add(color);
        look.add(config(23, PartPosition.FOUNDATION, false, 0));

        // Of the three configs, only the eye liner shape (21) has its file; the colour (22) and
        // the foundation (23) have none.
        MaterialParser.ParseResult result = new ConfigParser().parse(new ConfigParser.ParseInput(false, look, 70, true));

        // Once any material is lost, no parts are returned at all. The lost list keeps the input
        // order, so 22 comes before 23.
        assertNull(result.getItems());
        assertEquals(2, result.getLostMaterials().size());
        assertEquals(22L, result.getLostMaterials().get(0).getMaterialId());
        assertEquals(23L, result.getLostMaterials().get(1).getMaterialId());
    }
}
