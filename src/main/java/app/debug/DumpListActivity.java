package app.debug;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.kennyc.view.MultiStateView;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.databinding.RefreshListBinding;
import app.position.SendPosition;
import app.session.SessionManager;
import app.storage.LocationSender;
import app.ui.base2.BaseActivity;
import app.viewmodel.ListViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import mvvm.binding.command.BindingCommand;

/**
 * Debug screen: the positions queued in the "sendposition" database that are not sent yet, newest
 * first, a page at a time. A row opens DumpDetailActivity; the button clears the queue.
 */
public class DumpListActivity extends BaseActivity {
    public RefreshListBinding binding;
    public SessionManager repo;
    public LocationSender settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().injectResultHolder(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_dumplist);
        binding.setViewModel(new DumpListAdapter());
        binding.getViewModel().reload();
    }

    /** SendPosition rows of the query; the values are bound as parameters. */
    static List<SendPosition> query(Context context, String sql, Object... args) {
        List<SendPosition> rows = new ArrayList<>();
        try (Cursor c = Gps180App.Companion.getInstance().getDatabase(context).query(sql, args)) {
            while (c.moveToNext()) {
                SendPosition p = new SendPosition();
                p.id = c.getInt(c.getColumnIndexOrThrow("id"));
                p.time = c.getLong(c.getColumnIndexOrThrow("time"));
                p.latitude = c.getDouble(c.getColumnIndexOrThrow("latitude"));
                p.longitude = c.getDouble(c.getColumnIndexOrThrow("longitude"));
                p.altitude = c.getDouble(c.getColumnIndexOrThrow("altitude"));
                p.accuracy = c.getDouble(c.getColumnIndexOrThrow("accuracy"));
                p.speed = c.getDouble(c.getColumnIndexOrThrow("speed"));
                p.course = c.getFloat(c.getColumnIndexOrThrow("course"));
                p.battery = c.getDouble(c.getColumnIndexOrThrow("battery"));
                p.mock = c.getString(c.getColumnIndexOrThrow("mock"));
                p.src = c.getString(c.getColumnIndexOrThrow("src"));
                p.addr = c.getString(c.getColumnIndexOrThrow("addr"));
                rows.add(p);
            }
        }
        return rows;
    }

    static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public class DumpListAdapter extends ListViewModel<SendPosition, DumpItemViewModel> {
        public final ObservableList<DumpItemViewModel> list = items;
        public final ItemBinding<DumpItemViewModel> itemBinder = ItemBinding.of(7, R.layout.item_debug_dumplist);
        public final ObservableBoolean refreshing = loading;
        public final ObservableBoolean loadMore = hasMore;
        public final ObservableInt swipeColor = pageStatus;

        @Override
        public void loadData(int pageNum, int pageSize) {
            List<SendPosition> rows = query(DumpListActivity.this,
                    "SELECT * FROM SendPosition ORDER BY id DESC LIMIT ? OFFSET ?", pageSize, (pageNum - 1) * pageSize);
            if (pageNum == 1) {
                items.clear();
            }
            appendItems(rows);
            hasMore.set(rows.size() == pageSize);
            viewState.set(items.isEmpty() ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
            pageStatus.set(pageNum == 1 ? 2 : rows.size() == pageSize ? 1 : 3);
            loading.set(false);
        }

        @Override
        public DumpItemViewModel createItem(SendPosition item) {
            return new DumpItemViewModel(item);
        }

        /** Drops every queued position, then shows the (empty) queue again. */
        public void clear() {
            List<SendPosition> all = query(DumpListActivity.this, "SELECT * FROM SendPosition");
            Gps180App.Companion.getInstance().getDatabase(DumpListActivity.this).getPositionDao()
                    .deleteSendPositions(all.toArray(new SendPosition[0]));
            reload();
        }
    }

    public class DumpItemViewModel {
        public final ObservableField<CharSequence> request = new ObservableField<>();
        public final ObservableField<CharSequence> response = new ObservableField<>();
        public final ObservableField<String> address = new ObservableField<>();
        public final ObservableField<String> time = new ObservableField<>();
        public final BindingCommand clickCommand;

        public DumpItemViewModel(SendPosition p) {
            request.set("#" + p.id + "  " + p.latitude + ", " + p.longitude);
            response.set(p.src + "  " + p.speed + " km/h  " + p.battery + "%");
            address.set(p.addr);
            time.set(formatTime(p.time));
            clickCommand = new BindingCommand<>(() -> startActivity(
                    new Intent(DumpListActivity.this, DumpDetailActivity.class).putExtra(DumpDetailActivity.EXTRA_ID, p.id)));
        }
    }
}
