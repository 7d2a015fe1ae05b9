// Stand-in for the unserved MVVM binding library's MultiStateView adapter (obfuscated f.o.a.a.b.a).
package mvvm.binding.state;

import com.kennyc.view.MultiStateView;

public class MultiStateBindings {
    /** A null state leaves the view as it is. */
    public static void setViewState(MultiStateView view, MultiStateView.ViewState state) {
        if (state != null) {
            view.setViewState(state);
        }
    }
}
