// Stand-in for the unserved MVVM binding library (obfuscated f.o.a.b): a command's no-argument action.
package mvvm.binding.command;

public interface BindingAction {
    void call();
}
