/*
 * Attaches the device screen's views and click handlers to a DeviceFragment and later releases
 * them. The constructor lets the base binding run first. It then looks up each required view in
 * the given root and stores typed views in the fragment's fields. Twelve clickable views get a
 * debouncing listener, and every listener forwards to the fragment's single onClick. The clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners.
 * Unbind may run only once; afterwards the fragment holds none of these views and the base binding
 * has been released.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment_ViewBinding;

public class DeviceFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
    /**
     * Set from construction until unbind. Unbind treats a null value as the sign that bindings
     * were already cleared.
     */
    private DeviceFragment target;

    /**
     * These fields keep each clicked view so that unbind can remove its listener. The notification
     * through dial-test views have no fragment field, so these fields are their only reference for
     * cleanup.
     */
    private View bindRlView;
    private View addRlView;
    private View profileSlView;
    private View notificationRlView;
    private View healthSettingRlView;
    private View keepAliveRlView;
    private View unbindTvView;
    private View hourSystemLlView;
    private View wearingLlView;
    private View scanImgView;
    private View otaTestRlView;
    private View dialTestRlView;

    @UiThread
    public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
        // The base binding runs first, so the inherited fields are bound before this class binds
        // the device views.
        super(target, source);
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the layout lacks the id or the
        // view has another type. A layout change that drops or retypes one of these ids therefore
        // fails here instead of leaving a null field.
        target.functionRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_device_function_recycler, "field 'functionRecycler'", RecyclerView.class);
        target.bindTextLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_bind_text_ll, "field 'bindTextLl'", LinearLayout.class);
        target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
        target.deviceNameMacTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_name_mac_tv, "field 'deviceNameMacTv'", TextView.class);
        target.deviceStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_img, "field 'deviceStatesImg'", ImageView.class);
        target.deviceStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_tv, "field 'deviceStatesTv'", TextView.class);
        target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_battery_img, "field 'batteryImg'", ImageView.class);
        // One local is reused for every clickable view. Each view is found once, cast into its
        // fragment field where one exists, saved for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_device_bind_rl, "field 'bindRl' and method 'onClick'");
        // The cast works on the view already found, so target.bindRl and bindRlView refer to the
        // same instance.
        target.bindRl = Utils.castView(view, R.id.fragment_device_bind_rl, "field 'bindRl'", RelativeLayout.class);
        bindRlView = view;
        // The debouncing listener drops a repeated click that comes before it re-arms, so a double
        // tap calls onClick once. Every listener passes along only the tapped view, so onClick
        // must tell the actions apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor's target parameter. While the listener is
                // set, the view therefore keeps the fragment reachable; unbind removes the
                // listener to end that.
                target.onClick(v);
            }
        });
        target.hourSystemImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_img, "field 'hourSystemImg'", ImageView.class);
        target.wearingImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_img, "field 'wearingImg'", ImageView.class);
        target.deviceInfoImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_img, "field 'deviceInfoImg'", ImageView.class);
        target.wearingTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_tv, "field 'wearingTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_device_disconnect_add_rl, "field 'addRl' and method 'onClick'");
        // The fragment declares this field as a ShadowLayout, so the layout must use that class at
        // this id or the cast throws.
        target.addRl = Utils.castView(view, R.id.fragment_device_disconnect_add_rl, "field 'addRl'", ShadowLayout.class);
        addRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_profile_ll, "field 'profileSl' and method 'onClick'");
        target.profileSl = Utils.castView(view, R.id.fragment_device_profile_ll, "field 'profileSl'", ShadowLayout.class);
        profileSlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.hourSystemTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_tv, "field 'hourSystemTv'", TextView.class);
        target.profileImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_profile_img, "field 'profileImg'", ImageView.class);
        target.profileTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_profile_tv, "field 'profileTv'", TextView.class);
        // From here on the clickable views have no fragment field. The description names only the
        // method, and the view is kept only by this binding.
        view = Utils.findRequiredView(source, R.id.fragment_device_notification_rl, "method 'onClick'");
        notificationRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_health_setting_rl, "method 'onClick'");
        healthSettingRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_keep_alive_rl, "method 'onClick'");
        keepAliveRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_unbind_tv, "method 'onClick'");
        unbindTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_hour_system_ll, "method 'onClick'");
        hourSystemLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_wearing_ll, "method 'onClick'");
        wearingLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_scan_img, "method 'onClick'");
        scanImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_ota_test_rl, "method 'onClick'");
        otaTestRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_device_dial_test_rl, "method 'onClick'");
        dialTestRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Releases everything the constructor bound. A second call throws because target is already
     * null.
     */
    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the remaining steps, so any later call is rejected even if a
        // step below throws.
        this.target = null;

        // Nulling the fragment's view fields lets the view tree be collected while the fragment
        // object lives on. Fragment code that reads these fields after unbind gets null.
        target.functionRecycler = null;
        target.bindTextLl = null;
        target.deviceInfoLl = null;
        target.deviceNameMacTv = null;
        target.deviceStatesImg = null;
        target.deviceStatesTv = null;
        target.batteryImg = null;
        target.bindRl = null;
        target.hourSystemImg = null;
        target.wearingImg = null;
        target.deviceInfoImg = null;
        target.wearingTv = null;
        target.addRl = null;
        target.profileSl = null;
        target.hourSystemTv = null;
        target.profileImg = null;
        target.profileTv = null;

        // Removing each listener detaches the anonymous listener, and its reference to the
        // fragment, from the view. The private field is cleared after it.
        bindRlView.setOnClickListener(null);
        bindRlView = null;
        addRlView.setOnClickListener(null);
        addRlView = null;
        profileSlView.setOnClickListener(null);
        profileSlView = null;
        notificationRlView.setOnClickListener(null);
        notificationRlView = null;
        healthSettingRlView.setOnClickListener(null);
        healthSettingRlView = null;
        keepAliveRlView.setOnClickListener(null);
        keepAliveRlView = null;
        unbindTvView.setOnClickListener(null);
        unbindTvView = null;
        hourSystemLlView.setOnClickListener(null);
        hourSystemLlView = null;
        wearingLlView.setOnClickListener(null);
        wearingLlView = null;
        scanImgView.setOnClickListener(null);
        scanImgView = null;
        otaTestRlView.setOnClickListener(null);
        otaTestRlView = null;
        dialTestRlView.setOnClickListener(null);
        dialTestRlView = null;

        // The base binding is released last, the reverse of the constructor, which bound it first.
        super.unbind();
    }
}
