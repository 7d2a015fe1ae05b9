/*
 * Shows the user's departments as a collapsible tree and lets the user switch to one. After
 * injection, loadDepartments fetches the list, but only when logged in. buildItems turns each
 * entry into a TrackPoint2 node, and refreshTree indexes the nodes by key in itemMap and sorts
 * items so each parent comes before its subtree. The activity and CompanyTreeAdapter share items
 * and itemMap by reference, so the adapter sees every rebuild; it shows root nodes plus the
 * children of expanded nodes. Tapping a row's change view posts a NamedItem on RxBus and closes
 * the screen, and a CompanyCreatedEvent reloads the list.
 */
package com.obrefen.gpsapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import app.ui.widget.DimensionUtils;
import app.core.RxBus;
import app.util.RxSchedulers;
import app.api.DepartmentApi;
import app.download.error.ErrorUtils;
import app.user.model.DepartmentInfo;
import app.model.NamedItem;
import app.model.CompanyCreatedEvent;
import app.session.SessionManager;
import app.ui.base.BaseActivity;
import app.device.model.TrackPoint2;
import app.map.util.PositionChainUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@Route(path = "/change/company")
public class ChangeCompanyActivity extends BaseActivity {
    public ListView listView;

    /**
     * Nodes in tree order after refreshTree. The same list object is handed to the adapter, so it
     * is cleared and refilled in place rather than replaced.
     */
    public List<TrackPoint2> items = new ArrayList<>();
    public CompanyTreeAdapter adapter;
    /**
     * Key-to-node lookup used by PositionChainUtil for depth and parent searches; refreshTree
     * fills it before sorting.
     */
    public HashMap<String, TrackPoint2> itemMap = new HashMap<>();
    public TextView changeView;
    /**
     * Set by buildItems: deptId -99 sets hasDefaultCompany, any other id sets hasOwnCompany.
     * hasOwnCompany decides whether the create-company view is shown.
     */
    public boolean hasDefaultCompany;
    public boolean hasOwnCompany;

    /**
     * Currently selected department, read from the "departId" intent extra by ARouter.inject. The
     * adapter marks the row with this deptId as selected and hides its change view.
     */
    @Autowired
    public int departId;

    public SessionManager sessionManager;

