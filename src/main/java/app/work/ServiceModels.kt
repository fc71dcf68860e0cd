package app.work

/** A service as the backend lists it: its key and the slug of its icon. */
data class ServiceModel(val id: String, val icon: String)

/** A service reduced to its key and slug (ServiceModel.toSimpleModel). */
data class SimpleModel(val id: String, val slug: String)
