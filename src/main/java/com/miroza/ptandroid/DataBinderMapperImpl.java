/*
 * Maps four fragment layouts and their root-view tags to generated binding classes. The static
 * block gives each layout id a small number from 1 to 4 in layoutIds. getDataBinder looks up that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. getLayoutId does the reverse lookup from a tag to a layout id, and
 * collectDependencies returns the base adapters mapper as the only dependency.
 */
package com.miroza.ptandroid;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.GasStationDetailBindingImpl;
import app.ui.binding.VehicleCountBinding;
import app.ui.binding.VehicleDetailBinding;
import app.ui.binding.ParkingDetailsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to the internal numbers 1 to 4; SparseIntArray.get returns 0 for a key it
   * does not hold.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int id = layoutIds.get(layoutId);
    // An unknown layout reads as 0 here, so it gets null instead of an exception.
    if(id <= 0) {
      return null;
    }
    Object tag = view.getTag();
    // A layout known here must have its tag on the root view; a missing tag is an error, not a
    // miss.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // For example, fragment_fueling_now maps to 3, and its view needs the tag
    // "layout/fragment_fueling_now_0", or an IllegalArgumentException is thrown.
    switch(id) {
      case  1: {
        if("layout/fragment_confirm_purchase_0".equals(tag)) {
          return new GasStationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_purchase is invalid. Received: " + tag);
      }
      case  2: {
        if("layout/fragment_fueling_complete_0".equals(tag)) {
          return new VehicleDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fueling_complete is invalid. Received: " + tag);
      }
      case  3: {
        if("layout/fragment_fueling_now_0".equals(tag)) {
          return new VehicleCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fueling_now is invalid. Received: " + tag);
      }
      case  4: {
        if("layout/fragment_parking_purchase_0".equals(tag)) {
          return new ParkingDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parking_purchase is invalid. Received: " + tag);
      }
    }
    // Reached only if layoutIds held a value other than 1 to 4.
    return null;
  }

  /** None of the four layouts has a merge root, so no binding is made from several views. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /** The layout whose root carries the given "layout/<name>_0" tag, or 0. */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is mapped to 0 first.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_confirm_purchase_0": return R.layout.fragment_confirm_purchase;
      case "layout/fragment_fueling_complete_0": return R.layout.fragment_fueling_complete;
      case "layout/fragment_fueling_now_0": return R.layout.fragment_fueling_now;
      case "layout/fragment_parking_purchase_0": return R.layout.fragment_parking_purchase;
    }
    return 0;
  }

  /** Only BR._all (0) is known here. */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  static {
    // The values 1 to 4 must match the case labels in getDataBinder.
    layoutIds.put(R.layout.fragment_confirm_purchase, 1);
    layoutIds.put(R.layout.fragment_fueling_complete, 2);
    layoutIds.put(R.layout.fragment_fueling_now, 3);
    layoutIds.put(R.layout.fragment_parking_purchase, 4);
  }
}
