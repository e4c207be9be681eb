// Stand-in for a flag source of an outside SDK internal (mobile ads) that is not served: hands out one flag's value (its default).
package unnamed;

public final class FlagSource {
    public final Flag<Long> flag;

    public FlagSource(Flag<Long> flag) {
        this.flag = flag;
    }

    public FlagSource getFlags() {
        return this;
    }

    public long getValue() {
        return flag.defaultValue;
    }
}
