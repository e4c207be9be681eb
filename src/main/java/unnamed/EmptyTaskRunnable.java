/*
 * Runnable whose run only reads a static TaskConstants field; the constructor ignores its
 * argument.
 */
package unnamed;

public final class EmptyTaskRunnable implements Runnable {

    //仅读取静态字段
    @Override
    public final void run() {
        int value = TaskConstants.value;
    }

    public EmptyTaskRunnable(TaskParams task) {
    }


}
