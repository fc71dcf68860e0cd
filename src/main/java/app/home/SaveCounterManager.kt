package app.home

import clock.NetworkClock

/**
 * Owns the daily save counter's clock: the backend's time, so that moving the device's date does
 * not start a new day of saves (the device clock only stands in until the backend has answered).
 */
class SaveCounterManager(val clock: NetworkClock)
