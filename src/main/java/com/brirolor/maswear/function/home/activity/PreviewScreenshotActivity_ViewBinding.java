/*
 * Finds the preview ImageView and ScrollView by id under the given root and stores them in the
 * activity's fields. unbind() nulls both and refuses a second call.
 */
package com.brirolor.maswear.function.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class PreviewScreenshotActivity_ViewBinding implements Unbinder {
  private PreviewScreenshotActivity target;

  @UiThread
  public PreviewScreenshotActivity_ViewBinding(PreviewScreenshotActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewScreenshotActivity_ViewBinding(PreviewScreenshotActivity target, View source) {
    this.target = target;

    target.previewImg = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImg'", ImageView.class);
    // A missing id or wrong view type throws here with the field name in the message.
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewScreenshotActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImg = null;
    target.scrollable = null;
  }
}
