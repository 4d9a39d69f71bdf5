package androidx.databinding;

/**
 * Stand-in for the class the data-binding compiler generates in each app: with no binding adapters
 * that need an instance, it is an empty interface.
 */
public interface DataBindingComponent {
}
