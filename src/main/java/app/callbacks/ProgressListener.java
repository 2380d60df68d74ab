/*
 * Callback contract that reports progress as a message text paired with a numeric block id.
 */
package app.callbacks;

public interface ProgressListener {

    public  void onProgress(final String msg, final int blockId);
}
