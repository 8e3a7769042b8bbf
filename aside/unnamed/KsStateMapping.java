/*
 * Switch table sized to the count of ks0 values: entry 2 holds 1 and every other entry stays 0.
 */
package unnamed;

public abstract class KsStateMapping {
    public static final int[] $SwitchMap$unnamed$ks0;

    static {
        int[] map = new int[ks0.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ks0 = map;
    }
}
