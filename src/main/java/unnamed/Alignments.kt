/*
 * Exposes Compose alignment constants as top-level values under fixed JVM getter or field names.
 * rowTop reuses alignmentTop, so both are Alignment.Top.
 */
@file:JvmName("Alignments")

package unnamed

import androidx.compose.ui.Alignment

@get:JvmName("getTopCenter")
val alignmentTopCenter: Alignment = Alignment.TopCenter

@get:JvmName("getCenter")
val alignmentCenter: Alignment = Alignment.Center

@get:JvmName("getCenterHorizontally")
val alignmentCenterHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally

@get:JvmName("getCenterVertically")
val alignmentCenterVertically: Alignment.Vertical = Alignment.CenterVertically

@get:JvmName("getTop")
val alignmentTop: Alignment.Vertical = Alignment.Top

/** Alignment.Start. */
@JvmField
val columnStart: Alignment.Horizontal = Alignment.Start

/** Alignment.Top. */
@JvmField
val rowTop: Alignment.Vertical = alignmentTop
