/*
 * Builds picker and photo-source dialogs and hands each selection back to the caller. The
 * single-option picker and the hour-and-minute picker post a Message carrying the caller's what
 * code to a Handler. The callback overloads wrap a main-looper Handler that unpacks msg.obj and
 * forwards it, so their results arrive on the main thread. The photo dialog reports the tapped row
 * as an index.
 */
package com.brirolor.maswear.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirolor.maswear.R;
import com.ys.module.select.OnPickerThreeOptionsClickListener;
import com.ys.module.select.SingleOptionsPicker;
import com.ys.module.select.ThreeOptionsPicker;

import java.util.ArrayList;
import java.util.List;

public class ChooserUtils {

    public static void showSingleDialog(final Activity activity, String title, final int what, final Handler handler, String defaultValue, List<String> datas, int curIndex) {
        // A null default falls back to the first item, so datas must then be non-empty. The chosen
        // position is sent as an Integer in msg.obj.
        SingleOptionsPicker startHeightDialog = new SingleOptionsPicker(activity, title, defaultValue == null ? datas.get(0) : defaultValue, datas, curIndex, (position, v) -> {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = position;
            handler.sendMessage(message);
        });
        startHeightDialog.show();
    }

    public static void showDialog(final Activity activity, String title, final int what, final Handler handler, TimeSelectBean timeSelectBean, boolean isLoop, int maxErrorTime) {
        // Hour and minute are zero-padded to two digits so they match the list entries. Example:
        // hour 7 becomes 07, while 15 stays 15.
        String curHour;
        if (timeSelectBean.getHour() > 9) {
            curHour = timeSelectBean.getHour() + "";
        } else {
            curHour = "0" + timeSelectBean.getHour();
        }
        String curMin;
        if (timeSelectBean.getMinutes() > 9) {
            curMin = timeSelectBean.getMinutes() + "";
        } else {
            curMin = "0" + timeSelectBean.getMinutes();
        }
        List<String> hourDatas = new ArrayList<>();
        List<String> minuteDatas = new ArrayList<>();
        // Both lists start at 0 with two-digit entries, so an item's position equals its numeric
        // value.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourDatas.add("0" + i);
            } else {
                hourDatas.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteDatas.add("0" + i);
            } else {
                minuteDatas.add(i + "");
            }
        }
        // The third column's default and list are passed as null; only hours and minutes are
        // supplied.
        ThreeOptionsPicker threeOptionsPicker = new ThreeOptionsPicker(activity, title, curHour, curMin, null, hourDatas, minuteDatas, null, isLoop, maxErrorTime, new OnPickerThreeOptionsClickListener() {
            @Override
            public void onSelect(int position1, int position2, int position3, View v) {
                Message message = new Message();
                // Positions are stored directly as hour and minute, which works because each list
                // starts at 0. The first field is always 0.
                message.obj = new TimeSelectBean(0, position1, position2);
                message.what = what;
                handler.sendMessage(message);
            }
        });
        threeOptionsPicker.show();
    }

    /**
     * 拍照单选Dialog
     */

    public static void creatDialogForPhoto(Activity activity, OnPhotoItemCallback onPhotoItemCallback) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_select, null);
        LinearLayout layout = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The content is sized to 80 percent of the display width.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        // The rows report 0 for taking a photo, 1 for a local photo and 2 for cancel, each after
        // dismissing the dialog.
        view.findViewById(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onPhotoItemCallback != null) {
                    onPhotoItemCallback.onClick(0);
                }
            }
        });
        view.findViewById(R.id.ll_local_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onPhotoItemCallback != null) {
                    onPhotoItemCallback.onClick(1);
                }
            }
        });
        view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onPhotoItemCallback != null) {
                    onPhotoItemCallback.onClick(2);
                }
            }
        });
        dialog.show();
    }

    public interface OnPhotoItemCallback {
        void onClick(int index);
    }

    /**
     * showSingleDialog with the chosen position handed to callback instead of a Handler message.
     */
    public static void showSingleDialog(final Activity activity, String title, String defaultValue, List<String> datas, int curIndex, final OnSingleSelectCallback<Integer> callback) {
        // The what code is fixed at 0 because this private Handler serves only this one dialog.
        showSingleDialog(activity, title, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                callback.onSingleSelect((Integer) msg.obj);
            }
        }, defaultValue, datas, curIndex);
    }

    /**
     * showDialog with the chosen time handed to callback instead of a Handler message.
     */
    public static void showDialog(final Activity activity, String title, TimeSelectBean timeSelectBean, boolean isLoop, int maxErrorTime, final OnTimeSelectCallback<TimeSelectBean> callback) {
        // As with the single picker, a private main-looper Handler turns the message back into a
        // TimeSelectBean for the callback.
        showDialog(activity, title, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                callback.onSelectTime((TimeSelectBean) msg.obj);
            }
        }, timeSelectBean, isLoop, maxErrorTime);
    }

    public interface OnSingleSelectCallback<T> {
        void onSingleSelect(T data);
    }

    public interface OnTimeSelectCallback<T> {
        void onSelectTime(T data);
    }
}
