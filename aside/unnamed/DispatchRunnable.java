/*
 * A Runnable that later hands a stored message type and payload to the listener's handler.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final Listener listener;
    public final byte messageType;
    public final Object data;

    public DispatchRunnable(Listener listener, int messageType, Object data) {
        this.listener = listener;
        // Narrowed to a byte, so only -128..127 survive; for example, 300 becomes 44.
        this.messageType = (byte) messageType;
        this.data = data;
    }

    /**
     * Throws ClassCastException if listener.handler is not a MessageHandler.
     */
    @Override
    public final void run() {
        ((MessageHandler) listener.handler).handleMessage(messageType, data);
    }
}
