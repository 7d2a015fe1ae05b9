package app.debug;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.obrefen.gpsapp.R;

import java.util.List;

import app.databinding.ItemDetailBindingBase;
import app.position.SendPosition;
import app.ui.base2.BaseActivity;

/**
 * Debug screen: every value of one queued position, read again from the database by the id that
 * DumpListActivity passes.
 */
public class DumpDetailActivity extends BaseActivity {
    public static final String EXTRA_ID = "id";
    public ItemDetailBindingBase binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_dumpdetail);
        DumpDetailViewModel viewModel = new DumpDetailViewModel();
        List<SendPosition> rows = DumpListActivity.query(this, "SELECT * FROM SendPosition WHERE id = ?",
                getIntent().getIntExtra(EXTRA_ID, 0));
        if (!rows.isEmpty()) {
            viewModel.show(rows.get(0));
        }
        binding.setViewModel(viewModel);
    }

    public static class DumpDetailViewModel {
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<CharSequence> subtitle = new ObservableField<>();
        public final ObservableField<String> name = new ObservableField<>();
        public final ObservableField<String> phone = new ObservableField<>();
        public final ObservableField<CharSequence> distance = new ObservableField<>();
        public final ObservableField<String> address = new ObservableField<>();
        public final ObservableField<String> status = new ObservableField<>();
        public final ObservableField<String> remark = new ObservableField<>();

        public void show(SendPosition p) {
            title.set("#" + p.id + "  " + DumpListActivity.formatTime(p.time));
            subtitle.set(p.latitude + ", " + p.longitude);
            name.set(p.src);
            phone.set(p.battery + "%");
            distance.set("\u00b1" + p.accuracy + " m, " + p.altitude + " m");
            address.set(p.addr);
            status.set(p.speed + " km/h, " + p.course + "\u00b0");
            remark.set(p.mock);
        }
    }
}
