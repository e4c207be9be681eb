/*
 * Provides null-tolerant equality and a null check that throws an exception whose stack trace is
 * trimmed to begin at the caller.
 */
package unnamed;

import java.util.Arrays;

public class Preconditions {
    public static boolean equalsSafely(Object a, Object b) {
        // Two nulls count as equal, a null a with a non-null b is unequal, and otherwise
        // a.equals(b) decides.
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static void checkNotNull(Object value, String fieldName) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(TextUtil.concat(fieldName, " must not be null"));
            String thisClassName = Preconditions.class.getName();

            // Finds the last frame that belongs to this class so the trace can start just after
            // it. For example, frames [Preconditions, Caller, Main] give index 0 and a trace of
            // [Caller, Main]. With no match the index stays -1 and the whole trace is kept.
            StackTraceElement[] elements = exception.getStackTrace();
            int i, count = elements.length;

            int lastMatchingElementIndex = -1;
            for (i = 0; i < count; i++) {
                if (thisClassName.equals(elements[i].getClassName())) {
                    lastMatchingElementIndex = i;
                }
            }

            exception.setStackTrace(
                    Arrays.copyOfRange(elements, lastMatchingElementIndex + 1, count));
            throw exception;
        }
    }
}
