/*
 * Wires the recharge-pay screen's views into the activity's fields and sends taps on the privacy
 * text, the confirm-payment button and the checkbox frame to its single click method. The
 * two-argument constructor does every lookup against a root view, and the one-argument form uses
 * the activity's window decor view as that root. unbind clears the fields and detaches the three
 * listeners, and may run only once.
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

public class AiPaintRechargePayActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and nulled by unbind, which is how unbind tells that it has already run.
     */
    private AiPaintRechargePayActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners; tvPriv is the
     * only one also stored on the activity.
     */
    private View tvPrivView;
    private View flcbView;
    private View btnPayConfirmView;

    public AiPaintRechargePayActivity_ViewBinding(AiPaintRechargePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AiPaintRechargePayActivity_ViewBinding(final AiPaintRechargePayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has another
        // class, so a layout that drops one of these ids fails at bind time rather than later.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.rcvPayMethod = Utils.findRequiredViewAsType(source, R.id.rcvPayMethod, "field 'rcvPayMethod'", RecyclerView.class);
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'tvMarketPrice'", TextView.class);
        target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.tvActualPrice, "field 'tvActualPrice'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        // tvPriv is both a field and a click source, so it is found once as a plain View, then
        // cast for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.tvPriv, "field 'tvPriv' and method 'click'");
        target.tvPriv = Utils.castView(view, R.id.tvPriv, "field 'tvPriv'", TextView.class);
        tvPrivView = view;
        // All three listeners call the same click method with the tapped view, so the activity
        // must tell them apart by view id; the debouncing listener collapses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPayConfirm, "method 'click'");
        btnPayConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.flcb, "method 'click'");
        flcbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AiPaintRechargePayActivity target = this.target;
        // A second unbind throws here instead of dereferencing view fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.rcvPayMethod = null;
        target.tvMarketPrice = null;
        target.tvActualPrice = null;
        target.tvTotal = null;
        target.cb = null;
        target.tvPriv = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        tvPrivView.setOnClickListener(null);
        tvPrivView = null;
        btnPayConfirmView.setOnClickListener(null);
        btnPayConfirmView = null;
        flcbView.setOnClickListener(null);
        flcbView = null;
    }
}
