/*
 * Hosts a navigation graph inside the container view and keeps the title bar in step with it.
 * init() styles the title bar, wires its back arrow, then calls initFragment(), which takes the
 * NavController from the NavHostFragment and listens for destination changes. Each change records
 * the destination id and replaces the title text with that destination's label.
 */
package com.brirolor.maswear.function.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;

public class MasGptTodoActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;

    @BindView(R.id.container)
    FragmentContainerView container;

    /**
     * Taken from the NavHostFragment in initFragment(), so it is null until init() has run.
     */
    private NavController navController;
    /**
     * Id of the destination the NavController last reported; overwritten on every change.
     */
    private int curFragmentId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mas_gpt_todo;
    }


    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.ic_arrow_left_balck);
        tbTitle.setTitle(getString(R.string.to_do_event), getColor(R.color.black));
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                // Sends the title bar's back arrow through the normal back handling, so the
                // navigation host gets the press before the activity closes.
                onBackPressed();
            }
        });
        initFragment();
    }

    private void initFragment() {
        // The container view must hold a NavHostFragment by this point, or the cast or the next
        // call fails.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        navController = navHostFragment.getNavController();

        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                curFragmentId = destination.getId();
                // Replaces the title set in init(). Every destination in the graph needs a label,
                // because a null label throws here.
                tbTitle.setTitle(destination.getLabel().toString());
            }
        });
    }



}
