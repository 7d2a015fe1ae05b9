/*
 * Turns an Android layout resource id and its inflated root view into the matching data-binding
 * object, and turns binding-variable ids back into their names. A layout id is first translated
 * through the layoutCodes table into a local code from 1 to 59. getDataBinder then checks the root
 * view's tag and picks one of two switch methods by which block of 50 the code falls in. That
 * method constructs the binding only if the tag equals the exact string expected for that layout.
 * Both lookup tables are filled once in static initializers and shared by every instance;
 * collectDependencies lists three library mappers, and InnerBrLookup backs convertBrIdToString.
 */
package com.obrefen.gpsapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.AboutBinding;
import app.databinding.AddGpsBinding;
import app.databinding.AppbarQrCodeBinding;
import app.databinding.AddRelateCarDevicesBinding2;
import app.databinding.FenceSettingsBinding;
import app.databinding.CarDevicesBinding2;
import app.databinding.CarFencesBindingImpl;
import app.databinding.Cars2MapBinding2;
import app.databinding.CarsTravelBinding2;
import app.databinding.ChangePersonBinding2;
import app.databinding.CommandListBinding;
import app.databinding.CommandSendActivityBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.RefreshListBindingImpl;
import app.databinding.ActivityGpsBindCarsBinding;
import app.databinding.GpsDeviceDetailBinding;
import app.databinding.ActivityGpsEventsBindingImpl;
import app.databinding.ActivityGpsStatisticBinding;
import app.databinding.ManagePersonBindingImpl;
import app.databinding.MessageCenterBinding;
import app.databinding.ActivityModifyNicknameBindingImpl;
import app.databinding.ModifyNicknameBinding;
import app.databinding.MainDrawerBinding;
import app.databinding.MyInfoItemBinding;
import app.databinding.AppbarTextBinding;
import app.databinding.RecordListBinding;
import app.databinding.MapBottomCardBindingImpl;
import app.databinding.SingleCardRechargeActivityBinding;
import app.databinding.ChatMessageBinding;
import app.databinding.ListContentBindingImpl;
import app.databinding.FindPwdBinding;
import app.databinding.RefreshListBindingImpl2;
import app.databinding.CarDevicesListBinding;
import app.databinding.FragmentBindWxBindingImpl;
import app.databinding.LoginPwdBinding2;
import app.databinding.LoginSmsFragmentBinding;
import app.databinding.SetPwdFragmentBinding;
import app.databinding.SmscodeFragmentBinding;
import app.databinding.MultiStateListBinding;
import app.databinding.PayBarBinding;
import app.databinding.RelateCarDeviceBinding;
import app.databinding.SettingsItemBinding;
import app.databinding.CarDeviceItemBindingImpl;
import app.databinding.CarFenceItemBinding;
import app.databinding.ChangePersonBindingImpl;
import app.databinding.CommandItemBindingImpl;
import app.databinding.CarItemBinding;
import app.databinding.RowItemBinding;
import app.databinding.CheckItemBinding2;
import app.databinding.ManagePersonItemBinding;
import app.databinding.ManagePersonBinding2;
import app.databinding.MessageItemBinding;
import app.databinding.ItemInfoBinding;
import app.databinding.RecordListItemBinding;
import app.databinding.RechargeItemBinding;
import app.databinding.CarInfoBinding;
import app.databinding.CheckItemBinding;
import app.databinding.TipBindingImpl;
import app.databinding.MinePageBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper type, so each override below answers one kind of query
 * from the data-binding framework. Every lookup method here returns null, rather than throwing,
 * for a layout id or variable id that this class has no entry for; it throws only when a known
 * layout arrives with a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats any code of 0 or less as unmapped, so a constant set to 0 would never be
   * dispatched. Each value must also stay unique, since two equal constants would become duplicate
   * case labels in the switches below, which Java rejects.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADDGPS = 2;

  private static final int LAYOUT_ACTIVITYADDPERSON = 3;

  private static final int LAYOUT_ACTIVITYADDRELATECARDEVICES = 4;

  private static final int LAYOUT_ACTIVITYALARMNOTIFYSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYCARDEVICES = 6;

  private static final int LAYOUT_ACTIVITYCARFENCES = 7;

  private static final int LAYOUT_ACTIVITYCARS2MAP = 8;

  private static final int LAYOUT_ACTIVITYCARSTRAVEL = 9;

  private static final int LAYOUT_ACTIVITYCHANGEPERSON = 10;

  private static final int LAYOUT_ACTIVITYCOMMAND = 11;

  private static final int LAYOUT_ACTIVITYCOMMANDSEND = 12;

  private static final int LAYOUT_ACTIVITYDEBUGDUMPDETAIL = 13;

  private static final int LAYOUT_ACTIVITYDEBUGDUMPLIST = 14;

  private static final int LAYOUT_ACTIVITYGPSBINDCARS = 15;

  private static final int LAYOUT_ACTIVITYGPSDEVICEDETAIL = 16;

  private static final int LAYOUT_ACTIVITYGPSEVENTS = 17;

  private static final int LAYOUT_ACTIVITYGPSSTATISTIC = 18;

  private static final int LAYOUT_ACTIVITYMANAGEPERSON = 19;

  private static final int LAYOUT_ACTIVITYMESSAGECENTER = 20;

  private static final int LAYOUT_ACTIVITYMODIFYMYNICKNAME = 21;

  private static final int LAYOUT_ACTIVITYMODIFYNICKNAME = 22;

  private static final int LAYOUT_ACTIVITYMY = 23;

  private static final int LAYOUT_ACTIVITYMYINFO = 24;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 25;

  private static final int LAYOUT_ACTIVITYRECORDLIST = 26;

  private static final int LAYOUT_ACTIVITYSELECTCARS2MAP = 27;

  private static final int LAYOUT_ACTIVITYSINGLECARDRECHARGE = 28;

  /**
   * The single dialog layout shares the numbering with activities and fragments; codes run on
   * without gaps, and the fragment codes that follow begin at 30.
   */
  private static final int LAYOUT_DIALOGCODEVERIFY = 29;

  private static final int LAYOUT_FRAGMENTALLDEVICE = 30;

  private static final int LAYOUT_FRAGMENTFINDPWD = 31;

  private static final int LAYOUT_FRAGMENTGPSBINDCARS = 32;

  private static final int LAYOUT_FRAGMENTGPSUNBINDCARS = 33;

  private static final int LAYOUT_FRAGMENTLOGINBINDWX = 34;

  private static final int LAYOUT_FRAGMENTLOGINPWD = 35;

  private static final int LAYOUT_FRAGMENTLOGINSMS = 36;

  private static final int LAYOUT_FRAGMENTSETPWD = 37;

  private static final int LAYOUT_FRAGMENTSMSCODE = 38;

  private static final int LAYOUT_FRAGMENTVALIDEXPIRE = 39;

  private static final int LAYOUT_FRAGMENTWILLEXPIRE = 40;

  /**
   * Item layouts take codes 41 through 57, so some of them fall in the first block of 50 and the
   * rest in the second.
   */
  private static final int LAYOUT_ITEMADDRELATECARDEVICE = 41;

  private static final int LAYOUT_ITEMALLDEVICE = 42;

  private static final int LAYOUT_ITEMCARDEVICE = 43;

  private static final int LAYOUT_ITEMCARFENCE = 44;

  private static final int LAYOUT_ITEMCHANGEPERSON = 45;

  private static final int LAYOUT_ITEMCOMMAND = 46;

  private static final int LAYOUT_ITEMDEBUGDUMPLIST = 47;

  private static final int LAYOUT_ITEMGPSBINDCARS = 48;

  private static final int LAYOUT_ITEMGPSEVENTS = 49;

  /**
   * 50 is the last code of the first block: (50 - 1) / 50 = 0, so this layout is handled by
   * getDataBinderForFirstBlock.
   */
  private static final int LAYOUT_ITEMGPSUNBINDCARS = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, so this code and every one up to 59 must appear
   * as a case in getDataBinderForSecondBlock, not in the first switch.
   */
  private static final int LAYOUT_ITEMMANAGEPERSON = 51;

  private static final int LAYOUT_ITEMMESSAGE = 52;

  private static final int LAYOUT_ITEMMYLAYOUT = 53;

  private static final int LAYOUT_ITEMRECORD = 54;

  private static final int LAYOUT_ITEMSINGLECARDRECORD = 55;

  private static final int LAYOUT_ITEMVALIDRECORD = 56;

  private static final int LAYOUT_ITEMWILLEXPIRERECORD = 57;

  private static final int LAYOUT_LAYOUTAGREEMENT = 58;

  /**
   * Highest code in use. Adding a layout means adding a constant, a put in the static block and a
   * case in the switch that (code - 1) / 50 selects; a code of 101 or more would give block 2,
   * which getDataBinder does not route and would answer with null.
   */
  private static final int LAYOUT_LEFTDRAWERCONTENT = 59;

  /**
   * Maps R.layout resource ids to the local codes above. The initial capacity of 59 equals the
   * number of puts, so filling it needs no growth. The field is public, static and mutable, so a
   * put made anywhere changes the lookups of every instance.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(59);

  static {
    // Runs once when the class is loaded, before any getDataBinder call can read the table. A
    // layout left out here gets 0 from layoutCodes.get, and getDataBinder then returns null for it
    // without looking at the view.
    layoutCodes.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    layoutCodes.put(R.layout.activity_add_gps, LAYOUT_ACTIVITYADDGPS);
    layoutCodes.put(R.layout.activity_add_person, LAYOUT_ACTIVITYADDPERSON);
    layoutCodes.put(R.layout.activity_add_relate_car_devices, LAYOUT_ACTIVITYADDRELATECARDEVICES);
    layoutCodes.put(R.layout.activity_alarm_notify_settings, LAYOUT_ACTIVITYALARMNOTIFYSETTINGS);
    layoutCodes.put(R.layout.activity_car_devices, LAYOUT_ACTIVITYCARDEVICES);
    layoutCodes.put(R.layout.activity_car_fences, LAYOUT_ACTIVITYCARFENCES);
    layoutCodes.put(R.layout.activity_cars2_map, LAYOUT_ACTIVITYCARS2MAP);
    layoutCodes.put(R.layout.activity_cars_travel, LAYOUT_ACTIVITYCARSTRAVEL);
    layoutCodes.put(R.layout.activity_change_person, LAYOUT_ACTIVITYCHANGEPERSON);
    layoutCodes.put(R.layout.activity_command, LAYOUT_ACTIVITYCOMMAND);
    layoutCodes.put(R.layout.activity_command_send, LAYOUT_ACTIVITYCOMMANDSEND);
    layoutCodes.put(R.layout.activity_debug_dumpdetail, LAYOUT_ACTIVITYDEBUGDUMPDETAIL);
    layoutCodes.put(R.layout.activity_debug_dumplist, LAYOUT_ACTIVITYDEBUGDUMPLIST);
    layoutCodes.put(R.layout.activity_gps_bind_cars, LAYOUT_ACTIVITYGPSBINDCARS);
    layoutCodes.put(R.layout.activity_gps_device_detail, LAYOUT_ACTIVITYGPSDEVICEDETAIL);
    layoutCodes.put(R.layout.activity_gps_events, LAYOUT_ACTIVITYGPSEVENTS);
    layoutCodes.put(R.layout.activity_gps_statistic, LAYOUT_ACTIVITYGPSSTATISTIC);
    layoutCodes.put(R.layout.activity_manage_person, LAYOUT_ACTIVITYMANAGEPERSON);
    layoutCodes.put(R.layout.activity_message_center, LAYOUT_ACTIVITYMESSAGECENTER);
    layoutCodes.put(R.layout.activity_modify_my_nickname, LAYOUT_ACTIVITYMODIFYMYNICKNAME);
    layoutCodes.put(R.layout.activity_modify_nickname, LAYOUT_ACTIVITYMODIFYNICKNAME);
    layoutCodes.put(R.layout.activity_my, LAYOUT_ACTIVITYMY);
    layoutCodes.put(R.layout.activity_my_info, LAYOUT_ACTIVITYMYINFO);
    layoutCodes.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    layoutCodes.put(R.layout.activity_record_list, LAYOUT_ACTIVITYRECORDLIST);
    layoutCodes.put(R.layout.activity_select_cars2_map, LAYOUT_ACTIVITYSELECTCARS2MAP);
    layoutCodes.put(R.layout.activity_single_card_recharge, LAYOUT_ACTIVITYSINGLECARDRECHARGE);
    layoutCodes.put(R.layout.dialog_code_verify, LAYOUT_DIALOGCODEVERIFY);
    layoutCodes.put(R.layout.fragment_all_device, LAYOUT_FRAGMENTALLDEVICE);
    layoutCodes.put(R.layout.fragment_find_pwd, LAYOUT_FRAGMENTFINDPWD);
    layoutCodes.put(R.layout.fragment_gps_bind_cars, LAYOUT_FRAGMENTGPSBINDCARS);
    layoutCodes.put(R.layout.fragment_gps_unbind_cars, LAYOUT_FRAGMENTGPSUNBINDCARS);
    layoutCodes.put(R.layout.fragment_login_bind_wx, LAYOUT_FRAGMENTLOGINBINDWX);
    layoutCodes.put(R.layout.fragment_login_pwd, LAYOUT_FRAGMENTLOGINPWD);
    layoutCodes.put(R.layout.fragment_login_sms, LAYOUT_FRAGMENTLOGINSMS);
    layoutCodes.put(R.layout.fragment_set_pwd, LAYOUT_FRAGMENTSETPWD);
    layoutCodes.put(R.layout.fragment_smscode, LAYOUT_FRAGMENTSMSCODE);
    layoutCodes.put(R.layout.fragment_valid_expire, LAYOUT_FRAGMENTVALIDEXPIRE);
    layoutCodes.put(R.layout.fragment_will_expire, LAYOUT_FRAGMENTWILLEXPIRE);
    layoutCodes.put(R.layout.item_add_relate_car_device, LAYOUT_ITEMADDRELATECARDEVICE);
    layoutCodes.put(R.layout.item_all_device, LAYOUT_ITEMALLDEVICE);
    layoutCodes.put(R.layout.item_car_device, LAYOUT_ITEMCARDEVICE);
    layoutCodes.put(R.layout.item_car_fence, LAYOUT_ITEMCARFENCE);
    layoutCodes.put(R.layout.item_change_person, LAYOUT_ITEMCHANGEPERSON);
    layoutCodes.put(R.layout.item_command, LAYOUT_ITEMCOMMAND);
    layoutCodes.put(R.layout.item_debug_dumplist, LAYOUT_ITEMDEBUGDUMPLIST);
    layoutCodes.put(R.layout.item_gps_bind_cars, LAYOUT_ITEMGPSBINDCARS);
    layoutCodes.put(R.layout.item_gps_events, LAYOUT_ITEMGPSEVENTS);
    layoutCodes.put(R.layout.item_gps_unbind_cars, LAYOUT_ITEMGPSUNBINDCARS);
    layoutCodes.put(R.layout.item_manage_person, LAYOUT_ITEMMANAGEPERSON);
    layoutCodes.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    layoutCodes.put(R.layout.item_my_layout, LAYOUT_ITEMMYLAYOUT);
    layoutCodes.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    layoutCodes.put(R.layout.item_single_card_record, LAYOUT_ITEMSINGLECARDRECORD);
    layoutCodes.put(R.layout.item_valid_record, LAYOUT_ITEMVALIDRECORD);
    layoutCodes.put(R.layout.item_will_expire_record, LAYOUT_ITEMWILLEXPIRERECORD);
    layoutCodes.put(R.layout.layout_agreement, LAYOUT_LAYOUTAGREEMENT);
    layoutCodes.put(R.layout.left_drawer_content, LAYOUT_LEFTDRAWERCONTENT);
  }

  /**
   * Builds a new list on each call holding fresh instances of three library mappers: the androidx
   * base adapters one, the core bindingcollectionadapter2 one and its recyclerview one. The
   * initial capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reads InnerBrLookup.sKeys, whose SparseArray.get yields null for an id never put there. Only 0
   * through 7 return a name: 7 gives "vm", while 8 or -1 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Resolves one inflated root view. An unknown layout id maps to 0 and falls through to null
   * without reading the tag. For a known layout the tag must be non-null, else a RuntimeException
   * is thrown, and the chosen block method then checks the tag's exact value.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutId is a resource id from R.layout, not a local code; this get converts it and returns
    // 0 when the id is absent.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the block methods compare the same object that
      // was checked for null here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 ids.
      int block = (localizedLayoutId - 1) / 50;
      // Example: code 1 gives 0 / 50 = 0 and code 59 gives 58 / 50 = 1. Subtracting 1 first keeps
      // code 50 in block 0 instead of making it the first code of block 1.
      if (block == 0) {
        return getDataBinderForFirstBlock(component, view, localizedLayoutId, tag);
      }
      if (block == 1) {
        return getDataBinderForSecondBlock(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for an unmapped layout and for a block other than 0 or 1, which no current code
    // produces because the highest is 59.
    return null;
  }

  /**
   * Array form. It returns null for a null or empty array, and for every other input as well,
   * since no layout here is resolved from several views. For a known layout it still requires
   * views[0] to carry a tag and throws RuntimeException when that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is checked; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Handles codes 1 to 50. Each case compares its expected tag string with the given tag and
   * builds its binding from the same component and view. A tag of another value or type never
   * matches, and the case throws IllegalArgumentException naming the layout and the received tag
   * instead of falling through. Null is returned only for a code with no case here, such as 51 if
   * passed directly.
   */
  public final ViewDataBinding getDataBinderForFirstBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal is the receiver of equals, so a null tag gives false rather than a
        // NullPointerException. getDataBinder already rejects null, but a direct caller of this
        // public method passing null would get the IllegalArgumentException with "null" in its
        // message.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDGPS: {
        if ("layout/activity_add_gps_0".equals(tag)) {
          return new AddGpsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_gps is invalid. Received: " + tag);
      }
      // The binding class a layout gets is fixed by the constructor in its case alone: here
      // activity_add_person yields AppbarQrCodeBinding, and changing that means editing only this
      // line.
      case  LAYOUT_ACTIVITYADDPERSON: {
        if ("layout/activity_add_person_0".equals(tag)) {
          return new AppbarQrCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRELATECARDEVICES: {
        if ("layout/activity_add_relate_car_devices_0".equals(tag)) {
          return new AddRelateCarDevicesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_relate_car_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARMNOTIFYSETTINGS: {
        if ("layout/activity_alarm_notify_settings_0".equals(tag)) {
          return new FenceSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_notify_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARDEVICES: {
        if ("layout/activity_car_devices_0".equals(tag)) {
          return new CarDevicesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARFENCES: {
        if ("layout/activity_car_fences_0".equals(tag)) {
          return new CarFencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_fences is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARS2MAP: {
        if ("layout/activity_cars2_map_0".equals(tag)) {
          return new Cars2MapBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cars2_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARSTRAVEL: {
        if ("layout/activity_cars_travel_0".equals(tag)) {
          return new CarsTravelBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cars_travel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPERSON: {
        if ("layout/activity_change_person_0".equals(tag)) {
          return new ChangePersonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMAND: {
        if ("layout/activity_command_0".equals(tag)) {
          return new CommandListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_command is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMANDSEND: {
        if ("layout/activity_command_send_0".equals(tag)) {
          return new CommandSendActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_command_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGDUMPDETAIL: {
        if ("layout/activity_debug_dumpdetail_0".equals(tag)) {
          return new ItemDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_dumpdetail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGDUMPLIST: {
        if ("layout/activity_debug_dumplist_0".equals(tag)) {
          return new RefreshListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_dumplist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPSBINDCARS: {
        if ("layout/activity_gps_bind_cars_0".equals(tag)) {
          return new ActivityGpsBindCarsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gps_bind_cars is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPSDEVICEDETAIL: {
        if ("layout/activity_gps_device_detail_0".equals(tag)) {
          return new GpsDeviceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gps_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPSEVENTS: {
        if ("layout/activity_gps_events_0".equals(tag)) {
          return new ActivityGpsEventsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gps_events is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGPSSTATISTIC: {
        if ("layout/activity_gps_statistic_0".equals(tag)) {
          return new ActivityGpsStatisticBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gps_statistic is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEPERSON: {
        if ("layout/activity_manage_person_0".equals(tag)) {
          return new ManagePersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGECENTER: {
        if ("layout/activity_message_center_0".equals(tag)) {
          return new MessageCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_center is invalid. Received: " + tag);
      }
      // activity_modify_my_nickname and activity_modify_nickname have separate codes, 21 and 22,
      // separate tag strings and separate binding classes. A view inflated from one therefore
      // fails the other's tag test.
      case  LAYOUT_ACTIVITYMODIFYMYNICKNAME: {
        if ("layout/activity_modify_my_nickname_0".equals(tag)) {
          return new ActivityModifyNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_my_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYNICKNAME: {
        if ("layout/activity_modify_nickname_0".equals(tag)) {
          return new ModifyNicknameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMY: {
        if ("layout/activity_my_0".equals(tag)) {
          return new MainDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYINFO: {
        if ("layout/activity_my_info_0".equals(tag)) {
          return new MyInfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new AppbarTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDLIST: {
        if ("layout/activity_record_list_0".equals(tag)) {
          return new RecordListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCARS2MAP: {
        if ("layout/activity_select_cars2_map_0".equals(tag)) {
          return new MapBottomCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_cars2_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLECARDRECHARGE: {
        if ("layout/activity_single_card_recharge_0".equals(tag)) {
          return new SingleCardRechargeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_card_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCODEVERIFY: {
        if ("layout/dialog_code_verify_0".equals(tag)) {
          return new ChatMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_code_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALLDEVICE: {
        if ("layout/fragment_all_device_0".equals(tag)) {
          return new ListContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINDPWD: {
        if ("layout/fragment_find_pwd_0".equals(tag)) {
          return new FindPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGPSBINDCARS: {
        if ("layout/fragment_gps_bind_cars_0".equals(tag)) {
          return new RefreshListBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gps_bind_cars is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGPSUNBINDCARS: {
        if ("layout/fragment_gps_unbind_cars_0".equals(tag)) {
          return new CarDevicesListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gps_unbind_cars is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINBINDWX: {
        if ("layout/fragment_login_bind_wx_0".equals(tag)) {
          return new FragmentBindWxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_bind_wx is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINPWD: {
        if ("layout/fragment_login_pwd_0".equals(tag)) {
          return new LoginPwdBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSMS: {
        if ("layout/fragment_login_sms_0".equals(tag)) {
          return new LoginSmsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPWD: {
        if ("layout/fragment_set_pwd_0".equals(tag)) {
          return new SetPwdFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMSCODE: {
        if ("layout/fragment_smscode_0".equals(tag)) {
          return new SmscodeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smscode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVALIDEXPIRE: {
        if ("layout/fragment_valid_expire_0".equals(tag)) {
          return new MultiStateListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_valid_expire is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWILLEXPIRE: {
        if ("layout/fragment_will_expire_0".equals(tag)) {
          return new PayBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_will_expire is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDRELATECARDEVICE: {
        if ("layout/item_add_relate_car_device_0".equals(tag)) {
          return new RelateCarDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_relate_car_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALLDEVICE: {
        if ("layout/item_all_device_0".equals(tag)) {
          return new SettingsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_all_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARDEVICE: {
        if ("layout/item_car_device_0".equals(tag)) {
          return new CarDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARFENCE: {
        if ("layout/item_car_fence_0".equals(tag)) {
          return new CarFenceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_fence is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHANGEPERSON: {
        if ("layout/item_change_person_0".equals(tag)) {
          return new ChangePersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_change_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMAND: {
        if ("layout/item_command_0".equals(tag)) {
          return new CommandItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_command is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEBUGDUMPLIST: {
        if ("layout/item_debug_dumplist_0".equals(tag)) {
          return new CarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_debug_dumplist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGPSBINDCARS: {
        if ("layout/item_gps_bind_cars_0".equals(tag)) {
          return new RowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gps_bind_cars is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGPSEVENTS: {
        if ("layout/item_gps_events_0".equals(tag)) {
          return new CheckItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gps_events is invalid. Received: " + tag);
      }
      // Last case of this block, code 50. A new layout with code 51 or higher belongs in
      // getDataBinderForSecondBlock.
      case  LAYOUT_ITEMGPSUNBINDCARS: {
        if ("layout/item_gps_unbind_cars_0".equals(tag)) {
          return new ManagePersonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gps_unbind_cars is invalid. Received: " + tag);
      }
    }
    // Only a code without a case in this switch reaches this line.
    return null;
  }

  /**
   * Handles codes 51 to 59 with the same tag rule as the first block. Codes arrive unshifted, so
   * the case labels are the same constants stored in layoutCodes, not 1 to 9.
   */
  public final ViewDataBinding getDataBinderForSecondBlock(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ITEMMANAGEPERSON: {
        if ("layout/item_manage_person_0".equals(tag)) {
          return new ManagePersonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYLAYOUT: {
        if ("layout/item_my_layout_0".equals(tag)) {
          return new ItemInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORD: {
        if ("layout/item_record_0".equals(tag)) {
          return new RecordListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSINGLECARDRECORD: {
        if ("layout/item_single_card_record_0".equals(tag)) {
          return new RechargeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_single_card_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVALIDRECORD: {
        if ("layout/item_valid_record_0".equals(tag)) {
          return new CarInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_valid_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWILLEXPIRERECORD: {
        if ("layout/item_will_expire_record_0".equals(tag)) {
          return new CheckItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_will_expire_record is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAGREEMENT: {
        if ("layout/layout_agreement_0".equals(tag)) {
          return new TipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_LEFTDRAWERCONTENT: {
        if ("layout/left_drawer_content_0".equals(tag)) {
          return new MinePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for left_drawer_content is invalid. Received: " + tag);
      }
    }
    // Reached when a first-block code, such as 1, is passed to this method directly.
    return null;
  }

  /**
   * Holds the variable names behind convertBrIdToString. As a nested static class it is
   * initialized on first access to sKeys, not when the outer class loads.
   */
  public static class InnerBrLookup {
    /**
     * The initial capacity of 8 equals the eight puts, at keys 0 through 7.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Ids and names are one to one, and ids rise as the names sort: "_all" comes before the
      // lowercase names, then item through vm. A name added between two existing ones would shift
      // the ids after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "listener");
      sKeys.put(3, "listenerCheck");
      sKeys.put(4, "listenerRelate");
      sKeys.put(5, "showQuickBtn");
      sKeys.put(6, "showType");
      sKeys.put(7, "vm");
    }
  }
}
