/*
 * A share card of one sport mode's all-time record, opened from the totals screen with the mode
 * ("sportMode", SportActivity's numbers: 0 walking, 1 run, 2 cycling, 3 indoor running). The card
 * sums the user's records of that mode (distance, sports, time, calories) and names the
 * farthest and longest one; distances follow the unit setting. The share button captures the
 * card with the app's watermark into the external cache (share/share.jpg) and offers it to other
 * apps through the file provider.
 */
package com.brirolor.maswear.function.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.ScreenshotsUtils;
import com.brirolor.sportmodule.utils.SportUtils;

import java.io.File;
import java.util.List;

public class SportSingleShareActivity extends BaseActivity {
    /**
     * Indexed by sportMode, so the order must stay walking, run, cycling, indoor running, matching
     * modes 0 to 3.
     */
    private static final int[] TITLES = {R.string.text_total_walking, R.string.text_total_run,
            R.string.text_total_cycling, R.string.text_total_indoor_running};

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_single_share;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.text_share, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        // With no extra the mode is 0, walking. A mode outside 0 to 3 shows the walking title, but
        // the query below still uses the mode as given.
        int sportMode = getIntent().getIntExtra("sportMode", 0);
        ((TextView) findViewById(R.id.sport_single_share_title_tv)).setText(TITLES[sportMode >= 0 && sportMode < 4 ? sportMode : 0]);
        // With no records every total stays 0, so the card shows 0.00 distance, 0 sports and 0
        // calories.
        double totalDistance = 0;
        long totalDuration = 0;
        int totalBurned = 0;
        double farthestDistance = 0;
        long longestDuration = 0;
        // Records are looked up by the logged-in user's uid, so login info must already be set
        // when this screen opens.
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager()
                .queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), sportMode);
        // A null list counts as no sports.
        int times = sportDataBeans == null ? 0 : sportDataBeans.size();
        if (sportDataBeans != null) {
            for (SportDataBean sportDataBean : sportDataBeans) {
                totalDistance += sportDataBean.getDistance();
                totalDuration += sportDataBean.getDuration();
                totalBurned += sportDataBean.getCalorie();
                // Farthest distance and longest duration are kept apart, so they may come from two
                // different records.
                farthestDistance = Math.max(farthestDistance, sportDataBean.getDistance());
                longestDuration = Math.max(longestDuration, sportDataBean.getDuration());
            }
        }
        boolean isMetric = AppConfig.getInstance().isMetric();
        // Distances are divided by 1000 and then multiplied by this factor. In miles, 10000 gives
        // 10 × 0.621 = 6.21, shown as "6.21".
        double factor = isMetric ? 1 : 0.621;
        setText(R.id.sport_single_share_distance_tv, SportUtils.getDecimalFormat("0.00").format(totalDistance / 1000 * factor));
        ((TextView) findViewById(R.id.sport_single_share_distance_unit_tv)).setText(isMetric ? R.string.text_km : R.string.text_miles);
        setText(R.id.sport_single_share_times_tv, String.valueOf(times));
        setText(R.id.sport_single_share_duration_tv, SportUtils.formatDuration(totalDuration));
        setText(R.id.sport_single_share_burned_tv, String.valueOf(totalBurned));
        setText(R.id.sport_single_share_farthest_tv, SportUtils.getDecimalFormat("0.00").format(farthestDistance / 1000 * factor));
        setText(R.id.sport_single_share_longest_tv, SportUtils.formatDuration(longestDuration));

        // Only the card layout is captured, not the whole screen.
        findViewById(R.id.sport_single_share_btn).setOnClickListener(v -> share(findViewById(R.id.sport_single_share_card_ll)));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void share(View card) {
        String shareBitmapDir = getExternalCacheDir() + File.separator + "share";
        Bitmap areaBitmap = ScreenshotsUtils.getAreaBitmapWithWaterMark(this, card, true);
        // The image is saved in the share directory and then read back as share.jpg from that
        // directory. Each share writes to the same name.
        BitmapUtils.saveBitmap(areaBitmap, shareBitmapDir, "share", 100);
        File shareFile = new File(shareBitmapDir + File.separator + "share.jpg");
        // getUriForFile throws unless the authority and directory match a file provider declared
        // for the app.
        Uri shareUri = FileProvider.getUriForFile(this, "com.brirolor.maswearpro.fileprovider", shareFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The read grant lets the receiving app open the content URI without storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share)));
    }
}
