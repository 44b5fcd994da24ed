/*
 * Reads and writes plain-text NDEF Text records on NFC tags that arrive through an Android NFC
 * Intent. readNdef decodes Text record payloads from the messages the system put in the intent
 * extras. writeNFCToTag builds a one-record message with an English language code. It writes that
 * message through the Ndef technology, or formats an NdefFormatable tag with it. Both methods use
 * the same payload layout: a status byte whose low six bits give the language code length and
 * whose top bit selects UTF-16, then the language code, then the text.
 */
package com.brirolor.maswear.utils;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import com.ys.module.log.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NfcTagUtils {


    public static String readNdef(Intent intent) {
        // Stays empty and is returned as is when the intent carries no NDEF messages or no
        // decodable record.
        String info = "";
        //1、从Intent中获取NDEF消息（序列化数据）
        Parcelable[] parcelables = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (parcelables != null && parcelables.length > 0) {
            NdefMessage[] messages = new NdefMessage[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                messages[i] = (NdefMessage) parcelables[i];
            }
            //1.1、这里只是简单的方式获取卡中第一条数据
            NdefMessage ndefMessage = messages[0];
            // Every record in the loop overwrites info, so the result is the text of the last
            // non-empty, well-formed record in the first message.
            NdefRecord[] records = ndefMessage.getRecords();
            if (records != null) {
                for (NdefRecord record : records) {
                    String ret = "";
                    byte[] payload = record.getPayload();
                    if (payload == null || payload.length == 0) {
                        continue;
                    }
                    // Bit 7 of the status byte chooses the charset: clear means UTF-8, set means
                    // UTF-16.
                    String encoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
                    // Example: status 0x02 gives UTF-8 and a 2-byte language code, so the text
                    // starts at index 3.
                    int languageCodeLength = payload[0] & 0x3f;
                    // Skips a record whose status claims more language bytes than the payload
                    // holds, which keeps the String offset and length in range.
                    if (languageCodeLength + 1 > payload.length) {
                        continue;
                    }
                    try {
                        // Example: payload {0x02, 'e', 'n', 'h', 'i'} gives offset 3 and length 2,
                        // which decodes to "hi".
                        ret = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, encoding);
                        info = ret;
                        LogUtils.i("readNdef info =========== " + info);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return info;
    }

    /**
     * Returns without writing and without throwing when the tag is read-only, too small, or
     * neither Ndef nor NdefFormatable. IOException and FormatException come from connect, write or
     * format.
     */
    public static void writeNFCToTag(String data, Intent intent) throws IOException, FormatException {
        //1、创建NDEF消息
        //1.1、获取要写入的数据
        String text = data;
        // Locale.ENGLISH gives "en", so the language code is 2 bytes.
        byte[] langBytes =
                Locale.ENGLISH.getLanguage().getBytes(StandardCharsets.UTF_8);
        byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
        // Example: "abc" needs 1 + 2 + 3 = 6 bytes. The status byte then holds only the language
        // length, with bit 7 clear for UTF-8, matching what readNdef expects.
        byte[] payload = new byte[1 + langBytes.length + textBytes.length];
        //1.2、设置status
        payload[0] = (byte) langBytes.length;
        //1.3、设置语言编码
        System.arraycopy(langBytes, 0, payload, 1, langBytes.length);
        //1.4、设置正文数据
        System.arraycopy(textBytes, 0, payload, 1 + langBytes.length, textBytes.length);
        //1.5、创建NdefRecord
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
        //NdefRecord.TNF_WELL_KNOWN  表示Record Type Definition
        //NdefRecord.RTD_TEXT  表示record type名称
        //new byte[0]  表示id, 一片NDEF记录中,可选的.用来检索用的,很多时候设置为0长度.
        //1.6、创建NdefMessage
        NdefMessage message = new NdefMessage(new NdefRecord[]{record});

        //2、获取标签TAG
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // The capacity check uses the size of the whole serialized message, including record
        // headers, not just the payload.
        byte[] byteData = message.toByteArray();
        int size = byteData.length;

        //3、通过TAG获取NDEF标签，判断标签的容量是否正常
        Ndef ndef = Ndef.get(tag);//获取NDEF标签
        // Ndef.get returns null for a tag that does not expose Ndef, which sends it down the
        // formatting branch.
        if (ndef != null) {
            ndef.connect();//连接到标签
            try {
            // A read-only Ndef tag is skipped and nothing is logged.
            if (ndef.isWritable()) {
                int maxSize = ndef.getMaxSize();//最大容量
                if (maxSize < size) {
                    LogUtils.e("标签的容量不够");
                    return;
                }
                //写入数据
                ndef.writeNdefMessage(message);
                LogUtils.e("写入NDEF成功");
            }
            } finally {
                ndef.close();
            }
        } else {
            //4、若TAG类型不是NDEF类型，则格式化该标签并写入
            NdefFormatable formatable = NdefFormatable.get(tag);
            if (formatable != null) {
                formatable.connect();
                try {
                // format writes the message as part of formatting, so no separate write call
                // follows.
                formatable.format(message);
                LogUtils.e("格式化并写入NDEF成功");
                } finally {
                    formatable.close();
                }
            } else {
                LogUtils.e("格式化并写入NDEF失败");
            }
        }
    }
}
