/*
 * Holds a view weakly and runs actions on it only while it is still reachable.
 */
package me.jaldevik.carbadi;

import java.lang.ref.WeakReference;

public class WeakViewReferencePresenter<T extends ViewRootInterface> {
    private WeakReference<T> weakView;

    public void init(T view) {
        this.weakView = new WeakReference<>(view);
    }

    protected void invokeView(ViewAction<T> action) {
        // init must run first; before it weakView is null and this line throws
        // NullPointerException.
        T view = weakView.get();
        if (view != null) {
            action.invoke(view);
        }
    }
}
