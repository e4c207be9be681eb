/*
 * Declares what the presenter reports to the theme list view: an error message or the loaded
 * concretes.
 */
package com.seldaro.makeupselfie.operating.theme;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

import java.util.List;

public class ThemeListContract {
    public interface ThemeListView {
        void showError(String cause);
        void showConcretes(List<ThemeMakeupConcrete> concretes);
    }
}
