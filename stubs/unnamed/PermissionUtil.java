// Stand-in for PermissionUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PermissionUtil {
    public boolean hasPermissions(com.evririo.permission.FirstPermissionActivity a0, String[] a1) { return false; }
}
