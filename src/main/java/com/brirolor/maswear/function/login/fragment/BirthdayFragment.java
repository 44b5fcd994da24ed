/*
 * Collects a birth year and month in the sign-up flow and passes them on to the weight step, along
 * with the nickname and sex received from the gender step. init reads the arguments and fills two
 * scroll pickers with year and month strings. The pickers' listeners keep the latest choices in
 * Syear and Smonth. Next builds a "yyyy-MM-01" birthday into a new bundle, and the back label pops
 * the navigation stack.
 */
package com.brirolor.maswear.function.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BirthdayFragment extends BaseFragment {

    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.year_C_Scroller)
    CalendarView yearCScroller;
    @BindView(R.id.month_C_Scroller)
    CalendarView monthCScroller;

    private Bundle bundle;
    private String nickName, sex;
    /**
     * Hold the text currently chosen in each picker; they start at defaults set in init and change
     * only through the select listeners.
     */
    private String Syear, Smonth;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_birthday;
    }

    @Override
    protected void init() {

        // getArguments() is used without a null check, so opening this fragment without a bundle
        // fails here.
        nickName = getArguments().getString("userName");
        sex = getArguments().getString("sex");

        List<String> yearlist = new ArrayList<>();
        List<String> monthlist = new ArrayList<>();

        //取当前年份作为年份列表的上限
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String cDate = formatter.format(curDate);
        int curYear = Integer.parseInt(cDate);

        // Years run from 1902 up to and including the current year, so the last entry is always
        // the current year.
        for (int i = 1902; i <= curYear; i++) {
            yearlist.add("" + i);
        }

        for (int i = 1; i <= 12; i++) {
            monthlist.add("" + i);
        }

        yearCScroller.setData(yearlist);
        monthCScroller.setData(monthlist);

        // Index size-21 is 20 years before the current year, since the current year sits at
        // size-1; with 21 or fewer entries the default falls back to 1902.
        Syear = yearlist.get((yearlist.size() > 21) ? yearlist.size() - 21 : 0);
        Smonth = monthlist.get(0);

        yearCScroller.setOnSelectListener(new CalendarView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                Syear = text;
            }
        });

        monthCScroller.setOnSelectListener(new CalendarView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                Smonth = text;
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavOptions navOptions = new NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setEnterAnim(R.anim.common_slide_in_right)
                        .setExitAnim(R.anim.common_slide_out_left)
                        .setPopEnterAnim(R.anim.common_slide_in_left)
                        .setPopExitAnim(R.anim.common_slide_out_right)
                        .build();
                bundle = new Bundle();
                bundle.putString("userName", nickName);
                bundle.putString("sex", sex);

                // Pads single-digit months so the month part is two digits, for example "3"
                // becomes "03" and "12" stays as it is. Smonth is overwritten with the padded
                // text, and the leading-"0" test stops a second tap from turning "03" into "003".
                if(Integer.valueOf(Smonth) < 10 && !(Smonth.substring(0,1).contains("0"))){
                    Smonth = "0" + Smonth;
                }

                bundle.putString("birthday", Syear + "-" + Smonth + "-01");
                // The nav controller is found from the activity through the birthday_fragment host
                // id. launchSingleTop keeps a repeated navigate from pushing a second weight
                // screen when one is already on top.
                Navigation.findNavController(getActivity(), R.id.birthday_fragment).navigate(R.id.weightFragment, bundle, navOptions);

            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
    }
}
