/*
 * The stored skin themes: list and card layouts, each dark or light. valueOf(int) maps the number
 * kept under skin_type to a skin and falls back to the dark list skin for unknown numbers.
 */
package com.brirolor.maswear.skin;

public enum SkinType {
    SKIN_LIST_DARK(0),
    SKIN_LIST_LIGHT(1),
    SKIN_CARD_DARK(2),
    SKIN_CARD_LIGHT(3);

    int type;

    SkinType(int type) {
        this.type = type;
    }

    public static SkinType valueOf(int type) {
        for (SkinType skinType : values()) {
            if (skinType.type == type) {
                return skinType;
            }
        }
        return SKIN_LIST_DARK;
    }
}
