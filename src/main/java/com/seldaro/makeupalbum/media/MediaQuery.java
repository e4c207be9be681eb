/*
 * Reads images from the external media store. getAlbums groups image rows by bucket into Album
 * objects with counts and covers, moving the app's save folder and then the listed camera folders
 * to the front; getPhotos lists one bucket's images. Both queries pass through the aspect's around
 * advice, using join point descriptors built once in the static initializer, and queryBuckets and
 * queryImages make the actual ContentResolver call. Both return null when no cursor comes back.
 */
package com.seldaro.makeupalbum.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaQuery {

    /**
     * Descriptors passed to Factory.makeJP; they must exist before the first query, which the
     * static initializer ensures.
     */
    private static JoinPoint.StaticPart albumsQueryPart = null;
    private static JoinPoint.StaticPart photosQueryPart = null;
    private static JoinPoint.StaticPart otherQueryPart = null;

    static {
        initStaticParts();
    }

    /**
     * Bucket names that getAlbums moves toward the front of the album list.
     */
    private static final List<String> cameraFolderNames = Arrays.asList("我的相机", "Camera", "DCIM", "MTXX", "MTTT", "MTXJ", "MTGIF", "BeautyCam", "MeituPic");

    private static String getSortOrder() {
        // Rows come in descending ID order, so in getAlbums each bucket's first row, and thus its
        // cover, is its highest-ID image.
        return MediaStore.Images.Media._ID + " DESC";
    }

    public static List<Album> getAlbums(Context context) {
        if (context == null) {
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return null;
        }

        String[] projections = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Together with whereArgs this drops rows of the image/vnd.wap.wbmp MIME type.
        String where = MediaStore.Images.ImageColumns.MIME_TYPE + "!=?";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] whereArgs = new String[]{"image/vnd.wap.wbmp"};

        String sortOrder = MediaQuery.getSortOrder();
        // The query runs through the aspect's around advice
        JoinPoint joinPoint = Factory.makeJP(albumsQueryPart, null, cr, new Object[]{uri, projections, where, whereArgs, sortOrder});
        // The state array order must match what AlbumsQueryInvocation.run unpacks.
        Cursor cursor = (Cursor) MethodAspect.aspectOf().aroundQuery(
                new AlbumsQueryInvocation(new Object[]{cr, uri, projections, where, whereArgs, sortOrder, joinPoint}).linkClosureAndJoinPoint(16));
        if (cursor == null) {
            return null;
        }

        // Keyed by numeric bucket id: the first row seen for a bucket creates its Album, and later
        // rows only raise its count.
        Map<Long, Album> buckets = new HashMap<>(16);

        // Only the last path segment of the save directory is compared with bucket display names.
        File saveDir = new File(MakeupPrefs.getPicSaveDir());

        List<Album> result = new ArrayList<>();
        boolean hasSavedDir = false;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
            Album bucket = buckets.get(id);
            if (bucket == null) {
                long iconId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                // Rows with no bucket name fall back to a fixed name.
                if (name == null) {
                    name = "sdcard";
                }

                bucket = new Album();
                bucket.setName(name);
                bucket.setBucketId(String.valueOf(id));
                bucket.setCount(1);
                bucket.setCover(ContentUris.withAppendedId(uri, iconId));
                buckets.put(id, bucket);


                // Example with a save folder named Pics: rows from Camera, then Pics, then DCIM
                // place Camera at 0, insert Pics at 0, then insert DCIM at 1, ending as Pics,
                // DCIM, Camera. A camera folder seen while the list is empty is simply appended.
                if (!hasSavedDir && name.equals(saveDir.getName())) {
                    result.add(0, bucket);
                    hasSavedDir = true;
                } else if (cameraFolderNames.contains(name) && result.size() >= 1) {
                    if (hasSavedDir) {
                        result.add(1, bucket);
                    } else {
                        result.add(0, bucket);
                    }
                } else {
                    result.add(bucket);
                }
            } else {
                bucket.setCount(bucket.getCount() + 1);
            }
        }
        // An empty cursor yields an empty list, not null.
        cursor.close();
        return result;
    }

    public static List<Photo> getPhotos(Context context, String bucketId) {
        // A null bucket id, as on the model album, returns null, which loadAlbumSelection treats
        // like an empty bucket.
        if (bucketId == null) {
            return null;
        }

        List<Photo> result = new ArrayList<Photo>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projections = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA};
        String where = MediaStore.Images.Media.BUCKET_ID + " =? and " + MediaStore.Images.ImageColumns.MIME_TYPE + "!=?";
        String[] whereArgs = {bucketId, "image/vnd.wap.wbmp"};
        ContentResolver cr = context.getContentResolver();
        String sortOrder = MediaQuery.getSortOrder();
        // The query runs through the aspect's around advice
        JoinPoint joinPoint = Factory.makeJP(photosQueryPart, null, cr, new Object[]{uri, projections, where, whereArgs, sortOrder});
        // Same closure pattern as getAlbums, but with PhotosQueryInvocation and the photos
        // descriptor.
        Cursor cursor = (Cursor) MethodAspect.aspectOf().aroundQuery(
                new PhotosQueryInvocation(new Object[]{cr, uri, projections, where, whereArgs, sortOrder, joinPoint}).linkClosureAndJoinPoint(16));
		if (cursor == null) {
			return null;
		}

        // Each row becomes a Photo with a content URI built from its ID and its file path; an
        // empty cursor leaves the list empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Photo pic = new Photo();
            long iconId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            Uri photoUri = ContentUris.withAppendedId(uri, iconId);
            pic.setUri(photoUri);
            pic.setPath(path);
            result.add(pic);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }


    public static final Cursor queryImages(ContentResolver cr, Uri uri, String[] projections, String where, String[] whereArgs, String orderBy, JoinPoint joinPoint) {
        // Called by PhotosQueryInvocation.run when the advice proceeds.
        return cr.query(uri, projections, where, whereArgs, orderBy);
    }

    public static final Cursor queryBuckets(ContentResolver cr, Uri uri, String[] projections, String where, String[] whereArgs, String orderBy, JoinPoint joinPoint) {
        // Called by AlbumsQueryInvocation.run when the advice proceeds.
        return cr.query(uri, projections, where, whereArgs, orderBy);
    }

    // Join point descriptors for the ContentResolver.query calls
    private static void initStaticParts() {
        // The three descriptors share the ContentResolver.query signature and differ only in their
        // last argument.
        Factory factory = new Factory("ImageProvider.java", MediaQuery.class);
        albumsQueryPart = factory.makeSJP("method-call",
                factory.makeMethodSig("11", "query", "android.content.ContentResolver",
                "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String",
                "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 64);
        photosQueryPart = factory.makeSJP("method-call",
                factory.makeMethodSig("11", "query", "android.content.ContentResolver",
                "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String",
                "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 147);
        otherQueryPart = factory.makeSJP("method-call",
                factory.makeMethodSig("11", "query", "android.content.ContentResolver",
                "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String",
                "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 178);
    }
}
