/*
 * Shows the alarm categories of one device, identified by the imei passed in the launching intent,
 * as a swipeable list. Each onResume asks DeviceApi for the categories behind a loading dialog. On
 * success the list is stored and every category whose priority AlarmCategoryUtils.isKnownCategory
 * rejects is folded into one "other" entry. A fresh adapter is then built, or the empty layout is
 * shown instead. Scroll callbacks set or clear the list's bottom margin depending on whether the
 * last row is visible. A result for request code 5 subtracts a deletion count from one row's
 * counter.
 */
package com.quavivio.app.all.ui.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.base2.BaseActivity;
import app.alarm.category.list.AlarmCategoryAdapter;
import app.alarm.category.list.DividerItemDecoration;
import app.alarm.category.util.AlarmCategoryUtils;
import app.recycler.touch.SwipeTouchCallback;
import app.api.DeviceApi;
import app.util.RxSchedulers;

import com.quavivio.app.all.model.response.AlarmCategoryItem;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmCategoryListActivity extends BaseActivity {

    /**
     * Stays empty unless the intent carries "key_imei"; a null extra becomes "" when the request
     * is built.
     */
    public String imei = "";

    public RecyclerView recyclerView;
    public AlarmCategoryAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Replaced on every successful load and again by mergeOtherCategory when anything is folded;
     * onActivityResult indexes it by adapter position.
     */
    public List<AlarmCategoryItem> items;

    public TextView followWechatText;

    public View emptyLayout;

    /**
     * Pixel value read once in initViews and applied by both margin methods.
     */
    public int bottomMargin;

    /**
     * Set by the injection in onCreate, which runs before the first onResume that uses it.
     */
    public DeviceApi repository;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is treated the same as a null action.
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_category_list_layout);
        getAppComponent().inject(this);
        initViews();
        // Only an extra that is present replaces the default, so imei must be read here before the
        // first onResume builds the request.
        if (getIntent() != null && getIntent().hasExtra("key_imei")) {
            imei = getIntent().getStringExtra("key_imei");
        }

        onInitialized();
    }

    // Reload the categories every time the screen comes back to the front
    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and on every return to this screen, so each
        // visit fetches a fresh list.
        loadCategories();
        onRefresh();
    }

    // Called when the settings icon in the action bar is tapped
    public void onSettingsAction() {

    }

    public final void onRefresh() {
    }

    private void onSettingsClicked(View view) {
        onSettingsAction();
    }

    public final void onInitialized() {
    }

    @Override
    public void onDestroy() {
        onBeforeDestroy();
        super.onDestroy();
    }

    public final void onBeforeDestroy() {

    }

    private void onCategoriesLoaded(List<AlarmCategoryItem> items) {
        hideLoading();
        // The raw list is stored first because showCategories merges and reads the field, not an
        // argument.
        this.items = items;
        showCategories();
    }

    private void onLoadFailed(Throwable throwable) {
        hideLoading();
        // Failure leaves items and the adapter as they were; only the dialog is closed.
        showToast(throwable.getMessage());
    }

    public void showCategories() {
        // A new touch helper replaces the previous one on every call.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new SwipeTouchCallback() {
            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }
        });
        // Swiping is enabled for every row; detaching the old helper above avoids two helpers on
        // one RecyclerView.
        touchHelper.attachToRecyclerView(recyclerView);
        // Merging must happen before the emptiness check; items must be non-null here because the
        // merge loop iterates it unchecked.
        mergeOtherCategory();
        if (items != null && items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is rebuilt on each load rather than updated, so any earlier row state is
            // dropped.
            adapter = new AlarmCategoryAdapter(this, imei, items);
            recyclerView.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public final void mergeOtherCategory() {
        // Categories rejected by isKnownCategory are folded into one "other" entry at the end of the list
        List<AlarmCategoryItem> mergedCategories = new ArrayList<>();
        // The "other" entry starts with level 0, createTime 0 and priority -1, and is filled in
        // only from folded items.
        AlarmCategoryItem mergedCategory = new AlarmCategoryItem();
        mergedCategory.setEnabled(true);
        mergedCategory.setDescription(getString(R.string.alarm_type_other_title));
        mergedCategory.setLevel(0);
        mergedCategory.setCreateTime(0L);
        mergedCategory.setPriority(-1);
        boolean merged = false;
        for (AlarmCategoryItem item : items) {
            if (AlarmCategoryUtils.isKnownCategory(item.getPriority())) {
                // Known categories keep their original order ahead of the "other" entry.
                mergedCategories.add(item);
            } else {
                mergedCategory.setIconUrl(item.getIconUrl());
                // Level becomes the sum of folded categoryIds, e.g. ids 3 and 4 give level 7; the
                // icon comes from the last folded item, and createTime keeps the largest value
                // seen.
                mergedCategory.setLevel(mergedCategory.getLevel() + item.getCategoryId());
                if (item.getCreateTime() > mergedCategory.getCreateTime()) {
                    mergedCategory.setCreateTime(item.getCreateTime());
                }
                merged = true;
            }
        }
        // With nothing folded the original list object is kept unchanged.
        if (merged) {
            mergedCategories.add(mergedCategory);
            items = mergedCategories;
        }
    }

    public final void loadCategories() {
        showLoadingWithText(getString(R.string.please_wait));
        // The subscription is registered with the activity's disposables; the first argument is
        // always 0 and a null imei is sent as "".
        addDisposable(repository
                .getAlarmOverview(0L, imei == null ? "" : imei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> onCategoriesLoaded(list),
                        throwable -> onLoadFailed(throwable)));
    }

    /**
     * Runs only when the last visible position plus one equals the adapter's item count. The margin is written only
     * while it is still 0, so repeated drag events do not reset the layout params.
     */
    public final void applyBottomMargin() {
        if (recyclerView != null && recyclerView.getAdapter() != null
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
            // The cast requires the RecyclerView's parent to be a LinearLayout. For example, with
            // 10 items and last visible position 9, 9 + 1 equals 10 and the margin is applied.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            if (layoutParams.bottomMargin == 0) {
                layoutParams.bottomMargin = bottomMargin;
                recyclerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Runs on every scroll event. It sets the margin when the last visible position plus one equals the item count and
     * clears it to 0 otherwise.
     */
    public final void updateBottomMargin() {
        // Unlike applyBottomMargin this has no null checks, so a layout manager and adapter must
        // already be set when scrolling starts.
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            recyclerView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // Clearing to 0 whenever the last row is out of view lets applyBottomMargin write the
            // margin again on the next drag.
            layoutParams.bottomMargin = 0;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    public final void initViews() {
        MyActionbar myActionbar = (MyActionbar) findViewById(R.id.myActionbar);
        myActionbar.initActionbar(true, R.string.alarm_category_title, 0, R.drawable.alarm_category_title_setting);
        myActionbar.setRightImageClickListener(view -> onSettingsClicked(view));
        followWechatText = (TextView) findViewById(R.id.followWechat);
        // Converted to whole pixels for direct use as a layout margin.
        bottomMargin = getResources().getDimensionPixelSize(R.dimen.alarm_category_recyclerview_bottom_margin);
        emptyLayout = (View) findViewById(R.id.empty_layout);
        // Hidden until showCategories decides between the list and the empty view.
        emptyLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        Resources resources = getResources();
        // Divider thickness, colour and a length in pixels are all taken from resources.
        recyclerView.addItemDecoration(new DividerItemDecoration(resources.getDimensionPixelSize(R.dimen.collect_seperator_thin), resources.getColor(R.color.line_show_thf), resources.getDimensionPixelSize(R.dimen.alarm_category_short_length)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag triggers the conditional write; settling and idle
                // states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    applyBottomMargin();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-evaluates, so the margin follows whether the end of the
                // list is visible.
                updateBottomMargin();
            }
        });
        // Both margin methods cast this manager to LinearLayoutManager to find the last visible
        // position.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                int position = data.getIntExtra("extra_alarm_category_position", -1);
                int count = items == null ? 0 : items.size();
                // The position must index the current list, e.g. 0 to 4 for five items; -1 means
                // the extra was missing.
                if (position > -1 && position < count) {
                    int deletionCount = data.getIntExtra("extra_alarm_deletion_count", 0);
                    if (deletionCount > 0) {
                        AlarmCategoryItem item = items.get(position);
                        if (item != null) {
                            // Enabled items keep their counter in level and disabled ones in
                            // categoryId, e.g. level 5 with 2 deletions becomes 3.
                            if (item.isEnabled()) {
                                item.setLevel(item.getLevel() - deletionCount);
                            } else {
                                item.setCategoryId(item.getCategoryId() - deletionCount);
                            }
                            // The adapter gets the changed item and then rebinds only that row.
                            adapter.updateItem(item);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

}
