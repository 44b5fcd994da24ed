/*
 * Gender step of the profile sign-up flow: picks male or female and passes the choice to the
 * birthday step together with the nickname it received. The radio group listener records the
 * choice in sex and restyles Next. The Next handler refuses to go on while nothing is chosen. The
 * title bar's left button pops back.
 */
package com.brirolor.maswear.function.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.base.title.TitleBar;
import com.ys.module.toast.ToastTool;

public class GenderFragment extends BaseFragment {
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.gender_rg)
    RadioGroup genderRg;
    @BindView(R.id.man_rb)
    RadioButton manRb;
    @BindView(R.id.woman_rb)
    RadioButton womanRb;

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    private Bundle bundle;
    private String nickName;
    /**
     * Stays 0 until a radio button is checked; 0 is the "nothing chosen" value that the Next
     * handler tests.
     */
    private int sex = 0; // 1:男  2:女

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gender;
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

        // Read without a null check on getArguments(), so this fragment must be opened with a
        // bundle carrying "userName".
        nickName = getArguments().getString("userName");

        genderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.man_rb) {
                    sex = 1;
                } else if (checkedId == R.id.woman_rb) {
                    sex = 2;
                }
                // Next is restyled on every check change, as a visual cue that a gender is now
                // set.
                nextBtn.setBackgroundResource(R.drawable.shape_cyan4_corner10);
            }
        });


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choice made, a toast is shown and no navigation happens.
                if (sex == 0) {
                    ToastTool.showNormalShort(getActivity(), R.string.pls_select_sex);
                } else {
                    NavOptions navOptions = new NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setEnterAnim(R.anim.common_slide_in_right)
                            .setExitAnim(R.anim.common_slide_out_left)
                            .setPopEnterAnim(R.anim.common_slide_in_left)
                            .setPopExitAnim(R.anim.common_slide_out_right)
                            .build();
                    bundle = new Bundle();
                    // Sent as the string "1" or "2", which is the form the birthday and height
                    // steps read back with getString and parse.
                    bundle.putString("sex", String.valueOf(sex));
                    bundle.putString("userName", nickName);
                    // These bundle keys are the ones BirthdayFragment reads. The nav host is found
                    // from the activity through the gender_fragment id.
                    Navigation.findNavController(getActivity(), R.id.gender_fragment).navigate(R.id.birthdayFragment, bundle, navOptions);
                }
            }
        });
    }
}
