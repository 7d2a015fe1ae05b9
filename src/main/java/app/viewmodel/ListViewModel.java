/*
 * Base for paged lists. A subclass implements loadData to request a page and createItem to wrap
 * each model, and passes the response to onDataLoaded. handleResult then replaces items on page 1
 * or appends them on later pages, and sets viewState, hasMore and pageStatus. refresh and loadMore
 * share the pageNum field: refresh resets it to 1 and loadMore advances it, both before calling
 * loadData.
 */
package app.viewmodel;

import androidx.databinding.ObservableList;

import com.kelin.mvvmlight.base.ObservableArrayListEx;
import com.kennyc.view.MultiStateView;

import app.user.model.PageResult;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewModel<M, VM> extends BaseViewModel {

    public interface ResultCallback<M> {
        void onResult(M result, boolean success);
    }

    public interface ItemCallback<M> {
        void onItem(M item);
    }


    /**
     * Item view models that implement this are told their index in items as they are appended.
     */
    public interface ItemAttacher {
        void onItemAttached(ListViewModel viewModel, int position);
    }

    public final ObservableList<VM> items;
    public int pageNum;
    public int pageSize;

    public ListViewModel() {
        this.items = new ObservableArrayListEx<>();
        this.pageNum = 1;
        this.pageSize = 10;
    }

    @Override
    public void loadMore() {
        // pageNum advances before the request; handleResult steps it back if that load fails.
        pageNum++;
        pageStatus.set(0);
        loadData(pageNum, pageSize);
    }
    @Override
    public void refresh() {
        pageNum=1;
        pageStatus.set(0);
        loadData(pageNum, pageSize);
    }

    public final void appendItems(List<M> list) {
        // Indices continue from the current size: with 10 items, three new ones get 10, 11 and 12.
        int position = items.size();
        ArrayList<VM> moreItems = new ArrayList<>();
        for (M item : list) {
            VM vm = this.createItem(item);
            if (vm instanceof ItemAttacher) {
                ItemAttacher attacher = (ItemAttacher) vm;
                attacher.onItemAttached(this, position);
            }
            position++;
            moreItems.add(vm);
        }
        items.addAll(moreItems);
        ((ObservableArrayListEx<?>) items).d(true);
        ((ObservableArrayListEx<?>) items).notifyChanged();
    }

    /**
     * loading is cleared after handleResult, so it ends false on both success and failure.
     */
    public void onDataLoaded(PageResult<M> dataPageInfo, int i) {
        handleResult(dataPageInfo, i);
        loading.set(false);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public abstract void loadData(int pageNum, int pageSize);

    public abstract VM createItem(M item);


    public void onPageLoaded(int currPage, int totalPages, long totalCount) {
    }


    /**
     * Uses the pageNum argument, not the field, except to step the field back after a failed later
     * page. pageStatus ends at 2 after an error or page 1, 1
     * while later pages remain, and 3 on the last page.
     */
    public final void handleResult(PageResult<M> pageInfo, int pageNum) {
        if (pageInfo == null) {
            // Only steps back while the field still equals the failed page. If loadMore moved 2 to
            // 3 and page 3 failed, pageNum returns to 2 and the next loadMore asks for 3 again; a
            // refresh in between leaves it at 1.
            if (pageNum > 1 && this.pageNum == pageNum) {
                this.pageNum = pageNum - 1;
            }
            viewState.set(MultiStateView.ViewState.ERROR);
            pageStatus.set(2);
            return;
        }
        if (pageNum == 1) {
            ((ObservableArrayListEx<?>) items).d(false);
            ((ObservableArrayListEx<?>) items).clear();
            int size = pageInfo.getList().size();
            // In this class hasMore is set only here, on page 1; page 1 of 1 sets it false.
            hasMore.set(!(pageInfo.getCurrPage() >= pageInfo.getTotalPage()));
            appendItems(pageInfo.getList());

            viewState.set((size == 0) ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);

            pageStatus.set(2);
            onPageLoaded(pageInfo.getCurrPage(), pageInfo.getTotalPage(), pageInfo.getTotalCount());
            return;
        }
        // An empty later page appends nothing and skips onPageLoaded, but still sets pageStatus
        // below.
        if (pageInfo.getList().size() > 0) {
            appendItems(pageInfo.getList());
            onPageLoaded(pageInfo.getCurrPage(), pageInfo.getTotalPage(), pageInfo.getTotalCount());
        }
        // Page 2 of 5 sets 1; page 5 of 5 sets 3.
        if (pageInfo.getCurrPage() < pageInfo.getTotalPage()) {
            pageStatus.set(1);
            return;
        }
        pageStatus.set(3);

    }

    public void reload() {
        viewState.set(MultiStateView.ViewState.LOADING);
        refresh();
    }

}
