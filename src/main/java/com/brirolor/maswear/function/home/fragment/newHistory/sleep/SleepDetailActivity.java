/*
 * Shows a per-category summary of one sleep record handed over through SingletonHolder, and opens
 * a segment list for a category when its row is tapped. init reads the SleepDetailNode from the
 * holder, then fills each of five rows by passing setItemValue its container, value text, count
 * text and type code. Both the summary and the tap handler call filterSleepItemBean, which gathers
 * every SleepPartData whose parent item has the given type, so a row and the list it opens always
 * draw from the same segments. The node must be placed in the holder before this activity starts.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepDetailNode;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepItemBean;
import com.brirolor.maswear.utils.SingletonHolder;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.rl_awake)
    RelativeLayout rl_awake;
    @BindView(R.id.tv_wake_value)
    TextView tv_wake_value;
    @BindView(R.id.tv_wake_nums)
    TextView tv_wake_nums;
    @BindView(R.id.rl_rem)
    RelativeLayout rl_rem;
    @BindView(R.id.tv_rem_value)
    TextView tv_rem;
    @BindView(R.id.tv_rem_nums)
    TextView tv_rem_nums;
    @BindView(R.id.rl_light)
    RelativeLayout rl_light;
    @BindView(R.id.tv_light_value)
    TextView tv_light_value;
    @BindView(R.id.tv_light_nums)
    TextView tv_light_nums;

    @BindView(R.id.rl_deep)
    RelativeLayout rl_deep;
    @BindView(R.id.tv_deep_value)
    TextView tv_deep_value;
    @BindView(R.id.tv_deep_nums)
    TextView tv_deep_nums;

    @BindView(R.id.rl_occasional_naps)
    RelativeLayout rl_occasional_naps;
    @BindView(R.id.tv_wake_occasional_naps)
    TextView tv_wake_occasional_naps;
    @BindView(R.id.tv_occasional_nums)
    TextView tv_occasional_nums;
    /**
     * Set once in init from the shared holder. It may carry a null item list, which
     * filterSleepItemBean treats as no segments.
     */
    private SleepDetailNode sleepDetailNode;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_detail;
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
        // The cast requires the holder to contain a SleepDetailNode at this point; any other
        // object type throws ClassCastException.
        sleepDetailNode= (SleepDetailNode) SingletonHolder.getInstance().getObject();
        if(sleepDetailNode!=null)
            LogUtils.i(sleepDetailNode.getContent());
        setItemValue(rl_awake,tv_wake_value,tv_wake_nums, 5);
        setItemValue(rl_rem,tv_rem,tv_rem_nums,3);
        setItemValue(rl_light,tv_light_value,tv_light_nums,1);
        setItemValue(rl_deep,tv_deep_value,tv_deep_nums,2);
        setItemValue(rl_occasional_naps,tv_wake_occasional_naps,tv_occasional_nums,6);
    }
    /**
     * Sums the minutes of all segments of one type and shows that total and the segment count. The
     * whole row is hidden when the total is zero. For example, segments of 30 and 45 give 75 plus
     * the minute text, and 2 plus the paragraph text.
     */
    private void setItemValue(RelativeLayout relativeLayout,TextView number, TextView tv_number, int type){
        SleepItemBean sleepItemBean=filterSleepItemBean(type);
        int nums=0;
        for (SleepPartData sleepPartData: sleepItemBean.getEntityList()) {
            nums+=sleepPartData.getSleepTime();
        }
        number.setText(nums+getString(R.string.minute));
        tv_number.setText(sleepItemBean.getEntityList().size()+getString(R.string.text_paragraph));
        // A hidden row cannot receive the click, so a category with no minutes never opens an
        // empty list.
        if(nums==0)
            relativeLayout.setVisibility(View.GONE);


    }
    /**
     * Always builds a fresh SleepItemBean, so several items that share one type are merged. A
     * missing node or item list yields an empty list rather than null.
     */
    private SleepItemBean filterSleepItemBean(int type){
        List<SleepPartData> list=new ArrayList<>();
        if(sleepDetailNode!=null&&sleepDetailNode.getSleepItemBeanList()!=null){
            for (SleepItemBean sleepItemBean:sleepDetailNode.getSleepItemBeanList()) {
                if(type==sleepItemBean.getType()){
                    list.addAll(sleepItemBean.getEntityList());
                }
            }
        }
        return new SleepItemBean(type,list);

    }

    @OnClick({R.id.rl_deep,R.id.rl_awake,R.id.rl_light,R.id.rl_occasional_naps,R.id.rl_rem})
    public void onClick(View view){
        // The type codes here must match those used for the same rows in init, or a row would open
        // a list that differs from its summary.
        switch (view.getId()){
            case R.id.rl_awake:
                showSleepDetailItemActivity(5);
                break;
            case R.id.rl_deep:
                showSleepDetailItemActivity(2);
                break;
            case R.id.rl_rem:
                showSleepDetailItemActivity(3);
                break;
            case R.id.rl_light:
                showSleepDetailItemActivity(1);
                break;
            case R.id.rl_occasional_naps:
                showSleepDetailItemActivity(6);
                break;

        }
    }
    private void showSleepDetailItemActivity(int type){
        Intent intent=new Intent(this, SleepDetailItemActivity.class);
        // The receiving activity reads the segments back from the value extra with
        // getSerializableExtra.
        intent.putExtra("title",type);
        intent.putExtra("value",filterSleepItemBean(type));
        startActivity(intent);
    }

}
