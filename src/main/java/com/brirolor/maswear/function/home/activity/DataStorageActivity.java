/*
 * Chooses where the health history lives: on the phone (local, the database the watch sync
 * fills) or in the cloud (the server). The choice is saved through AppConfig as
 * key_data_storage_type, which the history screens and the health care entry read.
 */
package com.brirolor.maswear.function.home.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.enums.DataStorageType;

public class DataStorageActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_data_storage;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.data_storage_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        RadioGroup storageRg = findViewById(R.id.data_storage_rg);
        RadioButton localRb = findViewById(R.id.data_storage_local_rb);
        RadioButton networkRb = findViewById(R.id.data_storage_network_rb);
        // Unknown (never chosen) shows neither as checked.
        if (AppConfig.getInstance().getDataStorageType() == DataStorageType.LOCAL) {
            localRb.setChecked(true);
        } else if (AppConfig.getInstance().getDataStorageType() == DataStorageType.NETWORK) {
            networkRb.setChecked(true);
        }
        // Attached after the initial check, so only the user's choice is saved.
        storageRg.setOnCheckedChangeListener((group, checkedId) -> AppConfig.getInstance().setDataStorageType(
                checkedId == R.id.data_storage_network_rb ? DataStorageType.NETWORK.getType() : DataStorageType.LOCAL.getType()));
    }
}
