/*
 * Lists the devices of the department in Gps180App.activeDepartId so one can be picked. onCreate
 * binds the layout, attaches a PersonListViewModel and injects dependencies, then calls
 * loadPersons. loadPersons shows a progress dialog, requests a single page and appends each
 * returned VehicleStatus as a ChangePersonViewModel. Each item's trackCommand opens the travel
 * list for its plate number and IMEI and closes this screen.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import app.dialog.DialogManager;
import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.download.error.ErrorHandler;
import app.user.model.PageResult;
import app.databinding.ChangePersonBaseBinding;
import app.di.AppComponent;
import app.session.SessionManager;
import app.ui.base.BaseToolbarActivity;
import app.device.model.VehicleStatus;
import mvvm.binding.command.BindingCommand;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

@Route(path = "/change/person")
public final class ChangePersonActivity extends BaseToolbarActivity {
   public ChangePersonBaseBinding binding;
   public DeviceApi gpsApi;
   public SessionManager sessionManager;
   @Autowired
   public String id;
   @Autowired
   public String name;

   /**
    * These static callbacks take the activity as an argument; this one hides the progress dialog
    * once the request ends.
    */
   public static final void onLoadFinished(ChangePersonActivity activity) {
      DialogManager dialogManager = activity.getDialogHost();
      dialogManager.dismissProgress();
   }

   /**
    * The person view model is null only when the binding has none; onCreate sets it before
    * loading.
    */
   public static final void onPersonsLoaded(ChangePersonActivity activity, PageResult result) {
      PersonListViewModel person = activity.getBinding().getPerson();
      if (person != null) {
         person.addVehicles(result.getList());
      }
   }

   /**
    * Failures go to ErrorHandler with no extra context, and the list stays as it was.
    */
   public static final void onLoadFailed(Throwable error) {
      ErrorHandler errorHandler = ErrorHandler.instance;
      errorHandler.report(error, null);
   }

   @Override
   public boolean isBackEnabled() {
      return true;
   }

   public final ChangePersonBaseBinding getBinding() {
      return binding;
   }

   public final void loadPersons() {
      DialogManager dialogManager = getDialogHost();
      dialogManager.showDefaultProgress();
      ChangePersonActivity activity = this;
      // Requests page 1 with a page size of 100000, so one call carries the active department's
      // list up to that size. doFinally dismisses the progress dialog on success and on error.
      addDisposable(getGpsApi().getDevicePage(1L, 100000L, Gps180App.activeDepartId)
            .compose(RxSchedulers.applySchedulers())
            .doFinally(() -> onLoadFinished(activity))
            .subscribe(result -> onPersonsLoaded(activity, result), error -> onLoadFailed(error)));
   }

   public final DeviceApi getGpsApi() {
      return gpsApi;
   }

   public final void setBinding(ChangePersonBaseBinding binding) {
      this.binding = binding;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_person);
      setBinding((ChangePersonBaseBinding) contentBinding);
      // The view model must be attached before loadPersons, so that onPersonsLoaded finds it.
      getBinding().setPerson(new PersonListViewModel());
      AppComponent component = getAppComponent();
      component.injectChangePersonActivity(this);
      ARouter.getInstance().inject(this);
      setToolbarTitle("更换人员");
      // Runs last, after both injections.
      loadPersons();
   }

   public final class PersonListViewModel {
      public final ObservableArrayList<ChangePersonViewModel> items;
      public final OnItemBindClass<Object> itemBinding;
      public final MergeObservableList<Object> adapter;

      public PersonListViewModel() {
         items = new ObservableArrayList<>();
         // Maps ChangePersonViewModel items to item_change_person under binding variable id 1.
         itemBinding = new OnItemBindClass<>().map(ChangePersonViewModel.class, 1, R.layout.item_change_person);
         // adapter wraps items through MergeObservableList, so additions to items appear in the
         // bound list.
         adapter = new MergeObservableList<>().insertList(items);
      }

      public final OnItemBindClass<Object> getItemBinding() {
         return itemBinding;
      }

      public final MergeObservableList<Object> getAdapter() {
         return adapter;
      }

      /**
       * Wraps each VehicleStatus and adds them all in one addAll call, appending after any
       * existing items.
       */
      public final void addVehicles(List<VehicleStatus> info) {
         ObservableArrayList<ChangePersonViewModel> list = items;
         ChangePersonActivity activity = ChangePersonActivity.this;
         List<ChangePersonViewModel> viewModels = new ArrayList<>(info.size());
         for (VehicleStatus vehicle : info) {
            viewModels.add(activity.new ChangePersonViewModel(vehicle));
         }
         list.addAll(viewModels);
      }
   }

   public final class ChangePersonViewModel {
      public final VehicleStatus vehicle;
      public final ObservableField<String> plateNo;
      public final ObservableField<String> imei;
      public final BindingCommand<Unit> noOpCommand;
      public final BindingCommand<Unit> trackCommand;

      /**
       * plateNo and imei are copied once here; later changes to the VehicleStatus are not
       * reflected.
       */
      public ChangePersonViewModel(VehicleStatus info) {
         vehicle = info;
         plateNo = new ObservableField<>(info.getPlateNo());
         imei = new ObservableField<>(info.getImei());
         // noOpCommand runs noOp, which does nothing; trackCommand opens the travel list.
         noOpCommand = new BindingCommand<>(() -> noOp());
         trackCommand = new BindingCommand<>(() -> openTrackList());
      }

      // Opens the travel list of this vehicle and closes the picker.
      public final void openTrackList() {
         ARouter.getInstance().build("/cartravel/list").withString("deviceName", getVehicle().getPlateNo())
               .withString("deviceImei", getVehicle().getImei()).navigation();
         ChangePersonActivity.this.finish();
      }

      public final void noOp() {
      }

      public final BindingCommand<Unit> getTrackCommand() {
         return trackCommand;
      }

      public final BindingCommand<Unit> getNoOpCommand() {
         return noOpCommand;
      }

      public final ObservableField<String> getImei() {
         return imei;
      }

      public final VehicleStatus getVehicle() {
         return vehicle;
      }

      public final ObservableField<String> getPlateNo() {
         return plateNo;
      }
   }
}
