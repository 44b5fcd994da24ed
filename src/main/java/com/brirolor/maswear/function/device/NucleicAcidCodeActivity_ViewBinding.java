/*
 * Binds NucleicAcidCodeActivity's title bar and QR image view from its layout, and routes the
 * reset, select and sync buttons to its single onClick. The constructor has to run after the
 * layout is set, because every view is a required lookup by id. unbind clears the target's views
 * and the listeners, and may run only once.
 */
package com.brirolor.maswear.function.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class NucleicAcidCodeActivity_ViewBinding implements Unbinder {
    private NucleicAcidCodeActivity target;

    /**
     * Button views are kept so that unbind can detach their listeners.
     */
    private View acidCodeGenerateResetBtnView;
    private View acidCodeGenerateSelectBtnView;
    private View acidCodeGenerateSyncBtnView;

    public NucleicAcidCodeActivity_ViewBinding(NucleicAcidCodeActivity target) {
        // With no root given, views are looked up in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NucleicAcidCodeActivity_ViewBinding(NucleicAcidCodeActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.qrImg = Utils.findRequiredViewAsType(source, R.id.acid_code_generate_qr_img, "field 'qrImg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.acid_code_generate_reset_btn, "method 'onClick'");
        acidCodeGenerateResetBtnView = view;
        // DebouncingOnClickListener drops a rapid repeat tap, so a quick double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.acid_code_generate_select_btn, "method 'onClick'");
        acidCodeGenerateSelectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.acid_code_generate_sync_btn, "method 'onClick'");
        acidCodeGenerateSyncBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NucleicAcidCodeActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.titleBar = null;
        target.qrImg = null;

        acidCodeGenerateResetBtnView.setOnClickListener(null);
        acidCodeGenerateResetBtnView = null;

        acidCodeGenerateSelectBtnView.setOnClickListener(null);
        acidCodeGenerateSelectBtnView = null;

        acidCodeGenerateSyncBtnView.setOnClickListener(null);
        acidCodeGenerateSyncBtnView = null;

    }
}
