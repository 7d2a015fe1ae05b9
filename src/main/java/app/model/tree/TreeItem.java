package app.model.tree;

/**
 * An entry of the department tree of the device list.
 */
public class TreeItem {
}
