package app.image.ops

/**
 * What the home view model is given to learn the network state. Home reads none of its members,
 * so it holds none.
 */
class NetworkInfoProvider
