/*
 * Builds Row's measure policy with the runtime composer held by the adapter and wraps it in
 * RowMeasurePolicy. The arrangement, alignment and changed flags are passed through unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** Row's measure policy with the composer adapter (Java: rowMeasurePolicy is internal to Kotlin code). */
public final class RowPolicies {
   public static RowMeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
      return new RowMeasurePolicy(RowKt.rowMeasurePolicy(arrangement, alignment, composer.runtime, changed));
   }
}
