/*
 * Provides padding helpers that take dp values as floats, the picture slot of a suggestion, and
 * the list row. groceryRow reads the view model's state flow for pending ids and loads its photo
 * thumbnail itself. Tapping the thumbnail opens a full-size PhotoDialog, while row clicks go to
 * the caller's callbacks. The mask-taking padding replaces each side whose bit is set with zero;
 * for example, mask 5 zeroes start and end.
 */
@file:JvmName("ModifierFactory")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/** modifier.padding(start, top, end, bottom) with its default mask (bits 0 to 3; each default is 0.dp). */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    modifier.padding(
        if (mask and 1 != 0) 0.dp else start.dp,
        if (mask and 2 != 0) 0.dp else top.dp,
        if (mask and 4 != 0) 0.dp else end.dp,
        if (mask and 8 != 0) 0.dp else bottom.dp
    )

/** A suggestion's picture: its photo [image] drawn by [content], else its [icon] (an emoji). */
@Composable
fun itemImage(icon: String?, image: String?, content: (@Composable (String) -> Unit)?, modifier: Modifier) {
    // The picture is centred in the box the modifier gives.
    Box(modifier, contentAlignment = Alignment.Center) {
        // The photo is used only when both an image name and a drawer are given. With neither a
        // photo nor an icon, the box stays empty.
        if (image != null && content != null) content(image) else if (icon != null) Text(icon, style = MaterialTheme.typography.headlineMedium)
    }
}

/**
 * The list screen's row for one [item]: checked (done, struck through) or not, marked (bold), its
 * photo's thumbnail, and an hourglass while a change of it still waits to be sent. A tap runs
 * [onClick], a long press [onLongClick]; a dragged row is raised by [elevation] (dp) and may show a
 * [trailing] handle.
 */
@Composable
fun groceryRow(
    item: Item,
    vm: ScreenViewModel,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    elevation: Float = 0f,
    trailing: (@Composable () -> Unit)? = null
) {
    // Collecting the whole state recomposes the row on any state change, not only on changes to
    // the pending ids.
    val state by vm.stateFlow.collectAsState()
    val photo = item.photo
    // Keyed on the photo name, with true passed to loadImage. A row without a photo keeps null and
    // shows no thumbnail.
    val thumbnail by produceState<DecodedImage?>(null, photo?.name) { value = photo?.let { vm.loadImage(it.name, true) } }
    // full is local to the row, so the full-size dialog is dropped if the row leaves composition.
    var full by remember { mutableStateOf(false) }
    // The dialog is drawn only while full is set and the item still has a photo; dismissing it
    // clears the flag.
    if (full && photo != null) PhotoDialog(vm, photo.name, item.text) { full = false }
    // An elevation of 0, the default, draws no shadow. The padding comes after combinedClickable,
    // so the whole padded row reacts to taps and long presses.
    Row(
        modifier.fillMaxWidth().shadow(elevation.dp).combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null, so the checkbox only displays the state; checking goes through
        // the row's onClick.
        Checkbox(checked = item.done, onCheckedChange = null)
        thumbnail?.let {
            // A tap on the thumbnail opens the full photo instead of running the row's onClick.
            Image(it.bitmap.asImageBitmap(), item.text, Modifier.size(40.dp).clip(MaterialTheme.shapes.small).clickable { full = true }, contentScale = ContentScale.Crop)
        }
        // marked must be exactly true for bold text; null and false stay at the normal weight.
        Text(
            item.text, Modifier.weight(1f),
            fontWeight = if (item.marked == true) FontWeight.Bold else null,
            textDecoration = if (item.done) TextDecoration.LineThrough else null
        )
        // The hourglass shows while the item's id is among the state's pending ids.
        if (item.id in state.pendingIds) Text("⏳")
        trailing?.invoke()
    }
}

/** Modifier.padding(horizontal, vertical), in dp. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
