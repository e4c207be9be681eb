/*
 * Holds the four strings of a link share, fixed once built. Instances come only from
 * Builder.create, because the constructor is private.
 */
package com.seldaro.makeupshare.model;

/**
 * A web page's share: title, description, link and picture link.
 */
public final class ShareParams {
    private final String title;
    private final String description;
    private final String url;
    private final String imageUrl;

    private ShareParams(String title, String description, String url, String imageUrl) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Builds the parameters. */
    public static final class Builder {
        private Builder() {
        }

        /**
         * Passes its arguments straight through in title, description, url, image order with no
         * checks, so null or empty values reach the getters unchanged.
         */
        public static ShareParams create(String title, String description, String url, String imageUrl) {
            return new ShareParams(title, description, url, imageUrl);
        }
    }
}
