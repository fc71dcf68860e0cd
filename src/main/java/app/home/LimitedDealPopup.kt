/*
 * Two Compose popups that show a limited-time deal from a CustomPopupUiState and send the close
 * and "get now" taps to the caller's onDismiss and onAction callbacks. LimitedDealPopup lays its
 * title, offer text and timing line over a background image, and logs close and click events to
 * the tracker read from LocalPopupTracker before running the callbacks.
 * LunarNewYearLimitedDealPopup puts a white card under its image instead, with the discount and
 * expiry date picked out by highlightPart, and does no tracking. In both popups the action button
 * calls onDismiss before onAction.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import countdown.CountdownTimer
import ixvelio.app.remove.R
import util.formatDate

/**
 * Draws the generic deal popup; deal.duration decides whether a remaining-time line and countdown
 * are shown or a fallback message appears.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LimitedDealPopup(
    onDismiss: () -> Unit,
    onAction: () -> Unit,
    deal: CustomPopupUiState,
) {
    // Children stack in this Box: the image sets most of its size, and the close button and text
    // column are aligned onto it.
    Box(
        modifier = Modifier.padding(horizontal = 39.dp).fillMaxWidth(),
    ) {
        // The 50dp bottom padding makes the Box taller than the picture, so the bottom-aligned
        // Column can reach below the artwork.
        Image(
            painter = painterResource(id = R.drawable.limited_deal),
            contentDescription = null,
            modifier = Modifier.padding(top = 11.dp, bottom = 50.dp),
        )

        // One tracker instance serves both the close button and the action button below.
        val popupTracker = LocalPopupTracker.current

        // The close is logged before onDismiss runs, so the event is recorded even if dismissal
        // removes this popup from composition.
        Surface(
            onClick = { popupTracker.trackClose(); onDismiss() },
            modifier = Modifier.align(Alignment.TopEnd),
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.4f),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Color.White,
            )
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Turning off font padding and setting lineHeight below fontSize keeps the title and
            // the large offer text tightly stacked.
            Text(
                text = stringResource(
                    id = R.string.popup_limited_deal_title_sale_off,
                ),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displaySmall.copy(
                    fontSize = 36.sp,
                    lineHeight = 32.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                ),
            )

            Text(
                text = deal.offerText,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayMedium.copy(
                    fontSize = 60.sp,
                    lineHeight = 54.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                ),
            )

            // Duration is read as milliseconds (divided by 1000 to get seconds); zero or negative
            // values show the "miss it" text and start no countdown.
            if (deal.duration > 0L) {
                // Remaining time shown as hours and minutes, e.g. "2h15m"
                val remainingMinutes = deal.duration / 1000 / 60 % 60

                // Whole hours by integer division, with no cap: 90_000_000 ms gives 90000 s / 3600
                // = 25 hours.
                val remainingHour = deal.duration / 1000 / 3600

                // Hours are checked first, so any duration under an hour shows minutes only, e.g.
                // "25m"; a whole number of hours such as 3_600_000 ms shows "1h"; under a minute
                // (e.g. 30_000 ms) both parts are 0 and the text is "0m".
                Text(
                    text = stringResource(
                        id = R.string.popup_limited_deal_only_for,
                        if (remainingHour == 0L) "${remainingMinutes}m"
                        else if (remainingMinutes == 0L) "${remainingHour}h"
                        else "${remainingHour}h${remainingMinutes}m",
                    ),
                    modifier = Modifier.padding(horizontal = 66.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // onDismiss is passed straight in as onFinish, so a finish from the timer closes
                // the popup without a trackClose call.
                CountdownTimer(
                    startDate = deal.startDate,
                    duration = deal.duration,
                    onFinish = onDismiss
                )
            } else {
                // Shown only when duration is not positive.
                Text(
                    text = stringResource(
                        id = R.string.popup_limited_deal_body_miss_it,
                    ),
                    modifier = Modifier.padding(horizontal = 66.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Spacer(
                modifier = Modifier.height(10.dp)
            )

            // Order matters: the click is logged, the popup is dismissed, then the caller's action
            // runs.
            Button(
                onClick = { popupTracker.trackClick(); onDismiss(); onAction() },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                contentPadding = PaddingValues(),
            ) {
                Text(
                    text = stringResource(id = R.string.common_get_now),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Seasonal version of the deal popup: shows the discount percentage and expiration date on a card
 * instead of a duration-based countdown, and reports nothing to the popup tracker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LunarNewYearLimitedDealPopup(
    onDismiss: () -> Unit,
    onAction: () -> Unit,
    deal: CustomPopupUiState,
) {
    Box(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
    ) {
        // The 216dp bottom padding stretches the Box so that the white card aligned to its bottom
        // sits mostly below the artwork.
        Image(
            painter = painterResource(id = R.drawable.lunar_new_year_limited_deal_popup),
            contentDescription = null,
            modifier = Modifier.padding(top = 11.dp, bottom = 216.dp),
        )

        // Unlike LimitedDealPopup, closing here calls onDismiss directly with no tracking.
        Surface(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.TopEnd),
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.4f),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Color.White,
            )
        }

        // The card holding the greeting, discount, expiry date and button; its 16dp corners match
        // the header band's top corners.
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = Color.White,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Pink header band whose top corners are rounded to fit inside the card's shape.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .background(
                            color = Color(0xFFFFCDCD),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        ).padding(start = 16.dp, top = 12.dp, end = 16.dp),
                ) {
                    // The headline is painted with a four-colour horizontal gradient brush set in
                    // the text style.
                    Text(
                        text = stringResource(
                            id = R.string.popup_limited_deal_happy_new_year,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium.copy(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFF8F282B),
                                    Color(0xFFF75151),
                                    Color(0xFFD99A3D),
                                    Color(0xFF325863)
                                )
                            )
                        ),
                    )
                }

                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // A 12dp pink strip under the overlaid Column continues the header colour
                    // behind the top of the discount row, so the band and the content join without
                    // a white seam.
                    Spacer(
                        modifier = Modifier.fillMaxWidth().height(12.dp)
                            .background(color = Color(0xFFFFCDCD))
                    )

                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.limited_deal_pro_tag),
                                contentDescription = null,
                            )

                            // Formatted with no decimals, so a discountPercent of 29.6 becomes
                            // "30%"; highlightPart styles this text where it appears inside
                            // discountText.
                            val percentageText = String.format("%.0f%%", deal.discountPercent)

                            // The same discountPercent value is passed as the resource's format
                            // argument.
                            val discountText = stringResource(
                                id = R.string.common_discount,
                                deal.discountPercent,
                            )

                            // Highlights the percentage inside the discount text
                            Text(
                                text = highlightPart(
                                    discountText,
                                    percentageText,
                                    SpanStyle(
                                        brush = Brush.horizontalGradient(
                                            colors = listOf(
                                                Color(0xFFF0A93F),
                                                Color(0xFFFF4C4C),
                                                Color(0xFFDB090F),
                                            )
                                        ),
                                        fontSize = 58.sp,
                                        fontWeight = FontWeight.Bold,
                                    ),
                                ),
                                style = MaterialTheme.typography.displaySmall,
                            )
                        }

                        // The formatted date is built once and used both as the resource argument
                        // and as the text to highlight, so both hold the same string.
                        val expirationDate = LocalContext.current.formatDate(deal.expirationDate)

                        val expirationText = stringResource(
                            id = R.string.popup_limited_deal_to_expiration_date,
                            expirationDate,
                        )

                        // Only the date inside the expiration sentence is coloured red.
                        Text(
                            text = highlightPart(
                                expirationText,
                                expirationDate,
                                SpanStyle(color = Color(0xFFF75151)),
                            ),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                // Dismisses first, then runs the caller's action, with no click tracking.
                Button(
                    onClick = { onDismiss(); onAction() },
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(49.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFBE272C),
                    ),
                    contentPadding = PaddingValues(),
                ) {
                    Text(
                        text = stringResource(id = R.string.common_get_now),
                        textAlign = TextAlign.Center,
                    )
                }

                // Bottom margin inside the card beneath the button.
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }
    }
}
