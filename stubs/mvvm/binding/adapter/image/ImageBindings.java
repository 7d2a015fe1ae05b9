// Stand-in for the unserved MVVM binding library's image adapters (obfuscated f.o.a.a.a.a): a bitmap, or a URL loaded with Glide.
package mvvm.binding.adapter.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageBindings {
    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    /** An empty URL shows the placeholder. */
    public static void setImageUrl(ImageView view, String url, Drawable placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
            return;
        }
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }
}
