/*
 * Health care: the user's friends as the server lists them, each with picture, remark and uid. A
 * row opens that friend's FriendDetailActivity. The list is asked for each time the screen shows,
 * so a rename or a delete made on the detail screen appears on return; with no friends (or when
 * the list cannot be had) a line says so.
 */
package com.brirolor.maswear.function.healthcare.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.healthcare.bean.FriendInfoBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HealthCareActivity extends BaseActivity {
    /**
     * Holds the list last loaded; a failed load leaves it as it was.
     */
    private FriendAdapter friendAdapter;
    private TextView emptyTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_care;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.health_care_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        emptyTv = findViewById(R.id.health_care_empty_tv);
        // Starts with an empty list, so the failure path's check of getData() has a list to look
        // at before the first load has come back.
        friendAdapter = new FriendAdapter(new ArrayList<>());
        // The tapped row's FriendInfoBean is handed to the detail screen through showActivity.
        friendAdapter.setOnItemClickListener((adapter, view, position) ->
                showActivity(FriendDetailActivity.class, friendAdapter.getItem(position)));
        RecyclerView recyclerView = findViewById(R.id.health_care_friend_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(friendAdapter);
    }

    /**
     * The list is requested on every resume, the first show after init included.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFriendList();
    }

    private void getFriendList() {
        Map<String, String> params = Constants.getPubQueryMap();
        // Only the shared query parameters are sent, and they are signed after they are in the
        // map.
        params.put("sign", SignUtils.getSign(params, true));
        // A reply replaces the whole list; the empty text follows the reply, shown only when the
        // server returns no friends.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFriendList(params), list -> {
            friendAdapter.setList(list);
            emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }, throwable -> {
            // On failure the friends already shown stay; the empty text appears only when none
            // were ever loaded.
            emptyTv.setVisibility(friendAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity and takes its strings from the adapter's
     * own context.
     */
    private static class FriendAdapter extends BaseQuickAdapter<FriendInfoBean, BaseViewHolder> {
        FriendAdapter(List<FriendInfoBean> data) {
            super(R.layout.item_health_care_friend, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FriendInfoBean item) {
            ImageView avatar = holder.getView(R.id.item_friend_avatar_img);
            // With no picture address the default head is set explicitly; rows are reused, so
            // without it a row could keep the previous friend's picture.
            if (!TextUtils.isEmpty(item.getFriendPic())) {
                Glide.with(avatar).load(item.getFriendPic()).into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.ico_head_def);
            }
            holder.setText(R.id.item_friend_name_tv, item.getFriendRemark());
            // Shows the account label, a colon and the uid; a uid of 12345 shows as the label
            // followed by ":12345".
            holder.setText(R.id.item_friend_uid_tv, getContext().getString(R.string.account_number_text) + ":" + item.getFriendUid());
        }
    }
}
