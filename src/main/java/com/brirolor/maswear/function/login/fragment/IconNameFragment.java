/*
 * First step of the profile sign-up flow: the user's name, passed to the gender step as
 * "userName". The Next handler refuses to go on while the name is empty.
 */
package com.brirolor.maswear.function.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.ys.module.toast.ToastTool;

/**
 * Only "userName" is put here, so the gender step starts from a bundle that holds nothing but the
 * name.
 */
public class IconNameFragment extends BaseFragment {
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.next_btn)
    Button nextBtn;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_icon_name;
    }

    @Override
    protected void init() {
        // Each tap on Next is checked again, so the field can be changed after a refusal and sent
        // on the next tap.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = nameEt.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces counts as empty and is
                // refused with a toast.
                if (TextUtils.isEmpty(userName)) {
                    ToastTool.showNormalShort(getActivity(), R.string.input_nickname_text);
                } else {
                    // With launchSingleTop, a second tap while the gender step is already on top
                    // does not stack a second copy of it. The slide animations move right to left
                    // going forward and left to right when the user comes back.
                    NavOptions navOptions = new NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setEnterAnim(R.anim.common_slide_in_right)
                            .setExitAnim(R.anim.common_slide_out_left)
                            .setPopEnterAnim(R.anim.common_slide_in_left)
                            .setPopExitAnim(R.anim.common_slide_out_right)
                            .build();
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userName);
                    // The nav controller is found from the tapped button's view tree, so this step
                    // must sit inside a navigation host.
                    Navigation.findNavController(v).navigate(R.id.genderFragment, bundle, navOptions);
                }
            }
        });
    }
}
