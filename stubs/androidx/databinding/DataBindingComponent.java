// Stand-in for the androidx.databinding runtime (not served here): the component interface the
// checked-in binding classes take as a parameter type.
package androidx.databinding;

public interface DataBindingComponent {
}
