/*
 * Puts the user's chosen phone contacts on the watch. It lists the phone's contacts with their
 * numbers (READ_CONTACTS is granted before it opens), ticking those chosen last time (kept under
 * KEY_SELECT_CONTACT). Sync writes the chosen ones into the contact file
 * (Constants.CONTACT_FILE_PATH, laid out as CommandUtils.FILE_CONTACT describes), keeps the choice,
 * and sends the file to the watch with OTAUtils; the outcome is shown as a toast.
 */
package com.brirolor.maswear.function.contact;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.ota.OTAUtils;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A contact's ticked state lives only in its ContactBean.selected inside the adapter's list; the
 * count, the row toggle and sync all read or change it there.
 */
public class ContactActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.contact_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.contact_select_count_tv)
    TextView selectCountTv;
    @BindView(R.id.contact_empty_tv)
    TextView emptyTv;

    /**
     * Its data list is the one readContacts built; selected() walks that list to find the ticked
     * contacts.
     */
    private BaseQuickAdapter<ContactBean, BaseViewHolder> adapter;

    /**
     * One phone contact with one number; only the name and number are kept.
     */
    public static class ContactBean {
        private String name;
        private String number;
        /**
         * Gson skips transient fields, so the saved choice holds only name and number; init
         * restores ticks by matching keys instead.
         */
        private transient boolean selected;

        public ContactBean(String name, String number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Name and number joined by a newline, e.g. "Ann" and "5551234" give "Ann\n5551234"; the
         * same name with two numbers yields two separate keys.
         */
        private String key() {
            return name + "\n" + number;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.text_phone_book), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.bg_page_main_light);

        List<ContactBean> contacts = readContacts();
        // Null means no choice was saved, and then every contact starts unticked.
        List<ContactBean> chosen = SpUtils.getShareData(Constants.KEY_SELECT_CONTACT, new TypeToken<List<ContactBean>>() {
        }.getType());
        if (chosen != null) {
            List<String> keys = new ArrayList<>();
            for (ContactBean bean : chosen) {
                keys.add(bean.key());
            }
            // Only contacts whose name and number both still match a saved one are ticked. A saved
            // contact no longer on the phone is not shown, and it drops out of the saved choice at
            // the next sync.
            for (ContactBean bean : contacts) {
                bean.selected = keys.contains(bean.key());
            }
        }

        adapter = new BaseQuickAdapter<ContactBean, BaseViewHolder>(R.layout.item_contact, contacts) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContactBean item) {
                holder.setText(R.id.item_contact_name_tv, item.getName());
                holder.setText(R.id.item_contact_number_tv, item.getNumber());
                holder.<CheckBox>getView(R.id.item_contact_check_cb).setChecked(item.selected);
            }
        };
        // A tap flips the tick, redraws only that row and updates the count.
        adapter.setOnItemClickListener((a, v, position) -> {
            ContactBean bean = adapter.getItem(position);
            bean.selected = !bean.selected;
            adapter.notifyItemChanged(position);
            showCount();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty text also shows when reading the contacts failed, since readContacts then
        // returns what it had read so far.
        emptyTv.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        showCount();
    }

    /**
     * The phone's contacts by name, each name and number once, numbers without spaces or dashes.
     */
    private List<ContactBean> readContacts() {
        Map<String, ContactBean> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Sorted by display name; the cursor may be null, and try-with-resources closes it.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Entries without a number are skipped.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Whitespace and hyphens are removed, e.g. "555-123 4567" becomes "5551234567", so
                // one number written two ways collapses to a single key.
                number = number.replaceAll("[\\s-]", "");
                // A contact without a name takes its number as its name.
                ContactBean bean = new ContactBean(TextUtils.isEmpty(name) ? number : name, number);
                // The LinkedHashMap keeps the name order of the query; a repeated key replaces the
                // earlier bean but keeps its position, so duplicates appear once.
                contacts.put(bean.key(), bean);
            }
        } catch (RuntimeException e) {
            LogUtils.e("read contacts: " + e.getMessage());
        }
        return new ArrayList<>(contacts.values());
    }

    private List<ContactBean> selected() {
        List<ContactBean> list = new ArrayList<>();
        for (ContactBean bean : adapter.getData()) {
            if (bean.selected) {
                list.add(bean);
            }
        }
        return list;
    }

    private void showCount() {
        selectCountTv.setText(getString(R.string.text_contact_selected, selected().size()));
    }

    @OnClick(R.id.contact_sync_btn)
    public void onClick(View view) {
        // When BleUtils reports the device as busy, the tap is ignored without any message.
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        List<ContactBean> list = selected();
        // The file is written before the choice is saved, so a failed write leaves the previous
        // choice in place.
        if (!writeContactFile(list)) {
            ToastTool.showNormalShort(this, R.string.contact_synchronize_fail);
            return;
        }
        // The choice is saved before the transfer finishes, so it is kept even if the transfer
        // then fails.
        SpUtils.saveJsonData(Constants.KEY_SELECT_CONTACT, list);
        new OTAUtils(this, CommandUtils.FILE_CONTACT, (byte) 0x00, Constants.CONTACT_FILE_PATH,
                getString(R.string.device_synchronous_text), true).setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void OTAFinish() {
                ToastTool.showNormalShort(ContactActivity.this, R.string.contact_synchronize_success);
            }

            @Override
            public void OTAError() {
                ToastTool.showNormalShort(ContactActivity.this, R.string.contact_synchronize_fail);
            }
        });
    }

    /**
     * 数量(2) + 每人：姓名 + 号码，各为长度字节加至多 255 字节 UTF-8
     */
    private static boolean writeContactFile(List<ContactBean> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The count is written as two bytes, high byte first; write(int) keeps only the low 8
        // bits, so 300 contacts give 0x01, 0x2C.
        out.write(list.size() >> 8);
        out.write(list.size());
        for (ContactBean bean : list) {
            putText(out, bean.getName());
            putText(out, bean.getNumber());
        }
        File file = new File(Constants.CONTACT_FILE_PATH);
        // The parent folder is created if missing; if that fails, the method reports failure.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        // The whole buffer is written in one call; an IOException is logged and reported as false.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
            return true;
        } catch (IOException e) {
            LogUtils.e("contact file: " + e.getMessage());
            return false;
        }
    }

    private static void putText(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length must fit one byte: "Ann" is written as 0x03 followed by its three bytes, and
        // a 300-byte name is written as 255 followed by its first 255 bytes.
        int length = Math.min(bytes.length, 255);
        out.write(length);
        out.write(bytes, 0, length);
    }
}
