/*
 * Adds nothing to FileProvider; it is a separately named provider class.
 */
package com.seldaro.makeupbusiness.provider;

import androidx.core.content.FileProvider;

public class GDTProvider extends FileProvider {
}
