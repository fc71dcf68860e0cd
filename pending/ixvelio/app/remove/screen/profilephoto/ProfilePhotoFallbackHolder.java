package ixvelio.app.remove.screen.profilephoto;

// Shared singleton instance.
public final class ProfilePhotoFallbackHolder extends com.android.billingclient.api.b_2 {
   /**
    * Declares no fields or methods, so callers reuse this one object.
    */
   public static final ProfilePhotoFallbackHolder instance = new ProfilePhotoFallbackHolder();
}
