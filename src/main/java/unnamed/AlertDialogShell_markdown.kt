@file:JvmName("AlertDialogShell")
@file:JvmMultifileClass

package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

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
    text(
        string, if (default.given(1)) modifier!! else Modifier, if (default.given(2)) color else Color.Unspecified.value.toLong(), fontSize,
        fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, if (default.given(12)) overflow else 1,
        softWrap || !default.given(13), if (default.given(14)) maxLines else Int.MAX_VALUE, if (default.given(15)) minLines else 1,
        if (default.given(17)) style!!.style else null
    )
}
