/*
 * Callback with a success that carries no value and a failure that carries the Throwable.
 */
package unnamed;

public abstract class ResultCallback4 {
        public abstract void onSuccess();

        public abstract void onFailure(Throwable th);
}
