@file:JvmName("ClickableTarget")

package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier

/** LazyItemScope's Modifier.animateItem() for the list item whose scope is [scope]. */
fun modify(scope: LazyItemScope, modifier: Modifier): Modifier = with(scope) { modifier.animateItem() }

/** The same call under EmojiPickerPage's name. */
fun itemModifier(scope: LazyItemScope, modifier: Modifier): Modifier = modify(scope, modifier)
