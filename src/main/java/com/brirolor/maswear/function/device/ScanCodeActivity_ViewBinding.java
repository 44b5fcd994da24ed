/*
 * Binds ScanCodeActivity's title row, title bar and scanner view from a root view, throwing if any
 * id is absent or its view has the wrong type. unbind clears those three fields once and throws if
 * called again.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.ScanCodeView;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  private ScanCodeActivity target;

  /**
   * Searches the whole window, so it must run after the content view is set.
   */
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
    this.target = target;

    target.titleLl = Utils.findRequiredViewAsType(source, R.id.scan_code_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.scanCodeView = Utils.findRequiredViewAsType(source, R.id.scan_code_scan_view, "field 'scanCodeView'", ScanCodeView.class);
  }

  @Override
  public void unbind() {
    ScanCodeActivity target = this.target;
    // target is cleared right after this check, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLl = null;
    target.titleBar = null;
    target.scanCodeView = null;
  }
}
