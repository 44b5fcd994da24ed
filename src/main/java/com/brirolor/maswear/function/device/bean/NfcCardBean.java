/*
 * Describes one NFC card entry for display: its name, a cover number and an optional tag id. The
 * cover number selects a drawable through getCoverImg for the full image and getCoverImgTiny for
 * the small one. Both use the same 0 to 11 table, so adding a cover means extending both switches
 * together.
 */
package com.brirolor.maswear.function.device.bean;

import com.brirolor.maswear.R;

public class NfcCardBean {

    /**
     * Leaves cardName and tagId null and cover 0, which maps to the first simple image.
     */
    public NfcCardBean(){
    }

    /**
     * Two-argument form for when no tag id is known; tagId stays null.
     */
    public NfcCardBean(String cardName, int cover) {
        this.cardName = cardName;
        this.cover = cover;
    }

    public NfcCardBean(String cardName, int cover, String tagId) {
        this.cardName = cardName;
        this.cover = cover;
        this.tagId = tagId;
    }

    private String cardName;

    /**
     * Cover index: 0 to 5 pick the simple1 to simple6 images, and 6 to 11 pick creative1 to
     * creative6. The no-arg constructor leaves it at 0.
     */
    private int cover;

    /**
     * Left null by the no-arg and two-argument constructors.
     */
    private String tagId;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Starts from simple1, so any cover outside 0 to 11, such as -1 or 12, falls through the
     * switch and still returns a valid resource. For example, cover 7 returns creative2.
     */
    public int getCoverImg(){
        int resrouce = R.mipmap.img_nfc_cover_simple1;
        switch (cover){
            case 0:
                resrouce = R.mipmap.img_nfc_cover_simple1;
                break;
            case 1:
                resrouce = R.mipmap.img_nfc_cover_simple2;
                break;
            case 2:
                resrouce = R.mipmap.img_nfc_cover_simple3;
                break;
            case 3:
                resrouce = R.mipmap.img_nfc_cover_simple4;
                break;
            case 4:
                resrouce = R.mipmap.img_nfc_cover_simple5;
                break;
            case 5:
                resrouce = R.mipmap.img_nfc_cover_simple6;
                break;
            case 6:
                resrouce = R.mipmap.img_nfc_cover_creative1;
                break;
            case 7:
                resrouce = R.mipmap.img_nfc_cover_creative2;
                break;
            case 8:
                resrouce = R.mipmap.img_nfc_cover_creative3;
                break;
            case 9:
                resrouce = R.mipmap.img_nfc_cover_creative4;
                break;
            case 10:
                resrouce = R.mipmap.img_nfc_cover_creative5;
                break;
            case 11:
                resrouce = R.mipmap.img_nfc_cover_creative6;
                break;
        }
        return resrouce;
    }

    /**
     * Same mapping as getCoverImg but to the _tiny resources: cover 3 gives simple4_tiny and 11
     * gives creative6_tiny. Unmatched values return simple1_tiny.
     */
    public int getCoverImgTiny(){
        int resrouce = R.mipmap.img_nfc_cover_simple1_tiny;
        switch (cover){
            case 0:
                resrouce = R.mipmap.img_nfc_cover_simple1_tiny;
                break;
            case 1:
                resrouce = R.mipmap.img_nfc_cover_simple2_tiny;
                break;
            case 2:
                resrouce = R.mipmap.img_nfc_cover_simple3_tiny;
                break;
            case 3:
                resrouce = R.mipmap.img_nfc_cover_simple4_tiny;
                break;
            case 4:
                resrouce = R.mipmap.img_nfc_cover_simple5_tiny;
                break;
            case 5:
                resrouce = R.mipmap.img_nfc_cover_simple6_tiny;
                break;
            case 6:
                resrouce = R.mipmap.img_nfc_cover_creative1_tiny;
                break;
            case 7:
                resrouce = R.mipmap.img_nfc_cover_creative2_tiny;
                break;
            case 8:
                resrouce = R.mipmap.img_nfc_cover_creative3_tiny;
                break;
            case 9:
                resrouce = R.mipmap.img_nfc_cover_creative4_tiny;
                break;
            case 10:
                resrouce = R.mipmap.img_nfc_cover_creative5_tiny;
                break;
            case 11:
                resrouce = R.mipmap.img_nfc_cover_creative6_tiny;
                break;
        }
        return resrouce;
    }


}
