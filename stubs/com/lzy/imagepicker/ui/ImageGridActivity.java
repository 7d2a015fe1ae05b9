// Stand-in for com.lzy.widget:imagepicker (ImageGridActivity), which no registry serves. The gallery and the
// camera are the device's: the picked image is the file that the setting "image_picker_file" (preferences
// file "stand_ins") names. It is cropped (scaled to outPutX x outPutY) when the picker's crop is on, and
// returned as "extra_result_items"; with no such file the activity is cancelled.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getSharedPreferences("stand_ins", MODE_PRIVATE).getString("image_picker_file", null);
        ImagePicker picker = ImagePicker.getInstance();
        if (path != null && new File(path).isFile()) {
            try {
                if (picker.crop && picker.outPutX > 0 && picker.outPutY > 0) path = crop(path, picker);
                ImageItem item = new ImageItem();
                item.path = path;
                item.name = new File(path).getName();
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String crop(String path, ImagePicker picker) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("not an image: " + path);
        Bitmap scaled = Bitmap.createScaledBitmap(source, picker.outPutX, picker.outPutY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }
}
