package makeup.image;

public final class TypedRequestBuilder<TranscodeType>
    extends OptionsBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {

  /**
   * The unchecked cast narrows the chained call's result back to this builder type.
   */
  public static <TranscodeType> TypedRequestBuilder<TranscodeType> create() {
    //noinspection unchecked
    return (TypedRequestBuilder<TranscodeType>)
        new TypedRequestBuilder<TranscodeType>().defaults();
  }

  /**
   * Applies only the size override, without calling defaults() first.
   */
  public static <TranscodeType> TypedRequestBuilder<TranscodeType> createWithOverride(
      int size) {
    //noinspection unchecked
    return (TypedRequestBuilder<TranscodeType>)
        new TypedRequestBuilder<TranscodeType>().override(size);
  }
}
