package makeup.image;

import android.content.Context;

import com.seldaro.makeupcore.glide.GlideRequestManager;

import makeup.image.manager.ManagerLifecycle;
import makeup.image.manager.ManagerProvider;
import makeup.image.manager.ManagerTreeNode;

/**
 * Each build call creates a new GlideRequestManager, passing every argument through in the same
 * order.
 */
public final class DefaultRequestManagerFactory implements ManagerProvider.Factory {
  @Override
  public ImageRequest build(ImageRequestManager image, ManagerLifecycle lifecycle,
      ManagerTreeNode requestManagerTreeNode, Context context) {
    return new GlideRequestManager(image, lifecycle, requestManagerTreeNode, context);
  }
}
