@file:JvmName("AlertDialogShell")
@file:JvmMultifileClass

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * material3 Text as the compiled screens call it: the colour and text units come as their packed
 * longs, the alignment boxed as a [ShapeCorner], the overflow as its int; autoSize and
 * onTextLayout are not passed.
 */
@Composable
@JvmName("text")
fun text(
    text: String,
    modifier: Modifier = Modifier,
    color: Long = Color.Unspecified.value.toLong(),
    fontSize: Long = 0L,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = 0L,
    textDecoration: TextDecoration? = null,
    textAlign: ShapeCorner? = null,
    lineHeight: Long = 0L,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle? = null
) {
    Text(
        text, modifier, Color(color.toULong()), null, textUnit(fontSize), fontStyle, fontWeight, fontFamily,
        textUnit(letterSpacing), textDecoration, textAlign?.let { TextAlign.values()[it.value - 1] }, textUnit(lineHeight),
        textOverflow(overflow),
        softWrap, maxLines, minLines, null, style ?: androidx.compose.material3.LocalTextStyle.current
    )
}

/** A TextOverflow from its int: 2 ellipsis, 3 visible, else clip. */
fun textOverflow(overflow: Int) = when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip }

/** A TextUnit from its packed long: the unit type in the high word, the float's bits in the low one. */
fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed ushr 32) {
        1L -> value.sp
        2L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** A TextAlign as the compiled screens pass it, boxed: 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end. */
class ShapeCorner(@JvmField val value: Int)
