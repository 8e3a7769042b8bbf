/*
 * Caches one ValueEntry per key in an EntryMap, and each entry holds a CachedBlock that is built
 * through a BlockFactory the first time it is needed. getOrCreate reuses a stored entry only while
 * its content type and stored value still match. get reads a cached entry's value first and
 * otherwise looks the key up in the source's Store.
 */
package unnamed;

public final class ValueCache {
    public final CacheConfig config;
    public final ValueSource source;
    public final EntryMap entries;

    public ValueCache(CacheConfig initialConfig, ValueSource valueSource) {
        this.config = initialConfig;
        this.source = valueSource;
        long[] emptyGroup = ScatterTables.emptyGroup;
        this.entries = new EntryMap();
    }

    public final Block getOrCreate(int contentType, Object newValue, Object oldValue) {

        ValueEntry entryB = (ValueEntry) entries.get(newValue);
        CachedBlock value;
        // A missing entry, a different content type or an unequal stored value each cause a new
        // entry to replace the old one under the same key, so the old entry's block is no longer
        // returned for that key.
        if (entryB == null || entryB.contentType != contentType || !Equality.equal(entryB.value, oldValue)
        ) {
            entryB = new ValueEntry(this, contentType, newValue, oldValue);
            entries.put(newValue, entryB);
            value = entryB.block;
            if (value == null) {
                int hash1 = 818252804;
                entryB.block = value = new CachedBlock(hash1, true,
                        new BlockFactory(this, entryB, (byte) 13));
            }
            return value;
        }
        value = entryB.block;
        if (value == null) {
            int hash = 818252804;
            ValueCache owner = entryB.owner;
            BlockFactory factory = new BlockFactory(owner, entryB, (byte) 13);
            entryB.block = value = new CachedBlock(hash, true, factory);
        }
        return value;
    }

    public final Object get(Object obj) {
        if (obj == null) {
            return null;
        }
        ValueEntry entry = (ValueEntry) entries.get(obj);
        if (entry != null) {
            return entry.value;
        }
        // On a cache miss the source's Store is searched; an index of -1 means the key is absent
        // there and yields null.
        Store store = (Store) source.getStore();
        int index = store.indexOf(obj);
        if (index == -1) {
            return null;
        }
        return store.valueAt(index);
    }
}
