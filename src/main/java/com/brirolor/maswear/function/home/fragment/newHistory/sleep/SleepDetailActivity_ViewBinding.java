/*
 * Binds the sleep detail activity's views by id and routes taps on its five rows to the activity's
 * onClick. The constructor looks up every field in the given root view and fails fast if an id is
 * missing or has the wrong type. It also keeps each clickable row so that unbind can later detach
 * its listener. unbind may run only once: it clears the activity's view fields and listeners, and
 * it rejects a second call.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class SleepDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private SleepDetailActivity target;

  /**
   * The clickable rows are kept apart from the target fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View rlAwakeView;

  private View rlRemView;

  private View rlLightView;

  private View rlDeepView;

  private View rlOccasionalNapsView;

  public SleepDetailActivity_ViewBinding(SleepDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SleepDetailActivity_ViewBinding(final SleepDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TitleBar; the
    // quoted text names the field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_awake, "field 'rl_awake' and method 'onClick'");
    target.rl_awake = Utils.castView(view, R.id.rl_awake, "field 'rl_awake'", RelativeLayout.class);
    rlAwakeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // processed, so a quick double tap opens only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself, because onClick picks the type code from its id.
        target.onClick(v);
      }
    });
    target.tv_wake_value = Utils.findRequiredViewAsType(source, R.id.tv_wake_value, "field 'tv_wake_value'", TextView.class);
    target.tv_wake_nums = Utils.findRequiredViewAsType(source, R.id.tv_wake_nums, "field 'tv_wake_nums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_rem, "field 'rl_rem' and method 'onClick'");
    target.rl_rem = Utils.castView(view, R.id.rl_rem, "field 'rl_rem'", RelativeLayout.class);
    rlRemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field named tv_rem is bound to the tv_rem_value id, and the error text uses the field
    // name.
    target.tv_rem = Utils.findRequiredViewAsType(source, R.id.tv_rem_value, "field 'tv_rem'", TextView.class);
    target.tv_rem_nums = Utils.findRequiredViewAsType(source, R.id.tv_rem_nums, "field 'tv_rem_nums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_light, "field 'rl_light' and method 'onClick'");
    target.rl_light = Utils.castView(view, R.id.rl_light, "field 'rl_light'", RelativeLayout.class);
    rlLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_light_value = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tv_light_value'", TextView.class);
    target.tv_light_nums = Utils.findRequiredViewAsType(source, R.id.tv_light_nums, "field 'tv_light_nums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_deep, "field 'rl_deep' and method 'onClick'");
    target.rl_deep = Utils.castView(view, R.id.rl_deep, "field 'rl_deep'", RelativeLayout.class);
    rlDeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_deep_value = Utils.findRequiredViewAsType(source, R.id.tv_deep_value, "field 'tv_deep_value'", TextView.class);
    target.tv_deep_nums = Utils.findRequiredViewAsType(source, R.id.tv_deep_nums, "field 'tv_deep_nums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_occasional_naps, "field 'rl_occasional_naps' and method 'onClick'");
    target.rl_occasional_naps = Utils.castView(view, R.id.rl_occasional_naps, "field 'rl_occasional_naps'", RelativeLayout.class);
    rlOccasionalNapsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_wake_occasional_naps = Utils.findRequiredViewAsType(source, R.id.tv_wake_occasional_naps, "field 'tv_wake_occasional_naps'", TextView.class);
    target.tv_occasional_nums = Utils.findRequiredViewAsType(source, R.id.tv_occasional_nums, "field 'tv_occasional_nums'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepDetailActivity target = this.target;
    // A second unbind call fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call is reported as already cleared.
    this.target = null;

    target.tb_title = null;
    target.rl_awake = null;
    target.tv_wake_value = null;
    target.tv_wake_nums = null;
    target.rl_rem = null;
    target.tv_rem = null;
    target.tv_rem_nums = null;
    target.rl_light = null;
    target.tv_light_value = null;
    target.tv_light_nums = null;
    target.rl_deep = null;
    target.tv_deep_value = null;
    target.tv_deep_nums = null;
    target.rl_occasional_naps = null;
    target.tv_wake_occasional_naps = null;
    target.tv_occasional_nums = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    rlAwakeView.setOnClickListener(null);
    rlAwakeView = null;
    rlRemView.setOnClickListener(null);
    rlRemView = null;
    rlLightView.setOnClickListener(null);
    rlLightView = null;
    rlDeepView.setOnClickListener(null);
    rlDeepView = null;
    rlOccasionalNapsView.setOnClickListener(null);
    rlOccasionalNapsView = null;
  }
}
