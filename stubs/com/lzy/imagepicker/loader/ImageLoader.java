// Stand-in for com.lzy.widget:imagepicker (ImageLoader), which no registry serves: the app's image loader for
// the picker's grid. The stand-in's picker shows no grid, so it calls none of the loader's members.
package com.lzy.imagepicker.loader;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
}
