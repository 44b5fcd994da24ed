/*
 * Binds EditNfcCardActivity's title bar, large cover, name field and cover grid, and sends the
 * save button to its onClick; unbind clears them once, a second unbind throws.
 */
package com.brirolor.maswear.function.device.nfc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;

public class EditNfcCardActivity_ViewBinding implements Unbinder {
    private EditNfcCardActivity target;

    private View saveView;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole activity
     * layout; the content view must already be set when this runs.
     */
    public EditNfcCardActivity_ViewBinding(EditNfcCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditNfcCardActivity_ViewBinding(final EditNfcCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.edit_nfc_card_cover_img, "field 'coverImg'", ImageView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.edit_nfc_card_name_et, "field 'nameEt'", EditText.class);
        target.coverRv = Utils.findRequiredViewAsType(source, R.id.edit_nfc_card_cover_rv, "field 'coverRv'", RecyclerView.class);
        // The save button is held here rather than on the activity, so unbind can still reach it
        // to detach its listener.
        saveView = Utils.findRequiredView(source, R.id.edit_nfc_card_save_btn, "method 'onClick'");
        // The debouncing listener ignores further clicks until the main thread posts its reset, so
        // a quick double tap on save runs onClick once.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before the views, so the check above trips on any later call.
        EditNfcCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.coverImg = null;
        target.nameEt = null;
        target.coverRv = null;

        // Dropping the listener also drops the anonymous class's reference to the activity.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
