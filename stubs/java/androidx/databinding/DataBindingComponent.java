// Stand-in for the androidx.databinding runtime (not served by any registry): written from this project's callers.
package androidx.databinding;

/** Handed to the bindings by whoever inflates them; the app declares no binding adapters that need one. */
public interface DataBindingComponent {
}
