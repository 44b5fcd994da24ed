/*
 * Builds outgoing OTA command frames for the 5610 protocol. generalSendBytes fills an 11-byte
 * header with a function code, packet counters, a 16-bit checksum and the data length, then
 * appends the optional data.
 */
package com.brirolor.maswear.ble.ota;

public class Cus5610CommandUtils {
    public static final byte DATA_HEADER = (byte) 0xD5;
    public static final byte ERROR_HEADER = (byte) 0xD6;

    public static final int DEVICE_VERSION = 0x01;// 版本号

    // 功能码
    public static final byte FUN_GET_FIRMWARE_OTA_INFO = 0x01;// 获取设备OTA信息
    public static final byte FUN_4K_CHECK = 0x02;// 4k校验
    public static final byte FUN_PARTITION_DIST = 0x03;// 分区分配
    public static final byte FUN_CODE_AREA = 0x04;// 代码区
    public static final byte FUN_AUDIO_FILE_AREA = 0x05;// 音频文件区
    public static final byte FUN_CHARACTER_AREA = 0x06;// 字库区
    public static final byte FUN_PIC_AREA = 0x07;// 图片区
    public static final byte FUN_DEFAULT_PARAM_AREA = 0x08;// 默认参数区
    public static final byte FUN_DIAL_AREA = 0x09;// 表盘区
    public static final byte FUN_TOTAL_CHECK = 0x0A;// 总校验
    public static final byte FUN_GET_MTU = 0x0B;// MTU查询
    public static final byte FUN_SET_PACKAGE = 0x0C;// 设置单包发送间隔时间和每组发包个数
    public static final byte FUN_FRAME_TOTAL = 0x0D;// 帧校验确认
    public static final byte FUN_REBOOT = 0x0E;// 重启

    public static final byte FUN_GET_VERSION = 0x0F;// 获取版本号

    /**
     * 包头(1) + 功能码(1) + 版本号(1) + 包序号(1) + 当前包号(2) + 总包数(1) + 校验和(2) + 数据长度(2) + 数据
     *
     * @param fun     功能码
     * @param sn      包序号
     * @param current 当前包号
     * @param num     总包数
     * @param data    数据，可为空
     * @return 完整数据包
     */
    public static byte[] generalSendBytes(byte fun, int sn, int current, int num, byte[] data) {
        int length = data == null ? 0 : data.length;
        // The frame is 11 header bytes plus data; null data gives an 11-byte frame with length 0.
        byte[] bytes = new byte[length + 11];

        bytes[0] = DATA_HEADER;
        bytes[1] = fun;// 功能码
        bytes[2] = DEVICE_VERSION;

        // sn and num keep only their low byte, while current is written big-endian in two bytes.
        bytes[3] = (byte) sn;
        bytes[4] = (byte) (current >> 8);
        bytes[5] = (byte) (current & 0xFF);
        bytes[6] = (byte) (num & 0xFF);

        bytes[9] = (byte) (length >> 8);
        bytes[10] = (byte) (length & 0xFF);

        int check = 0;
        // Bytes 7 and 8 are still zero while summing. For FUN_GET_MTU with sn 0, current 0, num 1
        // and no data, the sum is 0xD5 + 0x0B + 0x01 + 0x01 = 0xE2.
        for (byte b : bytes) {
            check += b & 0xFF;
        }
        if (data != null) {
            for (byte b : data) {
                check += b & 0xFF;
            }
        }
        // Only the low 16 bits of the sum are kept, high byte first.
        bytes[7] = (byte) (check >> 8);
        bytes[8] = (byte) (check & 0xFF);

        // The data is copied in after the checksum, which already counted it through the separate
        // data loop.
        if (data != null)
            System.arraycopy(data, 0, bytes, 11, data.length);

        return bytes;
    }
}
