/*
 * A row of the pay screens' method list: its type (1 WeChat, 2 Alipay), its name and whether it is
 * the chosen one.
 */
package com.brirolor.maswear.bean;

public class AiPayItemBean {
    private final int type;
    private final String name;
    private boolean check;

    public AiPayItemBean(int type, String name, boolean check) {
        this.type = type;
        this.name = name;
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
