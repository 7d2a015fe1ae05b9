/*
 * Hooks a view holder implements to react when a drag starts and when it ends.
 */
package app.recycler.touch;

public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();

}
