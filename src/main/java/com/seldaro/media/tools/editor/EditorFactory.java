/*
 * Creates editors: create hands the Context to newEditorInstance, which throws
 * InvalidParameterException for null and otherwise returns a new VideoFilterEdit.
 */
package com.seldaro.media.tools.editor;

import android.content.Context;

import com.seldaro.media.tools.utils.debug.Logger;

import java.security.InvalidParameterException;

public class EditorFactory {
  public static MTMVVideoEditor create(Context context) {
    return newEditorInstance(context);
  }

  private static MTMVVideoEditor newEditorInstance(Context context) {
    if (context == null) {
      throw new InvalidParameterException("Context must not be null");
    }

    Logger.warn("newEditorInstance.");
    return new VideoFilterEdit(context);
  }
}
