/*
 * One friend as the server lists them: the relation id, the friend's uid, the remark the user gave
 * them, their picture (may be empty), how many days the friendship has lasted, and which of the
 * user's own figures this friend may see. Passed between the health care screens as an extra and,
 * after the access setting changes, posted on EventBus.
 */
package com.brirolor.maswear.function.healthcare.bean;

import java.io.Serializable;

public class FriendInfoBean implements Serializable {
    private String id;
    private String friendUid;
    private String friendRemark;
    private String friendPic;
    private int buildDay;
    private boolean shareStep;
    private boolean shareHeartrate;
    private boolean shareSomnus;
    private boolean sharePressure;
    private boolean shareOxigraph;

    public String getId() {
        return id;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public String getFriendPic() {
        return friendPic;
    }

    public int getBuildDay() {
        return buildDay;
    }

    public boolean isShareStep() {
        return shareStep;
    }

    public void setShareStep(boolean shareStep) {
        this.shareStep = shareStep;
    }

    public boolean isShareHeartrate() {
        return shareHeartrate;
    }

    public void setShareHeartrate(boolean shareHeartrate) {
        this.shareHeartrate = shareHeartrate;
    }

    public boolean isShareSomnus() {
        return shareSomnus;
    }

    public void setShareSomnus(boolean shareSomnus) {
        this.shareSomnus = shareSomnus;
    }

    public boolean isSharePressure() {
        return sharePressure;
    }

    public void setSharePressure(boolean sharePressure) {
        this.sharePressure = sharePressure;
    }

    public boolean isShareOxigraph() {
        return shareOxigraph;
    }

    public void setShareOxigraph(boolean shareOxigraph) {
        this.shareOxigraph = shareOxigraph;
    }
}
