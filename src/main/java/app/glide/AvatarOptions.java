package app.glide;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * The transformation for avatar markers on the main map: the picture cropped to a circle.
 */
public class AvatarOptions extends CircleCrop {
}
