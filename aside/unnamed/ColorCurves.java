/*
 * Builds four shared curve wrappers once, when the class loads: primary encode and decode curves
 * and secondary encode and decode curves. Each wraps a newly built source curve.
 * FeatureFlags.enabled is read once, and that single reading picks the byte for all four wrappers,
 * so a later change to the flag leaves these fields as they are.
 */
package unnamed;

public abstract class ColorCurves {
   public static final CurveWrapper decodeCurveSecondary;
   public static final CurveWrapper decodeCurvePrimary;
   public static final CurveWrapper encodeCurveSecondary;
   public static final CurveWrapper encodeCurvePrimary;

   static {
      PrimaryCurve encodeSource = new PrimaryCurve((byte)17);
      boolean enabled = FeatureFlags.enabled;
      if (enabled) {
         // With the flag on, the primary wrappers get 4 and the secondary ones get 5; with it off
         // they get 6 and 7. Encode and decode use the same byte.
         encodeCurvePrimary = new CurveWrapper(encodeSource, (byte)4);
      } else {
         encodeCurvePrimary = new CurveWrapper(encodeSource, (byte)6);
      }

      PrimaryCurve decodeSource = new PrimaryCurve((byte)18);
      if (enabled) {
         decodeCurvePrimary = new CurveWrapper(decodeSource, (byte)4);
      } else {
         decodeCurvePrimary = new CurveWrapper(decodeSource, (byte)6);
      }

      SecondaryCurve secondaryEncodeSource = new SecondaryCurve((byte)7);
      if (enabled) {
         encodeCurveSecondary = new CurveWrapper(secondaryEncodeSource, (byte)5);
      } else {
         encodeCurveSecondary = new CurveWrapper(secondaryEncodeSource, (byte)7);
      }

      SecondaryCurve secondaryDecodeSource = new SecondaryCurve((byte)8);
      if (enabled) {
         decodeCurveSecondary = new CurveWrapper(secondaryDecodeSource, (byte)5);
      } else {
         decodeCurveSecondary = new CurveWrapper(secondaryDecodeSource, (byte)7);
      }
   }
}
