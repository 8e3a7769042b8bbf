/*
 * Classifies a range of text with Android's TextClassifier and publishes the latest result, with
 * loaded action icons, in resultFlow. classifyTextSuspend drops empty text or offsets for which
 * om2.c holds, then inside g2.P on dispatcher passes the current textClassifier to classifyText.
 * classifyText skips the work when resultFlow already holds the same text and offsets. The check
 * and the store each run between mutex.d() and mutex.f(null), with the classifier call outside
 * both.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassifier

class TextClassifierImpl(
    val dispatcher: zy,
    val context: Context,
    val settings: PreferencesStore,
    val localeSource: f91?
) : ClassifierContract {

    val mutex = ah1()
    val resultFlow = it1.v(null)
    val lock = Any()
    /**
     * While this is null, classifyTextSuspend does nothing; it is read once per call inside the
     * dispatcher block.
     */
    var textClassifier: TextClassifier? = null

    override suspend fun classifyText(
        text: CharSequence,
        offsets: Long,
        classifier: TextClassifier
    ) {
        mutex.d()
        try {
            // Nothing to do when the same text and range were classified last time
            val existing = resultFlow.value as ClassificationResult?
            if (existing != null &&
                om2.b(offsets, existing.offsets) &&
                text == existing.text
            ) {
                return
            }
        } finally {
            // Released before the classifier call so it is not held during classification; the
            // store below takes it again.
            mutex.f(null)
        }
        val start = om2.f(offsets)
        val end = om2.e(offsets)
        val classification = classifier.classifyText(
            android.view.textclassifier.TextClassification.Request.Builder(
                text, start, end
            ).setDefaultLocales(buildLocaleList()).build()
        )
        val result = toClassificationResult(text, offsets, classification)
        mutex.d()
        try {
            resultFlow.value = result
        } finally {
            mutex.f(null)
        }
    }

    fun toClassificationResult(
        text: CharSequence,
        offsets: Long,
        classification: android.view.textclassifier.TextClassification
    ): ClassificationResult {
        val icons = ArrayList<Drawable?>(classification.actions.size)
        for (i in 0 until classification.actions.size) {
            var action = classification.actions[i]
            // Only the first action always keeps its icon; the others only when they ask for it
            if (i != 0 && !action.shouldShowIcon()) {
                action = null
            }
            // One entry per action, in order; e.g. three actions where only the third asks for its
            // icon give [icon0, null, icon2], and a missing icon also gives null.
            icons += action?.icon?.loadDrawable(context)
        }
        return ClassificationResult(text, offsets, classification, icons)
    }

    fun buildLocaleList(): LocaleList {
        val custom = localeSource
        // With localeSource present its elements' a values form the list in order; otherwise a
        // single locale from lr1 is used.
        return if (custom != null) {
            LocaleList(*custom.map { it.a }.toTypedArray())
        } else {
            LocaleList(lr1.a.k().f[0].a)
        }
    }

    suspend fun classifyTextSuspend(
        text: CharSequence,
        offsets: Long
    ) {
        if (text.isEmpty() || om2.c(offsets)) return
        g2.P(dispatcher) {
            val currentClassifier = textClassifier
            if (currentClassifier != null) {
                classifyText(text, offsets, currentClassifier)
            }
        }
    }
}
