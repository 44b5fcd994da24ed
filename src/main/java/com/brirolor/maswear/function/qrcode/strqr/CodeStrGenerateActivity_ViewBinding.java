/*
 * Binds CodeStrGenerateActivity's title bar, code image and text field from its layout, and routes
 * the select and sync buttons to its single onClick. unbind clears the target's views and the
 * listeners, and may run only once.
 */
package com.brirolor.maswear.function.qrcode.strqr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

/**
 * Field bindings are required views. The two buttons share one listener target, onClick, which
 * tells them apart by view id.
 */
public class CodeStrGenerateActivity_ViewBinding implements Unbinder {
  private CodeStrGenerateActivity target;

  private View selectClickView;
  private View syncClickView;

  /**
   * For an activity, views are looked up from the window's decor view.
   */
  public CodeStrGenerateActivity_ViewBinding(CodeStrGenerateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeStrGenerateActivity_ViewBinding(final CodeStrGenerateActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.code_str_generate_qr_img, "field 'qrImg'", ImageView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.code_str_generate_content_et, "field 'contentEt'", EditText.class);
    // The label "method 'onClick'" is what the exception reports if the select button is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.code_str_generate_select_btn, "method 'onClick'");
    // The view is kept so unbind can take its listener off again.
    selectClickView = view;
    // DebouncingOnClickListener drops a click that comes before the earlier one has been handled,
    // so a fast double tap does not run onClick twice, for example sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_str_generate_sync_btn, "method 'onClick'");
    syncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeStrGenerateActivity target = this.target;
    // unbind may run only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qrImg = null;
    target.contentEt = null;

    // Removing the listeners drops the buttons' references to the activity, which the anonymous
    // listeners hold through target.
    selectClickView.setOnClickListener(null);
    selectClickView = null;
    syncClickView.setOnClickListener(null);
    syncClickView = null;
  }
}
