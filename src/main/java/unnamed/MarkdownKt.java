/*
 * Renders a small Markdown subset (headings, paragraphs and bullet items) as a Compose column.
 * `Markdown` first splits the text line by line into block objects. It caches that list in the
 * composer's remembered slot and rebuilds it only when the markdown argument changes. It then
 * emits one text node, or one row for a bullet, per block. `flushBlock` closes the pending
 * paragraph or bullet during line parsing. `parseInline` turns each block's text into styled text
 * in two passes. The first pass cuts the text into plain, bold and link segments with `flushText`.
 * The second pass appends them to a `StyledTextBuilder` with bold styles and URL annotations.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MarkdownKt {
   /**
    * Group 1 is the run of one to six hashes and group 2 is the heading text. For example, "##
    * Setup" gives level 2 and text "Setup".
    */
   public static final PatternBox headingPattern = new PatternBox("^(#{1,6})\\s+(.*)$");
   /**
    * Allows leading whitespace before a '-' or '*' marker. Group 1 is the item text after the
    * marker's whitespace.
    */
   public static final PatternBox bulletPattern = new PatternBox("^\\s*[-*]\\s+(.*)$");
   /**
    * Bracketed links are kept only when their target starts with one of these prefixes. Any other
    * target leaves the brackets as plain text.
    */
   public static final List linkPrefixes = ListUtils.listOf(new String[]{"https://", "http://", "mailto:"});

   public static final void Markdown(String markdown, Modifier modifier, Composer composer, int changed) {
      composer.startRestartGroup(-2143136277);
      // bits 4/2 and 32/16 record whether markdown and modifier changed
      int dirty = changed | (composer.changed(markdown) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
      // With `changed` 0 and both inputs unchanged, `dirty` is 2|16 = 18, so `(dirty & 19) != 18`
      // is false and the body may be skipped via `skipToGroupEnd`.
      if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
         boolean markdownChanged = (dirty & 14) == 4;
         Object blocksValue = composer.rememberedValue();
         // The block list is rebuilt only when markdown changed or nothing was remembered yet.
         // Otherwise the cached list is reused without reparsing.
         if (markdownChanged || blocksValue == RememberMarker.EMPTY) {
            ArrayList blocks = new ArrayList<>();
            blocksValue = blocks;
            StringBuilder paragraph = new StringBuilder();
            // Holds the `StringBuilder` of the bullet item being collected, or null when no bullet
            // is open.
            PatternBox bulletRef = new PatternBox();

            for (String line : (List<String>) StringsTrim.lines(markdown)) {
               // only trailing whitespace is dropped, leading spaces still mark bullet continuation lines
               int end = line.length();
               while (end > 0 && CharUtils.isWhitespace(line.charAt(end - 1))) {
                  end--;
               }

               String text = line.substring(0, end);
               // Both patterns are tried on every line. The else-if chain below gives blank lines
               // first priority, then headings, then bullets.
               Matcher headingMatcher = ((Pattern) headingPattern.value).matcher(text);
               RegexMatch headingMatch = headingMatcher.find(0) ? new RegexMatch(headingMatcher, text) : null;
               Matcher bulletMatcher = ((Pattern) bulletPattern.value).matcher(text);
               RegexMatch bulletMatch = bulletMatcher.find(0) ? new RegexMatch(bulletMatcher, text) : null;
               if (StringsTrim.isBlank(text)) {
                  flushBlock(paragraph, blocks, bulletRef);
               } else if (headingMatch != null) {
                  flushBlock(paragraph, blocks, bulletRef);
                  // Heading levels above 3 are clamped. For example, "##### Notes" has five
                  // hashes, gets level 3 and renders with `heading3`.
                  int level = ((String) ((GroupValueList) headingMatch.groupValues()).get(1)).length();
                  if (level > 3) {
                     level = 3;
                  }

                  blocks.add(new HeadingBlock(StringsTrim.trimChars((String) ((GroupValueList) headingMatch.groupValues()).get(2), '#', ' '), level));
               } else if (bulletMatch != null) {
                  // A new bullet closes any pending paragraph or earlier bullet before starting
                  // its own buffer.
                  flushBlock(paragraph, blocks, bulletRef);
                  bulletRef.value = new StringBuilder((String) ((GroupValueList) bulletMatch.groupValues()).get(1));
               } else if (bulletRef.value != null && StringPrefixes.startsWith(line, " ", false)) {
                  ((StringBuilder) bulletRef.value).append(' ').append(StringsTrim.trim(text).toString());
               } else {
                  // The open bullet is added here directly rather than via `flushBlock`, so the
                  // paragraph buffer is kept. Lines of one paragraph are joined with single
                  // spaces.
                  StringBuilder bulletText = (StringBuilder) bulletRef.value;
                  if (bulletText != null) {
                     blocks.add(new BulletBlock(bulletText.toString()));
                  }

                  bulletRef.value = null;
                  if (paragraph.length() > 0) {
                     paragraph.append(' ');
                  }

                  paragraph.append(StringsTrim.trim(text).toString());
               }
            }

            // Emits whatever paragraph or bullet is still pending after the last line.
            flushBlock(paragraph, blocks, bulletRef);
            composer.updateRememberedValue(blocksValue);
         }

         List blockList = (List) blocksValue;
         long textColor = ((TypographyTokens) composer.consume(ShapeTokens.local)).value;
         ThemeHolder theme = (ThemeHolder) composer.consume(ThemeKey.local);
         // Blocks are stacked start-aligned with 10 units of space between them.
         MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(new SpacedArrangement(10.0F, new CommonUtils((byte) 0)), Alignments.columnStart, composer, 6);
         int columnHash = Long.hashCode(composer.compoundKeyHash);
         LocalValueMap columnLocals = composer.currentLocalMap();
         Modifier columnModifier = IconResources.materializeModifier(composer, modifier);
         // The column node is created on first composition and reused afterwards. The measure
         // policy, locals, compound hash and modifier are then set on it in this order.
         composer.startReusableNode();
         NodeFactory nodeFactory = NodeConstructors.layoutNode;
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         Updaters.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
         Updaters.set(NodeSetters.setLocalMap, composer, columnLocals);
         Updaters.set(NodeSetters.setCompositeKeyHash, composer, columnHash);
         NodeUpdater.updateCompositeHash(composer);
         Updaters.set(NodeSetters.setModifier, composer, columnModifier);
         composer.startReplaceGroup(-1003099106);

         // Each block type gets its own replace group key, so switching a block's type does not
         // reuse another type's slots.
         for (MarkdownBlock block : (List<MarkdownBlock>) blockList) {
            float topPadding = 8.0F;
            if (block instanceof HeadingBlock) {
               composer.startReplaceGroup(-1031232237);
               HeadingBlock heading = (HeadingBlock) block;
               StyledText headingText = parseInline(heading.text, textColor);
               int level = heading.level;
               // Level 1 uses `heading1` and no top padding. Level 2 uses `heading2` and level 3
               // uses `heading3`, and both keep the 8-unit top padding.
               TextAppearance headingStyle = level != 1 ? (level != 2 ? theme.heading3 : theme.heading2) : theme.heading1;
               if (level == 1) {
                  topPadding = 0.0F;
               }

               AlertDialogShell.styledText(headingText, PaddingModifiers.padding(EmptyModifier.INSTANCE, 0.0F, topPadding, 0.0F, 0.0F, 13), 0L, 0L, TextWeight.headingWeight, 0L, 0L, 0, false, 0, 0, null, null, headingStyle, composer, 1572864, 262076);
               composer.end(false);
            } else if (block instanceof ParagraphBlock) {
               composer.startReplaceGroup(-1003081114);
               AlertDialogShell.styledText(parseInline(((ParagraphBlock) block).text, textColor), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, null, theme.body, composer, 0, 262142);
               composer.end(false);
            } else if (block instanceof BulletBlock) {
               composer.startReplaceGroup(-1003075477);
               // A bullet renders as a top-aligned row holding the bullet glyph, an 8-unit spacer
               // and the item's styled text.
               RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.rowTop, composer, 0);
               int rowHash = Long.hashCode(composer.compoundKeyHash);
               LocalValueMap rowLocals = composer.currentLocalMap();
               Modifier rowModifier = IconResources.materializeModifier(composer, EmptyModifier.INSTANCE);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(nodeFactory);
               } else {
                  composer.useNode();
               }

               Updaters.set(NodeSetters.setMeasurePolicy, composer, rowPolicy);
               Updaters.set(NodeSetters.setLocalMap, composer, rowLocals);
               Updaters.set(NodeSetters.setCompositeKeyHash, composer, rowHash);
               NodeUpdater.updateCompositeHash(composer);
               Updaters.set(NodeSetters.setModifier, composer, rowModifier);
               AlertDialogShell.plainText("\u2022", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, theme.body, composer, 6, 0, 131070);
               Spacer.place(composer, SizeModifiers.width(8.0F));
               AlertDialogShell.styledText(parseInline(((BulletBlock) block).text, textColor), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, null, theme.body, composer, 0, 262142);
               // `end(true)` closes the row node and `end(false)` closes the bullet's replace
               // group.
               composer.end(true);
               composer.end(false);
            } else {
               composer.startReplaceGroup(-1003098000);
               composer.end(false);
               CommonUtils.throwNotImplemented();
               return;
            }
         }

         // Closes the loop's replace group, then the column node opened by `startReusableNode`.
         composer.end(false);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Lets the runtime recompose just this call later with the same markdown, modifier and
         // change bits.
         scope.updateBlock = new RestartLambda((byte) 17, changed, markdown, modifier);
      }
   }

   public static final StyledText parseInline(String input, long textColor) {
      StyledTextBuilder builder = new StyledTextBuilder();
      // Links are drawn in the given text color with an underline.
      LinkStyles linkStyles = new LinkStyles(new TextSpanStyle(textColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorations.underline, null, 61438), null, null, null);
      ArrayList pendingParts = new ArrayList<>();
      StringBuilder plain = new StringBuilder();
      // Shared with `flushText`, so each segment records the bold state in force while its text
      // was collected.
      BooleanBox bold = new BooleanBox();
      int index = 0;

      scan:
      while (index < input.length()) {
         // Pending text is flushed before toggling, so it keeps the previous bold state. An
         // unmatched "**" leaves the rest of the input bold.
         if (StringPrefixes.regionStartsWith(input, "**", index, false)) {
            flushText(plain, pendingParts, bold);
            bold.value ^= true;
            index += 2;
            continue;
         }

         if (input.charAt(index) == '[') {
            int labelStart = index + 1;
            // The label ends at the first "](" after the '['. The target ends at the first ')'
            // after that, so a ')' inside a URL cuts it short.
            int labelEnd = StringsTrim.indexOfString(input, "](", labelStart, false, 4);
            int closeParen;
            if (labelEnd > 0) {
               closeParen = StringsTrim.indexOfChar(input, ')', labelEnd + 2, 4);
            } else {
               closeParen = -1;
            }

            if (labelEnd > 0 && closeParen > 0) {
               String linkUrl = StringsTrim.trim(input.substring(labelEnd + 2, closeParen)).toString();
               List prefixes = linkPrefixes;
               if (prefixes == null || !prefixes.isEmpty()) {
                  Iterator iterator = prefixes.iterator();
                  while (iterator.hasNext()) {
                     if (StringPrefixes.startsWith(linkUrl, (String) iterator.next(), false)) {
                        flushText(plain, pendingParts, bold);
                        // The link records the current bold state and the scan resumes just past
                        // the closing ')'.
                        pendingParts.add(new LinkSegment(input.substring(labelStart, labelEnd), linkUrl, bold.value));
                        index = closeParen + 1;
                        continue scan;
                     }
                  }
               }
            }
         }

         // a bare URL only starts at the beginning or after a non-alphanumeric character
         if (!StringPrefixes.regionStartsWith(input, "https://", index, false) && !StringPrefixes.regionStartsWith(input, "http://", index, false)
               || index != 0 && Character.isLetterOrDigit(input.charAt(index - 1))) {
            // Any character that starts no marker, link or bare URL is copied into the plain
            // buffer one at a time.
            plain.append(input.charAt(index));
            index++;
            continue;
         }

         int end;
         // A bare URL runs until whitespace, ')' or '>', or until the end of the input.
         for (end = index; end < input.length() && !CharUtils.isWhitespace(input.charAt(end)) && input.charAt(end) != ')' && input.charAt(end) != '>'; end++) {
         }

         // trailing punctuation belongs to the sentence, not to the URL
         while (end > index && StringsTrim.containsChar(".,;:!?\"'", input.charAt(end - 1))) {
            end--;
         }

         flushText(plain, pendingParts, bold);
         String url = input.substring(index, end);
         // For a bare URL the visible label is the URL itself.
         pendingParts.add(new LinkSegment(url, url, bold.value));
         index = end;
      }

      // Flushes text left after the last marker so it is not lost.
      flushText(plain, pendingParts, bold);
      int size = pendingParts.size();
      int partIndex = 0;

      while (partIndex < size) {
         Object item = pendingParts.get(partIndex);
         partIndex++;
         InlineSegment part = (InlineSegment) item;
         StringBuilder text = builder.text;
         if (part instanceof TextSegment) {
            TextSegment segment = (TextSegment) part;
            if (segment.bold) {
               // The bold style is popped in `finally`, so it covers exactly this segment's text.
               int styleIndex = builder.pushStyle(new TextSpanStyle(0L, 0L, TextWeight.boldWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531));
               try {
                  text.append(segment.text);
               } finally {
                  builder.pop(styleIndex);
               }
               continue;
            }

            text.append(segment.text);
            continue;
         }

         if (!(part instanceof LinkSegment)) {
            CommonUtils.throwNotImplemented();
            return null;
         }

         LinkSegment link = (LinkSegment) part;
         UrlLink urlLink = new UrlLink(link.url, linkStyles);
         // The link annotation starts at the current text length. It is pushed onto the style
         // stack and range list by hand, and popping its index in the outer `finally` ends it
         // right after the label. A bold style pushed inside therefore nests within the link.
         StyleRange range = new StyleRange(urlLink, text.length(), 0, 12);
         ArrayList styleStack = builder.styleStack;
         styleStack.add(range);
         builder.ranges.add(range);
         int linkIndex = styleStack.size() - 1;
         try {
            if (link.bold) {
               int styleIndex = builder.pushStyle(new TextSpanStyle(0L, 0L, TextWeight.boldWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531));
               try {
                  text.append(link.text);
               } finally {
                  builder.pop(styleIndex);
               }
            } else {
               text.append(link.text);
            }
         } finally {
            builder.pop(linkIndex);
         }
      }

      return builder.build();
   }

   /**
    * Empty buffers add no segment, so consecutive markers such as "****" produce nothing. The
    * buffer is always cleared afterwards.
    */
   public static final void flushText(StringBuilder builder, ArrayList blocks, BooleanBox bold) {
      if (builder.length() > 0) {
         blocks.add(new TextSegment(builder.toString(), bold.value));
      }

      builder.setLength(0);
   }

   /**
    * Adds the pending paragraph, then the open bullet, and resets both. In `Markdown`'s loop at
    * most one of the two is pending at a time, since starting a bullet flushes the paragraph and a
    * paragraph line closes the bullet.
    */
   public static final void flushBlock(StringBuilder builder, ArrayList blocks, PatternBox bulletRef) {
      if (builder.length() > 0) {
         blocks.add(new ParagraphBlock(builder.toString()));
      }

      builder.setLength(0);
      StringBuilder bulletText = (StringBuilder) bulletRef.value;
      if (bulletText != null) {
         blocks.add(new BulletBlock(bulletText.toString()));
      }

      bulletRef.value = null;
   }
}
