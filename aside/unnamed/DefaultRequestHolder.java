/*
 * Builds one shared ProvidableRequest named "DefaultRequest" once, when the class loads, from this
 * class's lookup key and its type token if that can be read. Each instance only carries the
 * PlacementBlock it was given.
 */
package unnamed;

public final class DefaultRequestHolder {
    public static final ProviderKeyFactory TEN_KEY = new ProviderKeyFactory((byte) 10);
    public static final ProvidableRequest DEFAULT_REQUEST;
    public final PlacementBlock block;

    static {
        // The class key is always required. The type token is optional: any Throwable from typeOf
        // is swallowed and typeToken stays null.
        RequestKey requestKey = ClassLookup.classOf(DefaultRequestHolder.class);
        TypeToken typeToken = null;
        try {
            typeToken = ClassLookup.typeOf(DefaultRequestHolder.class);
        } catch (Throwable e) {
            // type information is optional
        }
        // This runs after the try, so the pair is built whether or not the type lookup failed.
        RequestPair requestPair = new RequestPair(requestKey, typeToken);
        DEFAULT_REQUEST = new ProvidableRequest("DefaultRequest", requestPair);
    }

    public DefaultRequestHolder(PlacementBlock block) {
        this.block = block;
    }
}
