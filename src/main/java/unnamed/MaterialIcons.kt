package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * material-icons-core's materialIcon { materialPath { ... } }: a 24dp icon on a 24x24 viewport with
 * one black-filled path. The icons library is not on the class path; the app's icons are built
 * from its path data with this.
 */
fun materialIcon(name: String, pathData: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .path(fill = SolidColor(Color.Black), pathBuilder = pathData)
        .build()
