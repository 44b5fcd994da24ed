/*
 * Binds HealthNewSettingActivity's ten view fields by id and wires nine of them to the activity's
 * onClick, then undoes both in unbind. Each clickable view is also kept in its own field here, so
 * unbind can still reach it to remove the listener after the activity's fields have been nulled.
 * Every listener forwards the clicked view to target.onClick, so onClick's switch on v.getId()
 * alone decides what a tap does. DebouncingOnClickListener drops a click that arrives before the
 * previous one has been handled, so a quick double tap opens a screen only once.
 */
package com.brirolor.maswear.function.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class HealthNewSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value here marks the binding as already cleared.
   */
  private HealthNewSettingActivity target;

  /**
   * The nine clickable rows. The title bar has no matching field because it gets no listener.
   */
  private View healthSettingTestHrLyView;

  private View healthSettingTestBpLyView;

  private View healthSettingTestBoLyView;

  private View healthSettingTestTempLyView;

  private View healthSetItemHrView;

  private View healthSetItemSedentaryView;

  private View healthSetItemDrinkwaterView;

  private View healthSetItemSleepView;

  private View healthSetItemBpView;

  public HealthNewSettingActivity_ViewBinding(HealthNewSettingActivity target) {
    // Searches the activity's whole window, through its decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public HealthNewSettingActivity_ViewBinding(HealthNewSettingActivity target, View source) {
    this.target = target;

    // A single reused local holds each row as it is found, before it is stored both in the
    // activity field and in its own field here.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // findRequiredView throws if the id is not in the layout. The quoted text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.health_setting_test_hr_ly, "field 'testHrLayout' and method 'onClick'");
    target.testHrLayout = view;
    healthSettingTestHrLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor parameter target, not this.target, so the call does not depend on
        // the binding's field.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_setting_test_bp_ly, "field 'testBpLayout' and method 'onClick'");
    target.testBpLayout = view;
    healthSettingTestBpLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_setting_test_bo_ly, "field 'testBoLayout' and method 'onClick'");
    target.testBoLayout = view;
    healthSettingTestBoLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The temperature row is bound and clickable here even though the activity always hides it and
    // ignores its click.
    view = Utils.findRequiredView(source, R.id.health_setting_test_temp_ly, "field 'testTempLayout' and method 'onClick'");
    target.testTempLayout = view;
    healthSettingTestTempLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_item_hr, "field 'itemHrView' and method 'onClick'");
    target.itemHrView = view;
    healthSetItemHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_item_sedentary, "field 'itemSedentaryView' and method 'onClick'");
    target.itemSedentaryView = view;
    healthSetItemSedentaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_item_drinkwater, "field 'itemDrinkWaterView' and method 'onClick'");
    target.itemDrinkWaterView = view;
    healthSetItemDrinkwaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_item_sleep, "field 'itemSleepView' and method 'onClick'");
    target.itemSleepView = view;
    healthSetItemSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_set_item_bp, "field 'itemBpView' and method 'onClick'");
    target.itemBpView = view;
    healthSetItemBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HealthNewSettingActivity target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.testHrLayout = null;
    target.testBpLayout = null;
    target.testBoLayout = null;
    target.testTempLayout = null;
    target.itemHrView = null;
    target.itemSedentaryView = null;
    target.itemDrinkWaterView = null;
    target.itemSleepView = null;
    target.itemBpView = null;

    // The listeners are removed after the activity fields are nulled. This only works because each
    // row is still held in its own field here.
    healthSettingTestHrLyView.setOnClickListener(null);
    healthSettingTestHrLyView = null;
    healthSettingTestBpLyView.setOnClickListener(null);
    healthSettingTestBpLyView = null;
    healthSettingTestBoLyView.setOnClickListener(null);
    healthSettingTestBoLyView = null;
    healthSettingTestTempLyView.setOnClickListener(null);
    healthSettingTestTempLyView = null;
    healthSetItemHrView.setOnClickListener(null);
    healthSetItemHrView = null;
    healthSetItemSedentaryView.setOnClickListener(null);
    healthSetItemSedentaryView = null;
    healthSetItemDrinkwaterView.setOnClickListener(null);
    healthSetItemDrinkwaterView = null;
    healthSetItemSleepView.setOnClickListener(null);
    healthSetItemSleepView = null;
    healthSetItemBpView.setOnClickListener(null);
    healthSetItemBpView = null;
  }
}
