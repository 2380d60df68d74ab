/*
 * No-argument callback contract; ChangePassword implements it as a no-op after a refusal dialog.
 */
package app.callbacks;

public interface RetryListener {

    public  void onRetry();

}
