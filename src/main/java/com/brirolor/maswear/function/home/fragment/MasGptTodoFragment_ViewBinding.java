/*
 * Connects MasGptTodoFragment's list and its empty-list text to the views of its layout and
 * releases them again; a second unbind throws.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;

public class MasGptTodoFragment_ViewBinding implements Unbinder {
  private MasGptTodoFragment target;

  public MasGptTodoFragment_ViewBinding(MasGptTodoFragment target, View source) {
    this.target = target;

    target.rcvTodo = Utils.findRequiredViewAsType(source, R.id.rcvTodo, "field 'rcvTodo'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MasGptTodoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTodo = null;
    target.tvEmpty = null;
  }
}
