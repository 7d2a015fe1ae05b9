// Stand-in for com.lzy.widget:imagepicker (CropImageView), which no registry serves: only its crop styles.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }
}
