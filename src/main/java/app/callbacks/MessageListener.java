/*
 * Callback contract that hands one text message to whoever implements it.
 */
package app.callbacks;

public interface MessageListener {

    public  void onMessage(String message);

}
