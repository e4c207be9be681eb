package com.seldaro.library.mtplayer_lite_arm64;

public final class R {

    public static final class string {
        public static final int app_name = 2131493127;

        private string() {
        }
    }
}
