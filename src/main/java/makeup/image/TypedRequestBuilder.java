/*
 * Transition options for a request, built only through two factories, one with no transition and
 * one with a transition chosen by an int value.
 */
package makeup.image;

import com.bumptech.glide.TransitionOptions;

public final class TypedRequestBuilder<TranscodeType>
    extends TransitionOptions<TypedRequestBuilder<TranscodeType>, TranscodeType> {

  public static <TranscodeType> TypedRequestBuilder<TranscodeType> create() {
    //noinspection unchecked
    return (TypedRequestBuilder<TranscodeType>)
        new TypedRequestBuilder<TranscodeType>().dontTransition();
  }

  /**
   * The int is passed unchanged to transition(int) on a fresh instance.
   */
  public static <TranscodeType> TypedRequestBuilder<TranscodeType> createWithOverride(
      int size) {
    //noinspection unchecked
    return (TypedRequestBuilder<TranscodeType>)
        new TypedRequestBuilder<TranscodeType>().transition(size);
  }
}
