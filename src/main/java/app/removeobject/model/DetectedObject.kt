package app.removeobject.model

/** The view model's name for a scanned object: the network model itself. */
typealias DetectedObject = ixvelio.app.remove.network.model.DetectObjectModel
