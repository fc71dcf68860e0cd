/*
 * Compose parts of a two-step country choice. The selector sheet shows the current country with
 * its flag and a continue button. The picker sheet shows a searchable list of countries. The
 * query, the selection and the picker's visibility are MutableStates that the caller owns. The
 * selector only sets showCountryPicker to true, and the picker only writes the query and reports
 * taps, so showing and hiding the sheets and keeping the choice are left to the caller.
 * countryFlag turns an English country name into its flag, and two functions log the sheets'
 * launch events.
 */
package app.country

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import analytics.AnalyticsLogger
import app.work.CountryItem
import app.work.CountrySearchField
import ixvelio.app.remove.R
import java.util.Locale

/** The search field's hint. */
@Composable
fun SearchPlaceholder() {
    // The hint is drawn at 40% black so it reads lighter than typed text.
    Text(text = stringResource(R.string.country_picker_search_hint), color = Color.Black.copy(alpha = 0.4f))
}

@Composable
fun SearchLeadingIcon() {
    Icon(imageVector = Icons.Filled.Search, contentDescription = null, tint = Color.Black.copy(alpha = 0.4f))
}

/** Clears the query; shown only while there is one. */
@Composable
fun SearchClearButton(query: String, onQueryChange: (String) -> Unit) {
    // Clearing goes through the caller's callback. Once the query is empty, the next composition
    // drops the button.
    if (query.isNotEmpty()) {
        IconButton(onClick = { onQueryChange("") }) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * The flag emoji of a country given by its English name ("Germany" gives the German flag), made
 * of the two regional-indicator letters of its ISO code; an unknown name gives "".
 */
fun countryFlag(country: String): String {
    // Looks through every ISO 3166 two-letter code and compares the code's US-English display name
    // with the given name, ignoring case. This scan runs on every call. Only the exact name
    // matches: "germany" finds DE, but "Federal Republic of Germany" returns "".
    val code = Locale.getISOCountries().firstOrNull {
        Locale("", it).getDisplayCountry(Locale.US).equals(country, ignoreCase = true)
    } ?: return ""
    // Each letter is offset from U+1F1E6, the regional indicator for A. For DE, 'D' gives U+1F1E9
    // and 'E' gives U+1F1EA. toChars makes a surrogate pair for each one, because they lie above
    // the BMP, and the two joined letters render as one flag.
    return code.uppercase(Locale.US).map { c ->
        String(Character.toChars(0x1F1E6 + (c - 'A')))
    }.joinToString("")
}

/**
 * Logs the event with an empty Bundle, so it carries no parameters.
 */
fun trackCountryPickerOpened() {
    AnalyticsLogger.getInstance().logEvent("COUNTRY_PICKER_LAUNCH", Bundle())
}

fun trackCountrySelectorOpened() {
    AnalyticsLogger.getInstance().logEvent("COUNTRY_SELECTOR_LAUNCH", Bundle())
}

/**
 * The picker sheet: a title, the search field, then the countries whose name contains the query
 * (any case), the selected one checked. A tap reports that country.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryPickerSheetContent(
    sheetState: SheetState,
    searchQuery: MutableState<String>,
    countries: List<String>,
    onCountrySelected: (String?) -> Unit,
    selectedCountry: String,
) {
    // Reading the value during composition makes the sheet recompose whenever the search field
    // writes a new query.
    val query = searchQuery.value
    // A blank query shows every country. Otherwise the trimmed query is matched as a substring,
    // ignoring case, so " ger " keeps Algeria, Germany, Niger and Nigeria.
    val shown = if (query.isBlank()) countries else countries.filter { it.contains(query.trim(), ignoreCase = true) }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding()) {
        Text(
            text = stringResource(R.string.country_picker_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        // Each edit is written back into the caller's query state, and that write re-filters the
        // list.
        CountrySearchField(query, sheetState) { searchQuery.value = it }
        Spacer(Modifier.height(8.dp))
        // The list is capped at 480 dp tall, so a long list scrolls inside the sheet.
        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
            // The checked row is the one exactly equal to selectedCountry. A tap reports that
            // row's name; the picker never passes null, although the callback accepts it.
            items(shown) { country ->
                CountryItem(
                    modifier = Modifier.fillMaxWidth().clickable { onCountrySelected(country) }.padding(vertical = 4.dp),
                    country = country,
                    isSelected = country == selectedCountry
                )
            }
        }
    }
}

/**
 * The selector sheet: a title and subtitle, the chosen country (a tap opens the picker) and a
 * continue button that reports it.
 */
@Composable
fun CountrySelectorSheetContent(
    onCountrySelected: (String) -> Unit,
    displayCountry: String,
    selectedCountry: MutableState<String>,
    showCountryPicker: MutableState<Boolean>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding()) {
        Text(
            text = stringResource(R.string.country_selector_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(R.string.country_selector_subtitle),
            style = MaterialTheme.typography.bodySmall,
            color = Color.Black.copy(alpha = 0.6f),
            modifier = Modifier.padding(top = 4.dp, bottom = 16.dp)
        )
        // With no selection yet, this falls back to displayCountry. The same value is both shown
        // and reported, so pressing continue without picking reports displayCountry.
        val country = selectedCountry.value.ifBlank { displayCountry }
        // A tap here only sets showCountryPicker to true; the caller decides when the picker
        // appears.
        OutlinedButton(
            onClick = { showCountryPicker.value = true },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.1f))
        ) {
            // The flag, three spaces, then the name. For an unknown name the flag part is "", so
            // only the spaces and the name show. The weight pushes the arrow to the end.
            Text(text = countryFlag(country) + "   " + country, color = Color.Black, modifier = Modifier.weight(1f))
            Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.Black)
        }
        // Reports the country shown above, not the raw value of selectedCountry.
        Button(
            onClick = { onCountrySelected(country) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            Text(text = stringResource(R.string.country_selector_continue))
        }
    }
}
