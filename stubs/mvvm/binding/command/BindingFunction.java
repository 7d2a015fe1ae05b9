// Stand-in for the unserved MVVM binding library (obfuscated f.o.a.b.c_2): an action that returns a value.
package mvvm.binding.command;

public interface BindingFunction<R> {
    R call();
}
