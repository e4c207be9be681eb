// Stand-in for Cache, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Cache {
    public static Cache REQUEST_DID_UPDATE_GMS_SIGNALS;
    public static Cache REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS;
    public static Cache REQUEST_WILL_UPDATE_GMS_SIGNALS;
}
