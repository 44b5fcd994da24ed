/*
 * Dials of the mall; DataBean is one dial: its picture (thumb) and names (alias in Chinese,
 * alias_en otherwise).
 */
package com.brirolor.maswear.network.bean;

public class MyDialListBean {

    public static class DataBean {
        private String thumb;
        private String alias;
        private String alias_en;

        public String getThumb() {
            return thumb;
        }

        public String getAlias() {
            return alias;
        }

        public String getAlias_en() {
            return alias_en;
        }
    }
}
