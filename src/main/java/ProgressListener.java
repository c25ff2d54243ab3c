/**
 * Receives progress as a percent-complete value.
 */
public interface ProgressListener 
{
  void onProgress(int percentComplete);
}
