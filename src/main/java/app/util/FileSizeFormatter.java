/*
 * Formats a byte count as text with a unit. Values below 1024 are shown as plain bytes; larger
 * ones as KB, MB or GB with two decimals.
 */
package app.util;

import java.text.DecimalFormat;

/**
 * 文件大小格式转换为单位字符串
 */
public class FileSizeFormatter {

    public static String formatSize(long fileSize) {
        // The pattern ####.00 prints exactly two decimals, and DecimalFormat rounds half-even:
        // 1536 bytes gives 1.50KB.
        DecimalFormat df = new DecimalFormat("####.00");

        if (fileSize < 1024) {
            return fileSize + "bytes";
        } else if (fileSize < 1024 * 1024) {
            float kbsize = (float) fileSize / 1024;
            return df.format(kbsize) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            float m = (float) fileSize / 1024 / 1024;
            return df.format(m) + "MB";
        } else if (fileSize < (long) 1024 * 1024 * 1024 * 1024) {
            float g = (float) fileSize / 1024 / 1024 / 1024;
            return df.format(g) + "GB";
        } else {
            return "size: error";
        }
    }
}
