/*
 * Adapter hook that receives the source and target positions of a drag.
 */
package app.recycler.touch;

public interface ItemMoveListener {

    public void onItemMove(final int fromPosition, final int toPosition);

}
