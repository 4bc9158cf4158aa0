/*
 * Declares a raw Future that also accepts a Runnable listener together with the Executor that runs
 * it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture extends Future {

    void addListener(Runnable r, Executor e);
}
