// Stand-in for the ads SDK's initialization listener.
package adinit;

public interface InitCompleteListener {
    void onInitializationComplete(InitStatus status);
}
