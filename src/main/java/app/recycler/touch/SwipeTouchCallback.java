package app.recycler.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.v.e.j_2;

/**
 * Drag-only callback. It reaches the adapter only through ItemMoveListener and the holders only
 * through ItemTouchViewHolder, so adapters or holders that implement neither get no calls.
 */
public class SwipeTouchCallback extends j_2.f_2 {

    /** Called when an item is dragged over another one. */
    @Override
    public boolean y(final RecyclerView recyclerView,
                     final RecyclerView.d0 source,
                     final RecyclerView.d0 target) {
        // Not the same type
        if (source.p() != target.p()) {
            return false;
        }
        // Calling moving events
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            final ItemMoveListener listener =
                    (ItemMoveListener) recyclerView.getAdapter();
            // Move data
            listener.onItemMove(source.m(),
                    target.m());
        }
        return true;
    }

    /** Called when the action state of an item changes. */
    @Override
    public void A(final RecyclerView.d0 viewHolder, final int actionState) {
        // Mark list item as selected unless the state is idle (0)
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                final ItemTouchViewHolder view = (ItemTouchViewHolder) viewHolder;
                view.onItemSelected();
            }
        }
        // The superclass call runs for every state, including idle, after the selection hook.
        super.A(viewHolder, actionState);
    }

    /** Swipe callback; swiping is not used. */
    @Override
    public void B(final RecyclerView.d0 viewHolder, final int direction) {

    }

    /** Called when the interaction with an item is over. */
    @Override
    public void c(final RecyclerView recyclerView, final RecyclerView.d0 viewHolder) {
        // Clear list item Selected status
        if (viewHolder instanceof ItemTouchViewHolder) {
            final ItemTouchViewHolder view = (ItemTouchViewHolder) viewHolder;
            view.onItemClear();
        }
        // The clear hook runs before the superclass call, whatever the holder type.
        super.c(recyclerView, viewHolder);
    }

    /** Long press dragging is disabled. */
    @Override
    public boolean q() {
        return false;
    }

    /** Movement flags: drag only, no swipe. */
    @Override
    public int k(final RecyclerView recyclerView, final RecyclerView.d0 viewHolder) {
        // Up | down (3) for lists, all four directions (15) for grids

        final RecyclerView.o_2 layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, including null, fails both instanceof checks and gets the list
        // value.
        final boolean isGrid = (layoutManager instanceof GridLayoutManager)
                || (layoutManager instanceof StaggeredGridLayoutManager);
        final int flags1 =
                (isGrid ? 4 | 8 : 0) |
                        1 | 2;
        // No swipe directions are set, which matches the empty B.
        final int flags2 = 0;
        return t(flags1, flags2);
    }
}
