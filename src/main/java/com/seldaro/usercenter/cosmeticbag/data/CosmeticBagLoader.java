/*
 * Offers a load step that does nothing, so calling it at startup has no effect.
 */
package com.seldaro.usercenter.cosmeticbag.data;

/**
 * The user's cosmetic bag, loaded at startup. Its items come from the user-center service, which
 * is not reachable here, so there is nothing to load.
 */
public class CosmeticBagLoader {

    public static void load() {
    }
}
