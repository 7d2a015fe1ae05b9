package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.model.CodeHolder;
import app.model.Command;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxBusTest {

    @Test
    public void deliversEachEventToSubscribersOfItsType() {
        List<String> codes = new ArrayList<>();
        List<Command> commands = new ArrayList<>();
        Disposable a = RxBus.getInstance().toObservable(CodeHolder.class).subscribe(c -> codes.add(c.getCode()));
        Disposable b = RxBus.getInstance().toObservable(Command.class).subscribe(commands::add);

        RxBus.getInstance().post(new CodeHolder("wx-code"));
        RxBus.getInstance().post(new Command());
        a.dispose();
        RxBus.getInstance().post(new CodeHolder("late"));
        b.dispose();

        assertEquals(List.of("wx-code"), codes);
        assertEquals(1, commands.size());
    }
}
