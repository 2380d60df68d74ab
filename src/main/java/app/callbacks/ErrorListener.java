/*
 * Callback contract that reports a failure as one message string.
 */
package app.callbacks;

public interface ErrorListener {

    public  void onError(String errorMsg);

}
