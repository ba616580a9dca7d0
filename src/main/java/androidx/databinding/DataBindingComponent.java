package androidx.databinding;

/**
 * The app's data binding component. The data binding compiler writes this interface for each app;
 * this app's layouts use no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
