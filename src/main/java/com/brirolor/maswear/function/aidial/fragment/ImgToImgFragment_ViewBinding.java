/*
 * Fills ImgToImgFragment's input field, length label, two lists, image views and text views from
 * the source view. It routes clicks on four views to the fragment's click method through
 * debouncing listeners, which suppress rapid repeated clicks. unbind reverses all of this,
 * clearing the fields and removing the listeners.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class ImgToImgFragment_ViewBinding implements Unbinder {
  private ImgToImgFragment target;

  /**
   * These four views are kept here so that unbind can remove their listeners, including for
   * rlUploadPic and tvMore, which have no field in the fragment.
   */
  private View tvRetractView;

  private View btnCovertView;

  private View rlUploadPicView;

  private View tvMoreView;

  @UiThread
  public ImgToImgFragment_ViewBinding(final ImgToImgFragment target, View source) {
    this.target = target;

    View view;
    target.etInputTip = Utils.findRequiredViewAsType(source, R.id.etInputTip, "field 'etInputTip'", EditText.class);
    target.tvEtLength = Utils.findRequiredViewAsType(source, R.id.tvEtLength, "field 'tvEtLength'", TextView.class);
    target.rcvCreateType = Utils.findRequiredViewAsType(source, R.id.rcvCreateType, "field 'rcvCreateType'", RecyclerView.class);
    target.rcvCreateHis = Utils.findRequiredViewAsType(source, R.id.rcvCreateHis, "field 'rcvCreateHis'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.ivUpload, "field 'ivUpload'", ImageView.class);
    // The description names both the field and the method, so an error on a missing view points at
    // both.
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
    // rlUploadPic and tvMore only get the click handler and no fragment field.
    view = Utils.findRequiredView(source, R.id.rlUploadPic, "method 'click'");
    rlUploadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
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
    ImgToImgFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw rather than act twice.
    this.target = null;

    target.etInputTip = null;
    target.tvEtLength = null;
    target.rcvCreateType = null;
    target.rcvCreateHis = null;
    target.ivAdd = null;
    target.tvAdd = null;
    target.ivUpload = null;
    target.tvRetract = null;
    target.btnCovert = null;

    // Removing the listeners stops these views from calling into the fragment once it is unbound.
    tvRetractView.setOnClickListener(null);
    tvRetractView = null;
    btnCovertView.setOnClickListener(null);
    btnCovertView = null;
    rlUploadPicView.setOnClickListener(null);
    rlUploadPicView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
