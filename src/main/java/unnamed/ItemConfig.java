package unnamed;

public final class ItemConfig {
    public final Integer itemResourceId;
    public final Integer itemViewId;

    public static class Builder {
        public Integer itemResourceId;
        public Integer itemViewId;

        public Builder() {
        }
    }

    /**
     * itemResourceId is required; itemViewId may stay null.
     */
    public ItemConfig(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.itemViewId = builder.itemViewId;
        if (this.itemResourceId == null) {
            throw new IllegalArgumentException("Either itemResourceId or itemViewWillBeProvided must be set");
        }
    }
}
