/*
 * Weight step of the profile sign-up flow: takes a whole weight and the unit system (metric, the
 * default, or imperial) and passes them to the height step as "weight" (text) and "institution"
 * (1 metric, 2 imperial), together with the nickname, sex and birthday it received. Choosing a unit
 * system switches the unit shown beside the weight. The Next handler refuses to go on while the
 * weight is empty. The title bar's left button pops back.
 */
package com.brirolor.maswear.function.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.base.title.TitleBar;
import com.ys.module.toast.ToastTool;

public class WeightFragment extends BaseFragment {
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.weight_et)
    EditText weightEt;
    @BindView(R.id.weight_unit_tv)
    TextView weightUnitTv;
    @BindView(R.id.unit_system_rg)
    RadioGroup unitSystemRg;

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    private int institution = 1; // 1: metric  2: imperial

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_weight;
    }

    @Override
    protected void init() {
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.white_bg_color);
        titleBar.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        unitSystemRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                institution = checkedId == R.id.unit_imperial_rb ? 2 : 1;
                weightUnitTv.setText(institution == 1 ? R.string.kg_text : R.string.unit_lb);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weight = weightEt.getText().toString().trim();
                if (TextUtils.isEmpty(weight)) {
                    ToastTool.showNormalShort(getActivity(), R.string.text_input_weight_hint);
                } else {
                    NavOptions navOptions = new NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setEnterAnim(R.anim.common_slide_in_right)
                            .setExitAnim(R.anim.common_slide_out_left)
                            .setPopEnterAnim(R.anim.common_slide_in_left)
                            .setPopExitAnim(R.anim.common_slide_out_right)
                            .build();
                    // userName, sex and birthday go on as received.
                    Bundle bundle = new Bundle(getArguments());
                    bundle.putString("weight", weight);
                    bundle.putInt("institution", institution);
                    Navigation.findNavController(v).navigate(R.id.heightFragment, bundle, navOptions);
                }
            }
        });
    }
}
