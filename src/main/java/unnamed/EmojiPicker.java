/*
 * Builds an emoji picker: a trigger icon that opens a sheet, and the sheet's filtered grid.
 * EmojiPickerBody keeps a saveable open flag. While the flag is true it composes EmojiGrid with a
 * close callback and a select action that holds both the caller's callback and the flag. EmojiGrid
 * loads categories, reads recently used emojis from prefs, builds the tab list, and derives the
 * visible list from the search query or the selected tab, then hands it all to the sheet content.
 * replaceSelection inserts a chosen emoji into a text field value.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public abstract class EmojiPicker {
    /**
     * A fixed lookup from category key to one icon string, built once when the class loads.
     */
    public static final Map emojiCategories = Maps.mapOf(new Pair("recent", "\ud83d\udd58"), new Pair("food", "\ud83c\udf54"),
            new Pair("smileys", "\ud83d\ude00"), new Pair("people", "\ud83d\udc4b"), new Pair("nature", "\ud83d\udc3b"),
            new Pair("travel", "\ud83d\ude97"), new Pair("activities", "\u26bd"), new Pair("objects", "\ud83d\udca1"),
            new Pair("symbols", "\u2764\ufe0f"), new Pair("flags", "\ud83c\udfc1"));

    public static final void EmojiPickerBody(PlacementBlock onEmojiSelected, Composer composer, int changed) {
        composer.startSection(-1609243321);
        int dirty;
        // Without caller-supplied change bits for the callback, 4 marks it changed by reference
        // and 2 marks it unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changedRef(onEmojiSelected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A true result composes the body; false leads to skipToGroupEnd. (dirty & 3) == 2 holds
        // only when the callback is marked unchanged.
        if (composer.shouldSkip(dirty & 1, (dirty & 3) != 2)) {
            Object[] stateInputs = new Object[0];
            Object stateFactory = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (stateFactory == empty) {
                stateFactory = new StateInit((byte) 0);
                composer.updateValue(stateFactory);
            }
            // The open flag is kept through rememberSaveableState, with its initial value coming
            // from the StateInit factory remembered once above.
            MutableState isOpen = (MutableState) SaveableStates.rememberSaveableState(stateInputs, (Supplier) stateFactory, composer, 48);
            boolean openChanged = composer.changed(isOpen);
            Object openValue = composer.rememberedValue();
            if (openChanged || openValue == empty) {
                openValue = new Callback(isOpen, (byte) 4);
                composer.updateValue(openValue);
            }
            Supplier onOpen = (Supplier) openValue;
            ImageLoader.render(1572864, 62, ComposeHelpers.getPickerIcon(), onOpen, composer, null, null, null, false);
            // Each branch opens its own group with a distinct key, so the remembered slots of the
            // open branch stay separate from the closed one when the flag toggles.
            if ((Boolean) isOpen.getValue()) {
                composer.startGroup(-542538771);
                // The select action is rebuilt when the flag state object changes or the caller
                // passes a different callback, which (dirty & 0xe) == 4 detects.
                boolean selectChanged = composer.changed(isOpen) | (dirty & 0xe) == 4;
                Object selectValue = composer.rememberedValue();
                if (selectChanged || selectValue == empty) {
                    selectValue = new SelectionAction(onEmojiSelected, isOpen, (byte) 12);
                    composer.updateValue(selectValue);
                }
                PlacementBlock onSelect = (PlacementBlock) selectValue;
                boolean closeChanged = composer.changed(isOpen);
                Object closeValue = composer.rememberedValue();
                if (closeChanged || closeValue == empty) {
                    closeValue = new Callback(isOpen, (byte) 5);
                    composer.updateValue(closeValue);
                }
                EmojiGrid(onSelect, (Supplier) closeValue, composer, 0);
                composer.endGroup(false);
            } else {
                composer.startGroup(-542371557);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // If a restart scope is returned, it gets a block that runs this function again with the
        // same callback and the original changed flags.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new EmojiPickerRestart(changed, onEmojiSelected);
        }
    }

    public static final void EmojiGrid(PlacementBlock onEmojiSelected, Supplier onClose, Composer composer, int changed) {
        composer.startSection(1435218287);
        // Change bits for both parameters are always recomputed: 4 or 2 for the callback, 32 or 16
        // for onClose, ORed with the caller's flags.
        int dirty = (composer.changedRef(onEmojiSelected) ? 4 : 2) | changed | (composer.changedRef(onClose) ? 32 : 16);
        if (composer.shouldSkip(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.localContext);
            Object prefsValue = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (prefsValue == empty) {
                // Prefs are created once from the application context and never rebuilt, even if
                // the context changes later.
                prefsValue = new WordListPrefs(context.getApplicationContext());
                composer.updateValue(prefsValue);
            }
            WordListPrefs prefs = (WordListPrefs) prefsValue;
            boolean contextChanged = composer.changedRef(context);
            Object loaderValue = composer.rememberedValue();
            // The category loader is keyed on the context. The resulting state's value may be
            // null, and every read below treats null as empty lists.
            if (contextChanged || loaderValue == empty) {
                loaderValue = new CategoryLoader(context, null, (byte) 7);
                composer.updateValue(loaderValue);
            }
            MutableState categoryState = StateProducers.rememberMutableState((Function2) loaderValue, composer, null);
            Object[] queryInputs = new Object[0];
            Object queryFactory = composer.rememberedValue();
            if (queryFactory == empty) {
                queryFactory = new ValueFactory((byte) 28);
                composer.updateValue(queryFactory);
            }
            MutableState queryState = (MutableState) SaveableStates.rememberSaveableState(queryInputs, (Supplier) queryFactory, composer, 48);
            Object recentValue = composer.rememberedValue();
            // Recent emojis are read once and remembered without keys, so picks made while the
            // sheet stays open change neither this list nor the tabs.
            if (recentValue == empty) {
                recentValue = prefs.getRecentEmojis();
                composer.updateValue(recentValue);
            }
            List recent = (List) recentValue;
            boolean categoriesChanged = composer.changed((CategoryFilter) categoryState.getValue());
            Object tabsValue = composer.rememberedValue();
            EmptyList emptyList = EmptyList.INSTANCE;
            if (categoriesChanged || tabsValue == empty) {
                CategoryFilter filter = (CategoryFilter) categoryState.getValue();
                List categories;
                if (filter != null) {
                    categories = filter.categories;
                } else {
                    categories = null;
                }
                if (categories == null) {
                    categories = emptyList;
                }
                String recentTab;
                // The recent tab leads only when there are recent emojis, and the categories
                // mapped through TabOrder follow. With two recent ids and no loaded categories,
                // the tabs are just "recent".
                if (!recent.isEmpty()) {
                    recentTab = "recent";
                } else {
                    recentTab = null;
                }
                tabsValue = Lists.concat(recentTab != null ? CoreUtils.listOf(recentTab) : emptyList, Lists.mapped(categories, new TabOrder((byte) 9)));
                composer.updateValue(tabsValue);
            }
            List tabs = (List) tabsValue;
            Object[] tabInputs = new Object[0];
            Object tabFactory = composer.rememberedValue();
            if (tabFactory == empty) {
                tabFactory = new ValueFactory((byte) 29);
                composer.updateValue(tabFactory);
            }
            MutableState selectedTabState = (MutableState) SaveableStates.rememberSaveableState(tabInputs, (Supplier) tabFactory, composer, 48);
            String selectedTab = (String) selectedTabState.getValue();
            // Without a saved choice the first tab is used, which is "recent" whenever recent
            // emojis exist; with no tabs at all it stays null.
            if (selectedTab == null) {
                selectedTab = (String) Lists.firstOrNull(tabs);
            }
            // Only the first configured locale counts: language "de" gives true, anything else
            // false.
            boolean isGerman = Builtins.areEqual(((Configuration) composer.consume(AndroidLocals.localConfiguration)).getLocales().get(0).getLanguage(), "de");
            CategoryFilter currentFilter = (CategoryFilter) categoryState.getValue();
            String currentQuery = (String) queryState.getValue();
            boolean filterChanged = composer.changed(currentFilter);
            // The filtered list is recomputed when the query, the loaded filter or the selected
            // tab changes. Recent is not a key because it is fixed after the first read.
            boolean filteredChanged = composer.changed(currentQuery) | filterChanged | composer.changed(selectedTab);
            Object filteredValue = composer.rememberedValue();
            if (filteredChanged || filteredValue == empty) {
                CategoryFilter filter = (CategoryFilter) categoryState.getValue();
                Iterable emojis;
                if (filter != null) {
                    emojis = filter.emojis;
                } else {
                    emojis = null;
                }
                if (emojis == null) {
                    emojis = emptyList;
                }
                List result;
                // A non-blank query searches every loaded emoji across all categories and ignores
                // the selected tab.
                if (!StringsTrim.isBlank((String) queryState.getValue())) {
                    String rawQuery = (String) queryState.getValue();
                    // The query is normalized, trimmed and split by the same splitter applied to
                    // emoji names, so both sides are compared in the same form; empty pieces are
                    // dropped.
                    String normalized = StringsTrim.trim(EmojiSearch.normalize(rawQuery)).toString();
                    WordSplitter splitter = EmojiSearch.wordSplitter;
                    Iterable queryParts = splitter.split(normalized);
                    ArrayList queryWords = new ArrayList<>();
                    for (Object part : queryParts) {
                        if (((String) part).length() > 0) {
                            queryWords.add(part);
                        }
                    }
                    // A query that yields no words gives an empty result rather than every emoji.
                    if (queryWords.isEmpty()) {
                        result = emptyList;
                    } else {
                        ArrayList matches = new ArrayList<>();
                        // keep an emoji only when every query word prefixes one of its name words
                        emojiLoop:
                        for (Object candidate : emojis) {
                            EmojiEntry entry = (EmojiEntry) candidate;
                            List nameWords = splitter.split(EmojiSearch.normalize(entry.name));
                            if (!queryWords.isEmpty()) {
                                int count = queryWords.size();
                                int index = 0;
                                queryLoop:
                                while (index < count) {
                                    String queryWord = (String) queryWords.get(index);
                                    index++;
                                    // An emoji with no name words cannot satisfy any query word,
                                    // so it is rejected.
                                    if (nameWords.isEmpty()) {
                                        continue emojiLoop;
                                    }
                                    Iterator iterator = nameWords.iterator();
                                    while (iterator.hasNext()) {
                                        // Query "red hea" keeps a name that splits into "red" and
                                        // "heart", since "red" prefixes "red" and "hea" prefixes
                                        // "heart". A single query word with no such prefix sends
                                        // control on to the next emoji.
                                        if (StringMatch.startsWith((String) iterator.next(), queryWord, false)) {
                                            continue queryLoop;
                                        }
                                    }
                                    continue emojiLoop;
                                }
                            }
                            matches.add(candidate);
                        }
                        result = Lists.mapped(matches, new SearchOrder(normalized, (byte) 0));
                    }
                } else {
                    ArrayList selected;
                    // The recent tab follows the stored order of recent ids, looking up each one
                    // by a linear scan of all emojis on value. Ids with no matching emoji are
                    // dropped, so three stored ids with one unknown give two entries.
                    if (Builtins.areEqual(selectedTab, "recent")) {
                        selected = new ArrayList<>();
                        result = selected;
                        for (String id : (List<String>) recent) {
                            Iterator iterator = emojis.iterator();
                            Object found;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                            } while (!Builtins.areEqual(((EmojiEntry) found).value, id));
                            EmojiEntry entry = (EmojiEntry) found;
                            if (entry != null) {
                                selected.add(entry);
                            }
                        }
                    } else {
                        selected = new ArrayList<>();
                        result = selected;
                        for (Object candidate : emojis) {
                            // Any other tab keeps the emojis whose category equals the tab id
                            // exactly, in their loaded order.
                            if (Builtins.areEqual(((EmojiEntry) candidate).category, selectedTab)) {
                                selected.add(candidate);
                            }
                        }
                    }
                }
                filteredValue = result;
                composer.updateValue(filteredValue);
            }
            List filtered = (List) filteredValue;
            // The select action is rebuilt when prefs differs by reference or the caller passes a
            // new callback.
            boolean selectChanged = composer.changedRef(prefs) | (dirty & 0xe) == 4;
            Object selectValue = composer.rememberedValue();
            if (selectChanged || selectValue == empty) {
                selectValue = new SelectionAction(prefs, onEmojiSelected, (byte) 11);
                composer.updateValue(selectValue);
            }
            PlacementBlock onSelect = (PlacementBlock) selectValue;
            // dirty >> 3 & 0xe moves onClose's change bits into the first parameter position of
            // showSheet: a changed onClose sets 32, and 32 >> 3 = 4.
            ComposeHelpers.showSheet(onClose, new SheetOptions(3),
                    CoreUtils.rememberComposableLambda(2113071878, new EmojiGridContent(queryState, tabs, selectedTab, selectedTabState, onClose, filtered, isGerman, onSelect, categoryState, (byte) 1), composer), composer,
                    dirty >> 3 & 0xe | 0x1b0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block runs EmojiGrid again with both callbacks and the caller's original
            // flags.
            scope.block = new RestartBlock((byte) 8, changed, onEmojiSelected, onClose);
        }
    }

    /**
     * Replaces the selected range with the emoji and collapses the selection to a cursor right
     * after it. With text "abcd", selection 1 to 3 and a two-unit emoji, the result is "a", the
     * emoji and "d", with the cursor at 1 + 2 = 3.
     */
    public static final TextFieldValue replaceSelection(TextFieldValue value, String emoji) {
        long selection = value.selection;
        int start = TextRange.getStart(selection);
        String replaced = StringsTrim.replaceRange(value.annotatedString.text, start, TextRange.getEnd(selection), emoji).toString();
        // emoji.length() counts UTF-16 units, the same units as string indices, so an emoji made
        // of a surrogate pair moves the cursor by 2.
        int cursor = emoji.length() + start;
        long cursorRange = TextRanges.of(cursor, cursor);
        return new TextFieldValue(4, cursorRange, replaced);
    }
}
