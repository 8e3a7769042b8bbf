/*
 * Mutable record of entry data and a timestamp, extending JsonUtils.
 */
package unnamed;

public final class StorageEntry extends JsonUtils {

    public EntryData data;
    public long timestamp;
}
