/*
 * Callback for an operation's outcome: onSuccess with a result, or onFailure with an exception.
 */
package unnamed;

public interface ResultCallback3 {
    void onFailure(Exception exc);

    void onSuccess(Object result);
}
