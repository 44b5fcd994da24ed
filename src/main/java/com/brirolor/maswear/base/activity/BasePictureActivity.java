/*
 * Base for screens that take a picture from the camera or the gallery with PictureSelector.
 * camera and gallery() return one square-cropped image; gallery(wide, high, isCrop) picks one
 * image cropped to the wide:high ratio when isCrop is set, and galleryWithoutCrop picks one image
 * as it is. The picked images come back through onActivityResult to onImageSelect.
 */
package com.brirolor.maswear.base.activity;

import android.content.Intent;

import com.brirolor.maswear.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public abstract class BasePictureActivity extends BaseActivity {

    /**
     * Takes a photo and crops it to a square.
     */
    public void camera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Picks one image from the gallery and crops it to a square.
     */
    public void gallery() {
        gallery(1, 1, true);
    }

    public void gallery(int wide, int high, boolean isCrop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(isCrop)
                .withAspectRatio(wide, high)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void galleryWithoutCrop() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            onImageSelect(PictureSelector.obtainMultipleResult(data));
        }
    }

    /**
     * The picked (and, when cropping was asked for, cropped) images.
     */
    protected abstract void onImageSelect(List<LocalMedia> selectList);
}
