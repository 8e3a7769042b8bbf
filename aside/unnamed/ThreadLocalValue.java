/*
 * Builds one value per thread on first use, chosen by kind. Kind 0 builds a FrameTimer from the
 * thread's Choreographer and a Handler on its Looper and returns the ControllerConfig made from
 * that timer. Kind 1 returns a strict date formatter, and any other kind returns a new Random.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalValue extends ThreadLocal {
    public final byte kind;

    public ThreadLocalValue(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0: {
                Object defaultTimer = FrameTimer.DEFAULT;
                Choreographer choreographer = Choreographer.getInstance();
                ControllerConfig controllerConfigCreate;
                // The thread needs a Looper; without one ErrorUtils.fail is called, and null is
                // returned if fail returns.
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    Handler handler3 = HandlerUtils.fromLooper(myLooper);
                    FrameTimer frameTimer2 = new FrameTimer(choreographer, handler3);
                    controllerConfigCreate = BackHandlerKey.create(frameTimer2, frameTimer2.scheduler);
                } else {
                    ErrorUtils.fail("no Looper on this thread");
                    controllerConfigCreate = null;
                }
                return controllerConfigCreate;
            }
            case 1: {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Strict parsing rejects values such as a 32nd day instead of rolling them over.
                // Locale.US keeps day and month names in English, and UTC matches the literal GMT
                // suffix.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(TimeZoneHolder.UTC);
                return simpleDateFormat;
            }
            default:
                return new Random();
        }
    }
}
