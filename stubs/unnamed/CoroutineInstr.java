// Stand-in for CoroutineInstr, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CoroutineInstr {
    public static Object transform(unnamed.TaskSource2 a0, unnamed.ChainFunction a1, java.util.concurrent.Executor a2) { return null; }
    public static Object catching(unnamed.TaskSource2 a0, Class a1, unnamed.ChainFunction a2, Object a3) { return null; }
    public static Object withTimeout(unnamed.TaskSource2 a0, long a1, java.util.concurrent.TimeUnit a2, Object a3) { return null; }
}
