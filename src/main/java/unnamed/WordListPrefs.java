/*
 * Reads and writes list settings in one private SharedPreferences file: a saved word, the followed
 * lists with their current selection, recent emojis, a user name and pinned certificates. Followed
 * lists are stored as JSON under followed_lists. loadFollowedLists normalizes and deduplicates
 * them on every read, and when that key is absent it builds them from the api_url, list_code and
 * list_name keys and writes the result back. getBaseUrl, getListCode and renameCurrentList all go
 * through loadFollowedLists, so each of them can write preferences. Decoding errors are caught and
 * treated as missing data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

public final class WordListPrefs {
    /**
     * The same Json instance FollowedLists decodes with, so lists are encoded and decoded under
     * one configuration.
     */
    public static final Json JSON_FORMAT = FollowedLists.json;
    public final SharedPreferences prefs;


    public WordListPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("wocheneinkauf", 0);
    }

    public final SavedWord loadWord(String origin) {
        Object m8369constructorimpl;
        // Throws a NullPointerException if origin is null.
        origin.getClass();
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("words", null);
        if (string != null) {
            // Any exception from decoding, including malformed JSON, becomes a Result failure and
            // then null, so a corrupt entry reads the same as a missing one.
            try {
                m8369constructorimpl = JSON_FORMAT.decodeFromString(SavedWord.Companion.serializer(), string);
            } catch (Throwable th) {
                m8369constructorimpl = ResultKt.createFailure(th);
            }
            if (m8369constructorimpl instanceof Result.Failure) {
                m8369constructorimpl = null;
            }
            SavedWord savedWord = (SavedWord) m8369constructorimpl;
            if (savedWord != null) {
                // Only one word is stored; it is returned only when its text equals origin
                // exactly, otherwise the result is null.
                if (Intrinsics.areEqual(savedWord.text, origin)) {
                    return savedWord;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public final String getBaseUrl() {
        ClassifierConfig classifierConfig;
        String str;
        FollowedList followedList = this.loadFollowedLists().getCurrentList();
        // Falls back to the stored api_url, or "" if that is unset, when there is no current list
        // or its identity or url is null.
        if (followedList == null || (classifierConfig = followedList.identity) == null || (str = classifierConfig.url) == null) {
            return getStoredApiUrl();
        }
        return str;
    }

    public final String getStoredApiUrl() {
        String string = this.prefs.getString("api_url", null);
        return string == null ? "" : string;
    }

    public final FollowedLists loadFollowedLists() {
        FollowedLists followedLists;
        String string;
        SharedPreferences sharedPreferences = this.prefs;
        ClassifierConfig current = null;
        String string2 = sharedPreferences.getString("followed_lists", null);
        FollowedLists.Companion companion = FollowedLists.Companion;
        String storedApiUrl = getStoredApiUrl();
        String string3 = sharedPreferences.getString("list_code", null);
        String string4 = sharedPreferences.getString("list_name", "");
        if (string4 == null) {
            string4 = "";
        }
        companion.getClass();
        FollowedLists followedLists3 = null;
        // A stored followed_lists value that fails to decode is treated like no lists at all and
        // falls through to the older keys.
        if (string2 != null) {
            Object m8369constructorimpl;
            try {
                Json json = FollowedLists.json;
                json.getClass();
                m8369constructorimpl = json.decodeFromString(companion.serializer(), string2);
            } catch (Throwable th) {
                m8369constructorimpl = ResultKt.createFailure(th);
            }
            followedLists3 = (FollowedLists) (m8369constructorimpl instanceof Result.Failure ? null : m8369constructorimpl);
        }
        if (followedLists3 != null) {
            Iterable iterable = followedLists3.lists;
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                FollowedList followedList = (FollowedList) obj;
                // A list survives only if both its url and its code normalize to non-null. It is
                // then replaced by a copy carrying the normalized identity, so two entries that
                // differ only before normalization become duplicates.
                String normalizeHttpUrl = LinkParser.normalizeHttpUrl(followedList.identity.url);
                FollowedList followedList2 = null;
                if (normalizeHttpUrl != null) {
                    String normalizeCode = LinkParser.normalizeCode(followedList.identity.code);
                    if (normalizeCode != null) {
                        followedList2 = FollowedList.copy(followedList, new ClassifierConfig(normalizeHttpUrl, normalizeCode), null, 2);
                    }
                }
                if (followedList2 != null) {
                    arrayList.add(followedList2);
                }
            }
            // Drop lists whose identity is already present
            HashSet hashSet = new HashSet();
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // HashSet.add returns false for a repeated identity, so the first occurrence wins
                // and order is kept. Example: [A, B, A2], where A2 normalizes to A's identity,
                // gives [A, B].
                if (hashSet.add(((FollowedList) next).identity)) {
                    arrayList2.add(next);
                }
            }
            // Keep the stored current list only if it is still followed, else fall back to the first one
            ClassifierConfig classifierConfig = followedLists3.current;
            if (classifierConfig != null) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    if (Intrinsics.areEqual(((FollowedList) it2.next()).identity, classifierConfig)) {
                        current = classifierConfig;
                        break;
                    }
                }
            }
            // current stays null only when no list survived normalization and deduplication.
            if (current == null) {
                FollowedList followedList4 = (FollowedList) CollectionsKt.firstOrNull(arrayList2);
                if (followedList4 != null) {
                    current = followedList4.identity;
                }
            }
            followedLists = new FollowedLists(arrayList2, current);
        } else {
            // Builds a single list only when both api_url and list_code normalize, naming it after
            // list_name or ""; otherwise the result is empty.
            String normalizeHttpUrl2 = LinkParser.normalizeHttpUrl(storedApiUrl);
            if (normalizeHttpUrl2 == null) {
                followedLists = new FollowedLists();
            } else {
                if (string3 == null || (string = LinkParser.normalizeCode(string3)) == null) {
                    string = null;
                }
                followedLists = string == null ? new FollowedLists() : new FollowedLists().add(new FollowedList(new ClassifierConfig(normalizeHttpUrl2, string), string4));
            }
        }
        // Writes back only when followed_lists was absent, which also deletes list_code and
        // list_name. A value that is present but cannot be decoded is left as it is.
        if (string2 == null) {
            saveFollowedLists(followedLists);
        }
        return followedLists;
    }

    public final String getListCode() {
        ClassifierConfig classifierConfig;
        FollowedList followedList = this.loadFollowedLists().getCurrentList();
        if (followedList == null || (classifierConfig = followedList.identity) == null) {
            return null;
        }
        return classifierConfig.code;
    }

    public final ArrayList getRecentEmojis() {
        String string = this.prefs.getString("recent_emojis", "");
        // Splitting on single spaces yields empty strings for doubled, leading or trailing spaces,
        // and these are filtered out; an unset value gives an empty list.
        Iterable iterable = StringsKt.split(string == null ? "" : string, new char[]{' '}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /** Puts the emoji first among the recent ones (kept as getRecentEmojis reads them), at most 24. */
    public final void addRecentEmoji(String emoji) {
        ArrayList recent = getRecentEmojis();
        // Removing the first equal entry before inserting at the front moves an emoji that is
        // already present instead of duplicating it.
        recent.remove(emoji);
        recent.add(0, emoji);
        // Example: 24 stored emojis plus a new one make 25, and subList(0, 24) drops the last,
        // oldest one. apply() updates memory at once and writes to disk asynchronously.
        this.prefs.edit().putString("recent_emojis", String.join(" ", recent.subList(0, Math.min(recent.size(), 24)))).apply();
    }

    public final String getUserName() {
        // Returns "" when user_name is unset.
        String string = this.prefs.getString("user_name", "");
        return string == null ? "" : string;
    }

    public final void saveFollowedLists(FollowedLists lists) {
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.getClass();
        // All three changes go through one editor, so the new JSON and the removal of list_code
        // and list_name are applied together.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Json jsonFormat = JSON_FORMAT;
        FollowedLists.Companion companion = FollowedLists.Companion;
        jsonFormat.getClass();
        edit.putString("followed_lists", jsonFormat.encodeToString(companion.serializer(), lists));
        edit.remove("list_code");
        edit.remove("list_name");
        edit.apply();
    }

    public final void renameCurrentList(String newName) {
        newName.getClass();
        FollowedLists loadFollowedLists = this.loadFollowedLists();
        ClassifierConfig classifierConfig = loadFollowedLists.current;
        // Without a current list, nothing is renamed or saved.
        if (classifierConfig != null) {
            Iterable fromIterable = loadFollowedLists.lists;
            final ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fromIterable, 10));
            Iterator it = fromIterable.iterator();
            while (it.hasNext()) {
                FollowedList followedList = (FollowedList) it.next();
                // Only entries whose identity equals the current one receive newName; the result
                // is saved with the same current selection.
                if (Intrinsics.areEqual(followedList.identity, classifierConfig)) {
                    followedList = FollowedList.copy(followedList, null, newName, 1);
                }
                arrayList.add(followedList);
            }
            saveFollowedLists(new FollowedLists(arrayList, classifierConfig));
        }
    }

    /** The certificate fingerprint the person trusted for this host ("cert:<host>"), or null. */
    public final String pinnedCert(String host) {
        // String.concat throws a NullPointerException for a null host, and the host is used
        // exactly as given, with no case or other normalization.
        return this.prefs.getString("cert:".concat(host), null);
    }
}
