@file:JvmName("ClickableTarget")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier

/** modifier.animateItem() of a lazy list's item scope, with its default animations. */
fun itemModifier(scope: LazyItemScope, modifier: Modifier): Modifier = with(scope) { modifier.animateItem() }
