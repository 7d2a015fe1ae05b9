/*
 * Holder for a bindable title and avatar bitmap, each with a click command. All four fields start
 * null and nothing in this class assigns them, so the creator must set them before binding. The
 * getters return whatever is there, null until then.
 */
package app.viewmodel;

import android.graphics.Bitmap;

import androidx.databinding.ObservableField;

import mvvm.binding.command.BindingCommand;

import kotlin.Unit;

public final class ProfileState {

    public ObservableField<String> title;
    public BindingCommand<Unit> titleClick;
    public ObservableField<Bitmap> avatar;
    public BindingCommand<Unit> avatarClick;

    public final ObservableField<Bitmap> getAvatar() {
        return this.avatar;
    }

    public final BindingCommand<Unit> getAvatarClick() {
        return this.avatarClick;
    }

    public final ObservableField<String> getTitle() {
        return this.title;
    }

    public final BindingCommand<Unit> getTitleClick() {
        return this.titleClick;
    }
}
