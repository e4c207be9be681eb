/*
 * Carries an immutable picture path and optional text for ShareFragment's picture share.
 */
package com.seldaro.makeupshare;

/**
 * What to share: a picture file and, optionally, a text to go with it.
 */
public final class ShareParams2 {
    public final String text;
    public final String imagePath;

    private ShareParams2(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
    }

    /** Builds the parameters. */
    public static final class Factory {
        private Factory() {
        }

        /**
         * No text, so the share sends only the picture.
         */
        public static ShareParams2 create(String imagePath) {
            return new ShareParams2(null, imagePath);
        }

        public static ShareParams2 createWithText(String text, String imagePath) {
            return new ShareParams2(text, imagePath);
        }
    }

    /** The same builder under the name Kotlin callers use. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Same as Factory.createWithText, with the same argument order.
         */
        public static ShareParams2 create(String text, String imagePath) {
            return new ShareParams2(text, imagePath);
        }
    }
}
