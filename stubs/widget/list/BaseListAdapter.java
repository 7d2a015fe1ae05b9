// Stand-in for the unserved tree-list library's adapter (widget.list.BaseListAdapter): builds tree nodes from the
// beans' annotated fields (f.b0.a.a: e_2 id, g_2 parent id, f_2 label, h_2 value, d_2 has children), lists them
// depth first with indentation, marks the selected id and reports clicks.
package widget.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gps.tree.list.adapter.TreeNode;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    public interface OnTreeNodeClickListener {
        void onClick(TreeNode node, int position, boolean fromRoot);
    }

    public final Context context;
    public final List<TreeNode> nodes = new ArrayList<>();
    public int selectedId = -1;
    public OnTreeNodeClickListener onTreeNodeClickListener;

    public BaseListAdapter(ListView listView, Context context, List<T> datas, int defaultExpandLevel) {
        this.context = context;
        build(datas);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onTreeNodeClickListener != null) {
                TreeNode node = nodes.get(position);
                onTreeNodeClickListener.onClick(node, position, node.level == 0);
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) { onTreeNodeClickListener = listener; }

    public void setSelectedId(int id) { selectedId = id; notifyDataSetChanged(); }

    public int getPositionById(int id) {
        for (int i = 0; i < nodes.size(); i++) if (nodes.get(i).id == id) return i;
        return -1;
    }

    public void refreshData(List<T> datas, int defaultExpandLevel, int selectedId) {
        build(datas);
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    private void build(List<T> datas) {
        List<TreeNode> all = new ArrayList<>();
        for (T data : datas) all.add(toNode(data));
        nodes.clear();
        for (TreeNode node : all) {
            boolean hasParent = false;
            for (TreeNode other : all) if (other != node && other.id == node.parentId) hasParent = true;
            if (!hasParent) add(node, 0, all);
        }
    }

    private void add(TreeNode node, int level, List<TreeNode> all) {
        if (nodes.contains(node)) return;
        node.level = level;
        nodes.add(node);
        for (TreeNode child : all) if (child != node && child.parentId == node.id) add(child, level + 1, all);
    }

    private static TreeNode toNode(Object data) {
        TreeNode node = new TreeNode();
        try {
            for (Field f : data.getClass().getFields()) {
                for (Annotation a : f.getAnnotations()) {
                    String kind = a.annotationType().getName();
                    if (kind.equals("f.b0.a.a.e_2")) node.id = f.getInt(data);
                    else if (kind.equals("f.b0.a.a.g_2")) node.parentId = f.getInt(data);
                    else if (kind.equals("f.b0.a.a.f_2")) node.name = (String) f.get(data);
                    else if (kind.equals("f.b0.a.a.h_2")) node.email = (String) f.get(data);
                    else if (kind.equals("f.b0.a.a.d_2")) node.hasChildren = f.getBoolean(data);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return node;
    }

    @Override public int getCount() { return nodes.size(); }
    @Override public Object getItem(int position) { return nodes.get(position); }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TreeNode node = nodes.get(position);
        view.setPadding(24 + node.level * 32, 16, 16, 16);
        view.setText(node.name);
        view.setTextColor(node.id == selectedId ? Color.BLUE : Color.BLACK);
        return view;
    }
}
