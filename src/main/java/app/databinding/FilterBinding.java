/*
 * Abstract data-binding base that exposes a layout's views: seven RelativeLayout rows, seven
 * CheckBoxes and three divider views. It declares no variables and no binding logic of its own. A
 * subclass passes the views to the constructor, and the base keeps them in final public fields
 * that cannot be reassigned afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FilterBinding extends ViewDataBinding {

    public final View divider;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    public final CheckBox checkBox4;
    public final CheckBox checkBox5;
    public final CheckBox checkBox6;
    public final CheckBox checkBox7;
    public final View divider1;
    public final View divider2;
    public final RelativeLayout rowLayout1;
    public final RelativeLayout rowLayout2;
    public final RelativeLayout rowLayout3;
    public final RelativeLayout rowLayout4;
    public final RelativeLayout rowLayout5;
    public final RelativeLayout rowLayout6;
    public final RelativeLayout rowLayout7;

    /**
     * Arguments are positional: the divider, checkBox1 to checkBox7, divider1 and divider2, then
     * rowLayout1 to rowLayout7. Since most arguments share a type, a caller passing them in
     * another order would still compile but would store views in the wrong fields.
     */
    public FilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , CheckBox checkBox1
        , CheckBox checkBox2
        , CheckBox checkBox3
        , CheckBox checkBox4
        , CheckBox checkBox5
        , CheckBox checkBox6
        , CheckBox checkBox7
        , View divider1
        , View divider2
        , RelativeLayout rowLayout1
        , RelativeLayout rowLayout2
        , RelativeLayout rowLayout3
        , RelativeLayout rowLayout4
        , RelativeLayout rowLayout5
        , RelativeLayout rowLayout6
        , RelativeLayout rowLayout7
    ) {
        // The local field count goes to ViewDataBinding unchanged; nothing in this class registers
        // an observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.rowLayout6 = rowLayout6;
        this.rowLayout7 = rowLayout7;
    }
}
