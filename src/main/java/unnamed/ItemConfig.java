/*
 * Immutable set of optional layout ids built through its Builder. Building fails unless an item
 * layout was set.
 */
package unnamed;

public final class ItemConfig {
    public final Integer itemResourceId;
    public final Integer itemViewId;
    public final Integer headerResourceId;

    public static class Builder {
        public Integer itemResourceId;
        public Integer itemViewId;
        public Integer headerResourceId;

        public Builder() {
        }

        /**
         * Setters return the builder for chaining; calling one again replaces the earlier value.
         */
        public Builder itemLayout(int layoutRes) {
            this.itemResourceId = layoutRes;
            return this;
        }

        public Builder headerLayout(int layoutRes) {
            this.headerResourceId = layoutRes;
            return this;
        }

        public ItemConfig build() {
            return new ItemConfig(this);
        }
    }

    public ItemConfig(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.itemViewId = builder.itemViewId;
        this.headerResourceId = builder.headerResourceId;
        // Checked after copying, so Builder().headerLayout(h).build() throws while
        // Builder().itemLayout(r).build() succeeds with the other two ids null.
        if (this.itemResourceId == null) {
            throw new IllegalArgumentException("Either itemResourceId or itemViewWillBeProvided must be set");
        }
    }
}
