/*
 * Adapts material3 Text to callers that pass raw values: packed longs for the colour and text
 * units, an int for overflow and a boxed int for alignment. styledText and plainText also take a
 * default mask in which a set bit marks an omitted argument. For each bit they substitute Text's
 * own default, and they run inside invokeComposableIn with the composer's runtime. text unpacks
 * the raw values and calls Text.
 */
@file:JvmName("AlertDialogShell")

package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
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
    // Color(color.toULong()) rebuilds the colour from the same bits, so the default
    // Color.Unspecified.value.toLong() turns back into Color.Unspecified. textAlign minus one
    // indexes TextAlign.values(): ShapeCorner(3) gives index 2, which is Center, and a value
    // outside 1..6 throws. A null style falls back to LocalTextStyle.current.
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
    // The high 32 bits hold the unit type and the low 32 the float's raw bits. For example,
    // 0x1_41600000 has type 1 and 14.0f, so it gives 14.sp. The defaults of 0L have type 0, so
    // they give TextUnit.Unspecified.
    val value = Float.fromBits(packed.toInt())
    return when (packed ushr 32) {
        1L -> value.sp
        2L -> value.em
        else -> TextUnit.Unspecified
    }
}

/** A TextAlign as the compiled screens pass it, boxed: 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end. */
class ShapeCorner(@JvmField val value: Int)

// material3 Text as MarkdownKt calls it: with the composer adapter, and with the $default mask of
// the real Text, whose parameter numbers count the always-null arguments that R8 dropped.

/** Whether the argument numbered [param] is passed (its bit in the default mask is clear). */
private fun Int.given(param: Int) = this shr param and 1 == 0

/**
 * Text(AnnotatedString, ...), its parameters numbered text 0, modifier 1, color 2, fontSize 4,
 * fontWeight 6, letterSpacing 8, lineHeight 11, overflow 12, softWrap 13, maxLines 14, minLines 15,
 * inlineContent 16, onTextLayout 17, style 18.
 */
@Suppress("UNUSED_PARAMETER")
fun styledText(
    text: StyledText,
    modifier: Modifier?,
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    letterSpacing: Long,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    inlineContent: Map<String, InlineTextContent>?,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextAppearance?,
    composer: Composer,
    changed: Int,
    default: Int
) = invokeComposableIn(composer.runtime, 0) {
    // given(n) shifts the mask right by n and tests the lowest bit. With default 0b110, given(1)
    // and given(2) are false, so Modifier and Color.Unspecified replace the passed values. A clear
    // bit promises a non-null argument: modifier, inlineContent, onTextLayout or style passed as
    // null with its bit clear throws NullPointerException. When softWrap is omitted it becomes
    // true, whatever boolean was passed. fontSize, letterSpacing and lineHeight skip the mask,
    // because their zero value already decodes to Unspecified.
    Text(
        text.text, if (default.given(1)) modifier!! else Modifier, if (default.given(2)) Color(color.toULong()) else Color.Unspecified,
        fontSize = textUnit(fontSize), fontWeight = fontWeight, letterSpacing = textUnit(letterSpacing), lineHeight = textUnit(lineHeight),
        overflow = textOverflow(if (default.given(12)) overflow else 1), softWrap = softWrap || !default.given(13),
        maxLines = if (default.given(14)) maxLines else Int.MAX_VALUE, minLines = if (default.given(15)) minLines else 1,
        inlineContent = if (default.given(16)) inlineContent!! else mapOf(), onTextLayout = if (default.given(17)) onTextLayout!! else { _ -> },
        style = if (default.given(18)) style!!.style else LocalTextStyle.current
    )
}

/**
 * Text(String, ...), [text] above: its parameters numbered text 0, modifier 1, color 2, fontSize 4,
 * fontStyle 5, fontWeight 6, fontFamily 7, letterSpacing 8, textDecoration 9, textAlign 10,
 * lineHeight 11, overflow 12, softWrap 13, maxLines 14, minLines 15, style 17.
 */
@JvmName("plainText")
@Suppress("UNUSED_PARAMETER")
fun plainText(
    string: String,
    modifier: Modifier?,
    color: Long,
    fontSize: Long,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    textDecoration: TextDecoration?,
    textAlign: ShapeCorner?,
    lineHeight: Long,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    style: TextAppearance?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int
) = invokeComposableIn(composer.runtime, 0) {
    // Uses the same mask rules and then calls text, so an omitted colour is passed as the packed
    // Color.Unspecified for text to unpack again. Here style is bit 17, and an omitted style
    // becomes null, which text turns into LocalTextStyle.current. fontStyle, textAlign and the
    // other arguments without a mask test are passed on as they came.
    text(
        string, if (default.given(1)) modifier!! else Modifier, if (default.given(2)) color else Color.Unspecified.value.toLong(), fontSize,
        fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, if (default.given(12)) overflow else 1,
        softWrap || !default.given(13), if (default.given(14)) maxLines else Int.MAX_VALUE, if (default.given(15)) minLines else 1,
        if (default.given(17)) style!!.style else null
    )
}
