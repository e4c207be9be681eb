/*
 * Singleton ResourcePathProvider that passes on the library's default resource paths unchanged;
 * the private constructor leaves INSTANCE as the only object of this class.
 */
package com.seldaro.makeupeditor.configuration;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ResourcePathProvider;

public class DefaultConfigProvider implements ResourcePathProvider{
    public static ResourcePathProvider INSTANCE = new DefaultConfigProvider();
    private DefaultConfigProvider() {
    }

    @Override
    public String[] getPaths() {
        return ResourcePathProvider.DEFAULT.getPaths();
    }
}
