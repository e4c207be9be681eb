// Stand-in for ReflectiveSignalTask, an outside SDK internal (mobile ads) that is not served: its class and method names are hidden, so none is looked up and method stays null.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveSignalTask {
    public final SignalEnvironment environment;
    public final String className;
    public final String methodName;
    public final SignalMessageBuilder builder;
    public final int index;
    public final int signalType;
    public Method method;

    public ReflectiveSignalTask(SignalEnvironment environment, String className, String methodName, SignalPayload payload, int index, int signalType) {
        this.environment = environment;
        this.className = className;
        this.methodName = methodName;
        this.builder = payload.builder;
        this.index = index;
        this.signalType = signalType;
    }

    public abstract void updateTimestamps() throws IllegalAccessException, InvocationTargetException;
}
