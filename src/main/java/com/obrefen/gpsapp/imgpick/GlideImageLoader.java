package com.obrefen.gpsapp.imgpick;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The image loader handed to the image picker at start-up.
 */
public class GlideImageLoader implements ImageLoader {
}
