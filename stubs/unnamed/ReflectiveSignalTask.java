// Stand-in for ReflectiveSignalTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ReflectiveSignalTask {
    public ReflectiveSignalTask(unnamed.SignalEnvironment a0, String a1, String a2, unnamed.SignalPayload a3, int a4, int a5) {}
    public void updateTimestamps() throws IllegalAccessException, InvocationTargetException {}
}
