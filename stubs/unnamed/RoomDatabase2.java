// Stand-in for RoomDatabase2, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RoomDatabase2 {
    public Repository repository;
    public void beginOperation() {}
}
