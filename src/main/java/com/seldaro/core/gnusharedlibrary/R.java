package com.seldaro.core.gnusharedlibrary;

public final class R {
    private R() {
    }
}
