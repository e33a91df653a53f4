/*
 * Reads and writes whole files by path as text, printing the stack trace instead of throwing.
 */
package com.lanvitra.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
    /**
     * Sizes the buffer from available() and decodes it as UTF-8; returns "" when the file cannot
     * be opened or read.
     */
    public static String readFileSdcardFile(String fileName) {
        String res = "";
        try (FileInputStream fin = new FileInputStream(fileName)) {
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * An instance method, unlike the reader; it replaces any existing content, using the platform
     * default charset, UTF-8 on Android.
     */
    public void writeFileSdcardFile(String fileName, String write_str) {
        try (FileOutputStream fout = new FileOutputStream(fileName)) {
            byte[] bytes = write_str.getBytes();
            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
