/*
 * Fills TextToImgFragment's input field, length label, two lists and text views from the source
 * view. It routes clicks on tvRetract, btnCovert and tvMore to the fragment's click method through
 * debouncing listeners, which suppress rapid repeated clicks. unbind clears the fields, removes
 * the listeners and fails if called a second time.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class TextToImgFragment_ViewBinding implements Unbinder {
  private TextToImgFragment target;

  /**
   * These views are kept here so that unbind can remove their listeners, including for tvMore,
   * which has no fragment field.
   */
  private View tvRetractView;

  private View btnCovertView;

  private View tvMoreView;

  @UiThread
  public TextToImgFragment_ViewBinding(final TextToImgFragment target, View source) {
    this.target = target;

    View view;
    target.etInputTip = Utils.findRequiredViewAsType(source, R.id.etInputTip, "field 'etInputTip'", EditText.class);
    target.tvEtLength = Utils.findRequiredViewAsType(source, R.id.tvEtLength, "field 'tvEtLength'", TextView.class);
    target.rcvCreateType = Utils.findRequiredViewAsType(source, R.id.rcvCreateType, "field 'rcvCreateType'", RecyclerView.class);
    target.rcvCreateHis = Utils.findRequiredViewAsType(source, R.id.rcvCreateHis, "field 'rcvCreateHis'", RecyclerView.class);
    // A missing view fails here with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tvRetract, "field 'tvRetract' and method 'click'");
    target.tvRetract = Utils.castView(view, R.id.tvRetract, "field 'tvRetract'", TextView.class);
    tvRetractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCovert, "field 'btnCovert' and method 'click'");
    target.btnCovert = Utils.castView(view, R.id.btnCovert, "field 'btnCovert'", Button.class);
    btnCovertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // tvMore only gets a click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'click'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextToImgFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etInputTip = null;
    target.tvEtLength = null;
    target.rcvCreateType = null;
    target.rcvCreateHis = null;
    target.tvRetract = null;
    target.btnCovert = null;

    // Removing the listeners keeps these views from calling into the fragment after unbinding.
    tvRetractView.setOnClickListener(null);
    tvRetractView = null;
    btnCovertView.setOnClickListener(null);
    btnCovertView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
