/*
 * Looks up string resources through the Context that LocalContext currently holds in the given
 * composer, for callers that have a composer rather than a composable scope.
 */
@file:JvmName("StringResources")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

/**
 * consume reads the current LocalContext value directly, hence the opt-in.
 */
@OptIn(InternalComposeApi::class)
/** stringResource(id) as the compiled screens call it, with the composer and no $changed. */
fun get(id: Int, composer: Composer): String = composer.consume(LocalContext).resources.getString(id)

/**
 * args fill the resource's format specifiers in order.
 */
@OptIn(InternalComposeApi::class)
/** stringResource(id, *args). */
fun format(id: Int, args: Array<Any?>, composer: Composer): String =
    composer.consume(LocalContext).resources.getString(id, *args)
