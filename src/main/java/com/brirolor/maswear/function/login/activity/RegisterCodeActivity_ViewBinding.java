/*
 * Connects RegisterCodeActivity to its layout: the constructor finds the four views by id, assigns
 * them to the activity's fields and sends clicks on the resend label and the confirm button to the
 * activity's onClick. The one-argument constructor binds against the window's decor view, so the
 * layout must already be set. unbind clears the fields and listeners and may run only once, since
 * a second call throws.
 */
package com.brirolor.maswear.function.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.code.SplitEditText;

public class RegisterCodeActivity_ViewBinding implements Unbinder {
    private RegisterCodeActivity target;

    /**
     * Held only so that unbind can detach their click listeners.
     */
    private View againCodeView;
    private View registerConfirmView;

    public RegisterCodeActivity_ViewBinding(RegisterCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterCodeActivity_ViewBinding(final RegisterCodeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.code_sp_et = Utils.findRequiredViewAsType(source, R.id.code_sp_et, "field 'code_sp_et'", SplitEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.again_code_tv, "field 'again_code_tv' and method 'onClick'");
        target.again_code_tv = Utils.castView(view, R.id.again_code_tv, "field 'again_code_tv'", TextView.class);
        againCodeView = view;
        // The debouncing listener ignores rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.register_confirm_btn, "method 'onClick'");
        registerConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call to unbind hits the exception above.
        this.target = null;

        target.titleBar = null;
        target.code_sp_et = null;
        target.again_code_tv = null;
        target.message_tv = null;

        againCodeView.setOnClickListener(null);
        againCodeView = null;
        registerConfirmView.setOnClickListener(null);
        registerConfirmView = null;
    }
}
