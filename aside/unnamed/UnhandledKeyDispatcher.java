/*
 * Walks a view tree depth first through the views registered in viewMap, visiting each registered
 * view's children from last to first before the view itself, and calls KeyListenerStub.dispatch
 * for a view whose tag holds a non-empty listener list.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.wocheneinkauf.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList sharedList = new ArrayList<>();
    public WeakHashMap viewMap;
    public SparseArray keyedViews;
    public WeakReference ownerRef;

    public final View dispatchUnhandledKey(View view) {
        WeakHashMap weakHashMap = this.viewMap;
        // A null map, or a view missing from it, stops the walk there, so an unregistered parent
        // hides any registered children.
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                    View dispatchUnhandledKey = dispatchUnhandledKey(viewGroup.getChildAt(childCount));
                    if (dispatchUnhandledKey != null) {
                        return dispatchUnhandledKey;
                    }
                }
            }
            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                // An empty list gives -1 and skips dispatch; a null last entry makes getClass
                // throw NullPointerException.
                int last = listeners.size() - 1;
                if (last >= 0) {
                    // Only the most recently added listener is consulted.
                    listeners.get(last).getClass();
                    KeyListenerStub.dispatch();
                }
            }
        }
        return null;
    }
}
