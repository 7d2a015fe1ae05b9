package app.recycler.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Drag-only callback. It reaches the adapter only through ItemMoveListener and the holders only
 * through ItemTouchViewHolder, so adapters or holders that implement neither get no calls.
 */
public class SwipeTouchCallback extends ItemTouchHelper.Callback {

    /** Called when an item is dragged over another one. */
    @Override
    public boolean onMove(final RecyclerView recyclerView,
                     final RecyclerView.ViewHolder source,
                     final RecyclerView.ViewHolder target) {
        // Not the same type
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Calling moving events
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            final ItemMoveListener listener =
                    (ItemMoveListener) recyclerView.getAdapter();
            // Move data
            listener.onItemMove(source.getAdapterPosition(),
                    target.getAdapterPosition());
        }
        return true;
    }

    /** Called when the action state of an item changes. */
    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // Mark list item as selected unless the state is idle (0)
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                final ItemTouchViewHolder view = (ItemTouchViewHolder) viewHolder;
                view.onItemSelected();
            }
        }
        // The superclass call runs for every state, including idle, after the selection hook.
        super.onSelectedChanged(viewHolder, actionState);
    }

    /** Swipe callback; swiping is not used. */
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {

    }

    /** Called when the interaction with an item is over. */
    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Clear list item Selected status
        if (viewHolder instanceof ItemTouchViewHolder) {
            final ItemTouchViewHolder view = (ItemTouchViewHolder) viewHolder;
            view.onItemClear();
        }
        // The clear hook runs before the superclass call, whatever the holder type.
        super.clearView(recyclerView, viewHolder);
    }

    /** Long press dragging is disabled. */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /** Movement flags: drag only, no swipe. */
    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Up | down (3) for lists, all four directions (15) for grids

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, including null, fails both instanceof checks and gets the list
        // value.
        final boolean isGrid = (layoutManager instanceof GridLayoutManager)
                || (layoutManager instanceof StaggeredGridLayoutManager);
        final int flags1 =
                (isGrid ? 4 | 8 : 0) |
                        1 | 2;
        // No swipe directions are set, which matches the empty onSwiped.
        final int flags2 = 0;
        return makeMovementFlags(flags1, flags2);
    }
}
