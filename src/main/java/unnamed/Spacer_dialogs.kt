@file:JvmName("Spacer")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * foundation Spacer(modifier) as the compiled screens call it: the composer first and no $changed
 * (R8 dropped the constant). A composable lambda is compiled as a Function2(Composer, Int); this
 * plain function reaches the real Spacer through one.
 */
fun add(composer: Composer, modifier: Modifier) {
    @Suppress("UNCHECKED_CAST")
    (@Composable { Spacer(modifier) } as (Composer, Int) -> Unit)(composer, 0)
}
