/*
 * RecyclerView adapter that shows one row per DistanceInfo entry, with its time, mileage, alarm
 * count and stop value. setItems stores the list reference and redraws everything, and the row
 * count follows that list.
 */
package app.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrefen.gpsapp.R;

import app.user.model.DistanceInfo;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder> {

    public List<DistanceInfo> items;

    /**
     * Stores the caller's list itself, so later edits to it show up only after another notify
     * call.
     */
    public void setItems(List<DistanceInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StatisticsViewHolder holder, int position) {
        // Before any list is set, the item count is zero, so this guard is not normally reached
        // with a null list.
        if (items != null) {
            DistanceInfo o = items.get(position);
            holder.dateView.setText(o.getTime());
            // Mileage, alarm and stop values are shown as their string form.
            holder.distanceView.setText(o.getMileage() + "");
            holder.overspeedView.setText(o.getAlarm() + "");
            holder.stayView.setText(o.getStop() + "");
        }
    }

    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StatisticsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_statistics, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class StatisticsViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView distanceView;
        public TextView overspeedView;
        public TextView stayView;

        /**
         * Looks up the four cells once per inflated row, so binding does no view searches.
         */
        public StatisticsViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.date);
            distanceView = view.findViewById(R.id.distance);
            overspeedView = view.findViewById(R.id.overspeed);
            stayView = view.findViewById(R.id.stay);
        }
    }
}
