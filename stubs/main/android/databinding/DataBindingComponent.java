// Stand-in for the data-binding runtime's DataBindingComponent (generated per app by the data-binding
// compiler; library 1.3.1 on the class path lacks it). This app's binding adapters are all static, so
// the component declares no getters.
package android.databinding;

public interface DataBindingComponent {
}
