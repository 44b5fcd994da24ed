/*
 * The state of an AIGC task as the gateway reports it: its status text ("处理中" while painting,
 * "处理完成" when done, anything else a failure) and, once done, its pictures' addresses.
 */
package com.brirolor.maswear.aigc.model;

import java.util.List;

public class AigcResult {
    private String statusMsg;
    private List<ContentBean> contentList;

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public List<ContentBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentBean> contentList) {
        this.contentList = contentList;
    }

    public static class ContentBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
