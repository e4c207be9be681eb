/*
 * Contract between the album screen's presenter, which loads albums and picks a selection to show,
 * and its view, which displays one or two selections, dismisses its loading state and reports
 * whether it is destroyed.
 */
package com.seldaro.makeupalbum.activity;

import com.seldaro.makeupalbum.album.result.AlbumSelection;
import com.seldaro.makeupalbum.media.Album;

import java.util.List;

public interface AlbumContract {

    interface Presenter{
        List<Album> loadAlbums();
        void selectAlbum(Album album, boolean allItemsOption, boolean silentReload);
        void reselectAlbum(Album album, boolean allItemsOption, boolean silentReload);
    }

    interface View{
        void showSelection(AlbumSelection allItemsSelection, AlbumSelection selection);
        void showSelectionAnimated(AlbumSelection allItemsSelection, AlbumSelection selection, boolean modelAlbum);
        void dismissLoading();
        boolean isDestroyed();
    }
}
