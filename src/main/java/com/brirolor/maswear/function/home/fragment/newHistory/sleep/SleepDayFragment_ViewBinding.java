/*
 * Connects SleepDayFragment to its inflated layout. The constructor looks up each annotated view
 * by id in source, assigns it to the fragment field, and attaches debounced click listeners to the
 * two date arrows that forward to the fragment's onClick. unbind reverses this by nulling every
 * field and detaching the listeners, and it may run only once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.view.SleepDataProgressView;
import com.brirolor.maswear.view.SleepDataView;
import com.brirolor.maswear.view.seekbar.RangeSeekBar;

public class SleepDayFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SleepDayFragment target;

  /**
   * The arrow views are kept so unbind can remove the listeners they were given.
   */
  private View viewLeftData;

  private View viewRightData;

  public SleepDayFragment_ViewBinding(final SleepDayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field from the description string. The layout and the fields must therefore stay in step.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    target.awakeSeekBar = Utils.findRequiredViewAsType(source, R.id.awake_seekBar, "field 'awakeSeekBar'", RangeSeekBar.class);
    target.sleepDataView = Utils.findRequiredViewAsType(source, R.id.sleepDataView, "field 'sleepDataView'", SleepDataView.class);
    target.sleepProgressView = Utils.findRequiredViewAsType(source, R.id.sleepProgressView, "field 'sleepProgressView'", SleepDataProgressView.class);
    target.tvAwake = Utils.findRequiredViewAsType(source, R.id.tv_awake, "field 'tvAwake'", TextView.class);
    target.tvRem = Utils.findRequiredViewAsType(source, R.id.tv_rem, "field 'tvRem'", TextView.class);
    target.remSeekBar = Utils.findRequiredViewAsType(source, R.id.rem_seekBar, "field 'remSeekBar'", RangeSeekBar.class);
    target.tvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tvLight'", TextView.class);
    target.lightSeekBar = Utils.findRequiredViewAsType(source, R.id.light_seekBar, "field 'lightSeekBar'", RangeSeekBar.class);
    target.tvDeep = Utils.findRequiredViewAsType(source, R.id.tv_deep, "field 'tvDeep'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.deep_seekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.rcvOccasionalNaps = Utils.findRequiredViewAsType(source, R.id.rcv_occasional_naps, "field 'rcvOccasionalNaps'", RecyclerView.class);
    target.tv_totalSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_totalSleepTime, "field 'tv_totalSleepTime'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ll_awake = Utils.findRequiredViewAsType(source, R.id.ll_awake, "field 'll_awake'", LinearLayout.class);
    target.ll_rem = Utils.findRequiredViewAsType(source, R.id.ll_rem, "field 'll_rem'", LinearLayout.class);
    target.tv_awakeInfo = Utils.findRequiredViewAsType(source, R.id.tv_awakeInfo, "field 'tv_awakeInfo'", TextView.class);
    target.rl_awake = Utils.findRequiredViewAsType(source, R.id.rl_awake, "field 'rl_awake'", RelativeLayout.class);
    target.tv_remInfo = Utils.findRequiredViewAsType(source, R.id.tv_remInfo, "field 'tv_remInfo'", TextView.class);
    target.rl_rem = Utils.findRequiredViewAsType(source, R.id.rl_rem, "field 'rl_rem'", RelativeLayout.class);
    // A click target only needs a View, so the plain lookup is used; the description names the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'onClick'");
    viewLeftData = view;
    // DebouncingOnClickListener drops taps that come in too quickly after one another, so a burst
    // of taps on an arrow does not step through several days at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'onClick'");
    viewRightData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SleepDayFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the fragment does not hold them after its view is
    // gone. Code that touches these fields after unbind will see null.
    target.tvDate = null;
    target.awakeSeekBar = null;
    target.sleepDataView = null;
    target.sleepProgressView = null;
    target.tvAwake = null;
    target.tvRem = null;
    target.remSeekBar = null;
    target.tvLight = null;
    target.lightSeekBar = null;
    target.tvDeep = null;
    target.rangeSeekBar = null;
    target.rcvOccasionalNaps = null;
    target.tv_totalSleepTime = null;
    target.tvDeviceName = null;
    target.ll_awake = null;
    target.ll_rem = null;
    target.tv_awakeInfo = null;
    target.rl_awake = null;
    target.tv_remInfo = null;
    target.rl_rem = null;

    // The listeners are detached so the arrow views no longer reference target through the
    // anonymous classes.
    viewLeftData.setOnClickListener(null);
    viewLeftData = null;
    viewRightData.setOnClickListener(null);
    viewRightData = null;
  }
}
