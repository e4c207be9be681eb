/*
 * Signal task that invokes a reflected static method to obtain two timestamps and writes them into
 * the shared signal message builder.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TimestampUpdateTask extends ReflectiveSignalTask {
    /**
     * The two encoded strings, the index and the value 3 are passed to the superclass unchanged.
     */
    public TimestampUpdateTask(SignalEnvironment environment, SignalPayload payload, int index) {
        super(environment,
                "z/Tn7JC6F4F+FkxUewfYz6OrIXZqnQo4XmAO6JXjjTzqzXvsXM" +
                        "/GDvmB3nhnuEAY",
                "o84OYee2NEh7lM/t6/LVSxy5Aa2CqVjhBA8rs1be3iY=", payload, index, 3);
    }

    @Override
    public final void updateTimestamps() throws IllegalAccessException,
            InvocationTargetException {
        ConfigFlag<Boolean> flag = AdFlags.TIMESTAMP_SIGNAL_ENABLED;
        boolean enabled = ConfigRegistry.INSTANCE.flagReader.read(flag).booleanValue();
        // The method is invoked with a null receiver, the context and the flag value, and its
        // string result goes to TimestampPair, whose first and second fields are written below.
        TimestampPair timestamps = new TimestampPair((String) this.method.invoke( null, this.environment.context, enabled));
        // Holding the builder's lock keeps other tasks from changing it between the two writes.
        synchronized (this.builder) {
            SignalMessageBuilder current = this.builder;
            long value = timestamps.first;
            // If the builder has already built, its message is copied before the change, so a
            // message built earlier is not altered.
            if (current.isBuilt) {
                current.copyOnWrite();
                current.isBuilt = false;
            }

            SignalMessage.setFirstTimestamp((SignalMessage) current.message, value);
            current = this.builder;
            value = timestamps.second;
            if (current.isBuilt) {
                current.copyOnWrite();
                current.isBuilt = false;
            }

            SignalMessage.setSecondTimestamp((SignalMessage) current.message, value);
        }
    }
}
