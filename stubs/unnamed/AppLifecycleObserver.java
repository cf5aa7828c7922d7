// Stand-in for the outside observer type that AppOpenManager registers with ProcessLifecycleOwner.
package unnamed;

public interface AppLifecycleObserver extends androidx.lifecycle.LifecycleObserver {
}
