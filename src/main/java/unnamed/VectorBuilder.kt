/*
 * Wraps Compose's ImageVector.Builder calls in top-level functions that take flat arguments, and
 * uses them to build Material-style icons. materialIcon creates a 24 by 24 dp builder with both
 * tint defaults flagged, adds one path from the caller's PathBuilder block with a black fill, and
 * builds the vector. The JvmName annotation gives these functions the JVM class name
 * VectorBuilder.
 */
@file:JvmName("VectorBuilder")

package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor,
 * tintBlendMode, autoMirror) as the compiled screens call it: the sizes as floats of dp, the tint as
 * its long, then the mask of the defaulted arguments (32 tintColor, 64 tintBlendMode). The callers
 * pass both defaults; a BlendMode cannot be made from its int outside Compose, so it is always the
 * default SrcIn.
 */
fun builder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    defaults: Int
): ImageVector.Builder = ImageVector.Builder(
    name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
    if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()), BlendMode.SrcIn, autoMirror
)

/**
 * ImageVector.Builder.addPath(pathData, fill = fill) with the values of material-icons-core's
 * materialPath: fill type DefaultFillType, no name, alpha 1, no stroke, width 1, butt caps, bevel joins.
 */
fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush?): ImageVector.Builder =
    builder.addPath(pathData, DefaultFillType, "", fill, 1f, null, 1f, 1f, StrokeCap.Butt, StrokeJoin.Bevel, 1f)

/** material-icons-core's materialIcon { materialPath { … } }: a 24 dp icon of one black path. */
internal fun materialIcon(name: String, autoMirror: Boolean, path: PathBuilder.() -> Unit): ImageVector {
    // The mask 96 is 32 plus 64, so builder takes the Color.Unspecified branch and ignores the 0L
    // tint. The viewport equals the size, so one path unit is one dp.
    val builder = builder(name, 24f, 24f, 24f, 24f, 0L, 0, autoMirror, 96)
    // The caller's block runs on a fresh PathBuilder, and its nodes become the icon's only path,
    // filled with solid black.
    addPath(builder, PathBuilder().apply(path).nodes, SolidColor(Color.Black))
    return builder.build()
}
