// Stand-in for PermissionCompat, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PermissionCompat {
    public void requestPermissions(com.evririo.permission.FirstPermissionActivity a0, String[] a1, int a2) {}
}
