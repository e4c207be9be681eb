/*
 * Android binder-style callback that receives a result type and its status.
 */
package unnamed;

import android.os.IInterface;

public interface ResultListener
extends IInterface {
    public void onResult(ResultType type, ResultStatus status);
}
