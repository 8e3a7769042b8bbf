/*
 * Holds one shared restartable lambda built from a fixed key, a false flag and BodyLambda.DEFAULT
 * as its body.
 */
package unnamed;

public abstract class ComposableHolder {

    public static final RestartableLambda DEFAULT_CALLBACK =
        new RestartableLambda(
            1863131183,
            false,
            BodyLambda.DEFAULT
        );
}
