/*
 * Puts one payment or social QR code on the watch as text. The "value" extra is the code type
 * (QrCodeType) and the "title" extra the section ("social", anything else meaning payment), which
 * together name the code in the title. The text comes from a picked picture of the code, read with
 * NBZxing's ImgparseHelper (a picture without a readable code is refused), or is typed; the code
 * drawn from the text is shown under it. Sync sends the text with its type to the watch, whose
 * answer arrives as a DeviceSettingEvent and is shown as a toast.
 */
package com.brirolor.maswear.function.qrcode.strqr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.zxing.core.Result;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BasePictureActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The select button starts galleryWithoutCrop from the base class. The picked media come back
 * through the overridden onImageSelect.
 */
public class CodeStrGenerateActivity extends BasePictureActivity {
    /**
     * The watch takes a code text of at most this many bytes.
     */
    private static final int MAX_TEXT_BYTES = 255;
    /**
     * The code is asked for at 480 by 480 pixels, and each module is drawn as pure black or white.
     */
    private static final int QR_SIZE = 480;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.code_str_generate_qr_img)
    ImageView qrImg;
    @BindView(R.id.code_str_generate_content_et)
    EditText contentEt;

    private int codeType;
    private boolean isSocial;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_code_str_generate;
    }

    @Override
    protected void init() {
        // With no "value" extra the type is CODE_OTHER. Any number without a case in getTypeName
        // shows the "other" name.
        codeType = getIntent().getIntExtra("value", QrCodeType.CODE_OTHER);
        // Only the exact string "social" selects the social section. A missing title is null and
        // means payment, and calling equals on the literal avoids a null dereference.
        isSocial = "social".equals(getIntent().getStringExtra("title"));
        titleBar.setTitle(getString(getTypeName()), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The placeholder stays until some non-blank text is present.
        qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
        // Every change redraws the preview, including setText from onImageSelect, so a picked code
        // and a typed one take the same path.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showQrCode(s.toString().trim());
            }
        });
        // Registration is needed for onSettingResult to get the watch's answer, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Payment and social codes share numbers, so the section picks the name.
     */
    private int getTypeName() {
        // In the social section the SOCIAL_ constants pick the name. Anything else falls back to
        // "other".
        if (isSocial) {
            switch (codeType) {
                case QrCodeType.SOCIAL_CODE_WECHAT:
                    return R.string.text_qr_wechat;
                case QrCodeType.SOCIAL_COD_QQ:
                    return R.string.text_qr_qq;
                case QrCodeType.SOCIAL_CODE_FACEBOOK:
                    return R.string.text_qr_facebook;
                case QrCodeType.SOCIAL_CODE_TWITTER:
                    return R.string.text_qr_twitter;
                case QrCodeType.SOCIAL_CODE_WHATAPP:
                    return R.string.text_qr_whatsapp;
                case QrCodeType.SOCIAL_CODE_SKYPE:
                    return R.string.text_qr_skype;
                case QrCodeType.SOCIAL_CODE_INSTAGRAM:
                    return R.string.text_qr_instagram;
                case QrCodeType.SOCIAL_CODE_LINE:
                    return R.string.text_qr_line;
                default:
                    return R.string.text_qr_other;
            }
        }
        // Payment section: only these four constants have their own name.
        switch (codeType) {
            case QrCodeType.CODE_ZFB:
                return R.string.text_qr_alipay;
            case QrCodeType.CODE_PAYPAL:
                return R.string.text_qr_paypal;
            case QrCodeType.CODE_WECHAT:
                return R.string.text_qr_wechat;
            case QrCodeType.CODE_QQ:
                return R.string.text_qr_qq;
            default:
                return R.string.text_qr_other;
        }
    }

    /**
     * Draws the code of the text, or the placeholder when the text is empty.
     */
    private void showQrCode(String text) {
        if (TextUtils.isEmpty(text)) {
            qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
            return;
        }
        // UTF-8 makes the drawn code hold the same bytes whose count is checked before sync. A
        // margin of 1 keeps a one-module quiet border, narrower than ZXing's default of 4.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // QRCodeWriter may return a matrix wider than asked when the code needs more modules,
            // so the pixel array below is sized from the matrix, not from QR_SIZE.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Pixels are stored row by row. With width 480, the module at x 2, y 1 goes to
                    // index 1 × 480 + 2 = 482.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qrImg.setImageBitmap(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
        } catch (WriterException | IllegalArgumentException e) {
            qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
        }
    }

    @OnClick({R.id.code_str_generate_select_btn, R.id.code_str_generate_sync_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_str_generate_select_btn:
                galleryWithoutCrop();
                break;
            case R.id.code_str_generate_sync_btn:
                // The text is trimmed, as for the preview, so what is sent matches the code drawn.
                String text = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastTool.showNormalShort(this, R.string.text_qr_content_empty);
                    return;
                }
                // The limit counts UTF-8 bytes, not characters. For example, 100 characters of
                // three bytes each make 300 bytes and are refused, though that is fewer than 255
                // characters.
                if (text.getBytes(StandardCharsets.UTF_8).length > MAX_TEXT_BYTES) {
                    ToastTool.showNormalShort(this, R.string.text_qr_content_too_long);
                    return;
                }
                // The command is written only while BleUtils reports the device idle. Otherwise
                // this tap neither sends nor shows anything.
                if (BleUtils.isDeviceIdle()) {
                    mTipDialog.show();
                    // The dialog stays up until onSettingResult gets the matching answer. The
                    // command carries the section, the type and the text.
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendQrCodeStr(isSocial, codeType, text));
                }
                break;
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // An empty or null pick changes nothing.
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        LocalMedia media = selectList.get(0);
        // The real path is used when it is set, and the media path otherwise.
        String path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
        Result result = ImgparseHelper.INSTANCE.parseBitmap(BitmapFactory.decodeFile(path));
        // A picture with no readable code, or a result with empty text, leaves the field as it was
        // and shows a toast.
        if (result == null || TextUtils.isEmpty(result.toString())) {
            ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
            return;
        }
        // Setting the text fires the TextWatcher, which draws the preview.
        contentEt.setText(result.toString());
    }

    /**
     * The watch's answer to the code text (sub command 3 payment, 4 social).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingResult(DeviceSettingEvent event) {
        // Other setting answers are ignored. Only the QR code key with sub command 3 or 4 ends the
        // wait.
        if (event.getKey() != CommandUtils.KEY_QR_CODE || (event.getCmd() != 3 && event.getCmd() != 4)) {
            return;
        }
        mTipDialog.dismiss();
        ToastTool.showNormalShort(this, event.isSuccess() ? R.string.contact_synchronize_success
                : R.string.contact_synchronize_fail);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
