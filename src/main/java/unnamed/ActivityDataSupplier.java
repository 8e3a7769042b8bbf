/*
 * Supplies data from MainActivity when invoked: kind 0 asks primaryData, and every other kind asks
 * fallbackData.
 */
package unnamed;

import app.wocheneinkauf.MainActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityDataSupplier implements Function0 {
    public final byte kind;
    public final MainActivity activity;

    public ActivityDataSupplier(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // kind is fixed at construction, so each instance always calls the same method.
        switch (this.kind) {
            case 0:
                return this.activity.primaryData();
            default:
                return this.activity.fallbackData();
        }
    }
}
