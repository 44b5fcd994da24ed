/*
 * Attaches the views and click handlers of the device screen used by DeviceMTFragment and detaches
 * them again. The bindings match those for DeviceFragment and add further views: a wearing shadow
 * layout, the fragment's root linear layout, a bottom settings block, a CustomHeartSedentary view
 * and a rotation image. It also adds two clickable rows, one for the BP-use screen and one for
 * event reminders. The base binding is set up before these bindings and torn down after them. A
 * single unbind call reverses everything, and all fourteen click listeners feed the fragment's one
 * onClick method.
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
import com.brirolor.maswear.view.CustomHeartSedentary;

public class DeviceMTFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
    /**
     * Holds the fragment only while bound; unbind nulls it and refuses to run again once it is
     * null.
     */
    private DeviceMTFragment target;

    /**
     * Each clickable view is kept here so its listener can be removed during unbind. For the
     * eleven views bound by method only, from notification to event reminder, this is the only
     * reference the binding keeps.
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
    private View bpUseRlView;
    private View eventReminderRlView;

    @UiThread
    public DeviceMTFragment_ViewBinding(DeviceMTFragment target, View source) {
        // The parent binding is built first, so the inherited fields exist before any device view
        // is looked up.
        super(target, source);
        this.target = target;

        // A required lookup throws, with the quoted field named in the message, when the id is
        // missing from the layout or the view is not of the requested class. Removing or retyping
        // one of these ids therefore stops the fragment from binding at all.
        target.functionRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_device_function_recycler, "field 'functionRecycler'", RecyclerView.class);
        target.bindTextLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_bind_text_ll, "field 'bindTextLl'", LinearLayout.class);
        target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
        target.deviceNameMacTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_name_mac_tv, "field 'deviceNameMacTv'", TextView.class);
        target.deviceStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_img, "field 'deviceStatesImg'", ImageView.class);
        target.deviceStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_tv, "field 'deviceStatesTv'", TextView.class);
        target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_battery_img, "field 'batteryImg'", ImageView.class);
        // The local view is reused for each clickable view: find it, cast it into the fragment
        // field when there is one, keep it for unbind, then attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_device_bind_rl, "field 'bindRl' and method 'onClick'");
        target.bindRl = Utils.castView(view, R.id.fragment_device_bind_rl, "field 'bindRl'", RelativeLayout.class);
        bindRlView = view;
        // Repeated taps that come before the debouncing listener re-arms are ignored, so one
        // gesture gives one onClick. All listeners pass the tapped view, and the fragment has to
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener holds the constructor's target, which keeps the fragment
                // reachable from the view until unbind removes the listener.
                target.onClick(v);
            }
        });
        target.hourSystemImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_img, "field 'hourSystemImg'", ImageView.class);
        target.wearingImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_img, "field 'wearingImg'", ImageView.class);
        target.deviceInfoImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_img, "field 'deviceInfoImg'", ImageView.class);
        target.wearingTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_tv, "field 'wearingTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_device_disconnect_add_rl, "field 'addRl' and method 'onClick'");
        // The view at this id must be a ShadowLayout, matching the field's declared type, or the
        // cast throws.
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
        // The bindings from here to the rotation image exist only for this fragment and are each
        // cleared again in unbind.
        target.layoutDeviceWearingLl = Utils.findRequiredViewAsType(source, R.id.layout_device_wearing_ll, "field 'layoutDeviceWearingLl'", ShadowLayout.class);
        target.device_fragment_ll = Utils.findRequiredViewAsType(source, R.id.device_fragment_ll, "field 'device_fragment_ll'", LinearLayout.class);
        // This lookup has no type argument, so healthAutoLy gets the view as a plain View without
        // a cast. Any class of layout at this id binds.
        target.healthAutoLy = Utils.findRequiredView(source, R.id.bottom_setting_layout, "field 'healthAutoLy'");
        // The layout must place the app's CustomHeartSedentary view at this id for the typed
        // lookup to succeed.
        target.customHeartSedentary = Utils.findRequiredViewAsType(source, R.id.customHeartSedentary, "field 'customHeartSedentary'", CustomHeartSedentary.class);
        target.ivRotation = Utils.findRequiredViewAsType(source, R.id.iv_rotation, "field 'ivRotation'", ImageView.class);
        // The rest of the clickable views have no fragment field. They are found only to attach a
        // listener and are kept solely in this binding's private fields.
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
        // The BP-use and event-reminder rows are clickable only in this fragment's binding. They
        // forward to the same onClick, so that method must also handle these two ids.
        view = Utils.findRequiredView(source, R.id.rl_bp_use, "method 'onClick'");
        bpUseRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_event_reminder_rl, "method 'onClick'");
        eventReminderRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Undoes the constructor. Calling it a second time throws an IllegalStateException because
     * target has already been cleared.
     */
    @Override
    public void unbind() {
        DeviceMTFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call is rejected, even if one of the steps
        // below throws.
        this.target = null;

        // Every fragment field set in the constructor is nulled, including the five fields only
        // this fragment has. Fragment code that runs after unbind must expect these to be null.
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
        target.layoutDeviceWearingLl = null;
        target.device_fragment_ll = null;
        target.healthAutoLy = null;
        target.customHeartSedentary = null;
        target.ivRotation = null;

        // Each listener is removed before its field is dropped. Removing it ends the view's
        // reference to the fragment; dropping the field ends this binding's reference to the view.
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
        // The two views added for this fragment are cleaned up just like the others; any new
        // clickable view needs the same pair of lines here.
        bpUseRlView.setOnClickListener(null);
        bpUseRlView = null;
        eventReminderRlView.setOnClickListener(null);
        eventReminderRlView = null;

        // The parent binding is released last, the reverse of the constructor's order.
        super.unbind();
    }
}
