/*
 * Glide's RequestManagerRetriever calls build whenever it needs a new RequestManager for a
 * lifecycle. Returning GlideRequestManager means every manager the app receives is that subclass,
 * built from the same four arguments with nothing added.
 */
package com.bumptech.glide;

import android.content.Context;

import com.seldaro.makeupcore.glide.GlideRequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Each build call creates a new GlideRequestManager, passing every argument through in the same
 * order.
 */
public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode, Context context) {
    return new GlideRequestManager(glide, lifecycle, requestManagerTreeNode, context);
  }
}
