/*
 * Observable state shared by list screens: a view state, loading and has-more flags, and a page
 * status code. refreshCommand and loadMoreCommand forward to refresh() and loadMore(), which throw
 * here, so a subclass must override both before either command runs.
 */
package app.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import mvvm.binding.command.BindingCommand;

public class BaseViewModel {
    public ObservableField viewState = new ObservableField();
    public final ObservableBoolean loading = new ObservableBoolean(false);
    //是否还加载更多数据
    public final ObservableBoolean hasMore = new ObservableBoolean(true);
    /**
     * 0:暂停加载下一页，
     * 1：允许加载下一页
     * 2：第一页加载结束，
     * 3:无更多数据
     */
    public final ObservableInt pageStatus = new ObservableInt(0);

    /**
     * Both actions ignore the Integer passed by the binding.
     */
    public final BindingCommand<Integer> refreshCommand = new BindingCommand<>(this::refreshAction);
    public final BindingCommand<Integer> loadMoreCommand = new BindingCommand<>(this::loadMoreAction);

    private void refreshAction(Integer integer) {
        refresh();
    }

    private void loadMoreAction(Integer integer) {
        loadMore();
    }

    public void loadMore() {
        // 子类需重写
        throw new NullPointerException();
    }

    public void refresh() {
        // 子类需重写
        throw new NullPointerException();
    }

}
