// Stand-in for the unserved MVVM binding library's XRecyclerView adapters (obfuscated f.o.a.a.d.a).
package mvvm.binding.recyclerview;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import mvvm.binding.command.BindingCommand;

public class XRecyclerViewAdapter {
    public static final int PAGE_MORE = 1;
    public static final int PAGE_FIRST_DONE = 2;
    public static final int PAGE_NO_MORE = 3;

    /** The view model's page status: 0 loading paused, 1 next page loaded, 2 first page done, 3 no more data. */
    public static void setPageStatus(XRecyclerView view, int status) {
        switch (status) {
            case PAGE_MORE:
                view.setNoMore(false);
                view.loadMoreComplete();
                break;
            case PAGE_FIRST_DONE:
                view.setNoMore(false);
                view.refreshComplete();
                break;
            case PAGE_NO_MORE:
                view.refreshComplete();
                view.setNoMore(true);
                break;
            default:
                break;
        }
    }

    /** Pull-to-refresh runs onRefresh, reaching the end runs onLoadMore. */
    public static void setCommands(XRecyclerView view, BindingCommand<Integer> onRefresh, BindingCommand<Integer> onLoadMore) {
        view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (onRefresh != null) {
                    onRefresh.execute();
                }
            }

            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.execute();
                }
            }
        });
    }

    public static void setLoadingMoreEnabled(XRecyclerView view, boolean enabled) {
        view.setLoadingMoreEnabled(enabled);
    }
}
