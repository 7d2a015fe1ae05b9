// Stand-in for the unserved MVVM binding library (obfuscated f.o.a.b.d_2): a command that views run.
package mvvm.binding.command;

public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    // Kotlin callers write `BindingCommand<Unit> { ... }`: this keeps that lambda on the no-argument action.
    @kotlin.internal.LowPriorityInOverloadResolution
    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    /** Runs the no-argument action; a consumer gets null. */
    public void execute() {
        if (execute != null) {
            execute.call();
        } else if (consumer != null) {
            consumer.call(null);
        }
    }

    /** Runs the consumer with the value; a no-argument action just runs. */
    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        } else if (execute != null) {
            execute.call();
        }
    }
}
