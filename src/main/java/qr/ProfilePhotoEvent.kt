package qr

import errors.ErrorEvent

/**
 * The event type BaseToolActivity.handleEvent takes, under the name the profile photo screen uses
 * for its own Back and Retry events: the same type as [ErrorEvent].
 */
typealias ProfilePhotoEvent = ErrorEvent
