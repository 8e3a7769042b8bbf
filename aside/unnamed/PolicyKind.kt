/*
 * Bundles several behaviours behind one byte, kind, which most methods switch on: an equality
 * check for snapshot policies, a text-boundary lookup, plugin installation into client pipelines
 * and a custom toString. computeVisibleBounds ignores kind. It reads the window bounds through
 * hidden Configuration members, falls back to the display rectangle, and then, outside
 * multi-window mode, widens the result over the navigation bar and display-cutout insets. The
 * companion object holds shared preset instances along with a few objects of other types.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.DisplayCutout
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.concurrent.CancellationException

class PolicyKind(@JvmField val kind: Byte) : TextBoundary, BoundsCalculator, PluginInstaller, SnapshotPolicy {

    /**
     * Returns the window's bounds in screen pixels, stretched to cover system bars and cutout
     * areas that border it, so the result can equal the full real display size.
     */
    override fun computeVisibleBounds(activity: Activity): Rect {
        val visibleBounds = Rect()
        val config2 = activity.resources.configuration
        var displayCutout: DisplayCutout? = null

        // Any of the four caught reflection failures is logged, and the display's getRectSize
        // result is used instead, so visibleBounds is always filled before the adjustments below.
        try {
            // Hidden API (window configuration type).
            val windowConfigurationField = Configuration::class.java.getDeclaredField("windowConfiguration")
            windowConfigurationField.isAccessible = true
            val windowConfiguration = windowConfigurationField[config2]

            // In multi-window mode the plain bounds are read; otherwise the app bounds are read.
            if (activity.isInMultiWindowMode) {
                val getBoundsMethod = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                val appBounds = getBoundsMethod.invoke(windowConfiguration) as Rect
                visibleBounds.set(appBounds)
            } else {
                val getAppBoundsMethod = windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                val appBounds = getAppBoundsMethod.invoke(windowConfiguration) as Rect
                visibleBounds.set(appBounds)
            }
        } catch (e: NoSuchFieldException) {
            Log.w(BoundsCalculatorDefaults.TAG, e)
            activity.windowManager.defaultDisplay.getRectSize(visibleBounds)
        } catch (e: NoSuchMethodException) {
            Log.w(BoundsCalculatorDefaults.TAG, e)
            activity.windowManager.defaultDisplay.getRectSize(visibleBounds)
        } catch (e: IllegalAccessException) {
            Log.w(BoundsCalculatorDefaults.TAG, e)
            activity.windowManager.defaultDisplay.getRectSize(visibleBounds)
        } catch (e: InvocationTargetException) {
            Log.w(BoundsCalculatorDefaults.TAG, e)
            activity.windowManager.defaultDisplay.getRectSize(visibleBounds)
        }

        // The size of the physical screen
        val displayFromWindowManager = activity.windowManager.defaultDisplay
        val displaySize = Point()
        displayFromWindowManager.getRealSize(displaySize)

        if (!activity.isInMultiWindowMode) {
            // A resource id of 0 means the dimension was not found, and the bar height is then
            // treated as 0.
            val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0

            // Only the first matching edge is widened. For example, on a 1080x2340 display with a
            // 126 px bar, a bottom of 2214 gives 2214 + 126 = 2340, so bottom becomes 2340.
            if (visibleBounds.bottom + navigationBarHeight == displaySize.y) {
                visibleBounds.bottom += navigationBarHeight
            } else if (visibleBounds.right + navigationBarHeight == displaySize.x) {
                visibleBounds.right += navigationBarHeight
            } else if (visibleBounds.left == navigationBarHeight) {
                visibleBounds.left = 0
            }
        }

        // Cutout handling runs only if the bounds still fall short of the real size in either
        // direction.
        if ((visibleBounds.width() < displaySize.x || visibleBounds.height() < displaySize.y) &&
            !activity.isInMultiWindowMode
        ) {
            // Every caught failure leaves displayCutout null, which skips the cutout step below.
            try {
                // Hidden API: reads the display cutout from the display info.
                val displayInfo = Class.forName("android.view.DisplayInfo")
                val displayInfoConstructor = displayInfo.getConstructor()
                displayInfoConstructor.isAccessible = true

                val info = displayInfoConstructor.newInstance()
                val getDisplayInfoMethod = displayFromWindowManager.javaClass.getDeclaredMethod(
                    "getDisplayInfo",
                    info.javaClass
                )
                getDisplayInfoMethod.isAccessible = true
                getDisplayInfoMethod.invoke(displayFromWindowManager, info)

                val displayCutoutField = info.javaClass.getDeclaredField("displayCutout")
                displayCutoutField.isAccessible = true
                displayCutout = displayCutoutField[info] as? DisplayCutout
            } catch (e: ClassNotFoundException) {
                Log.w(BoundsCalculatorDefaults.TAG, e)
            } catch (e: NoSuchMethodException) {
                Log.w(BoundsCalculatorDefaults.TAG, e)
            } catch (e: NoSuchFieldException) {
                Log.w(BoundsCalculatorDefaults.TAG, e)
            } catch (e: IllegalAccessException) {
                Log.w(BoundsCalculatorDefaults.TAG, e)
            } catch (e: InvocationTargetException) {
                Log.w(BoundsCalculatorDefaults.TAG, e)
            } catch (e: InstantiationException) {
                Log.w(BoundsCalculatorDefaults.TAG, e)
            }

            // Each edge whose gap to the screen border equals that side's safe inset is pushed to
            // the border. For example, top 80 with safeInsetTop 80 becomes 0, and on a 2340 px
            // screen a bottom of 2300 with safeInsetBottom 40 becomes 2340.
            displayCutout?.let { cutout ->
                if (visibleBounds.left == cutout.safeInsetLeft) {
                    visibleBounds.left = 0
                }
                if (displaySize.x - visibleBounds.right == cutout.safeInsetRight) {
                    visibleBounds.right += cutout.safeInsetRight
                }
                if (visibleBounds.top == cutout.safeInsetTop) {
                    visibleBounds.top = 0
                }
                if (displaySize.y - visibleBounds.bottom == cutout.safeInsetBottom) {
                    visibleBounds.bottom += cutout.safeInsetBottom
                }
            }
        }
        return visibleBounds
    }

    /**
     * Kind 18 reports every pair as unequal, kind 22 compares by reference, and every other kind,
     * including 27, uses structural ==.
     */
    fun areEqual(a: Any?, b: Any?): Boolean {
        return when (kind.toInt()) {
            18 -> false
            22 -> a === b
            else -> a == b
        }
    }


    /**
     * Both ends of the boundary at index i are computed from the source text and returned packed
     * into one Long by TextRanges.pack, not the start alone.
     */
    override fun getStartOffset(layout: LayoutSnapshot, i: Int): Long {
        val dim = layout.input.paragraph.source.text
        return TextRanges.pack(
            TextBoundaries.startOf(dim, i),
            TextBoundaries.endOf(dim, i)
        )
    }

    /**
     * The branch depends on kind, and each branch casts plugin to the type it needs, so a
     * mismatched plugin throws ClassCastException.
     */
    override fun installFeature(connectionInfo: ClientScope, plugin: PluginConfig) {
        when (kind.toInt()) {
            2 -> {
                val response = plugin as ContentPlugin
                val phase = NamedPhase("ObservableContent", 1)
                val anchor = Phases.statePhase
                val pipe = connectionInfo.requestPipeline
                val entries = pipe.phases

                // The phase is added only once per pipeline, but the interceptor below is
                // registered on every call.
                if (!pipe.hasPhase(phase)) {
                    var afterIdx = pipe.phaseIndex(anchor)
                    // The anchor phase must already be registered, or PhaseNotFoundException is
                    // thrown.
                    if (afterIdx == -1) throw PhaseNotFoundException("Phase $anchor was not registered for this pipeline")
                    // Insert after the last phase that is itself placed after the anchor.
                    for (idx in afterIdx + 1 until entries.size) {
                        val entry = entries[idx] as? PhaseEntry ?: break
                        val relation = entry.relation as? AfterRelation
                        if (relation != null && relation.relativeTo === anchor) {
                            afterIdx = idx
                        }
                    }
                    entries.add(afterIdx + 1, PhaseEntry(phase, AfterRelation(anchor)))
                }

                val logger = g3(response, null, 0)
                pipe.intercept(phase, logger)
            }
            // Kinds 23 and 26 both intercept the request pipeline's transform phase, using
            // different plugin types.
            23 -> {
                val response = plugin as ContentPlugin
                val provider = xy1(response, null, 1)
                connectionInfo.requestPipeline.intercept(Phases.transformPhase, provider)
            }
            26 -> {
                val response = plugin as RequestPlugin
                val logPhase = v20(response, null, 3)
                connectionInfo.requestPipeline.intercept(Phases.transformPhase, logPhase)
            }
            else -> {
                // Every other kind expects a ResponsePlugin and hooks the response pipeline's
                // receive phase.
                val response = plugin as ResponsePlugin
                val provider = f3(response, null, 4)
                connectionInfo.responsePipeline.intercept(Phases.receivePhase, provider)
            }
        }
    }

    /**
     * Only kinds 22, 27, 18 and 12 get fixed strings; all other kinds fall back to the default
     * Object string.
     */
    override fun toString(): String = when (kind.toInt()) {
        1 -> super.toString()
        28 -> super.toString()
        29 -> super.toString()
        21 -> super.toString()
        22 -> "ReferentialEqualityPolicy"
        27 -> "StructuralEqualityPolicy"
        23 -> super.toString()
        18 -> "NeverEqualPolicy"
        12 -> "{}"
        24 -> super.toString()
        2 -> super.toString()
        3 -> super.toString()
        5 -> super.toString()
        17 -> super.toString()
        14 -> super.toString()
        15 -> super.toString()
        6 -> super.toString()
        16 -> super.toString()
        8 -> super.toString()
        9 -> super.toString()
        10 -> super.toString()
        11 -> super.toString()
        19 -> super.toString()
        4 -> super.toString()
        7 -> super.toString()
        20 -> super.toString()
        else -> super.toString()
    }

    /**
     * Each preset is created once when the companion initialises and is shared by all callers.
     */
    companion object {
        val NEVER_EQUAL_BASE = PolicyKind(1)
        val NEVER_EQUAL_ALT = PolicyKind(2)
        val NEVER_EQUAL_3 = PolicyKind(3)
        val NEVER_EQUAL_4 = PolicyKind(4)
        val NEVER_EQUAL_5 = PolicyKind(5)
        val OBJECT_MARKER = OptionalValue(null)
        val NEVER_EQUAL_6 = PolicyKind(6)
        val NEVER_EQUAL_26_ACTION = KindAction(26)
        val CONSUMER_24 = KindConsumer(24)
        val CONSUMER_25 = KindConsumer(25)
        val CONSUMER_26 = KindConsumer(26)
        val CONSUMER_27 = KindConsumer(27)
        val FACTORY_4 = KindFactory(4)
        val CALLBACK_0 = IndexedCallback(0)
        val CALLBACK_1 = IndexedCallback(1)
        val CALLBACK_2 = IndexedCallback(2)
        val NEVER_EQUAL_8 = PolicyKind(8)
        val NEVER_EQUAL_9 = PolicyKind(9)
        val NEVER_EQUAL_10 = PolicyKind(10)
        val NEVER_EQUAL_11 = PolicyKind(11)
        val EMPTY_BRACES = PolicyKind(12)
        /**
         * All four coordinates are NaN.
         */
        val EMPTY_RECT_FLOATS = FloatRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        val NEVER_EQUAL_14 = PolicyKind(14)
        val NEVER_EQUAL_15 = PolicyKind(15)
        val NEVER_EQUAL_16 = PolicyKind(16)
        val NEVER_EQUAL_17 = PolicyKind(17)
        /**
         * Kind 18 is the only preset for which areEqual always returns false. The other presets
         * named NEVER_EQUAL_n use structural equality there.
         */
        val NEVER_EQUAL = PolicyKind(18)
        val NEVER_EQUAL_19 = PolicyKind(19)
        val NEVER_EQUAL_20 = PolicyKind(20)
        val NEVER_EQUAL_21 = PolicyKind(21)
        /**
         * Kind 22 compares with ===.
         */
        val REFERENTIAL = PolicyKind(22)
        val NEVER_EQUAL_23 = PolicyKind(23)
        val NEVER_EQUAL_24 = PolicyKind(24)
        val TRANSFORM_0 = KindTransform(0)
        val TRANSFORM_1 = KindTransform(1)
        val TRANSFORM_2 = KindTransform(2)
        val TRANSFORM_3 = KindTransform(3)
        val NEVER_EQUAL_26 = PolicyKind(26)
        /**
         * Kind 27 reaches the default == branch in areEqual and is named StructuralEqualityPolicy
         * by toString.
         */
        val STRUCTURAL = PolicyKind(27)
        val VISITOR_6 = KindVisitor(6)
        val VISITOR_7 = KindVisitor(7)
        val NEVER_EQUAL_29 = PolicyKind(29)

    }
}
