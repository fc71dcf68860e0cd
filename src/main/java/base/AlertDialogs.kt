package base

import app.fragment.BaseToolActivity

/** The screen's alert with a title, a message, "OK" and "Cancel"; each button runs its callback. */
fun showAlertWithDefaults(
    context: BaseToolActivity,
    title: String,
    message: String,
    positiveCallback: () -> Unit,
    negativeCallback: () -> Unit
) = BaseToolActivity.`showAlertWithDefaults$default`(context, title, message, null, positiveCallback, negativeCallback, 4 or 8)
