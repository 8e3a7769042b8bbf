/*
 * Gathers stateless helpers that share no state between calls: builders for JSON error text, a
 * vector-path builder, a font metadata reader, a sticky-header placer, HTTP header accessors, a
 * millisecond converter that saturates, and helpers for Handlers, coroutine channels and
 * exceptions. buildPath walks path commands and hands each elliptical arc to addArc, which may
 * call itself with larger radii. Inside buildPath, local variables hold the current point, the
 * last control point and the subpath start. Many helpers treat a Long as two 32-bit halves, taking
 * the high half with shr 32 and the low half by masking with 0xffffffff.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min

object JsonUtils {
    const val NINE = 9
    const val TEN = 10
    const val TWELVE = 12

    /**
     * Returns the inner coordinates of the topmost layout node reached through parent root nodes.
     * The climb stops at the first node whose parent has no root node, or that has no parent. The
     * final !! throws if that node's inner chain node has no coordinates.
     */
    fun findRootNode(coordinates: NodeCoordinates): NodeCoordinates {
        var node = coordinates.delegate.layoutNode
        // Climb while the parent still has a root node of its own
        while (node.parent()?.rootNode != null) {
            node = node.parent()!!.rootNode!!
        }
        return node.chain.innerNode.coordinates()!!
    }

    fun throwTrailingCommaError(lexer: JsonLexer, s: String): Nothing {
        // The error is reported at position - 1, which is the comma just before the closing
        // bracket that the lexer has already reached.
        val position = lexer.position
        val str = "Trailing comma before the end of JSON ".plus(s)
        val stringBuilder = StringBuilder("Trailing commas are non-complaint JSON and not allowed by default. Use '")
        stringBuilder.append("allowTrailingComma = true").append("' in 'Json {}' builder to support them.")
        lexer.fail(position - 1, str, stringBuilder.toString())
        throw null as Throwable
    }

    fun invalidateNode(node: AttachedNode) {
        // NodeUtils.requireNode resolves the attached node first, so invalidate runs on whatever
        // it returns and not on the argument itself.
        NodeUtils.requireNode(node).invalidate()
    }

    fun isSecondFlagSet(i: Long): Boolean {
        // Tests bit 1 (value 2); compareOffsets uses it as a second-level ordering flag.
        return (i and 2L) != 0L
    }

    fun isFirstFlagSet(i: Long): Boolean {
        // Tests bit 0 (value 1); compareOffsets sorts values with this bit set first.
        return (i and 1L) != 0L
    }

    fun isWhitespaceChar(c: Char): Boolean {
        // Accepts a character if either check matches, so both Java whitespace and Unicode space
        // separators count.
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    /**
     * Picks a segmenter from the enum ordinal. Ordinals 1 and 2 also get SegmenterConfig.DEFAULT;
     * ordinal 0 takes only the producer. Any other ordinal goes to Errors.noWhenBranchMatched, and
     * null is returned if that call returns.
     */
    fun createStrategy(mode: SegmentMode, producer: Producer): Segmenter? {
        val config = SegmenterConfig.DEFAULT
        return when (mode.ordinal) {
            0 -> DirectSegmenter(producer)
            1 -> WrappingSegmenter().apply { this.producer = producer; this.config = config }
            2 -> AlternateSegmenter().apply { this.producer = producer; this.config = config }
            else -> {
                Errors.noWhenBranchMatched()
                null
            }
        }
    }

    /**
     * Shortens long input for error messages. Input under 200 characters comes back unchanged.
     * With index -1 it keeps the last 60 characters. Otherwise it keeps a window of 30 characters
     * on each side of index and adds "....." on any side that was cut. For example, length 500 and
     * index 100 give "....." plus characters 70 to 129 plus ".....".
     */
    fun abbreviateAround(sequence: CharSequence, index: Int): CharSequence {
        if (sequence.length < 200) {
            return sequence
        }
        if (index == -1) {
            val start = sequence.length - 60
            return if (start > 0) {
                "....." + sequence.subSequence(start, sequence.length)
            } else {
                sequence
            }
        }
        // start2 can be negative and end can go past the length; both are clamped when the
        // subsequence is taken, and the ellipsis is added only on a side that really was cut.
        val start2 = index - 30
        val end = index + 30
        val prefix = if (start2 > 0) "....." else ""
        val suffix = if (end < sequence.length) "....." else ""
        val stringBuilder = StringBuilder(prefix)
        stringBuilder.append(
            sequence.subSequence(
                if (start2 < 0) 0 else start2,
                if (end > sequence.length) sequence.length else end
            ).toString()
        )
        stringBuilder.append(suffix)
        return stringBuilder.toString()
    }

    /**
     * The key part is included only when a key is given, so a top-level value produces "Unexpected
     * special floating-point value NaN. By default..." with no key clause.
     */
    fun createNonFiniteMessage(number: Number, s: String?): String {
        return StringHelpers.appendAndBuild(
            StringBuilder("Unexpected special floating-point value ").append(number),
            if (s != null) StringHelpers.concat(" with key ", s, ". ") else ". ",
            "By default, non-finite floating point values are prohibited because they do not conform JSON specification."
        )
    }

    /**
     * Runs block while recording its snapshot reads, so that later changes to those reads fire
     * ObserverScope.ON_CHANGE for this node. The node must also be an ObserverOwner and its owner
     * must be an AndroidOwner, or the casts throw.
     */
    fun observeSnapshot(node: ObservedNode, block: Producer) {
        var scope = node.observerScope
        // The scope is created once and stored on the node, so every call for the same node reuses
        // one scope and its earlier read tracking.
        if (scope == null) {
            scope = ObserverScope(node as ObserverOwner)
            node.observerScope = scope
        }
        val snapshotObserver = (NodeUtils.requireOwner(node) as AndroidOwner).getSnapshotObserver()
        snapshotObserver.observer.observeReads(
            scope, ObserverScope.ON_CHANGE, block
        )
    }

    fun readFontMetadata(buffer: MappedByteBuffer): MetadataTable? {
        // Works on a duplicate so the caller's buffer position and byte order stay unchanged. The
        // order changes made here affect only this view.
        val buffer0 = buffer.duplicate()
        buffer0.order(ByteOrder.BIG_ENDIAN)
        // Reads the font table directory: skips the 4-byte version field, reads the 16-bit table
        // count as unsigned, then skips the 6 remaining header bytes.
        buffer0.position(buffer0.position() + 4)
        var tableCount = buffer0.short.toInt()
        tableCount = tableCount and 0xffff
        // Any count above 100 is treated as corrupt input and fails before any table record is
        // scanned.
        if (tableCount > 100) {
            Errors.fail("Cannot read metadata.")
            return null
        }
        buffer0.position(buffer0.position() + 6)
        var metaOffset = -1L
        var i = 0
        // Each table record is 16 bytes: tag, a skipped field, a 32-bit offset read as unsigned,
        // and another skipped field. The scan stops at the first matching tag.
        while (i < tableCount) {
            val tag = buffer0.int
            buffer0.position(buffer0.position() + 4)
            val offset = buffer0.int.toLong() and 0xffffffffL
            buffer0.position(buffer0.position() + 4)
            // 'meta' table tag
            if (1835365473 == tag) {
                metaOffset = offset
                break
            }
            i += 1
        }
        if (metaOffset != -1L) {
            // Moves to the absolute offset of the table, then skips its 12-byte header to reach
            // the 32-bit count of data map entries.
            buffer0.position(buffer0.position() + (metaOffset - buffer0.position()).toInt())
            buffer0.position(buffer0.position() + 12)
            val entryCount = buffer0.int.toLong() and 0xffffffffL
            var j = 0
            // Each data map entry is 12 bytes: tag, offset relative to the table start, and a
            // length that is read and ignored.
            while (j < entryCount) {
                val tag = buffer0.int
                val dataOffset = buffer0.int.toLong() and 0xffffffffL
                buffer0.int
                // 'Emji' and 'emji' data tags
                if (1164798569 != tag) {
                    if (1701669481 != tag) {
                        j += 1
                        continue
                    }
                }
                // The data is read little-endian from here. An int at the current position is a
                // forward offset to the root. The int stored at the root is a backward distance to
                // a vtable whose first short is stored as vtableSize.
                buffer0.position((dataOffset + metaOffset).toInt())
                val table = MetadataTable()
                buffer0.order(ByteOrder.LITTLE_ENDIAN)
                val rootOffset = buffer0.getInt(buffer0.position())
                val position =
                    buffer0.position() + rootOffset
                table.buffer = buffer0
                table.position = position
                val vtableStart = position - buffer0.getInt(position)
                table.vtableStart = vtableStart
                table.vtableSize = (table.buffer as ByteBuffer).getShort(vtableStart)
                // Only the first entry with a matching tag is used; later entries are never read.
                return table
            }
        }
        // Reached when no matching table was found or the table has no matching data entry.
        Errors.fail("Cannot read metadata.")
        return null
    }

    /**
     * Decodes Base64 string arrays from resources into byte arrays and groups them in lists. A
     * resId of 0 or an empty typed array gives an empty list.
     */
    fun loadByteArrays(resources: Resources, resId: Int): List<List<ByteArray>> {
        if (resId == 0) {
            return emptyList<List<ByteArray>>()
        }
        val obtainTypedArray = resources.obtainTypedArray(resId)
        val result = ArrayList<List<ByteArray>>()
        try {
            if (obtainTypedArray.length() == 0) {
                return emptyList<List<ByteArray>>()
            }
            // When the first entry's type is 1, every entry is read as a resource id of a string
            // array, and each array becomes one inner list. Entries with id 0 are skipped. Any
            // other type treats resId itself as a single string array and gives one inner list.
            if (obtainTypedArray.getType(0) == 1) {
                for (index in 0 until obtainTypedArray.length()) {
                    val resourceId = obtainTypedArray.getResourceId(index, 0)
                    if (resourceId != 0) {
                        val encoded = resources.getStringArray(resourceId)
                        val decoded = ArrayList<ByteArray>()
                        for (s in encoded) {
                            decoded.add(Base64.decode(s, 0))
                        }
                        result.add(decoded)
                    }
                }
            } else {
                val array = resources.getStringArray(resId)
                val decoded = ArrayList<ByteArray>()
                for (s in array) {
                    decoded.add(Base64.decode(s, 0))
                }
                result.add(decoded)
            }
        } finally {
            // The typed array is recycled in finally, so it is released on the early empty return
            // and also when decoding throws.
            obtainTypedArray.recycle()
        }
        return result
    }

    /**
     * Each edge is rounded on its own with Math.round, which rounds halves up; for example a left
     * edge of 1.5 becomes 2 and -1.5 becomes -1.
     */
    fun toRoundedRect(bounds: FloatBounds): IntBounds {
        return IntBounds(
            Math.round(bounds.left),
            Math.round(bounds.top),
            Math.round(bounds.right),
            Math.round(bounds.bottom)
        )
    }

    /**
     * Replays path commands into builder.path. It keeps the current point, the last control point
     * (ctrl) and the start of the current subpath. Relative commands add to the current point, and
     * absolute commands replace it.
     */
    fun buildPath(commands: List<PathCommand>, builder: PathWrapper) {
        // The fill type is read before the rewind and written back through setFillTypeValue, with
        // 1 for even-odd and 0 otherwise, so the rebuilt path keeps it.
        val isEvenOdd: Boolean =
            builder.path.getFillType() == Path.FillType.EVEN_ODD
        builder.path.rewind()
        builder.setFillTypeValue(if (isEvenOdd) 1 else 0)
        // prev starts as the first command, or CloseCommand.INSTANCE for an empty list. After each
        // command it is set to that command, so the reflect helpers see the command before the
        // current one.
        var prev: PathCommand = if (commands.isEmpty()) CloseCommand.INSTANCE else commands[0]

        var curX = 0f
        var curY = 0f
        var ctrlX = 0f
        var ctrlY = 0f
        var startX = 0f
        var startY = 0f

        // Reflected control point after a cubic curve
        fun reflectX() = if (prev.isCurve) curX * 2 - ctrlX else curX
        // Reflects the last control point through the current point. For example, with current
        // (10,10), control (6,8) and a curve before it, the first control point becomes (14,12).
        // After any other command the current point itself is used, and the delta is 0.
        fun reflectY() = if (prev.isCurve) curY * 2 - ctrlY else curY
        fun reflectDx() = if (prev.isCurve) curX - ctrlX else 0f
        fun reflectDy() = if (prev.isCurve) curY - ctrlY else 0f

        // Reflected control point after a quadratic curve
        fun reflectQuadX() = if (prev.isQuad) curX * 2 - ctrlX else curX
        // Same reflection as above, but keyed on prev.isQuad, so a quadratic control point is
        // never reflected after a cubic curve.
        fun reflectQuadY() = if (prev.isQuad) curY * 2 - ctrlY else curY
        fun reflectQuadDx() = if (prev.isQuad) curX - ctrlX else 0f
        fun reflectQuadDy() = if (prev.isQuad) curY - ctrlY else 0f

        commands.forEach { cmd ->
            when (cmd) {
                is LineToCommand -> {
                    curX = (cmd as LineToCommand).x.apply {
                        curY = cmd.y
                    }
                    builder.lineTo(curX, curY)
                }
                is RelativeHorizontalToCommand -> {
                    val dx = (cmd as RelativeHorizontalToCommand).dx
                    builder.path.rLineTo(dx, 0f)
                    // A horizontal or vertical relative line changes only one coordinate of the
                    // tracked current point; the other stays as it was.
                    curX += dx
                }
                is HorizontalToCommand -> {
                    builder.lineTo(
                        (cmd as HorizontalToCommand).x
                            .also {
                                curX = it
                            },
                        curY
                    )
                }
                is RelativeVerticalToCommand -> {
                    val dy = (cmd as RelativeVerticalToCommand).dy
                    builder.path.rLineTo(0f, dy)
                    curY += dy
                }
                is VerticalToCommand -> {
                    builder.lineTo(
                        curX,
                        (cmd as VerticalToCommand).y
                            .also {
                                curY = it
                            }
                    )
                }
                is RelativeLineToCommand -> {
                    val dx = (cmd as RelativeLineToCommand).dx
                    val dy = cmd.dy
                    builder.path.rLineTo(dx, dy)
                    curX += dx
                    curY += dy
                }
                is RelativeCurveToCommand -> {
                    val node = cmd as RelativeCurveToCommand
                    builder.path.rCubicTo(node.dx1, node.dy1, node.dx2, node.dy2, node.dx3, node.dy3)
                    // The second control point is stored in absolute coordinates so that a
                    // following reflective curve can mirror it.
                    ctrlX = curX + node.dx2
                    ctrlY = curY + node.dy2
                    curX += node.dx3
                    curY += node.dy3
                }
                is CurveToCommand -> {
                    val node = (cmd as CurveToCommand)
                    builder.path.cubicTo(node.x1, node.y1, node.x2, node.y2, node.x3, node.y3)
                    ctrlX = node.x2
                    ctrlY = node.y2
                    curX = node.x3
                    curY = node.y3
                }
                is RelativeReflectiveCurveToCommand -> {
                    val node = (cmd as RelativeReflectiveCurveToCommand)
                    builder.path.rCubicTo(
                        reflectDx(),
                        reflectDy(),
                        node.dx1,
                        node.dy1,
                        node.dx2,
                        node.dy2
                    )
                    // The reflected first control point is not stored; ctrl becomes the explicit
                    // second control point.
                    ctrlX = curX + node.dx1
                    ctrlY = curY + node.dy1
                    curX += node.dx2
                    curY += node.dy2
                }
                is ReflectiveCurveToCommand -> {
                    val node = (cmd as ReflectiveCurveToCommand)
                    builder.path.cubicTo(
                        reflectX(),
                        reflectY(),
                        node.x1,
                        node.y1,
                        node.x2,
                        node.y2
                    )
                    ctrlX = node.x1
                    ctrlY = node.y1
                    curX = node.x2
                    curY = node.y2
                }
                is RelativeQuadToCommand -> {
                    val node = (cmd as RelativeQuadToCommand)
                    builder.path.rQuadTo(node.dx1, node.dy1, node.dx2, node.dy2)
                    ctrlX = curX + node.dx1
                    ctrlY = curY + node.dy1
                    curX += node.dx2
                    curY += node.dy2
                }
                is QuadToCommand -> {
                    val node = (cmd as QuadToCommand)
                    builder.path.quadTo(
                        node.x1,
                        node.y1,
                        node.x2,
                        node.y2
                    )
                    ctrlX = node.x1
                    ctrlY = node.y1
                    curX = node.x2
                    curY = node.y2
                }
                is RelativeReflectiveQuadToCommand -> {
                    val node = (cmd as RelativeReflectiveQuadToCommand)
                    builder.path.rQuadTo(
                        reflectQuadDx(),
                        reflectQuadDy(),
                        node.dx,
                        node.dy
                    )
                    // For a smooth quadratic the control point is the reflected one. These calls
                    // run before curX and curY are updated and while prev is still the previous
                    // command, so they return the same delta that was passed to rQuadTo.
                    ctrlX = reflectQuadDx() + curX
                    ctrlY = reflectQuadDy() + curY
                    curX += node.dx
                    curY += node.dy
                }
                is ReflectiveQuadToCommand -> {
                    val node = (cmd as ReflectiveQuadToCommand)
                    builder.path.quadTo(
                        reflectQuadX(),
                        reflectQuadY(),
                        node.x,
                        node.y
                    )
                    // ctrl is taken before the current point moves, so it is the reflected control
                    // point that was really drawn.
                    ctrlX = reflectQuadX()
                    ctrlY = reflectQuadY()
                    curX = node.x
                    curY = node.y
                }
                is MoveToCommand -> {
                    curX = (cmd as MoveToCommand).x
                    curY = cmd.y
                    builder.path.moveTo(curX, curY)
                    // A move starts a new subpath; its point is saved so a later close can return
                    // to it.
                    startY = curY
                    startX = curX
                }
                is RelativeMoveToCommand -> {
                    val move = (cmd as RelativeMoveToCommand)
                    curX += move.dx
                    curY += move.dy
                    builder.path.rMoveTo(move.dx, move.dy)
                    startX = curX
                    startY = curY
                }
                is RelativeArcToCommand -> {
                    val node = (cmd as RelativeArcToCommand)
                    // The arc end point is computed into ctrl and passed to addArc, then becomes
                    // the current point. Because ctrl equals the current point after an arc, a
                    // following reflective curve starts its control point at the current point.
                    ctrlX = curX + node.arcStartDx
                    ctrlY = curY + node.arcStartDy
                    addArc(
                        builder,
                        curX.toDouble(),
                        curY.toDouble(),
                        ctrlX.toDouble(),
                        ctrlY.toDouble(),
                        node.horizontalEllipseRadius.toDouble(),
                        node.verticalEllipseRadius.toDouble(),
                        node.theta.toDouble(),
                        node.isMoreThanHalf,
                        node.isPositiveArc
                    )
                    curX = ctrlX
                    curY = ctrlY
                }
                is ArcToCommand -> {
                    val node = (cmd as ArcToCommand)
                    ctrlY = node.arcStartY
                    ctrlX = node.arcStartX
                    addArc(
                        builder,
                        curX.toDouble(),
                        curY.toDouble(),
                        ctrlX.toDouble(),
                        ctrlY.toDouble(),
                        node.horizontalEllipseRadius.toDouble(),
                        node.verticalEllipseRadius.toDouble(),
                        node.theta.toDouble(),
                        node.isMoreThanHalf,
                        node.isPositiveArc
                    )
                    curY = ctrlY
                    curX = ctrlX
                }
                is CloseCommand -> {
                    builder.path.close()
                    // After a close, both the current point and the control point go back to the
                    // subpath start recorded by the last move.
                    ctrlX = startX
                    curX = ctrlX
                    ctrlY = startY
                    curY = ctrlY
                }
                else -> {
                    Errors.noWhenBranchMatched()
                    // An unknown command goes to Errors.noWhenBranchMatched. If that returns, the
                    // whole build stops and the remaining commands are not drawn.
                    return
                }
            }

            prev = cmd
        }
    }

    /**
     * The high 32 bits hold the x radius and the low 32 bits the y radius as float bits. Equal
     * radii are printed as circular with one value, otherwise as elliptical with x then y.
     */
    fun cornerRadiusToString(i: Long): String {
        return if (Float.intBitsToFloat((i shr 32).toInt()) ==
            Float.intBitsToFloat((i and 0xffffffffL).toInt())
        ) {
            StringHelpers.concat(
                "CornerRadius.circular(", Formatting.formatDecimal(
                    Float.intBitsToFloat((i shr 32).toInt())
                ), ")"
            )
        } else {
            "CornerRadius.elliptical(" +
                    Formatting.formatDecimal(Float.intBitsToFloat((i shr 32).toInt())) +
                    ", " +
                    Formatting.formatDecimal(Float.intBitsToFloat((i and 0xffffffffL).toInt())) +
                    ")"
        }
    }

    /**
     * Returns true when producer gave an unhandled report that has entries; that report is then
     * attached to e as a suppressed DiagnosticException. Returns false without running producer if
     * e already has a suppressed DiagnosticException. If producer throws, the throwable is
     * attached to e as suppressed and the result is false.
     */
    fun checkSuppressedErrors(e: Throwable, producer: Producer): Boolean {
        val apiLevel = PlatformInfo.apiLevel
        // Below API level 19, suppressed exceptions are read through a reflected method; without
        // that method, or if it returns null, the list is empty. A null apiLevel takes the direct
        // e.suppressed path.
        val list: List<Throwable> = if (apiLevel != null && apiLevel < 19) {
            val method = SuppressedReflection.getSuppressedMethod
            if (method != null) {
                val suppressed = method.invoke(e)
                if (suppressed != null) {
                    (suppressed as Array<Throwable>).asList()
                } else {
                    EmptyItems.INSTANCE
                }
            } else {
                EmptyItems.INSTANCE
            }
        } else {
            e.suppressed.asList()
        }
        for (item in list) {
            // Checking for an existing DiagnosticException stops a second report from being
            // attached when the same throwable passes through here again.
            if (item is DiagnosticException) {
                return false
            }
        }
        var found = false
        var error: Throwable? = null
        try {
            val report = producer.invoke() as DiagnosticReport?
            if (report != null) {
                // A report marked handled never sets found, whatever its entries hold.
                if (report.handled) {
                    for (entry in report.entries) {
                        entry as DiagnosticEntry
                    }
                } else if (!report.entries.isEmpty()) {
                    found = true
                }
            }
            if (found) {
                error = DiagnosticException(report!!)
            }
        } catch (t: Throwable) {
            error = t
        }
        if (error != null) {
            ThrowableHelpers.addSuppressed(e, error)
        }
        return found
    }

    /**
     * Follows the cause chain past CancellationException wrappers and returns the first cause that
     * is not one. It returns e itself if the chain ends in null, or if an exception is its own
     * cause, which prevents an endless loop.
     */
    fun unwrapCancellation(e: Throwable): Throwable {
        var cause: Throwable? = e
        while (cause is CancellationException) {
            if (cause == cause.cause) {
                return e
            }
            cause = cause.cause
        }
        return if (cause != null) {
            cause
        } else {
            e
        }
    }

    /**
     * l packs left (high 32 bits) and top (low 32 bits); l2 packs width and height the same way.
     * For example, left 10, top 20, width 30 and height 40 give the rect (10, 20, 40, 60).
     */
    fun createIntRect(l: Long, l2: Long): IntBounds {
        return IntBounds(
            ((l shr 32).toInt()),
            ((l and 0xffffffffL).toInt()),
            ((l shr 32).toInt()) +
                    ((l2 shr 32).toInt()),
            ((l and 0xffffffffL).toInt()) +
                    ((l2 and 0xffffffffL).toInt())
        )
    }

    /**
     * Builds the error for a map key whose descriptor kind is neither primitive nor enum. The
     * first string is the message and the second is the hint about allowStructuredMapKeys.
     */
    fun createMapKeyError(descriptor: TypeDescriptor): JsonEncodingError {
        var str = "Value of type '" + descriptor.serialName()
        val stringBuilder = StringBuilder(str)
        stringBuilder.append("' can't be used in JSON as a key in the map. It should have either ")
        stringBuilder.append("primitive or enum kind, but its kind is '${(descriptor.kind())}'")
        val message = stringBuilder.toString()
        descriptor.serialName()
        val stringBuilder2 = StringBuilder()
        str = "Use '"
        stringBuilder2.append(
            str
        ).append("allowStructuredMapKeys = true").append("' in 'Json {}' builder ")
            .append("to convert such maps to [key1, value1, key2, value2,...] arrays.")
        return JsonEncodingError(message, stringBuilder2.toString())
    }

    /**
     * With an anchor, the result depends only on how layout.comparator orders the anchor's
     * selectable id against id: negative gives BEFORE, positive AFTER and zero ON. Without an
     * anchor, start and end decide through ResultHelpers.resolvePosition.
     */
    fun comparePosition(
        start: RelativePosition,
        end: RelativePosition,
        layout: SelectionLayout,
        id: Long,
        anchor: SelectionAnchor?
    ): RelativePosition {
        return if (anchor != null) {
            val compareTo = layout.comparator.compare(anchor.selectableId, id)
            if (compareTo < 0) {
                RelativePosition.BEFORE
            } else if (compareTo > 0) {
                RelativePosition.AFTER
            } else {
                RelativePosition.ON
            }
        } else {
            ResultHelpers.resolvePosition(start, end)
        }
    }

    /**
     * Places sticky headers over a lazy list. It picks the last header at or before firstVisible,
     * reuses its measured item from list (removing it there) or measures it fresh, and pins it at
     * the leading edge minus beforeContentPadding. The next visible header pushes it back. It
     * returns only the placed headers, or an empty list if there are no headers, no items or no
     * header indices.
     */
    fun measureSelectedItems(
        headers: HeaderConfig?, firstVisible: Int, lastVisible: Int, list: ArrayList<MeasuredItem>,
        headerIndices: IndexList, beforeContentPadding: Int, layoutWidth: Int, layoutHeight: Int,
        vertical: Boolean, provider: ItemProvider,
    ): List<MeasuredItem> {
        if (headers != null && !list.isEmpty()) {
            val headerCount = headerIndices.size
            if (headerCount != 0) {
                // Last header at or before the first visible item
                val sticking: IndexList
                if (lastVisible - firstVisible >= 0 && headerCount != 0) {
                    val range = StateHelpers.rangeUntil(0, headerCount)
                    var index = range.first
                    val last = range.last
                    var headerIndex = -1
                    if (index <= last) {
                        // Walks the header indices in order and stops at the first one past
                        // firstVisible. With headers [0, 5, 12] and firstVisible 7, headerIndex
                        // ends as 5.
                        while (headerIndices.get(index) <= firstVisible) {
                            headerIndex = headerIndices.get(index)
                            if (index == last) break
                            index++
                        }
                    }
                    if (headerIndex == -1) {
                        sticking = IndexLists.EMPTY
                    } else {
                        sticking = IndexList(1)
                        sticking.add(headerIndex)
                    }
                } else {
                    sticking = IndexLists.EMPTY
                }

                val arrayList = ArrayList<MeasuredItem>()
                val visibleHeaders = ArrayList<MeasuredItem>(list.size)
                // Collects the items of list whose index is a header, so the next header can be
                // found for the push-back.
                for (item in list) {
                    val itemIndex = item.index
                    val content = headerIndices.content
                    val size = headerIndices.size
                    for (k in 0 until size) {
                        if (content[k] == itemIndex) {
                            visibleHeaders.add(item)
                            break
                        }
                    }
                }
                val stickingContent = sticking.content
                val stickingSize = sticking.size
                for (k in 0 until stickingSize) {
                    val headerIndex = stickingContent[k]
                    val position = list.indexOfFirst { it.index == headerIndex }
                    val header: MeasuredItem = if (position == -1) {
                        provider.getAndMeasure(headerIndex) as MeasuredItem
                    } else {
                        list.removeAt(position)
                    }
                    val mainAxisSize = ItemMetrics.mainAxisSize(header, vertical)
                    // Int.MIN_VALUE marks a header that is not in list, meaning it is not laid out
                    // yet; its offset then comes only from the padding.
                    val currentOffset = if (position == -1) {
                        Int.MIN_VALUE
                    } else {
                        // The packed offset holds the main-axis position in the low 32 bits when
                        // vertical and in the high 32 bits when horizontal.
                        val offset = header.offsetAt(0)
                        (if (vertical) offset and 0xffffffffL else offset shr 32).toInt()
                    }
                    val nextHeader = visibleHeaders.firstOrNull { it.index != headerIndex }
                    val nextOffset = if (nextHeader != null) {
                        val offset = nextHeader.offsetAt(0)
                        (if (vertical) offset and 0xffffffffL else offset shr 32).toInt()
                    } else {
                        Int.MIN_VALUE
                    }
                    var mainAxisOffset = if (currentOffset == Int.MIN_VALUE) {
                        -beforeContentPadding
                    } else {
                        max(-beforeContentPadding, currentOffset)
                    }
                    if (nextOffset != Int.MIN_VALUE) {
                        // Keeps the sticky header from overlapping the next header. With size 40,
                        // padding 0 and the next header at 25, the offset becomes min(0, 25 - 40)
                        // = -15, so the header slides up.
                        mainAxisOffset = min(mainAxisOffset, nextOffset - mainAxisSize)
                    }
                    // prepare is called before place; each header is placed at cross-axis offset 0
                    // within the layout size.
                    header.prepare()
                    header.place(
                        mainAxisOffset, 0, layoutWidth, layoutHeight
                    )
                    arrayList.add(header)
                }
                return arrayList
            }
        }
        return EmptyItems.INSTANCE
    }

    /**
     * Builds a ButtonColorSet from containerColor and the content color derived from it. Any of
     * the four colors equal to 16L is replaced by the palette default. The defaults are computed
     * once from theme tokens and cached on the palette, so later calls with the same palette reuse
     * them.
     */
    fun resolveColors(containerColor: Long, composer: ComposerRef): ButtonColorSet {
        val contentColor = ColorSchemeHelpers.contentColorFor(containerColor, composer)
        val disabledContainer = ColorValues.UNSPECIFIED
        val disabledContent = ColorValues.withAlpha(0.38f, contentColor)
        val palette = composer.consume(
            ColorSchemeHelpers.LOCAL_SCHEME
        ) as Palette
        var defaults = palette.cachedButtonColors
        if (defaults == null) {
            val token = UiDefaults.CONTAINER_TOKEN
            val container = ColorSchemeHelpers.fromToken(palette, token)
            val content = ColorSchemeHelpers.contentColorIn(palette, ColorSchemeHelpers.fromToken(palette, token))
            val disabledBase = ColorSchemeHelpers.fromToken(palette, UiDefaults.DISABLED_CONTAINER_TOKEN)
            // The default disabled container is the disabled token color at
            // DISABLED_CONTAINER_ALPHA, composited over the container token color; the default
            // disabled content is the content color at 0.38 alpha.
            val disabledContainerDefault = ColorMath.compositeOver(
                ColorValues.withAlpha(UiDefaults.DISABLED_CONTAINER_ALPHA, disabledBase),
                ColorSchemeHelpers.fromToken(palette, token)
            )
            val disabledContentDefault = ColorValues.withAlpha(
                0.38f,
                ColorSchemeHelpers.contentColorIn(palette, ColorSchemeHelpers.fromToken(palette, token))
            )
            defaults = ButtonColorSet(container, content, disabledContainerDefault, disabledContentDefault)
            palette.cachedButtonColors = defaults
        }
        return ButtonColorSet(
            if (containerColor != 16L) containerColor else defaults.containerColor,
            if (contentColor != 16L) contentColor else defaults.contentColor,
            if (disabledContainer == 16L) defaults.disabledContainerColor else disabledContainer,
            if (disabledContent == 16L) defaults.disabledContentColor else disabledContent
        )
    }

    /**
     * When bit 0 of i is set, the start padding is 0 instead of f; the other two paddings always
     * come from UiDefaults.
     */
    fun createDefaultPadding(f: Float, i: Int): PaddingSpec {
        return PaddingSpec(
            if (i and 1 != 0) 0f else f,
            UiDefaults.DEFAULT_MIDDLE_PADDING,
            UiDefaults.DEFAULT_END_PADDING
        )
    }

    /**
     * Allows radix values from 2 to 36 inclusive; 1 or 37 throws with a message that includes the
     * range.
     */
    fun checkRadix(i: Int) {
        if (
            2 > i ||
                i >= 37
        ) {
            throw IllegalArgumentException(
                StringHelpers.builderAround(
                    i, "radix ", " was not in valid range "
                ).append(
                    IntSpan(
                        2,
                        36,
                        1
                    )
                )
                    .toString()
            )
        }
        return
    }

    /**
     * Both helpers pass the same zero values to UiDefaults.graphicsLayer and differ only in the
     * shape (given here, null in withoutGraphicsLayer) and in the final int argument.
     */
    fun withGraphicsLayer(modifier: ModifierChain, shape: ClipShape): ModifierChain {
        return UiDefaults.graphicsLayer(
            modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, 0L, 0L, 1042431
        )
    }

    fun withoutGraphicsLayer(modifier: ModifierChain): ModifierChain {
        return UiDefaults.graphicsLayer(
            modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0L, (null as ClipShape?), true, 0L, 0L, 1044479
        )
    }

    /**
     * Values with bit 0 set sort first. Otherwise they are ordered by the sign of the difference
     * of their high-half floats, unless both high floats are non-negative and the bit 1 flags
     * differ; in that case the one with bit 1 set sorts first. For example, high floats 3.0 and
     * 5.0 with equal flags give -1.
     */
    fun compareOffsets(l: Long, l2: Long): Int {
        val z = isFirstFlagSet(l)
        return if (z != isFirstFlagSet(l2)) {
            if (z) -1 else 1
        } else {
            val a = Math.signum(getHighFloat(l) - getHighFloat(l2)).toInt()
            return when {
                min(
                    getHighFloat(l),
                    getHighFloat(l2)
                ) < 0.0f ||
                        isSecondFlagSet(l) == isSecondFlagSet(l2) -> a
                isSecondFlagSet(l) -> -1
                else -> 1
            }
        }
    }

    /**
     * Returns the smaller of two ratios: l2 over l on the low 32-bit floats, and l2 over l on the
     * high 32-bit floats. For example, l = (100, 50) and l2 = (200, 50) give min(2, 1) = 1.
     */
    fun minScale(l: Long, l2: Long): kotlin.Float {
        return min(
            (Float.intBitsToFloat((0xffffffffL and l2).toInt()))
                    / (
                    Float.intBitsToFloat(
                        (0xffffffffL and l).toInt()
                    )),

            (Float.intBitsToFloat((l2 shr 32).toInt()))
                    / (
                    Float.intBitsToFloat(
                        (l shr 32).toInt()
                    ))
        )
    }

    fun getContentLength(message: HttpMessageRef): Long? {
        // An absent header gives null; a present value is handed to NumberParsing.toLongOrNull.
        return message.headers().get("Content-Length")?.let {
            NumberParsing.toLongOrNull(it)
        }
    }

    fun getContentType(response: HttpResponseRef): ContentTypeValue? {
        return response.headers().firstValue("Content-Type")?.let {
            Helpers.parseContentType(it)
        }
    }

    /**
     * Replaces every existing Content-Type value with the one string form of contentType, after
     * passing that string to headers.checkValue.
     */
    fun setContentType(request: RequestBuilderRef, contentType: ContentTypeValue) {
        val headers = request.headers
        val value = contentType.toString()
        headers.checkValue(value)
        val values = headers.valuesFor("Content-Type")
        values.clear()
        values.add(value)
    }

    /**
     * Converts l in the given unit to milliseconds and caps the result at 4611686018427387903
     * (2^62 - 1). Only ordinals 2 to 6 have a multiplier; any other ordinal goes to
     * Errors.illegalArgument.
     */
    fun toMillisSaturated(l: Long, unit: TimeUnitKind): Long {
        val switchVal: Long = when (unit.ordinal) {
            2 -> 1L
            3 -> 1_000L
            4 -> 60_000L
            5 -> 3_600_000L
            6 -> 86_400_000L
            else -> {
                Errors.illegalArgument(unit, "Wrong unit for millisMultiplier: ")
                return 0L
            }
        }

        // 0 and 1 are handled before the bit count, as is a multiplier of 1, since those cases
        // need no multiplication.
        if (l == 0L) {
            return 0L
        }
        if (l == 1L) {
            if (switchVal <= 4611686018427387903L) {
                return switchVal
            }
        } else if (switchVal == 1L) {
            if (l <= 4611686018427387903L) {
                return l
            }
        } else {
            // Significant bits of the product decide whether it can overflow
            val bits = 128 - l.countLeadingZeroBits() - switchVal.countLeadingZeroBits()
            if (bits < 63) {
                return l * switchVal
            }
            if (bits <= 63) {
                val result: Long = l * switchVal
                if (result <= 4611686018427387903L) {
                    return result
                }
            }
        }
        return 4611686018427387903L
    }

    /**
     * Returns a Handler that is created as asynchronous where possible. From API 28 it uses
     * HandlerApi28. Earlier levels use the hidden Handler(Looper, Callback, boolean) constructor
     * through reflection. If reflective access fails, it falls back to a plain Handler(looper).
     */
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper)
        }
        try {
            val declaredConstructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
            return declaredConstructor.newInstance(
                looper,
                null, true
            ) as Handler
        } catch (e: IllegalAccessException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            return Handler(looper)
        } catch (e: InstantiationException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            return Handler(looper)
        } catch (e: NoSuchMethodException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            return Handler(looper)
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the constructor is rethrown unwrapped if it is a
            // RuntimeException or an Error; otherwise it is wrapped in a RuntimeException.
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            if (cause is Error) {
                throw cause
            }
            throw RuntimeException(cause)
        }
    }

    fun getHighFloat(o : Long) : Float {
        return Float.intBitsToFloat((o shr 32).toInt())
    }

    /**
     * Appends an elliptical arc from (x0, y0) to (x1, y1) as cubic segments. The ellipse has radii
     * a and b and is rotated by theta degrees. The two flags choose which of the two possible
     * centers to use and the direction of the sweep.
     */
    fun addArc(
        builder: PathWrapper, x0: Double, y0: Double, x1: Double, y1: Double,
        a: Double, b: Double, theta: Double, isMoreThanHalf: Boolean, isPositiveArc: Boolean
    ) {
        val thetaRad = theta / 180.0 * 3.141592653589793
        val cosTheta = Math.cos(thetaRad)
        val sinTheta = Math.sin(thetaRad)
        // Both end points in the space where the ellipse is a unit circle
        val x0p = (y0 * sinTheta + x0 * cosTheta) / a
        val y0p = (y0 * cosTheta + -x0 * sinTheta) / b
        val x1p = (y1 * sinTheta + x1 * cosTheta) / a
        val y1p = (y1 * cosTheta + -x1 * sinTheta) / b
        val dx = x0p - x1p
        val dy = y0p - y1p
        val xm = (x0p + x1p) / 2.0
        val ym = (y0p + y1p) / 2.0
        val dsq = dy * dy + dx * dx
        if (dsq == 0.0) {
            // Start and end coincide, nothing to draw
            return
        }
        // The center lies on the perpendicular bisector of the chord at s times the chord length
        // from its midpoint, which puts both end points on the unit circle. disc is negative when
        // the chord is longer than the diameter 2.
        val disc = 1.0 / dsq - 0.25
        if (disc < 0.0) {
            // Ellipse is too small to reach the end point: scale it up and retry
            val adjust = (Math.sqrt(dsq) / 1.99999).toFloat().toDouble()
            addArc(builder, x0, y0, x1, y1, a * adjust, b * adjust, theta, isMoreThanHalf, isPositiveArc)
            return
        }
        val s = Math.sqrt(disc)
        val sdx = dx * s
        val sdy = s * dy
        val cx: Double
        val cy: Double
        // Equal flags take the center on one side of the chord and different flags take the other
        // side, which picks the larger or smaller of the two possible arcs.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xm - sdy
            cy = ym + sdx
        } else {
            cx = xm + sdy
            cy = ym - sdx
        }
        var eta0 = Math.atan2(y0p - cy, x0p - cx)
        var sweep = Math.atan2(y1p - cy, x1p - cx) - eta0
        // If the sweep points the wrong way for isPositiveArc, a full turn is added or removed;
        // for example, a sweep of -π/2 with a positive arc becomes 3π/2.
        if (isPositiveArc != (sweep >= 0.0)) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586
            } else {
                sweep += 6.283185307179586
            }
        }
        // The center is mapped back from unit-circle space by scaling with the radii and rotating
        // by theta.
        val scaledCx = cx * a
        val scaledCy = cy * b
        val centerX = scaledCx * cosTheta - scaledCy * sinTheta
        val centerY = scaledCy * cosTheta + scaledCx * sinTheta
        // One cubic segment per quarter turn at most
        val segments = Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793)).toInt()
        val cosT = Math.cos(thetaRad)
        val sinT = Math.sin(thetaRad)
        val cosEta0 = Math.cos(eta0)
        val sinEta0 = Math.sin(eta0)
        val negA = -a
        val negACos = negA * cosT
        val bSin = b * sinT
        val negASin = negA * sinT
        val bCos = b * cosT
        val step = sweep / segments
        // derivX and derivY are the derivative of the ellipse point with respect to the angle eta.
        // They are carried from one segment's end to the next segment's start.
        var derivX = negACos * sinEta0 - bSin * cosEta0
        var i = 0
        var derivY = cosEta0 * bCos + sinEta0 * negASin
        var startX = x0
        var startY = y0
        while (i < segments) {
            val eta1 = eta0 + step
            val sinEta1 = Math.sin(eta1)
            val cosEta1 = Math.cos(eta1)
            val endX = a * cosT * cosEta1 + centerX - bSin * sinEta1
            val endY = bCos * sinEta1 + (a * sinT * cosEta1 + centerY)
            val endDerivX = negACos * sinEta1 - bSin * cosEta1
            val endDerivY = cosEta1 * bCos + sinEta1 * negASin
            val delta = eta1 - eta0
            val tan = Math.tan(delta / 2.0)
            // alpha scales the end-point derivatives to place the two inner control points of each
            // cubic segment.
            val alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * Math.sin(delta) / 3.0
            builder.path.cubicTo(
                (derivX * alpha + startX).toFloat(),
                (derivY * alpha + startY).toFloat(),
                (endX - alpha * endDerivX).toFloat(),
                (endY - alpha * endDerivY).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            startX = endX
            i++
            eta0 = eta1
            derivY = endDerivY
            derivX = endDerivX
            startY = endY
        }
    }

    /**
     * Emits every element received from channel into collector. When consume is true, the channel
     * is cancelled in every case: with a null cause on normal completion, with the failure itself
     * if it is a CancellationException, or otherwise with a new CancellationException wrapping it.
     */
    suspend fun emitAllFromChannel(collector: FlowSink, channel: ReceiveChannelRef, consume: Boolean) {
        var failure: Throwable? = null
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                collector.emit(iterator.next())
            }
        } catch (e: Throwable) {
            failure = e
            // The failure is recorded before it is rethrown, so the finally block can pick the
            // cancellation cause.
            throw e
        } finally {
            if (consume) {
                val cause = failure
                channel.cancel(
                    if (cause == null) {
                        null
                    } else {
                        cause as? CancellationException
                            ?: Helpers.cancellationException("Channel was consumed, consumer had failed", cause)
                    }
                )
            }
        }
    }


    /**
     * With z false only identical characters match. With z true it compares uppercase forms, and
     * then the lowercase forms of those, so pairs that differ in uppercase but match in lowercase
     * still count as equal.
     */
    fun equalsIgnoreCaseChar(c: Char, c2: Char, z: Boolean): Boolean {
        return if (c == c2) {
            true
        } else if (!z) {
            false
        } else {
            val upperCase = Character.toUpperCase(c)
            val upperCase2 = Character.toUpperCase(c2)
            if (upperCase != upperCase2) {
                if (Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
                    false
                } else {
                    true
                }
            } else {
                true
            }
        }
    }

    fun isSameValue(l: Long, l2: Long): Boolean {
        return l == l2
    }

    /**
     * Joins the message parts in order: the offset prefix only when i is not negative, then s,
     * then the path and hint only when they are not blank, then the input excerpt whenever s4 is
     * not null.
     */
    fun buildJsonErrorMessage(i: Int, s: String?, s2: String?, s3: String?, s4: String?): String {
        val stringBuilder: StringBuilder = StringBuilder()

        if (i >= 0) {
            stringBuilder.append(("Unexpected JSON token at offset $i: "))
        }
        stringBuilder.append(s)

        if (s2 != null && !StringChecks.isBlank(s2)) {
            stringBuilder.append(" at path: ")
            stringBuilder.append(s2)
        }
        if (s3 != null && !StringChecks.isBlank(s3)) {
            stringBuilder.append("\n".plus(s3))
        }
        if (s4 != null) {
            stringBuilder.append("\nJSON input: ")
            stringBuilder.append(s4)
        }

        return stringBuilder.toString()
    }

    /**
     * Reads the color with the context's theme applied and converts its ARGB int with
     * ColorMath.fromArgb.
     */
    fun getColor2(context: Context, i: Int): Long = ColorMath.fromArgb(context.getResources().getColor(i, context.theme))

    /**
     * The y coordinate comes from the low 32 bits of j. A y at or above the top gives offset 0,
     * and a y at or below the bottom of the paragraphs gives the text length. Only points in
     * between are resolved by offsetForPosition.
     */
    fun getTextOffset(j: Long, scaledTextLayout: TextLayoutRef): Int {
        val y = Float.intBitsToFloat((0xffffffffL and j).toInt())
        if (y <= 0.0f) {
            return 0
        }
        val paragraphs = scaledTextLayout.paragraphs
        if (y >= paragraphs.height) {
            return scaledTextLayout.input.annotatedText.text.length
        }
        return paragraphs.offsetForPosition(j)
    }
}
