// Stand-in for the unserved MVVM binding library (obfuscated f.o.a.b.e_2): a command whose action returns a result.
package mvvm.binding.command;

public class ResponseCommand<T, R> {
    private final BindingFunction<R> execute;

    public ResponseCommand(BindingFunction<R> execute) {
        this.execute = execute;
    }

    public R execute() {
        return execute != null ? execute.call() : null;
    }
}
