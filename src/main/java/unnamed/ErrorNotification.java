/*
 * Serializable wrapper for one error; its text form prefixes the error with
 * "Notification=>Error:".
 */
package unnamed;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
    public final Throwable error;

    public ErrorNotification(Throwable error) {
        this.error = error;
    }

    @Override
    public final String toString() {
        return "Notification=>Error:" + this.error;
    }
}
