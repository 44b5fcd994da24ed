/*
 * Connects AlarmActivity to its layout. It looks up the title bar and recycler view fields and
 * routes taps on the add image to onClick through a debouncing listener. unbind reverses this, and
 * calling it a second time throws.
 */
package com.brirolor.maswear.function.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  private View alarmAddImgView;

  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // Searches for the views from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws, and the field name appears in the
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.alarm_recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.alarm_add_img, "method 'onClick'");
    alarmAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;

    // Dropping the listener stops the view from keeping the activity reachable after unbinding.
    alarmAddImgView.setOnClickListener(null);
    alarmAddImgView = null;
  }
}
