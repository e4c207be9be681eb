/*
 * Carries options for opening another page, which now hold only a menu flag.
 */
package com.seldaro.webview.mtscript;

/**
 * How a page asks another page to be opened.
 */
public class OpenWebViewConfig {
    public boolean showMenu;
}
