// Stand-in for androidx.databinding:databinding-runtime (not served): the binding component type (always null here).
package androidx.databinding;

public interface DataBindingComponent {
}
