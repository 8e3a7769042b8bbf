/*
 * Animates the host's alpha to 1 with the content spec, optionally snapping to 0 first, and clears
 * the host's visible flag afterwards.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.CoroutineScope

class AlphaFadeJob(
    val animateFirst: Boolean,
    val host: WindowState,
    val content: AnimationSpec<Float>,
    val onDone: ContentState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val visible = host.visible
        val alpha = host.alpha
        try {
            if (animateFirst) {
                alpha.snapTo(0.0f)
            }
            alpha.animateTo(1.0f, content, block = AlphaFrameCallback(onDone, host, 0))
        } finally {
            // This sits in finally, so cancellation also clears the flag.
            visible.value = false
        }
    }
}
