/*
 * Connects BirthdayFragment's annotated view fields to the views of its inflated layout and
 * releases them again. The constructor assigns each view straight into the fragment's
 * package-visible fields, and unbind nulls them.
 */
package com.brirolor.maswear.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.view.CalendarView;

public class BirthdayFragment_ViewBinding implements Unbinder {
  private BirthdayFragment target;

  public BirthdayFragment_ViewBinding(BirthdayFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view has a
    // different type.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.yearCScroller = Utils.findRequiredViewAsType(source, R.id.year_C_Scroller, "field 'yearCScroller'", CalendarView.class);
    target.monthCScroller = Utils.findRequiredViewAsType(source, R.id.month_C_Scroller, "field 'monthCScroller'", CalendarView.class);
  }

  @Override
  public void unbind() {
    BirthdayFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.backTv = null;
    target.yearCScroller = null;
    target.monthCScroller = null;
  }
}
