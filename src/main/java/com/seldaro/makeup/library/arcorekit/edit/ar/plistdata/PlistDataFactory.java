/*
 * Turns a PlistDataConfig into an initialised plist wrapper, and parses colour extra data, through
 * the FACTORY constant's implementation. Configs are built through PlistDataConfigBuilder, and
 * each preset pairs a data type with a bundled .mtdata path and an empty base path.
 * createPlistData reads type, path and base path back from the config's builder, picks a subclass
 * by type, applies type-specific setup and calls init, so the returned wrapper is already parsed.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;

public interface PlistDataFactory {
    PlistDataFactory FACTORY = new PlistDataFactory() {

        @Override
        public MakeupPartColor createExtraData(String content) {
            MakeupPartColor result = new MakeupPartColor();
            result.parse(content);
            return result;
        }

        @Override
        public <T extends PlistDataBase> T createPlistData(PlistDataConfig config) {
            // A null config, or a config built without a type, yields null rather than an
            // exception, so callers must check the result.
            if (config == null) {
                return null;
            }
            ARPlistDataType type = PlistDataConfig.PlistDataConfigBuilder.getType(
                    PlistDataConfig.getBuilder(config));
            if (type == null) {
                return null;
            }
            PlistDataBase result;
            // Types without a case, including HALF_FACE, BLUSHER and the other makeup parts, fall
            // to the default ParamPart. For example, eraserStartConfig() produces a
            // SimplePlistData of type ERASER_START initialised with the eraser_start path and an
            // empty base path.
            switch (type) {
                case REMOVE_SPOTS:
                    result = new CheckParamPart();
                    break;
                case ERASER_START:
                case ERASER_END:
                case REMOVE_EYEBROWS:
                    result = new SimplePlistData();
                    break;
                case HAIR_DAUB:
                    result = new HairDaubPart();
                    break;
                case BEAUTY:
                    result = new BeautyPlistData();
                    break;
                case FACE_LIFT:
                    result = new FaceLiftPlistData();
                    break;
                case HAIR:
                    result = new HairMidPointsPart();
                    break;
                case WATERMARK:
                    result = new WatermarkPart();
                    break;
                // The mouth type is copied from the builder and is null if setMouthType was never
                // called.
                case MOUTH: {
                    MouthPart mouthPart = new MouthPart();
                    ARMouthType mouthType = PlistDataConfig.PlistDataConfigBuilder.getMouthType(
                            PlistDataConfig.getBuilder(config));
                    mouthPart.setMouthType(mouthType);
                    result = mouthPart;
                    break;
                }
                case EYESHADOW:
                    result = new EyeShadowPlistData();
                    break;
                // Both makeup shape types share a VisibilityPart whose mask starts hidden.
                case MAKEUP_FIRST:
                case MAKEUP_BACK: {
                    VisibilityPart part = new VisibilityPart();
                    part.setMaskVisible(false);
                    result = part;
                    break;
                }
                default:
                    result = new ParamPart();
                    break;
            }
            // init parses the file immediately, so the returned wrapper already answers
            // getDefaultAlpha and the other checked queries.
            result.init(type,
                    PlistDataConfig.PlistDataConfigBuilder.getPath(PlistDataConfig.getBuilder(config)),
                    PlistDataConfig.PlistDataConfigBuilder.getBasePath(
                            PlistDataConfig.getBuilder(config)));
            // Unchecked cast: the caller's T is not verified, so asking for the wrong subclass
            // fails with ClassCastException at the caller's assignment.
            return (T) result;
        }
    };

    <T extends PlistDataBase> T createPlistData(PlistDataConfig config);

    MakeupPartColor createExtraData(String content);

    class PlistDataConfig {

        /**
         * The config holds the builder itself rather than a copy, so setters called on the builder
         * after build also change this config.
         */
        private PlistDataConfigBuilder builder;

        /**
         * Private, so configs are created through PlistDataConfigBuilder.build.
         */
        private PlistDataConfig(PlistDataConfigBuilder builder) {
            this.builder = builder;
        }

        public static PlistDataConfigBuilder getBuilder(PlistDataConfig config) {
            return config.builder;
        }

        public static class PlistDataPresets {

            /**
             * Every preset uses an empty base path; only the type and the bundled asset path
             * differ.
             */
            private static PlistDataConfig createConfig(ARPlistDataType type, String path) {
                return new PlistDataConfigBuilder().setType(type)
                        .setPath(path)
                        .setBasePath("")
                        .build();
            }

            public static PlistDataConfig eraserStartConfig() {
                return createConfig(ARPlistDataType.ERASER_START,
                        "arcorekit/arplistdata/eraser/eraser_start.mtdata");
            }

            public static PlistDataConfig eraserEndConfig() {
                return createConfig(ARPlistDataType.ERASER_END,
                        "arcorekit/arplistdata/eraser/eraser_end.mtdata");
            }

            /**
             * Both face-lift presets share FACE_LIFT and differ only in path, so both produce a
             * FaceLiftPlistData.
             */
            public static PlistDataConfig faceLiftRealTimeConfig() {
                return createConfig(ARPlistDataType.FACE_LIFT,
                        "arcorekit/arplistdata/facelift/facelift_real_time.mtdata");
            }

            public static PlistDataConfig faceLiftConfig() {
                return createConfig(ARPlistDataType.FACE_LIFT,
                        "arcorekit/arplistdata/facelift/facelift.mtdata");
            }

            public static PlistDataConfig hairDaubConfig() {
                return createConfig(ARPlistDataType.HAIR_DAUB,
                        "arcorekit/arplistdata/hairdaub/hair_daub.mtdata");
            }

            public static PlistDataConfig removeEyebrowsConfig() {
                return createConfig(ARPlistDataType.REMOVE_EYEBROWS,
                        "arcorekit/arplistdata/remove_eyebrows.mtdata");
            }

            public static PlistDataConfig removeSpotsConfig() {
                return createConfig(ARPlistDataType.REMOVE_SPOTS,
                        "arcorekit/arplistdata/remove_spots.mtdata");
            }

            public static PlistDataConfig halfFaceConfig() {
                return createConfig(ARPlistDataType.HALF_FACE, "arcorekit/arplistdata/half_face.mtdata");
            }
        }

        public static class PlistDataConfigBuilder {

            private ARPlistDataType dataType;
            private ARMouthType mouthType;
            private String path;
            private String basePath;

            /**
             * Getters are static and take the builder as an argument, which is how the factory
             * reads fields back out of a config.
             */
            public static ARPlistDataType getType(PlistDataConfigBuilder builder) {
                return builder.dataType;
            }

            public static ARMouthType getMouthType(PlistDataConfigBuilder builder) {
                return builder.mouthType;
            }

            public static String getPath(PlistDataConfigBuilder builder) {
                return builder.path;
            }

            public static String getBasePath(PlistDataConfigBuilder builder) {
                return builder.basePath;
            }

            public PlistDataConfigBuilder setType(ARPlistDataType dataType) {
                this.dataType = dataType;
                return this;
            }

            public PlistDataConfigBuilder setMouthType(ARMouthType mouthType) {
                this.mouthType = mouthType;
                return this;
            }

            public PlistDataConfigBuilder setPath(String path) {
                this.path = path;
                return this;
            }

            /**
             * Returns a config wrapping this same builder, so building twice yields two configs
             * sharing one builder's state.
             */
            public PlistDataConfig build() {
                return new PlistDataConfig(this);
            }

            public PlistDataConfigBuilder setBasePath(String basePath) {
                this.basePath = basePath;
                return this;
            }
        }
    }
}
