/*
 * Masks a phone number for display: an 11-character string keeps its first three and last three
 * characters around four asterisks, and any other string longer than one character keeps only its
 * first character.
 */
package app.util;

/**
 * 手机号码掩码处理
 *
 * <p>
 * 规则:
 * <p>
 * ex: 19900000000 --> 199****000
 * <p>
 * 其他长度: 保留首位, 其余替换为 *
 *
 */
public final class PhoneMasker {
    /**
     * 掩码处理
     */
    public static String maskPhone(String mobile) {

        // A null argument throws NullPointerException here, and strings of length 0 or 1 are
        // returned unchanged.
        if (mobile.length() == 11) {
            String prefix = mobile.substring(0, 3);
            String suffix = mobile.substring(8, 11);
            mobile = prefix + "****" + suffix;
        } else if (mobile.length() > 1) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(mobile.charAt(0));
            int len = mobile.length();
            // Example: "12345" becomes "1****", with one asterisk for each character after the
            // first.
            for (int i = 1; i < len; i++) {
                strBuilder.append("*");
            }

            mobile = strBuilder.toString();
        }

        return mobile;
    }


}
