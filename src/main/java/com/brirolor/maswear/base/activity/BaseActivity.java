/*
 * Base of the app's screens. onCreate registers the activity with ActivityCollectorUtils, runs
 * beforeContent (themes, window flags), sets the layout from setLayoutId under a status-bar
 * placeholder `view`, binds ButterKnife, runs the onCreateMap hook, applies the status bar and
 * then calls init. Unless isDisableStatusBar is true, the window draws under a transparent status
 * bar and `view`, one status bar high, fills that strip (screens recolour it); otherwise `view` is
 * hidden. Permission results arrive as okPermissions or notPermissions. The showActivity family
 * opens screens, passing an optional "value" extra, and showActivityForWebView opens a titled web
 * page. isConnect and isConnectForNull report the watch link, the former with a toast when it is
 * down. `dialog` is a loading tip for subclasses.
 */
package com.brirolor.maswear.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.dialog.LoadingDialog;
import com.brirolor.maswear.ble.MBleManager;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.Serializable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Placeholder the height of the status bar above the screen's layout; hidden when the status
     * bar handling is disabled.
     */
    protected View view;
    protected LoadingDialog dialog;
    private Unbinder unbinder;
    private boolean disableStatusBar;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        beforeContent();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        view = new View(this);
        view.setBackgroundResource(R.color.bg_status_view);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(this)));
        View content = getLayoutInflater().inflate(setLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        unbinder = ButterKnife.bind(this);

        onCreateMap(savedInstanceState);
        if (isDisableStatusBar()) {
            view.setVisibility(View.GONE);
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        dialog = new LoadingDialog(this);
        init();
    }

    /**
     * Runs before the layout is set: the place for setTheme and window flags.
     */
    protected void beforeContent() {
    }

    /**
     * Runs after the layout is bound and before the status bar is applied, with the saved state
     * (for views that need it, such as maps).
     */
    protected void onCreateMap(Bundle savedInstanceState) {
    }

    public boolean isDisableStatusBar() {
        return disableStatusBar;
    }

    protected void setDisableStatusBar(boolean disableStatusBar) {
        this.disableStatusBar = disableStatusBar;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            okPermissions();
        } else {
            notPermissions();
        }
    }

    /**
     * Every permission of the last request was granted.
     */
    public void okPermissions() {
    }

    /**
     * At least one permission of the last request was refused.
     */
    public void notPermissions() {
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showActivity(Class<?> cls, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivity(Class<?> cls, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Opens the in-app web page screen with title on its title bar.
     */
    public void showActivityForWebView(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    /**
     * True when the watch is connected; otherwise shows the connect-first toast and returns false.
     */
    public boolean isConnect() {
        if (MBleManager.getInstance().isConnect()) {
            return true;
        }
        ToastTool.showNormalShort(this, getString(R.string.text_connect_device_first));
        return false;
    }

    /**
     * The watch link state, without any message.
     */
    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }
}
