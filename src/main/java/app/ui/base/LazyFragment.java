/*
 * Defers loadData until two flags are both true: isViewCreated, set only by onReady, and
 * isVisibleToUser, driven by the user-visible hint. Whichever of onReady or a visible hint arrives
 * last triggers the load. Every later visible hint calls loadData again.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;

import com.kennyc.view.MultiStateView;

public abstract class LazyFragment extends BaseFragment{
    public boolean isViewCreated;
    public boolean isVisibleToUser;
    public abstract void loadData();

    public void onVisible(){
        tryLoadData();
    }

    public void onInvisible(){

    }

    // Loads data only once the fragment is ready and visible to the user
    public final void tryLoadData(){
        if (isViewCreated && isVisibleToUser){
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // No flag is set here; subclasses must call onReady once their views are ready.
        super.onViewCreated(view, savedInstanceState);
    }

    public void onReady(){
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks up a visible hint that was set before onCreate ran.
        if (getUserVisibleHint()){
            this.isVisibleToUser = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            this.isVisibleToUser = true;
            onVisible();
        }else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    /**
     * Returns true for CONTENT when length is 0 or less, and for any state other than LOADING,
     * EMPTY and ERROR. For example, CONTENT with length 3 gives false, and LOADING gives false.
     */
    public boolean isContentVisibleState(MultiStateView multiStateView, int length){
        final MultiStateView.ViewState state = multiStateView.getViewState();
        return state != MultiStateView.ViewState.LOADING && !(state == MultiStateView.ViewState.CONTENT && length > 0) && state != MultiStateView.ViewState.EMPTY && state != MultiStateView.ViewState.ERROR;
    }
}
