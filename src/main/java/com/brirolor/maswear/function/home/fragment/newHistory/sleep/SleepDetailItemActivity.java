/*
 * Lists the individual sleep segments of one category passed in by the summary screen. init styles
 * the title bar, attaches a SleepDetailItemAdapter with vertical dividers to the RecyclerView, and
 * then loads the segments from the launching intent.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.SleepDetailItemAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepItemBean;

public class SleepDetailItemActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SleepDetailItemAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_detail_item;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.history_data, ContextCompat.getColor(this,R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
        adapter=new SleepDetailItemAdapter(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Must follow setAdapter, because testData pushes the list into the adapter that was just
        // created.
        testData();

    }
    private void testData(){
        // Reads the SleepItemBean that the summary screen stored under the value extra; only its
        // segment list is used.
        SleepItemBean bean= (SleepItemBean) getIntent().getSerializableExtra("value");
        adapter.setList(bean.getEntityList());
    }
}
