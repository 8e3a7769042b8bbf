/*
 * Latches changed to true once onEvent receives the exact target instance, compared by reference;
 * onEvent never sets it back to false.
 */
package unnamed;

public final class TargetChangeListener implements EventHandler {
    public boolean changed;
    public final ChangeTarget target;

    public TargetChangeListener(ChangeTarget target) {
        this.target = target;
    }

    @Override
    public final void onEvent(AccessibilityKey key, Object value) {
        if (value == this.target) {
            this.changed = true;
        }
    }
}
