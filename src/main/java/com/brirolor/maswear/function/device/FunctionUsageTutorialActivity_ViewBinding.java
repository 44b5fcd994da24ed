/*
 * Connects FunctionUsageTutorialActivity's title bar and video view fields to the views in its
 * layout by id, and clears them again in unbind. The one-argument constructor searches the
 * activity's whole decor view. findRequiredViewAsType throws if an id is missing or has the wrong
 * type, so the layout must contain both.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class FunctionUsageTutorialActivity_ViewBinding implements Unbinder {
  private FunctionUsageTutorialActivity target;

  public FunctionUsageTutorialActivity_ViewBinding(FunctionUsageTutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FunctionUsageTutorialActivity_ViewBinding(FunctionUsageTutorialActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    FunctionUsageTutorialActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second call to unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.videoView = null;
  }
}
