// Stand-in for the unserved MVVM binding library (obfuscated f.o.a.b): a command's one-argument action.
package mvvm.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
