/*
 * Hosts the AI creation history screen: a title bar with back and delete-mode buttons, a
 * RadioGroup that switches between two history fragments, and a navigation graph built in code.
 * init must run first, because it creates navController and reads the request code that
 * onCheckedChanged forwards to each fragment in a bundle. The delete toggle and crop results are
 * not handled here but posted on the default EventBus as DeleteEvent and CropPathEvent for
 * subscribers to act on.
 */
package com.brirolor.maswear.function.aidial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.event.CropPathEvent;
import com.brirolor.maswear.event.DeleteEvent;
import com.brirolor.maswear.function.aidial.fragment.CreateHistoryCurFragment;
import com.brirolor.maswear.function.aidial.fragment.CreateHistoryOtherFragment;
import com.brirolor.maswear.function.aidial.nav.FixFragmentNavigator;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class AigcCreateHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Lets fragments read the request code from the launching Intent; it stays 0 until init has
     * run.
     */
    public int getRequestCode() {
        return requestCode;
    }

    private int requestCode;
    private NavController navController;

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.creat_history), getColor(R.color.black));
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                finish();
            }
        });
        // Draws the right icon for the starting state, delete = false, before any tap.
        setRightImage();
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                // The event carries delete's value before the flip: the first tap posts false and
                // then shows the cancel icon, and the second posts true and restores the delete
                // icon.
                EventBus.getDefault().post(new DeleteEvent(delete));
                delete = !delete;
                setRightImage();
            }
        });
        rg.setOnCheckedChangeListener(this);
        // Assumes R.id.container holds a NavHostFragment; the cast throws otherwise.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        navController = navHostFragment.getNavController();
        // The custom navigator is added to the controller's provider before the graph is built,
        // because the graph's destinations are created by this navigator and navigation to them
        // must resolve to it.
        FixFragmentNavigator fragmentNavigator = new FixFragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        NavigatorProvider provider = navController.getNavigatorProvider();
        provider.addNavigator(fragmentNavigator);
        NavGraph navGraph = initNavGraph(provider, fragmentNavigator);
        navController.setGraph(navGraph);
        // Falls back to 0 when the launching Intent lacks the extra.
        requestCode = getIntent().getIntExtra("AI_REQUEST_CODE", 0);
    }

    private NavGraph initNavGraph(NavigatorProvider provider, FixFragmentNavigator fragmentNavigator) {
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(provider));
        // The current-history fragment gets the history title as its label, while the other
        // fragment's label is left empty.
        FragmentNavigator.Destination destination = fragmentNavigator.createDestination();
        destination.setId(R.id.createHistoryCurFragment);
        destination.setClassName(CreateHistoryCurFragment.class.getCanonicalName());
        destination.setLabel(getResources().getString(R.string.creat_history));
        navGraph.addDestination(destination);
        FragmentNavigator.Destination destination1 = fragmentNavigator.createDestination();
        destination1.setId(R.id.createHistoryOtherFragment);
        destination1.setClassName(CreateHistoryOtherFragment.class.getCanonicalName());
        destination1.setLabel("");
        navGraph.addDestination(destination1);
        // The current-history fragment is shown on open, before any radio button changes.
        navGraph.setStartDestination(R.id.createHistoryCurFragment);
        return navGraph;
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, so back never returns from the other fragment to the first
        // one through the navigation back stack.
        finish();
    }

    private void setRightImage() {
        tbTitle.setRightImage(delete ? R.mipmap.icon_reminder_edit_cancel : R.mipmap.ic_history_delete);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_aigc_history;
    }

    private boolean delete;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both destinations receive the same bundle holding the request code, so either fragment
        // can read it from its arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("AI_REQUEST_CODE", requestCode);
        // rbImgToImg leads to the other-history fragment and rbTextToImg to the current-history
        // one; any other id, including -1 when the group is cleared, navigates nowhere.
        switch (checkedId) {
            case R.id.rbImgToImg: {
                navController.navigate(R.id.createHistoryOtherFragment, bundle);
                break;
            }

            case R.id.rbTextToImg: {
                navController.navigate(R.id.createHistoryCurFragment, bundle);
                break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 70 is the request code of the second crop source
        if (resultCode == RESULT_OK && (requestCode == UCrop.REQUEST_CROP || requestCode == 70)) {
            handleCropResult(data, requestCode);
        }
    }



    /**
     * Only a file URI converts to a File; a malformed URI string is only printed, and then no
     * event is posted. The event code is 3 for UCrop.REQUEST_CROP and 4 for request code 70, so
     * subscribers can tell the two crop sources apart.
     */
    private void handleCropResult(Intent data, int requestCode) {
        final Uri resultUri = UCrop.getOutput(data);
        try {
            if (resultUri != null) {
                // The loading toast is shown before the path is posted, so it appears while
                // subscribers handle the file.
                ToastTool.showNormalLong(this, getString(R.string.load_more_loading));
                File file = new File(new URI(resultUri.toString()));
                LogUtils.d("resultUri: " + file.getAbsolutePath());
                EventBus.getDefault().post(new CropPathEvent(requestCode == UCrop.REQUEST_CROP ? 3 : 4, file.getAbsolutePath()));
            } else {
                // UCrop returned no output Uri, so the user is told and nothing is posted.
                ToastTool.showNormalLong(this, "Cannot retrieve cropped image");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

}
