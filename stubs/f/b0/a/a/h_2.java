// Stand-in for an unidentified tree-list library (obfuscated f.b0.a.a, not served): the field annotation that
// marks a tree node's value (device.model.DeviceAttributes).
package f.b0.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface h_2 {
}
