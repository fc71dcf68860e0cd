/*
 * Adapts the controller's selectService into a single-argument String callback.
 */
package app.home

internal class ServiceSelectedReference(
    private val receiver: NavigationController
) : (String) -> Unit {

    override fun invoke(service: String) {
        receiver.selectService(service)
    }
}
