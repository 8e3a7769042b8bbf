/*
 * Exposes a composition local whose default is computed on each read, wrapping the current
 * LocalTypography value in a ThemeHolder.
 */
package unnamed;

import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** The theme's text styles, MaterialTheme.typography as a ThemeHolder (Java: its local is internal to Kotlin code). */
public final class ThemeKey {
   /**
    * No provider is needed: a read under a different theme picks up that theme's typography.
    */
   public static final ProvidableCompositionLocal<ThemeHolder> local = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
         scope -> new ThemeHolder(scope.getCurrentValue(TypographyKt.getLocalTypography())));
}
