/*
 * Bindable row with an enabled flag, a title, a subtitle and an int value.
 */
package app.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class InfoItem {

    public ObservableBoolean enabled = new ObservableBoolean(true);
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableInt valueState = new ObservableInt(0);

    /**
     * The constructor copies value into both this field and valueState; later changes to one do
     * not reach the other.
     */
    public int value;

    public InfoItem(int value, String title, String subtitle) {
        this.value = value;
        this.title.set(title);
        this.subtitle.set(subtitle);
        this.valueState.set(value);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.set(subtitle);
    }
}
