/*
 * Stamps a request with a header, a source name, a data source and a tag. Header info and source
 * info are each taken from the request as a builder, changed, and set back onto the request. The
 * tag is written last, straight onto the request's own message.
 */
package unnamed;

public final class EventConfigurer implements Configurer {
  public final Header header;
  public final String name;
  public final DataSource2 source;
  public final String tag;

  public EventConfigurer(Header header, String name, DataSource2 source, String tag) {
    this.header = header;
    this.name = name;
    this.source = source;
    this.tag = tag;
  }

  // Each builder copies its message before the first change after it was built.
  @Override public void configure(Request target) {
    // A new builder per call; the header is set on its message only after the guard below.
    HeaderInfoBuilder headerBuilder = target.getHeaderInfo().toBuilder();
    if (headerBuilder.isBuilt) {
      headerBuilder.copyOnWrite();
      headerBuilder.isBuilt = false;
    }
    HeaderInfo.setHeader(headerBuilder.instance, header);
    target.setHeaderInfo(headerBuilder);
    SourceInfoBuilder sourceBuilder = target.instance.getSourceInfo().toBuilder();
    if (sourceBuilder.isBuilt) {
      sourceBuilder.copyOnWrite();
      sourceBuilder.isBuilt = false;
    }
    SourceInfo.setName(sourceBuilder.instance, name);
    if (sourceBuilder.isBuilt) {
      sourceBuilder.copyOnWrite();
      sourceBuilder.isBuilt = false;
    }
    SourceInfo.setSource(sourceBuilder.instance, source);
    target.setSourceInfo(sourceBuilder);
    if (target.isBuilt) {
      target.copyOnWrite();
      target.isBuilt = false;
    }
    // Written to the request's own message, so it needs the same guard first when the request was
    // already built.
    RequestData.setTag(target.instance, tag);
  }
}
