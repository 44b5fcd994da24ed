/*
 * Looks up the views of a MenstrualActivity layout, stores them into the activity's fields, and
 * sends clicks on four controls to the activity's onClick; unbind undoes both. The two-argument
 * constructor does all lookups under a given root view, and the one-argument form uses the
 * activity window's decor view as that root. Each click-only view is also kept in a field of this
 * object so unbind can detach its listener later. unbind may run once per instance; a second call
 * throws.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class MenstrualActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the marker that bindings are live: unbind sets it to null, and finding it already null
   * makes a second unbind throw.
   */
  private MenstrualActivity target;

  /**
   * The clickable views, kept purely so unbind can remove their listeners.
   */
  private View lastDateIvView;

  private View nextDateIvView;

  private View periodHistoryLlView;

  private View cycleSetLlView;

  public MenstrualActivity_ViewBinding(MenstrualActivity target) {
    // Searching from the decor view means the activity's content view must already be set when
    // this runs, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MenstrualActivity_ViewBinding(final MenstrualActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted text names the field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_month_text, "field 'dateText'", TextView.class);
    target.periodIsStartTv = Utils.findRequiredViewAsType(source, R.id.period_is_start_tv, "field 'periodIsStartTv'", TextView.class);
    target.periodCb = Utils.findRequiredViewAsType(source, R.id.period_cb, "field 'periodCb'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_recycler, "field 'recyclerView'", RecyclerView.class);
    target.periodOpenRl = Utils.findRequiredViewAsType(source, R.id.period_open_rl, "field 'periodOpenRl'", RelativeLayout.class);
    target.selectStatusLl = Utils.findRequiredViewAsType(source, R.id.select_status_ll, "field 'selectStatusLl'", LinearLayout.class);
    target.pain_rg = Utils.findRequiredViewAsType(source, R.id.pain_rg, "field 'pain_rg'", RadioGroup.class);
    target.pain_level_1 = Utils.findRequiredViewAsType(source, R.id.pain_level_1, "field 'pain_level_1'", RadioButton.class);
    target.pain_level_2 = Utils.findRequiredViewAsType(source, R.id.pain_level_2, "field 'pain_level_2'", RadioButton.class);
    target.pain_level_3 = Utils.findRequiredViewAsType(source, R.id.pain_level_3, "field 'pain_level_3'", RadioButton.class);
    target.blood_rg = Utils.findRequiredViewAsType(source, R.id.blood_rg, "field 'blood_rg'", RadioGroup.class);
    target.blood_level_1 = Utils.findRequiredViewAsType(source, R.id.blood_level_1, "field 'blood_level_1'", RadioButton.class);
    target.blood_level_2 = Utils.findRequiredViewAsType(source, R.id.blood_level_2, "field 'blood_level_2'", RadioButton.class);
    target.blood_level_3 = Utils.findRequiredViewAsType(source, R.id.blood_level_3, "field 'blood_level_3'", RadioButton.class);
    target.mood_rg = Utils.findRequiredViewAsType(source, R.id.mood_rg, "field 'mood_rg'", RadioGroup.class);
    target.mood_level_1 = Utils.findRequiredViewAsType(source, R.id.mood_level_1, "field 'mood_level_1'", RadioButton.class);
    target.mood_level_2 = Utils.findRequiredViewAsType(source, R.id.mood_level_2, "field 'mood_level_2'", RadioButton.class);
    target.mood_level_3 = Utils.findRequiredViewAsType(source, R.id.mood_level_3, "field 'mood_level_3'", RadioButton.class);
    target.menstrual_days_tv = Utils.findRequiredViewAsType(source, R.id.menstrual_days_tv, "field 'menstrual_days_tv'", TextView.class);
    target.period_type_tv = Utils.findRequiredViewAsType(source, R.id.period_type_tv, "field 'period_type_tv'", TextView.class);
    target.menstrual_img = Utils.findRequiredViewAsType(source, R.id.menstrual_img, "field 'menstrual_img'", ImageView.class);
    // Click-only controls are looked up without a type because only setOnClickListener is called
    // on them.
    view = Utils.findRequiredView(source, R.id.last_date_iv, "method 'onClick'");
    lastDateIvView = view;
    // All four listeners forward to the same target.onClick, so the activity has to tell the
    // controls apart by the clicked view; the debouncing base class guards against repeated rapid
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor parameter rather than this.target, so it does not depend
        // on the field that unbind clears.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date_iv, "method 'onClick'");
    nextDateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_history_ll, "method 'onClick'");
    periodHistoryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cycle_set_ll, "method 'onClick'");
    cycleSetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first while the activity's fields are still
    // reachable for clearing below.
    MenstrualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no references into the view tree after
    // unbind.
    target.tb_title = null;
    target.dateText = null;
    target.periodIsStartTv = null;
    target.periodCb = null;
    target.recyclerView = null;
    target.periodOpenRl = null;
    target.selectStatusLl = null;
    target.pain_rg = null;
    target.pain_level_1 = null;
    target.pain_level_2 = null;
    target.pain_level_3 = null;
    target.blood_rg = null;
    target.blood_level_1 = null;
    target.blood_level_2 = null;
    target.blood_level_3 = null;
    target.mood_rg = null;
    target.mood_level_1 = null;
    target.mood_level_2 = null;
    target.mood_level_3 = null;
    target.menstrual_days_tv = null;
    target.period_type_tv = null;
    target.menstrual_img = null;

    // Each listener captures the activity, so it is removed from its view before the stored view
    // reference is dropped.
    lastDateIvView.setOnClickListener(null);
    lastDateIvView = null;
    nextDateIvView.setOnClickListener(null);
    nextDateIvView = null;
    periodHistoryLlView.setOnClickListener(null);
    periodHistoryLlView = null;
    cycleSetLlView.setOnClickListener(null);
    cycleSetLlView = null;
  }
}
