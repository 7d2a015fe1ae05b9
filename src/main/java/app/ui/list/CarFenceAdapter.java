/*
 * Adapter for an AdapterView list of named items with icons, shown in a dialog row layout. A row
 * is inflated only when no view is offered for reuse, and rows are rebound through the ViewHolder
 * stored in their tag. Each bind sets the text, the text color chosen by the name, the icon and
 * the divider.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.gpsapp.R;

import app.user.model.NamedImage;

import java.util.List;

public class CarFenceAdapter extends BaseAdapter {

    public List<NamedImage> items;
    public Context context;
    public boolean enabled = true;

    /**
     * The list is kept by reference, so later changes to it appear after the adapter is notified.
     */
    public CarFenceAdapter(Context context, List<NamedImage> list) {
        this.context = context;
        this.items = list;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret;
        ViewHolder vh;
        // A reused row already carries its ViewHolder in its tag from when it was first inflated,
        // so findViewById runs only for new rows.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null parent means the row root's layout attributes are not turned
            // into layout params; the list supplies its own.
            ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_fence_dialog_list_cell, null,
                    false);
            vh.title = ret.findViewById(R.id.title_tv);
            vh.divider = ret.findViewById(R.id.list_divider);
            vh.icon = ret.findViewById(R.id.car_fence_item_img);
            ret.setTag(vh);
        } else {
            ret = convertView;
            vh = (ViewHolder) ret.getTag();
        }
        vh.title.setText(items.get(position).getName());
        // The item named "删除" (delete) is drawn in red and all others in black. The color is set
        // on every bind because a reused row may still hold the previous item's color.
        if (items.get(position).getName().equals("删除")) {
            vh.title.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            vh.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        // getImg is passed as a drawable resource id.
        vh.icon.setImageResource(items.get(position).getImg());

        // The divider is shown on every row, including rows whose view is reused.
        vh.divider.setVisibility(View.VISIBLE);
        return ret;
    }

    /**
     * Caches the three child views of a row so rebinding skips the lookups.
     */
    public class ViewHolder {
        public TextView title;
        public View divider;
        public ImageView icon;
    }
}
