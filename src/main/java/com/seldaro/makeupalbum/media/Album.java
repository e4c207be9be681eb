/*
 * Display data for one album: its name, cover URI, image count and, for media store buckets, the
 * bucket id as a string; the model album gets no bucket id.
 */
package com.seldaro.makeupalbum.media;

import android.net.Uri;

public class Album {

    private String name;
    private String bucketId;
    private Uri cover;
    private int count;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(Uri cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public Uri getCover() {
        return cover;
    }
}
