/*
 * Holds one shared SkyWizardObject in a static field and has no other members.
 */
package ixvelio.app.remove.screen.skywizard;

public final class SkyWizardObject {

    public static final SkyWizardObject instance = new SkyWizardObject();
}
