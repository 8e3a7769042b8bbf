/*
 * Holds one shared PresetValue built from 15 and PresetDefaults.STANDARD.
 */
package unnamed;

public abstract class PresetHolder {
   public static final PresetValue SCALE_PRESET = new PresetValue(15, PresetDefaults.STANDARD);
}
