/*
 * Generates QR codes with ZXing. createQrCode encodes a fixed download URL at the requested size,
 * with UTF-8 text, the highest error-correction level and no margin. It turns each module into a
 * black or white ARGB pixel, then passes the bitmap to overlayLogo when a logo is given.
 * overlayLogo draws the code into a new bitmap and adds the logo, centred and scaled to one fifth
 * of the code's width.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {

    public static Bitmap overlayLogo(Bitmap qrCode, Bitmap logo) {

        // A missing code yields null, while a missing or zero-sized logo returns the original code
        // rather than a new bitmap.
        if (qrCode == null) {
            return null;
        }
        if (logo == null) {
            return qrCode;
        }
        // 获取图片的宽高
        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrCodeWidth == 0 || qrCodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }
        // logo大小为二维码整体宽度的1/5
        float scaleFactor = qrCodeWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            // The scale pivots on the centre, so a logo whose top-left sits at the unscaled
            // centring offset still ends up centred after scaling.
            canvas.scale(scaleFactor, scaleFactor, qrCodeWidth / 2, qrCodeHeight / 2);

            canvas.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            // Any exception while drawing makes the method return null instead of a partly drawn
            // bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createQrCode(int width, int height, Bitmap logoBitmap) {
        Bitmap bitmap = null;

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            //设置编码格式
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置容错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置边距
            hints.put(EncodeHintType.MARGIN, 0);
            //创建 二维码 矩阵

            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode("http://downloads.example/apks/monitor.apk", BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer in which pixel (x, y) sits at y * width + x; for width 300, the
            // pixel (5, 2) is index 605.
            int[] pixels = new int[width * height];
            //循环 生成二维码像素
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                // overlayLogo returns null on a drawing failure, so this result replaces the plain
                // code even then.
                bitmap = overlayLogo(bitmap, logoBitmap);
            }
        } catch (WriterException e) {
            // On an encoding failure the bitmap stays null and null is returned.
            e.printStackTrace();
        }
        return bitmap;
    }
}
