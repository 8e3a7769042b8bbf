/*
 * Builds easing curves when the class loads and keeps three of them in static fields; the curves
 * built without an assignment are not stored anywhere.
 */
package unnamed;

public abstract class ColorPalette {
   public static final BezierCurve errorColor;
   public static final BezierCurve overlayColor;
   public static final BezierCurve successColor;

   static {
      new BezierCurve(0.2F, 0.0F, 0.0F, 1.0F);
      overlayColor = new BezierCurve(0.3F, 0.0F, 0.8F, 0.15F);
      successColor = new BezierCurve(0.05F, 0.7F, 0.1F, 1.0F);
      new BezierCurve(0.4F, 0.0F, 0.2F, 1.0F);
      new BezierCurve(0.4F, 0.0F, 1.0F, 1.0F);
      new BezierCurve(0.0F, 0.0F, 0.2F, 1.0F);
      new BezierCurve(0.0F, 0.0F, 1.0F, 1.0F);
      // errorColor has the same four control values as the first unassigned curve, but it is a
      // separate instance.
      errorColor = new BezierCurve(0.2F, 0.0F, 0.0F, 1.0F);
      new BezierCurve(0.3F, 0.0F, 1.0F, 1.0F);
      new BezierCurve(0.0F, 0.0F, 0.0F, 1.0F);
   }
}
