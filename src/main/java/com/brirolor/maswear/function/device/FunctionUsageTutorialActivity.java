/*
 * Shows a full-screen tutorial video. init styles the window and title bar, then
 * playVideoFromAssets copies a bundled asset video into a temporary file in the cache directory.
 * It gives that file's path to the VideoView, which starts playing once the media is prepared.
 * onDestroy stops playback when the screen closes.
 */
package com.brirolor.maswear.function.device;

import android.os.Build;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FunctionUsageTutorialActivity extends BaseActivity{

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.videoView)
    VideoView videoView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_function_usage_tutorial;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so the flags are applied
        // only there. The layout flag lets the content draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitleBold(R.string.blood_pressure_usage_tutorial, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);

        playVideoFromAssets();
    }

    /**
     * Assets live inside the APK and have no file path on disk, but setVideoPath needs a path, so
     * the asset is copied out to a real file first.
     */
    private void playVideoFromAssets() {
        try {
            // 从assets目录中打开视频文件
            File tempFile;
            try (InputStream inputStream = getAssets().open("explanation_video.mp4")) {

            // 创建一个临时文件，并将视频写入到临时文件中
            tempFile = new File(getCacheDir(), "explanation_video.mp4");

            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            // Copies in 1024-byte chunks until read returns -1. Writing only bytesRead bytes keeps
            // a short final chunk, say 300 bytes, from also writing 724 stale bytes left from the
            // previous read.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            outputStream.close();
            }
            }

            // 播放视频
            videoView.setVideoPath(tempFile.getAbsolutePath());
            videoView.setMediaController(new MediaController(this));
            // Playback is started from the prepared callback because the player cannot start
            // before the media is ready.
            videoView.setOnPreparedListener(mp -> {
                videoView.start();
            });

        } catch (IOException e) {
            // On a failed open or copy nothing is given to the VideoView, so the screen shows no
            // video.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check protects the case where the view was never bound or has already been
        // cleared.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
