/*
 * Connection exception that keeps its own cause field, which getCause returns instead of the
 * inherited cause.
 */
package unnamed;

import java.net.ConnectException;

public final class ConnectionFailure extends ConnectException {

    public final Throwable cause;

    public ConnectionFailure(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
