// Stand-in for the unserved MVVM binding library's view adapters (obfuscated f.o.a.a.c.a): click commands.
package mvvm.binding.adapter.view;

import android.view.View;

import mvvm.binding.command.BindingCommand;
import mvvm.binding.command.ResponseCommand;

public class ViewBindings {
    public static void onClickCommand(View view, BindingCommand<?> clickCommand) {
        view.setOnClickListener(clickCommand == null ? null : v -> clickCommand.execute());
    }

    /** The long click is consumed when the command answers true. */
    public static void onLongClickCommand(View view, ResponseCommand<?, Boolean> longClickCommand) {
        view.setOnLongClickListener(longClickCommand == null ? null
                : v -> Boolean.TRUE.equals(longClickCommand.execute()));
    }
}
