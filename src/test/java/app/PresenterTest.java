/*
 * Shows a presenter driving its screen through WeakViewReferencePresenter. The screen makes its
 * own presenter, attaches itself with init, then asks it to load. The presenter reaches the screen
 * only through invokeView, and the test checks that both calls arrive in the order they were made.
 */
package app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import me.jaldevik.carbadi.ViewRootInterface;
import me.jaldevik.carbadi.WeakViewReferencePresenter;

public class PresenterTest {

    interface MainView extends ViewRootInterface {
        void show(String text);
    }

    static final class MainPresenter extends WeakViewReferencePresenter<MainView> {
        void load() {
            // Both calls are expected to reach the screen at once and in order, as the assertion
            // of "loading;loaded;" shows.
            invokeView(view -> view.show("loading"));
            invokeView(view -> view.show("loaded"));
        }
    }

    static final class MainScreen implements MainView {
        final StringBuilder shown = new StringBuilder();
        final MainPresenter presenter = new MainPresenter();

        void onCreate() {
            // init must come before load, so that invokeView has a view to call.
            presenter.init(this);
            presenter.load();
        }

        @Override
        public void show(String text) {
            shown.append(text).append(';');
        }
    }

    @Test
    public void presenterActionsReachItsScreenInOrder() {
        MainScreen screen = new MainScreen();
        screen.onCreate();
        assertEquals("loading;loaded;", screen.shown.toString());
    }
}
