/*
 * Decodes image bytes into bitmaps, optionally subsampled, and sizes two LRU caches: raw bytes by
 * byte count and decoded images by entry count.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

/** A decoded photo. */
class DecodedImage(val bitmap: Bitmap) {
    companion object {
        /** Null when the bytes are no image; a [thumbnail] is scaled down by powers of two while it stays at least 512 pixels wide. */
        fun decode(bytes: ByteArray, thumbnail: Boolean): DecodedImage? {
            val options = BitmapFactory.Options().apply { inSampleSize = 1 }
            if (thumbnail) {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                // A 3000-pixel width doubles the sample size to 2 (1500) and then 4 (750),
                // stopping before 8 (375); widths under 1024 stay at 1.
                while (bounds.outWidth / (options.inSampleSize * 2) >= 512) options.inSampleSize *= 2
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.let { DecodedImage(it) }
        }
    }
}

/** Image bytes by cache key, up to 8 MB. */
class ImageBytesCache : LruCache<String, ByteArray>(8 * 1024 * 1024) {
    /**
     * Each entry weighs its byte count, so the limit is 8 MB of data, not 8 million entries.
     */
    override fun sizeOf(key: String, value: ByteArray) = value.size
}

class DecodedImageCache : LruCache<String, DecodedImage>(20)
