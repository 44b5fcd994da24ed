/*
 * Renders the expandable date header rows of a node-based sleep list and turns a tap into an
 * expand or collapse. A full bind sets the title and snaps the arrow to its angle without
 * animation. A tap asks the adapter to toggle the node and passes STYLE_PAYLOAD along. The rebind
 * that follows goes to the payload overload, which updates the row background and animates the
 * arrow to the new state.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepDateNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SleepDateProvider extends BaseNodeProvider {
    /**
     * Marker passed through expandOrCollapse and checked again in the payload convert. Both must
     * use the same value, or the arrow never animates.
     */
    private static final int STYLE_PAYLOAD = 110;

    @Override
    public int getItemViewType() {
        // Node view type for date headers. It must differ from the 2 used by SleepDetailProvider
        // so the adapter can route each node to the right provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sleep_date;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        SleepDateNode profile = (SleepDateNode) item;
        helper.setText(R.id.tv_title, profile.getContent());
        helper.setBackgroundResource(R.id.ll_root, profile.isExpanded()
                ? R.drawable.shape_white_half_corner8 : R.drawable.shape_white_corner8);
        // A fresh or recycled bind must not animate, so the arrow is set directly from the node's
        // current state.
        setArrowSpin(helper, item, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item, @NotNull List<?> payloads) {
        SleepDateNode profile = (SleepDateNode) item;
        // The background is chosen again on payload rebinds. An expanded header gets the
        // half-corner shape, presumably so it joins the child rows below it.
        if (profile.isExpanded()){
            helper.setBackgroundResource(R.id.ll_root,R.drawable.shape_white_half_corner8);
        }else {
            helper.setBackgroundResource(R.id.ll_root,R.drawable.shape_white_corner8);
        }
        // Update Expand status
        for (Object payload : payloads) {
            // Other payloads are ignored. Only the marker from onClick starts the 200 ms arrow
            // rotation.
            if (payload instanceof Integer && (int) payload == STYLE_PAYLOAD) {
                setArrowSpin(helper, item, true);
            }
        }
    }


    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        SleepDateNode entity = (SleepDateNode) data;
        ImageView imageView = helper.getView(R.id.iv_open);
        // Expanded points the arrow at 0 degrees and collapsed at 180. New nodes start collapsed,
        // so they first appear at 180.
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // The two true flags ask the library to animate and notify. The notify carries
        // STYLE_PAYLOAD, which leads back into the payload convert above.
        getAdapter().expandOrCollapse(position, true, true, STYLE_PAYLOAD);
    }
}
