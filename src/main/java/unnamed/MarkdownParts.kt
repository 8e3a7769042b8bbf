/*
 * Defines the data the Markdown parser and renderer pass between them: blocks and inline segments
 * from parsing, and regex matches read as group lists. It also holds a builder that turns text
 * plus style ranges into an AnnotatedString. Styles are pushed onto a stack as the text grows and
 * popped to fix their end. build then applies every recorded range, treating ranges still open as
 * running to the end of the text. The remaining classes wrap SpanStyle, link styles and the
 * theme's text styles in the form the renderer reads.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import java.util.regex.Matcher
import java.util.regex.Pattern

// The pieces MarkdownKt's parser and renderer create and read.

/** A box: [value] is the compiled [Pattern] of the given regex, or (no regex) the pending bullet's text. */
class PatternBox() {
    /**
     * Starts null. After the regex constructor it holds a Pattern; otherwise a String may be
     * stored later, so readers must cast according to how the box was made.
     */
    @JvmField
    var value: Any? = null

    constructor(regex: String) : this() {
        // The pattern is compiled at once, so an invalid regex throws PatternSyntaxException here.
        value = Pattern.compile(regex)
    }
}

/** The bold state of the inline scan. */
class BooleanBox {
    /**
     * Starts false, meaning not bold.
     */
    @JvmField
    var value = false
}

/** A match that [matcher] found in [input]. */
class RegexMatch(private val matcher: Matcher, @Suppress("UNUSED_PARAMETER") input: String) {
    /** The whole match, then each group's text ("" for a group that took no part). */
    fun groupValues() = GroupValueList(matcher)
}

/**
 * Reads groups straight from the matcher on each call, so it reflects whatever match the matcher
 * holds at that moment; it is not a copy.
 */
class GroupValueList(private val matcher: Matcher) : AbstractList<String>() {
    /**
     * Group 0 counts too; for example, a regex with two groups gives size 3.
     */
    override val size get() = matcher.groupCount() + 1

    /**
     * An index beyond groupCount throws IndexOutOfBoundsException from Matcher.group.
     */
    override fun get(index: Int): String = matcher.group(index) ?: ""
}

/**
 * A parsed block: a heading, a paragraph or a bullet.
 */
sealed class MarkdownBlock

class HeadingBlock(@JvmField val text: String, @JvmField val level: Int) : MarkdownBlock()

class ParagraphBlock(@JvmField val text: String) : MarkdownBlock()

class BulletBlock(@JvmField val text: String) : MarkdownBlock()

sealed class InlineSegment

/**
 * A run of text, bold or not.
 */
class TextSegment(@JvmField val text: String, @JvmField val bold: Boolean) : InlineSegment()

/**
 * A link's shown text and its target url, which may also be bold.
 */
class LinkSegment(@JvmField val text: String, @JvmField val url: String, @JvmField val bold: Boolean) : InlineSegment()

/** Text with styles and links: the AnnotatedString that material3 Text shows. */
class StyledText(@JvmField val text: AnnotatedString)

/**
 * AnnotatedString.Builder as MarkdownKt fills it: [text], the open ranges in [styleStack] and all
 * ranges in [ranges]; [build] makes the AnnotatedString.
 */
class StyledTextBuilder {
    /**
     * The plain text so far; range offsets are char indices into it.
     */
    @JvmField
    val text = StringBuilder()

    /**
     * The ranges still open, innermost last. The indices pushStyle returns point into this list.
     */
    @JvmField
    val styleStack = ArrayList<StyleRange>()

    /**
     * Every range pushed, open or closed, in push order; build applies them in that order.
     */
    @JvmField
    val ranges = ArrayList<StyleRange>()

    /** Opens [style] at the current end of the text; pop(the index it gives) closes it. */
    fun pushStyle(style: TextSpanStyle): Int {
        // Mask 4 marks the range open, so the 0 passed as end is ignored until pop sets the end.
        val range = StyleRange(style, text.length, 0, 4)
        styleStack.add(range)
        ranges.add(range)
        // Returns the stack depth before the push. For example, with two styles open it returns 2,
        // and pop(2) closes this range and any opened after it.
        return styleStack.size - 1
    }

    /** Closes the open ranges down to and including the one at [index]. */
    fun pop(index: Int) {
        // Each removed range is the same object held in ranges, and it gets the current text
        // length as its end. pop with an index at or above the stack size does nothing.
        while (styleStack.size > index) styleStack.removeAt(styleStack.size - 1).end = text.length
    }

