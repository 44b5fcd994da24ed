/*
 * A dial background picture for the watch's screen: its thumbnail address and, in extraData, the
 * sizes the dial editor lays out with (screen, ID picture, dial picture, widget picture, corner
 * radius). The app caches it as key_custom_id_pic.
 */
package com.brirolor.maswear.network.bean;

public class IdPicBean {
    private String thumb;
    private ExtraDataBean extraData;

    public String getThumb() {
        return thumb;
    }

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public static class ExtraDataBean {
        private SizeBean resolutionSize;
        private SizeBean idPic;
        private SizeBean dialPic;
        private SizeBean widgetPic;
        private BorderRadiusBean borderRadius;

        public SizeBean getResolutionSize() {
            return resolutionSize;
        }

        public SizeBean getIdPic() {
            return idPic;
        }

        public SizeBean getDialPic() {
            return dialPic;
        }

        public SizeBean getWidgetPic() {
            return widgetPic;
        }

        public BorderRadiusBean getBorderRadius() {
            return borderRadius;
        }
    }

    /**
     * Pixels.
     */
    public static class SizeBean {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Pixels.
     */
    public static class BorderRadiusBean {
        private int size;

        public int getSize() {
            return size;
        }
    }
}
