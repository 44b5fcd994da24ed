/*
 * Binds WorkoutPushActivity's title bar, workout grid and category radio group from a root view,
 * throwing if any id is missing or its view has the wrong type. unbind nulls the three fields once
 * and throws if called again.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class WorkoutPushActivity_ViewBinding implements Unbinder {
  private WorkoutPushActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set.
   */
  public WorkoutPushActivity_ViewBinding(WorkoutPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkoutPushActivity_ViewBinding(WorkoutPushActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.workoutRecycler = Utils.findRequiredViewAsType(source, R.id.workout_push_recycler, "field 'workoutRecycler'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.workout_push_rg, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    WorkoutPushActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind is caught here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.workoutRecycler = null;
    target.radioGroup = null;
  }
}
