package ixvelio.app.remove.screen.profilephoto;

// Shared singleton instance.
public final class ProfilePhotoFallbackHolder implements state.RetryAction {
   /**
    * Holds no state, so callers reuse this one object.
    */
   public static final ProfilePhotoFallbackHolder instance = new ProfilePhotoFallbackHolder();

   /** Nothing to redo from the popup: the screen's Retry button runs the upload again. */
   @Override
   public void retry() {
   }
}
