package androidx.databinding;

/** The app's binding component (generated shape): the app has no instance binding adapters, so no getters. */
public interface DataBindingComponent {
}
