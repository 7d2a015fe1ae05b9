// Stand-in for the unserved MVVM binding library's image adapters (obfuscated f.o.a.a.a.a): loads a URL with Glide.
package mvvm.binding.adapter.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageBindings {
    public static void setImageUrl(ImageView view, String url) {
        setImageUrl(view, url, null);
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
