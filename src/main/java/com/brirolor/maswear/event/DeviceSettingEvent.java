/*
 * The watch's answer to a settings command: the command key and sub command it answers (the
 * CommandUtils KEY_ values), whether it was applied, and the watch's status code (8 when the watch
 * refused it because another switch blocks it).
 */
package com.brirolor.maswear.event;

public class DeviceSettingEvent {
    private final int key;
    private final int cmd;
    private final boolean success;
    private final int code;

    public DeviceSettingEvent(int key, int cmd, boolean success, int code) {
        this.key = key;
        this.cmd = cmd;
        this.success = success;
        this.code = code;
    }

    public int getKey() {
        return key;
    }

    public int getCmd() {
        return cmd;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }
}
