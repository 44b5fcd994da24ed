/*
 * Connects the recharge activity's annotated fields and its click handler to real views. The
 * constructor looks up each required view under the given root, stores it in the matching activity
 * field, and routes clicks on the terms text, recharge button and checkbox frame to click().
 * unbind() reverses this once, clearing the fields and the listeners.
 */
package com.brirolor.maswear.function.aidial;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

import me.panpf.sketch.SketchImageView;

public class AiPaintRechargeActivity_ViewBinding implements Unbinder {
    private AiPaintRechargeActivity target;

    /**
     * Kept only so unbind can detach the click listeners that were set on these views.
     */
    private View tvPrivView;
    private View rlRechargeView;
    private View flcbView;

    public AiPaintRechargeActivity_ViewBinding(AiPaintRechargeActivity target) {
        // With no root given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AiPaintRechargeActivity_ViewBinding(final AiPaintRechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // message string names the field in that error.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.user_info_avatar_img, "field 'headImg'", SketchImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.rcvComb = Utils.findRequiredViewAsType(source, R.id.rcvComb, "field 'rcvComb'", RecyclerView.class);
        target.tvTimeNum = Utils.findRequiredViewAsType(source, R.id.tvTimeNum, "field 'tvTimeNum'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        // tvPriv is both a bound field and a click target, so it is found once, cast to TextView
        // and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tvPriv, "field 'tvPriv' and method 'click'");
        target.tvPriv = Utils.castView(view, R.id.tvPriv, "field 'tvPriv'", TextView.class);
        tvPrivView = view;
        // DebouncingOnClickListener drops a click that comes right after another handled click,
        // which stops double taps from reaching click() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRecharge, "method 'click'");
        rlRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flcb, "method 'click'");
        flcbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        AiPaintRechargeActivity target = this.target;
        // target is nulled first, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.headImg = null;
        target.tvNickName = null;
        target.rcvComb = null;
        target.tvTimeNum = null;
        target.cb = null;
        target.tvMoney = null;
        target.tvPriv = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold it.
        tvPrivView.setOnClickListener(null);
        tvPrivView = null;
        rlRechargeView.setOnClickListener(null);
        rlRechargeView = null;
        flcbView.setOnClickListener(null);
        flcbView = null;
    }
}