    public DepartmentApi departmentApi;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_company);
        getAppComponent().injectChangeCompanyActivity(this);
        // Must run before any row is drawn, so that departId holds the extra rather than its
        // initial 0.
        ARouter.getInstance().inject(this);
        MyActionbar actionbar = (MyActionbar) this.findViewById(R.id.myActionbar);
        actionbar.initActionbar(true, "切换公司", 0, 0);
        // initViews starts the department load, so it comes after both injections.
        initViews();
        setupListeners();
    }

    public void setupListeners() {
        // A row tap only expands or collapses that row; choosing a company goes through each row's
        // change view instead.
        this.listView.setOnItemClickListener((adapterView, view, i, l) -> onItemClicked(adapterView, view, i, l));
    }

    private void onItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
        this.adapter.toggle(i);
    }

    /**
     * 加载公司列表.
     */
    public final void loadDepartments() {
        // Without a login no request is made and the list stays empty.
        if (!sessionManager.isLoggedIn()) {
            return;
        }
        // The fetch runs on the schedulers from RxSchedulers and is added to the activity's
        // disposables. Results go to buildItems and failures go to ErrorUtils.showError.
        addDisposable(departmentApi.getDepartmentList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(d -> onDepartmentsLoaded(d), ErrorUtils::showError));
    }

    private void onDepartmentsLoaded(List<DepartmentInfo> d) {
        buildItems(d);
    }

    public final void buildItems(List<DepartmentInfo> list) {
        // Cleared in place because the adapter holds this list. A null response leaves it empty
        // and returns without notifying the adapter.
        items.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DepartmentInfo info = list.get(i);
            if (info.getDeptId() != -99) {
                hasOwnCompany = true;
            } else {
                hasDefaultCompany = true;
            }
            // A node whose parent id matches no entry gets parent flag "0", which the adapter
            // treats as a root; otherwise the parent id itself links it. E.g. with entries {id 5,
            // parent 0} and {id 7, parent 5}, no entry has id 0, so 5 gets "0" and 7 gets "5".
            String parentFlag = getParentFlag(info.getParentId(), list);
            String flag = parentFlag.equals("0") ? "0" : info.getParentId() + "";
            // Each node gets the deptId string, a label of name plus "(deviceNum/totalDeviceNum)",
            // the parent flag, the deptId, the child flag from getChildFlag and the response index
            // i, which later orders siblings.
            items.add(new TrackPoint2(info.getDeptId() + "", info.getName() + "(" + info.getDeviceNum() + "/" + info.getTotalDeviceNum() + ")", flag,
                    info.getDeptId(), getChildFlag(info.getDeptId(), list), i));
        }
        // The create-company view is shown only while no entry with a deptId other than -99 has
        // been seen.
        changeView.setVisibility(hasOwnCompany ? View.GONE : View.VISIBLE);
        // The shuffled order does not reach the screen, because refreshTree re-sorts by tree
        // position and original index.
        Collections.shuffle(items);
        refreshTree();
    }

    public void initViews() {
        changeView = (TextView) findViewById(R.id.changeView);
        // The adapter is built before loadDepartments so that buildItems can notify it; it
        // receives the same items and itemMap objects.
        adapter = new CompanyTreeAdapter(this, items, itemMap);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadDepartments();
        changeView.setOnClickListener(v -> {
            ARouter.getInstance().build("/create/company").navigation();
        });
        // CreateCompanyActivity posts CompanyCreatedEvent after a company is created, which reloads this
        // list.
        addDisposable(RxBus.getInstance().toObservable(CompanyCreatedEvent.class)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(a -> onSelectionChanged(a))
        );
    }

    /**
     * Reloads the list after any CompanyCreatedEvent; the event's contents are not read.
     */
    private void onSelectionChanged(CompanyCreatedEvent a) {
        loadDepartments();
    }

    /**
     * Returns "0" when some entry names deptId as its parent, meaning the node has children, and
     * "1" when none does. The adapter treats "1" as a leaf that cannot expand. E.g. with entries 5
     * and 7 (parent 5), deptId 5 gives "0" and 7 gives "1".
     */
    public final String getChildFlag(int deptId, List<DepartmentInfo> companys) {
        String flag = "1";
        for (int i = 0; i < companys.size(); i++) {
            if (companys.get(i).getParentId() == deptId) {
                flag = "0";
                break;
            }
        }
        return flag;
    }

    /**
     * Returns "1" when parentId matches some entry's deptId and "0" otherwise. Each call scans the
     * whole list, as does getChildFlag, so buildItems does work quadratic in the list size.
     */
    public final String getParentFlag(int parentId, List<DepartmentInfo> companys) {
        String flag = "0";
        for (int i = 0; i < companys.size(); i++) {
            if (companys.get(i).getDeptId() == parentId) {
                flag = "1";
                break;
            }
        }
        return flag;
    }

    public final void refreshTree() {
        // itemMap must hold every node before sorting, because the comparator walks parents
        // through it.
        for (TrackPoint2 item : items) {
            itemMap.put(item.getKey(), item);
        }
        // Sorts into parent-before-subtree order: equal-depth siblings go by index, and other
        // pairs are lifted to their parents until they meet. E.g. take root A (index 0) with child
        // C, and root B (index 1). If C counts deeper than B, C's parent A is not B, so A is
        // compared with B. Both have parent "0" and index 0 < 1 gives -1, so C sorts before B and
        // the order is A, C, B.
        Collections.sort(items, new Comparator<TrackPoint2>() {
            @Override
            public int compare(TrackPoint2 position1, TrackPoint2 position2) {
                int pos1Depth = PositionChainUtil.countDepth(position1, itemMap);
                int pos2Depth = PositionChainUtil.countDepth(position2, itemMap);
                if (pos1Depth == pos2Depth) {
                    //同级兄弟节点按index比较大小
                    if (position1.getParentKey().equals(position2.getParentKey())) {
                        return position1.getIndex() > position2.getIndex() ? 1 : -1;
                    }
                    //同样向上比较父节点直到找到共同的父节点
                    TrackPoint2 parentPos1 = PositionChainUtil.findPosition(position1.getParentKey(), itemMap);
                    TrackPoint2 parentPos2 = PositionChainUtil.findPosition(position2.getParentKey(), itemMap);
                    return this.compare(parentPos1, parentPos2);
                }
                else if (pos1Depth > pos2Depth) {
                    //如果父节点就是当前节点比较的节点则直接比较
                    if (position1.getParentKey().equals(position2.getKey())) {
                        return 1;
                    }
                    //否则向上找到同级比较
                    return this.compare(PositionChainUtil.findPosition(position1.getParentKey(), itemMap), position2);
                }
                else {
                    //如果父节点就是当前节点比较的节点则直接比较
                    if (position2.getParentKey().equals(position1.getKey())) {
                        return -1;
                    }
                    //否则向上找到同级比较
                    return this.compare(position1, PositionChainUtil.findPosition(position2.getParentKey(), itemMap));
                }
            }
        });
        // Redraws after the sort; getCount and getItemIndex depend on this order.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the visible part of the shared node list: roots plus nodes whose direct parent is
     * expanded. getItemIndex maps visible positions back to list indexes, which relies on
     * refreshTree's order.
     */
    public class CompanyTreeAdapter extends BaseAdapter {
        public List<TrackPoint2> items;
        /**
         * When non-empty, getView draws the first match in each name in red.
         */
        public String keyword = "";
        public Context context;
        public Activity activity;
        /**
         * Replaced by the activity's map in the constructor.
         */
        public HashMap<String, TrackPoint2> itemMap = new HashMap<>();
        public int indentWidth = 2;

        public CompanyTreeAdapter(Context context, List<TrackPoint2> items, HashMap<String,
                TrackPoint2> map) {
            this.context = context;
            // The context must be an Activity; any other context makes this cast throw.
            this.activity = (Activity) context;
            this.items = items;
            this.itemMap = map;
        }

        /**
         * Walks items, counting visible nodes with the same rule as getCount, and returns the
         * index where the count reaches pos + 1, or 0 when pos is out of range. E.g. with items [A
         * expanded, C child of A, B], position 1 maps to C at index 1. With A collapsed, C is
         * skipped and position 1 maps to B at index 2.
         */
        public final int getItemIndex(int pos) {
            int actualPos = 0;
            for (int i = 0; i < items.size(); i++) {
                TrackPoint2 item = items.get(i);
                if ("0".equals(item.getParentKey())) {
                    actualPos++;
                } else {
                    if (isParentExpanded(item.getParentKey())) {
                        actualPos++;
                    }
                }
                if (pos == (actualPos - 1)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Finds the first node whose key equals parentKey. If none matches, the child counts as
         * hidden.
         */
        public final boolean isParentExpanded(String parentKey) {
            boolean isExpanded = false;
            for (TrackPoint2 item : items) {
                if (parentKey.equals(item.getKey())) {
                    isExpanded = item.isExpanded();
                    break;
                }
            }
            return isExpanded;
        }

        /**
         * Leaves (flag "1") never change state but still trigger a redraw. Collapsing a node also
         * collapses all of its descendants, so they reopen collapsed.
         */
        public void toggle(int position) {
            // position is a visible position, mapped to the node through getItem.
            TrackPoint2 data = (TrackPoint2) getItem(position);
            if (!"1".equals(data.getFlag())) {
                if (data.isExpanded()) {
                    for (TrackPoint2 item : items) {
                        if (item.getParentKey().equals(data.getKey())) {
                            if ("0".equals(data.getFlag())) {
                                collapseSubtree(item);
                            }
                        }
                    }
                    data.setExpanded(false);
                } else {
                    data.setExpanded(true);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Needed because visibility only checks the direct parent. Without it, grandchildren under
         * a still-expanded child would stay counted as visible after their ancestor closed.
         */
        private void collapseSubtree(TrackPoint2 node) {
            node.setExpanded(false);
            for (TrackPoint2 item : items) {
                if (item.getParentKey().equals(node.getKey())) {
                    collapseSubtree(item);
                }
            }
        }

        /**
         * Uses the same visibility rule as getItemIndex; the two must stay in step, or positions
         * map to the wrong nodes.
         */
        @Override
        public int getCount() {
            int count = 0;
            for (TrackPoint2 item : items) {
                if ("0".equals(item.getParentKey())) {
                    count++;
                } else {
                    if (isParentExpanded(item.getParentKey())) {
                        count++;
                    }
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return items.get(getItemIndex(position));
        }

        @Override
        public long getItemId(int position) {
            // Ids are visible positions, so they shift whenever a node expands or collapses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder, so every view below is reset on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_treeview, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.changeView = (TextView) convertView.findViewById(R.id.changeView);
                holder.selectView = (TextView) convertView.findViewById(R.id.selectView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TrackPoint2 data = (TrackPoint2) getItem(position);
            int level = PositionChainUtil.countDepth(data, itemMap);
            // Indents the icon by 24 dp per depth level; e.g. depth 2 gives 48 dp of left padding.
            holder.icon.setPadding(DimensionUtils.dpToPx(ChangeCompanyActivity.this, 24.0F) * level, holder.icon
                    .getPaddingTop(), 0, holder.icon
                    .getPaddingBottom());
            if ("0".equals(data.getFlag())) {
                // Collapsed parents show the drop-down arrow rotated by -90 degrees; expanded ones
                // show it as drawn.
                if (!data.isExpanded()) {
                    holder.icon.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ico_arrow_drop_down)).getBitmap();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-90);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, false);
                    holder.icon.setImageBitmap(newBitmap);
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.ico_arrow_drop_down);
                }
                holder.changeView.setVisibility(View.VISIBLE);
            } else {
                holder.changeView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the icon's space, so leaf text lines up with its siblings.
                holder.icon.setVisibility(View.INVISIBLE);
            }
            // These two lines decide the final visibility of both views. The row of the current
            // departId shows the select mark and hides its change view, overriding the settings
            // above.
            holder.selectView.setVisibility(data.getDeptId() == departId ? View.VISIBLE : View.GONE);
            holder.changeView.setVisibility(data.getDeptId() == departId ? View.INVISIBLE : View.VISIBLE);
            // Set on each bind, so a recycled row acts on its current node.
            holder.changeView.setOnClickListener(v -> onItemSelected(data, v));
            // Wraps the first match in a red font tag; e.g. name "Alpha(3/5)" with keyword "ph"
            // becomes "Al<font color=#FF0000>ph</font>a(3/5)".
            if (keyword != null && !"".equals(keyword) && data.getName().contains(keyword)) {
                int start = data.getName().indexOf(keyword);
                int length = keyword.length();

                String displayName = data.getName().substring(0, start) + "<font color=#FF0000>" + data.getName().substring(start, start + length) + "</font>"
                        + data.getName().substring(start + length, data.getName().length());
                Spanned spanned = Html.fromHtml(displayName);
                holder.text.setText(spanned);
            } else {
                holder.text.setText(data.getName());
            }
            holder.text.setCompoundDrawablePadding(DimensionUtils.dpToPx(context, 10.0F));
            return convertView;
        }

        /**
         * Sends the chosen deptId and the displayed name, device counts included, then closes
         * ChangeCompanyActivity.
         */
        private void onItemSelected(TrackPoint2 data, View v) {
            RxBus.getInstance().post(new NamedItem(data.getDeptId(), data.getName()));
            finish();
        }

        public class ViewHolder {
            public TextView text;
            public ImageView icon;
            public TextView changeView;
            public TextView selectView;
        }
    }
}
