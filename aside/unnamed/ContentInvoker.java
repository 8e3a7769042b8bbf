/*
 * Holds every argument of one ContentComposables.Content call so the call can be made later
 * through invoke with a Composer. Two int arguments are kept as booleans, nonzero meaning true,
 * and are handed back as 1 or 0, so an input of 4 comes back as 1. Field names do not follow the
 * parameter names: the AlignmentSpec parameter is stored in content, state in alignment, and
 * content in placeholder. Because invoke passes the fields in the constructor's order, that order,
 * not the names, decides what Content receives.
 */
package unnamed;

import java.util.Map;

public final class ContentInvoker implements Function2 {
    public final Modifier modifier;
    public final AlignmentSpec content;
    public final PlacementBlock colors;
    public final boolean enabled;
    public final Map selected;
    public final ThemeColors typography;
    public final boolean filled;
    public final boolean selectionRenderer;
    public final int alignment;
    public final boolean additiveMode;

    public final TextStyleSet onClick;
    public final ContentStyle placeholder;
    public final PlacementBlock action;
    public final int updatedChanged;
    public final int defaultsChanged;

    public ContentInvoker(Modifier modifier, AlignmentSpec alignment, PlacementBlock colors, boolean enabled, Map selected,
            ThemeColors typography, int filled, boolean selectionRenderer, int state, int additiveMode,
            TextStyleSet onClick, ContentStyle content, PlacementBlock action, int updatedChanged, int defaultsChanged) {
        this.modifier = modifier;
        this.content = alignment;
        this.colors = colors;
        this.enabled = enabled;
        this.selected = selected;
        this.typography = typography;
        this.filled = (boolean)(filled != 0);
        this.selectionRenderer = selectionRenderer;
        this.alignment = state;
        this.additiveMode = (boolean)(additiveMode != 0);
        this.onClick = onClick;
        this.placeholder = content;
        this.action = action;
        this.updatedChanged = updatedChanged;
        this.defaultsChanged = defaultsChanged;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Composer $composer = (Composer) p1;
        final Integer i = (Integer)p2;
        // Sets the low bit of the first flag word before ChangedFlags adjusts it, so 4 goes in as
        // 5; the second word is passed unchanged.
        int i2 = ChangedFlags.updateChangedFlags(updatedChanged | 1);
        int i3 = ChangedFlags.updateChangedFlags(defaultsChanged);
        ContentComposables.Content(modifier, content, colors,
                enabled, selected, typography, filled ? 1 : 0, selectionRenderer, alignment, additiveMode ? 1 : 0, onClick,
                placeholder, action, $composer, i2, i3);
        return UnitValue.unit;
    }
}
