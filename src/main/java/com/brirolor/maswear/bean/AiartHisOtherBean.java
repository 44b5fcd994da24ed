/*
 * AI paintings made for one other watch of the user: the watch's address and name and its pictures
 * (son_list).
 */
package com.brirolor.maswear.bean;

import java.util.List;

public class AiartHisOtherBean {
    private String device_mac;
    private String device_name;
    private List<SonListBean> son_list;

    public String getDevice_mac() {
        return device_mac;
    }

    public String getDevice_name() {
        return device_name;
    }

    public List<SonListBean> getSon_list() {
        return son_list;
    }

    public static class SonListBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
