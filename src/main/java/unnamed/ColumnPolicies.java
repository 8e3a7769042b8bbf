/*
 * Lets Java code get Column's measure policy by unwrapping the adapter to the runtime composer
 * that ColumnKt.columnMeasurePolicy needs.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Column's measure policy with the composer adapter (Java: columnMeasurePolicy is internal to Kotlin code). */
public final class ColumnPolicies {
   /**
    * changed is passed on as is, as the runtime's change bits.
    */
   public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
      return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.runtime, changed);
   }
}
