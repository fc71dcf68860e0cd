package ixvelio.app.remove.screen.profilephoto;

// Shared singleton instance.
public final class ProfilePhotoDefaultHolder extends com.android.billingclient.api.b_2 {
   /**
    * Declares no fields or methods, so callers reuse this one object.
    */
   public static final ProfilePhotoDefaultHolder instance = new ProfilePhotoDefaultHolder();
}
