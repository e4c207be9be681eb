/*
 * Uses FileProvider behavior unchanged under its own class name, adding no members.
 */
package com.seldaro.makeupcore.provider;

import androidx.core.content.FileProvider;

public class MakeupProvider extends FileProvider { }
