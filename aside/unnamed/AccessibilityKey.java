/*
 * Holds a named key with a provider and a visible flag. Every constructor ends in the (name,
 * provider) one, so name is always set. The provider defaults to a DefaultProvider built with 5,
 * and visible stays false unless a constructor sets it.
 */
package unnamed;

public final class AccessibilityKey {
    public boolean visible;
    public final String name;
    public final Function2 provider;

    public AccessibilityKey(String name) {
        this(name, new DefaultProvider((byte) 5));
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    public AccessibilityKey(String name, Function2 provider) {
        this.name = name;
        this.provider = provider;
    }

    public AccessibilityKey(String name, int flags) {
        this(name);
        this.visible = true;
    }

    public AccessibilityKey(String name, boolean visible, Function2 provider) {
        this(name, provider);
        this.visible = visible;
    }
}
