/*
 * Static store for the album screen's shared state: the latest media album list, a reusable model
 * album, an identity marker photo standing for all photos, and one shared default selection
 * holding that marker. loadModelAlbums maintains the model album. loadAlbumSelection refreshes the
 * list, builds a photo selection and prepends the model album when asked, so models must be loaded
 * first for that album to appear. Other code recognises the marker and the model album by
 * identity.
 */
package com.seldaro.makeupalbum.album;

import android.net.Uri;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupalbum.album.result.AlbumSelection;
import com.seldaro.makeupalbum.media.Album;
import com.seldaro.makeupalbum.media.MediaQuery;
import com.seldaro.makeupalbum.media.Photo;
import com.seldaro.makeupcore.bean.ModelAlbumBean;
import com.seldaro.makeupcore.modular.router.TempModuleRouter;
import com.seldaro.makeupcore.util.ListUtils;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlbumManager {

    /**
     * Compared by identity in isAllPhotos; it has no URI or path.
     */
    private final static Photo allPhotosMarker = new Photo();
    /**
     * A single shared instance: getDefaultSelection rewrites its album on each call, so every
     * caller holds the same object.
     */
    private final static AlbumSelection defaultSelection = AlbumSelection.ofPhotos(null, Collections.singletonList(allPhotosMarker));

    private static List<Album> albums;
    private static Album currentAlbum;

    public static AlbumSelection loadModelAlbums() {

        List<ModelAlbumBean> models = TempModuleRouter.parseModelXml();
        if (ListUtils.isNullOrEmpty(models)) {
            // With no models the model album is dropped, so isCurrentAlbum returns false
            // afterwards.
            currentAlbum = null;
            return null;
        } else {
            // The same Album instance is reused across reloads so identity checks in
            // isCurrentAlbum keep matching; its cover is the first model's file and its count is
            // the number of models.
            if (currentAlbum == null) {
                currentAlbum = new Album();
            }
            currentAlbum.setCover(Uri.fromFile(new File(models.get(0).getPath())));
            currentAlbum.setName(BaseApplication.getApplication().getString(R.string.model));
            currentAlbum.setCount(models.size());
            return AlbumSelection.ofModels(currentAlbum, models);
        }
    }

    /**
     * A null replace reloads the list and returns the first album's photos. A non-null replace
     * without withAlbumList only re-reads that album's photos and leaves the list alone. Otherwise
     * the list is reloaded and the matching bucket's photos are returned, falling back to the
     * first album. An empty photo list yields null.
     */
    public synchronized static AlbumSelection loadAlbumSelection(Album replace, boolean withAlbumList, boolean withCurrent) {

        AlbumSelection result = null;
        if (replace == null) {
            albums = MediaQuery.getAlbums(BaseApplication.getApplication());
            if (ListUtils.isNullOrEmpty(albums)) {
                result = null;
            } else {
                Album first = albums.get(0);
                List<Photo> photos = MediaQuery.getPhotos(BaseApplication.getApplication(), first.getBucketId());
                if (ListUtils.isNullOrEmpty(photos)) {
                    result = null;
                } else {
                    result = AlbumSelection.ofPhotos(first, photos);
                }
            }
            // Prepending comes after the first album was picked, so the model album is never the
            // one chosen here.
            if (withCurrent) {
                prependCurrentAlbum();
            }
        } else if (!withAlbumList) {
            List<Photo> photos = MediaQuery.getPhotos(BaseApplication.getApplication(), replace.getBucketId());
            if (photos == null || photos.isEmpty()) {
                result = null;
            } else {
                result = AlbumSelection.ofPhotos(replace, photos);
            }
        } else {
            albums = MediaQuery.getAlbums(BaseApplication.getApplication());
            if (ListUtils.isNullOrEmpty(albums)) {
                result = null;
            } else {
                boolean exist = false;
                Iterator<Album> iterator = albums.iterator();
                while (iterator.hasNext()) {
                    Album album = iterator.next();
                    // A null or empty bucket id never matches, which sends the lookup to the
                    // fallback below.
                    if (TextUtils.isEmpty(replace.getBucketId()) || !replace.getBucketId().equals(album.getBucketId())) {
                        continue;
                    }
                    exist = true;

                    List<Photo> photos = MediaQuery.getPhotos(BaseApplication.getApplication(), album.getBucketId());
                    if (ListUtils.isNullOrEmpty(photos)) {
                        // A matching bucket without photos yields null rather than falling back to
                        // the first album.
                        result = null;
                    } else {
                        result = AlbumSelection.ofPhotos(album, photos);
                    }
                    break;
                }
                if (!exist) {
                    Album first = albums.get(0);
                    List<Photo> photos = MediaQuery.getPhotos(BaseApplication.getApplication(), first.getBucketId());
                    if (photos == null || photos.isEmpty()) {
                        result = null;
                    } else {
                        result = AlbumSelection.ofPhotos(first, photos);
                    }
                }
            }
            if (withCurrent) {
                prependCurrentAlbum();
            }
        }
        return result;
    }

    public static AlbumSelection getDefaultSelection(boolean current) {
        defaultSelection.setAlbum(current ? currentAlbum : null);
        return defaultSelection;
    }

    public static boolean isCurrentAlbum(Album album) {
        return album != null && album == currentAlbum;
    }

    public static boolean isAllPhotos(Photo photo) {
        return allPhotosMarker == photo;
    }

    public static List<Album> getAlbums() {
        return albums;
    }

    public static Photo getAllPhotosMarker() {
        return allPhotosMarker;
    }

    private static void prependCurrentAlbum() {
        if (currentAlbum == null) {
            return;
        }
        if (albums == null) {
            albums = new ArrayList<>();
        }
        albums.add(0, currentAlbum);
    }
}
