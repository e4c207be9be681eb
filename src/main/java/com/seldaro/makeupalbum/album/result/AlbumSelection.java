/*
 * Result of album loading: an album plus either its photos or, in model mode, its model entries.
 * Each factory method sets only one of the two lists and leaves the other null.
 */
package com.seldaro.makeupalbum.album.result;

import com.seldaro.makeupalbum.media.Album;
import com.seldaro.makeupalbum.media.Photo;
import com.seldaro.makeupcore.bean.ModelAlbumBean;

import java.util.List;

public class AlbumSelection {

    private Album album;
    private List<Photo> photos;

    private List<ModelAlbumBean> models;
    private boolean modelMode;

    public static AlbumSelection ofPhotos(Album album, List<Photo> photos) {
        AlbumSelection selection = new AlbumSelection();
        selection.album = album;
        selection.photos = photos;
        selection.modelMode = false;

        return selection;
    }

    public static AlbumSelection ofModels(Album album, List<ModelAlbumBean> models) {
        AlbumSelection selection = new AlbumSelection();
        selection.album = album;
        selection.models = models;
        selection.modelMode = true;

        return selection;
    }

    /**
     * Used on the shared default selection to switch its album between the model album and null.
     */
    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * True only for selections made by ofModels.
     */
    public boolean isModelMode() {
        return modelMode;
    }

    public List<ModelAlbumBean> getModels() {
        return models;
    }

    public Album getAlbum() {
        return album;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
