/*
 * Abstract data-binding base for an app-bar layout that holds the divider view and the title text
 * view found when the layout is inflated; a subclass maps the view tree and passes both views into
 * this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AppbarTextBaseBinding extends ViewDataBinding {
    // fields
    public final android.view.View divider;
    public final AppCompatTextView titleText;

    public AppbarTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
    }
}
