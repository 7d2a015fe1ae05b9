// Stand-in for the unserved tree-list library's node (gps.tree.list.adapter.TreeNode): one row of the tree that
// widget.list.BaseListAdapter builds from a bean's annotated fields (f.b0.a.a.*), as AllListActivity reads it.
package gps.tree.list.adapter;

public class TreeNode {
    public int id;
    public int parentId;
    public String name;
    public String email;
    public boolean hasChildren;
    public int level;

    public int getId() { return id; }
    public int getParentId() { return parentId; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public boolean hasChildren() { return hasChildren; }
}
