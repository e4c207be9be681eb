/*
 * Loads album selections on the ExecutorUtil executor and hands them to the view. selectAlbum and
 * reselectAlbum both start a LoadBucketTask and differ only in forceReload, which chooses a full
 * album-list reload and an unanimated display. The task builds a ResultPair of an optional model
 * selection and a main selection, and it delivers the pair only while the view exists and is not
 * destroyed.
 */
package com.seldaro.makeupalbum.activity;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupalbum.album.AlbumManager;
import com.seldaro.makeupalbum.album.result.AlbumSelection;
import com.seldaro.makeupalbum.media.Album;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;

import java.util.List;

public class AlbumPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {

    public AlbumPresenter(AlbumContract.View view) {
        super(view);
    }

    @Override
    public List<Album> loadAlbums() {
        // Returns AlbumManager's shared list as last loaded, which is null before any album list
        // has been queried.
        return AlbumManager.getAlbums();
    }

    private void startLoad(Album album, boolean allItemsOption, boolean silentReload, boolean forceReload) {
        new LoadBucketTask(this, album, allItemsOption, silentReload, forceReload).executeOnExecutor(ExecutorUtil.getExecutor());
    }

    @Override
    public void selectAlbum(Album album, boolean allItemsOption, boolean silentReload) {
        startLoad(album, allItemsOption, silentReload, false);
    }

    @Override
    public void reselectAlbum(Album album, boolean allItemsOption, boolean silentReload) {
        startLoad(album, allItemsOption, silentReload, true);
    }

    public static class LoadBucketTask extends WeakTargetTask<AlbumPresenter, Void, Void, ResultPair> {

        private Album album;
        private boolean showDefault;
        private boolean replace;
        private boolean forceReload;

        /**
         * The caller's allItemsOption arrives as showDefault and its silentReload as replace.
         */
        public LoadBucketTask(AlbumPresenter presenter, Album album, boolean showDefault, boolean replace, boolean forceReload) {
            super(presenter);
            this.album = album;
            this.showDefault = showDefault;
            this.replace = replace;
            this.forceReload = forceReload;
        }

        public ResultPair buildResult(Void... strings) {

            AlbumSelection defaultSelection;
            AlbumSelection result;
            // With showDefault the model selection is loaded first, which also sets or clears
            // AlbumManager's current album before the lookups below use it.
            if (showDefault) {
                defaultSelection = AlbumManager.loadModelAlbums();
            } else {
                defaultSelection = null;
            }

            // forceReload becomes withAlbumList, and showDefault makes AlbumManager prepend the
            // model album to its list.
            result = AlbumManager.loadAlbumSelection(album, forceReload, showDefault);

            // With replace the first slot keeps the model selection. The main result becomes the
            // default selection for the model album, or the photos with the all-photos marker
            // inserted at index 0. When nothing loaded, it becomes the default selection, bound to
            // the model album only if models exist.
            if (replace) {
                if (AlbumManager.isCurrentAlbum(album) && defaultSelection != null) {
                    result = AlbumManager.getDefaultSelection(true);
                } else if (result != null) {
                    result.getPhotos().add(0, AlbumManager.getAllPhotosMarker());
                } else {
                    result = AlbumManager.getDefaultSelection(defaultSelection != null);
                }
            } else if (defaultSelection != null) {
                // Without replace, models move into the main slot and the first slot is emptied
                // when the model album was requested or nothing loaded, giving for example (null,
                // models).
                boolean hasModel = true;
                if (AlbumManager.isCurrentAlbum(album) || result == null) {
                    hasModel = false;
                }
                if (!hasModel) {
                    result = defaultSelection;
                    defaultSelection = null;
                }
            }
            return new ResultPair(defaultSelection, result);
        }

        @Override
        public void onResult(AlbumPresenter presenter, ResultPair result) {
            AlbumContract.View view = presenter.getView();
            // Returning here also skips dismissLoading.
            if (view == null || view.isDestroyed()) {
                Debug.warning("IBucketImageView not exist or has destroyed");
                return;
            }

            if (forceReload) {
                view.showSelection(ResultPair.getFirst(result), ResultPair.getSecond(result));
            } else {
                // The third argument is true whenever a specific album was requested.
                view.showSelectionAnimated(ResultPair.getFirst(result), ResultPair.getSecond(result), album != null);
            }
            view.dismissLoading();
        }

        @Override
        public ResultPair doInBackground(Void... params) {
            return buildResult(params);
        }
    }


    public static class ResultPair {
        private AlbumSelection first;
        private AlbumSelection second;

        public ResultPair(AlbumSelection first, AlbumSelection second) {
            this.first = first;
            this.second = second;
        }

        public static AlbumSelection getFirst(ResultPair pair) {
            return pair.first;
        }

        public static AlbumSelection getSecond(ResultPair pair) {
            return pair.second;
        }
    }
}
