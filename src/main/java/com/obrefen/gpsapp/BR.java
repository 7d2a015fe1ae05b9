package com.obrefen.gpsapp;

/**
 * The binding variable ids of the layouts (the table in DataBinderMapperImpl.InnerBrLookup). The
 * binding classes write them as numbers.
 */
public class BR {
  public static final int _all = 0;
  public static final int item = 1;
  public static final int listener = 2;
  public static final int listenerCheck = 3;
  public static final int listenerRelate = 4;
  public static final int showQuickBtn = 5;
  public static final int showType = 6;
  public static final int vm = 7;
}
