/*
 * Holds the query bodies the advice runs when it proceeds. Each passes its arguments to
 * ContentResolver.query as given and returns the cursor, possibly null, to a caller who then owns
 * it.
 */
package com.seldaro.library.util.storage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;

/**
 * The bodies of the advised content resolver queries: ResolverQueryCall and ResolverCursorCall run
 * them when the advice proceeds, so the query itself goes to the resolver unchanged.
 */
public class ContentQueryUtils {

    public static Cursor queryAroundBody0(ContentResolver resolver, Uri uri, String[] projection, String selection,
                                          String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Cursor queryAroundBody2(ContentResolver resolver, Uri uri, String[] projection, String selection,
                                          String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        // A second entry point with the same arguments; forwarding to queryAroundBody0 makes both
        // paths run one identical query.
        return queryAroundBody0(resolver, uri, projection, selection, selectionArgs, sortOrder, joinPoint);
    }
}
