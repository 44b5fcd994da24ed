/*
 * An item of the AI painting screens' grids. As a style it has a position id, a name, the style
 * code the server takes (image), whether it is chosen and its sample picture resource. As a
 * painting of the user's history, as the server lists them, it has the server id and the picture
 * address (image).
 */
package com.brirolor.maswear.bean;

public class CreateTypeBean {
    private int id;
    private String name;
    private String image;
    private boolean select;
    private int resId;

    public CreateTypeBean() {
    }

    public CreateTypeBean(int id, String name, String image, boolean select, int resId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.select = select;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getResId() {
        return resId;
    }
}
