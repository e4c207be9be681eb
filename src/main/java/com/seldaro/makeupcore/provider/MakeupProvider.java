package com.seldaro.makeupcore.provider;

import unnamed.BaseProvider;

/**
 * Adds nothing to its base provider.
 */
public class MakeupProvider extends BaseProvider { }
