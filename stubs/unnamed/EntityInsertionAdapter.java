// Stand-in for EntityInsertionAdapter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class EntityInsertionAdapter {
    public EntityInsertionAdapter(unnamed.Database a0) {}
    public String createQuery() { return null; }
    public void bind(Statement a0, Object a1) {}
}
