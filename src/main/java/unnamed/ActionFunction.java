/*
 * Runs a one-argument callback whose work depends on kind. For kind 0 the argument is a
 * LazyGridScope, text is the item list, extra is a Function1 handed to every item's content, and
 * flag goes to ItemContent. The call declares one grid item per list element, with keys and
 * content types derived from the list. Any other kind does nothing here.
 */
package unnamed;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * The behaviour is chosen by kind, and text, flag and extra are read differently for each kind.
 * Every branch returns Unit. Kinds 1 and 2, library copies, are in
 * aside/unnamed/ActionFunctionLibraryPart.java, out of the build.
 */
public final class ActionFunction implements Function1 {
    public final byte kind;
    public final Object text;
    public final boolean flag;
    public final Object extra;

    public ActionFunction(Object text, boolean flag, Object extra, byte kind) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Unit coroutineState = Unit.INSTANCE;
        Object obj2 = this.extra;
        Object obj3 = this.text;
        boolean z = this.flag;
        switch (b) {
            case 0: {
                // Wrong types in text, extra or the argument fail with ClassCastException.
                List list = (List) obj3;
                Function1 placementBlock = (Function1) obj2;
                LazyGridScope lazyScope = (LazyGridScope) obj;
                KeyProvider keyProvider = new KeyProvider((byte) 14);
                int size = list.size();
                ItemKeyFunction itemKey = new ItemKeyFunction(keyProvider, list, (byte) 4);
                ContentTypeProvider contentType = new ContentTypeProvider(list, (byte) 2);
                ItemContent itemContent = new ItemContent(list, z, placementBlock);
                // The true argument marks the composable lambda as tracked.
                Function4 content = ComposableLambdaKt.composableLambdaInstance(-1117249557, true, itemContent);
                // A null span leaves each item at the grid's default span, and an empty list
                // declares no items.
                lazyScope.items(size, itemKey, null, contentType, content);
                return coroutineState;
            }
        }
        return coroutineState;
    }
}