    fun build(): StyledText {
        val builder = AnnotatedString.Builder(text.toString())
        for (range in ranges) {
            // A range never popped runs to the end of the text; for example, a style pushed at 5
            // on a 12-char text covers 5 to 12.
            val end = if (range.end == Int.MIN_VALUE) text.length else range.end
            // Items of any other type are skipped.
            when (val item = range.item) {
                is TextSpanStyle -> builder.addStyle(item.style, range.start, end)
                is UrlLink -> builder.addLink(item.link, range.start, end)
            }
        }
        return StyledText(builder.toAnnotatedString())
    }
}

/** A range of [item] (a [TextSpanStyle] or [UrlLink]) from [start]; with [mask] & 4 (end not passed) it is open (Int.MIN_VALUE) until popped. */
class StyleRange(@JvmField val item: Any, @JvmField val start: Int, end: Int, mask: Int) {
    /**
     * With mask bit 4 set the range is open; otherwise end is the value given.
     */
    @JvmField
    var end = if (mask and 4 != 0) Int.MIN_VALUE else end
}

/**
 * SpanStyle as the compiled code builds it: the colours and text units as their packed longs, then
 * its default mask (bit 0 colour, bit 11 background; the other defaults are what is passed).
 */
class TextSpanStyle(
    color: Long,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontStyle: Any?,
    fontSynthesis: Any?,
    fontFamily: FontFamily?,
    fontFeatureSettings: String?,
    letterSpacing: Long,
    baselineShift: Any?,
    textGeometricTransform: TextGeometricTransform?,
    localeList: LocaleList?,
    background: Long,
    textDecoration: TextDecoration?,
    shadow: Shadow?,
    mask: Int
) {
    /**
     * Mask bits 1 and 2048 make the colour and the background Unspecified; otherwise the longs are
     * read as packed Color bits. The sizes go through textUnit. fontStyle, fontSynthesis and
     * baselineShift are cast, so each must be null or of its type.
     */
    val style = SpanStyle(
        if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()), textUnit(fontSize), fontWeight,
        fontStyle as FontStyle?, fontSynthesis as FontSynthesis?, fontFamily, fontFeatureSettings, textUnit(letterSpacing),
        baselineShift as BaselineShift?, textGeometricTransform, localeList,
        if (mask and 2048 != 0) Color.Unspecified else Color(background.toULong()), textDecoration, shadow
    )
}

/** TextLinkStyles(style, focusedStyle, hoveredStyle, pressedStyle). */
class LinkStyles(style: TextSpanStyle?, focused: TextSpanStyle?, hovered: TextSpanStyle?, pressed: TextSpanStyle?) {
    /**
     * A null style leaves that link state without a style of its own.
     */
    val styles = TextLinkStyles(style?.style, focused?.style, hovered?.style, pressed?.style)
}

/** LinkAnnotation.Url(url, styles): a link that opens [url]. */
class UrlLink(url: String, styles: LinkStyles) {
    val link = LinkAnnotation.Url(url, styles.styles)
}

/** A text style of the theme. */
class TextAppearance(@JvmField val style: TextStyle)

/** The theme's text styles that MarkdownKt uses: three heading levels and the body. */
class ThemeHolder(typography: Typography) {
    /**
     * The three heading levels use titleLarge, titleMedium and titleSmall, and body text uses
     * bodyMedium.
     */
    @JvmField
    val heading1 = TextAppearance(typography.titleLarge)

    @JvmField
    val heading2 = TextAppearance(typography.titleMedium)

    @JvmField
    val heading3 = TextAppearance(typography.titleSmall)

    @JvmField
    val body = TextAppearance(typography.bodyMedium)
}

/** A Row's measure policy (RowPolicies.rowMeasurePolicy). */
data class RowMeasurePolicy(private val policy: MeasurePolicy) : MeasurePolicy by policy

/** Arrangement.spacedBy([space]) for a column; [alignment] (kind 0) keeps its children at the top, as spacedBy does. */
class SpacedArrangement(space: Float, @Suppress("UNUSED_PARAMETER") alignment: CommonUtils) : Arrangement.Vertical by spacedBy(space)

/** The empty Modifier. */
class EmptyModifier private constructor() {
    companion object {
        /**
         * The Modifier companion itself, which is the empty modifier; the class cannot be
         * instantiated.
         */
        @JvmField
        val INSTANCE: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
    }
}

/** The font weights of headings and of bold text. */
object TextWeight {
    /**
     * Headings use SemiBold and bold text uses Bold.
     */
    @JvmField
    val headingWeight = FontWeight.SemiBold

    @JvmField
    val boldWeight = FontWeight.Bold
}

object TextDecorations {
    @JvmField
    val underline = TextDecoration.Underline
}
