/*
 * Supplies the add-text screen with its two Epoxy controllers and its built-in list of text
 * styles. Each member is a lambda, so every call builds a new controller or a new list. A caller
 * that needs lasting selection or callbacks must keep the object it received rather than calling
 * again. The style entries are what the controllers show: each entry's id becomes the model id and
 * the value compared with selectedId, and its text is the sample drawn in that entry's font.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.graphics.Color
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * Holds nothing per instance; every member is reached through the companion, for example
 * AddTextSupplier.CONTROLLER().
 */
class AddTextSupplier {

    companion object {

        /**
         * CONTROLLER() returns a fresh AddTextController each time. It starts from the initial
         * values given to its delegates, so it has no items, no selection and no callbacks until
         * the caller sets them.
         */
        val CONTROLLER = { AddTextController() }
        /**
         * ALL_STYLES_CONTROLLER() likewise returns a new AddTextAllStyleController, the
         * one-column-per-cell grid that has no trailing "more" cell.
         */
        val ALL_STYLES_CONTROLLER = { AddTextAllStyleController() }

        /**
         * Invoking DEFAULT_ITEMS() builds sixteen TextItem entries in display order.
         * Color.parseColor runs on each call and throws IllegalArgumentException for a malformed
         * string. Ids must stay unique, because each one is both an Epoxy model id and the value
         * matched against selectedId. A new style therefore needs a fresh id that is not
         * item_more. Font sizes range from 10f to 28f, and the mansalva entry's text contains a
         * line break, so its sample spans two lines. Only the base entry leaves typeface to
         * TextItem's default, and only all_caps sets allCaps.
         */
        val DEFAULT_ITEMS = {
            listOf(
                TextItem(
                    id = "base",
                    text = "Base",
                    fontSize = 20f,
                    textColorInt = Color.BLACK,
                    fontResId = R.font.inter_medium,
                    backgroundColorInt = Color.WHITE,
                ),
                TextItem(
                    id = "headline",
                    text = "Headline",
                    fontSize = 20f,
                    textColorInt = Color.parseColor("#4014EF"),
                    fontResId = R.font.oswald_medium,
                    typeface = 1,
                    backgroundColorInt = Color.WHITE,
                ),
                TextItem(
                    id = "all_caps",
                    text = "ALL CAPS",
                    fontSize = 14f,
                    textColorInt = Color.BLACK,
                    fontResId = R.font.plusjakartasans_semi_bold,
                    typeface = 1,
                    backgroundColorInt = Color.parseColor("#EEEEEE"),
                    allCaps = true,
                ),
                TextItem(
                    id = "sleek",
                    text = "Sleek",
                    fontSize = 22f,
                    textColorInt = Color.WHITE,
                    fontResId = R.font.plusjakartasans_semi_bold,
                    typeface = 1,
                    backgroundColorInt = Color.parseColor("#6DAE43"),
                ),
                TextItem(
                    id = "line",
                    text = "Line",
                    fontSize = 20f,
                    textColorInt = Color.parseColor("#8204FF"),
                    fontResId = R.font.bungeeoutline_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#FEE4FF"),
                ),
                TextItem(
                    id = "bungee_shade",
                    text = "3D",
                    fontSize = 24f,
                    textColorInt = Color.parseColor("#46FFD3"),
                    fontResId = R.font.bungeeshade_regular,
                    typeface = 0,
                    backgroundColorInt = Color.BLACK,
                ),

                TextItem(
                    id = "cherry_bomb",
                    text = "Bubbies",
                    fontSize = 18f,
                    textColorInt = Color.WHITE,
                    fontResId = R.font.cherrybombone_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#FF59BD"),
                ),

                TextItem(
                    id = "iceiel_albra",
                    text = "Fashion",
                    fontSize = 18f,
                    textColorInt = Color.WHITE,
                    fontResId = R.font.icielalbra_lightitalic,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#96533E"),
                ),
                TextItem(
                    id = "foldit_variablefont",
                    text = "Sharpen",
                    fontSize = 28f,
                    textColorInt = Color.parseColor("#0047FF"),
                    fontResId = R.font.foldit_variablefont_wght,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#E1EDFF"),
                ),
                TextItem(
                    id = "copwriter",
                    text = "copywriter",
                    fontSize = 10f,
                    textColorInt = Color.BLACK,
                    fontResId = R.font.robotomono_regular,
                    typeface = 1,
                    backgroundColorInt = Color.WHITE,
                ),
                TextItem(
                    id = "greate_vibe",
                    text = "Gentles",
                    fontSize = 22f,
                    textColorInt = Color.parseColor("#FD5674"),
                    fontResId = R.font.greatvibes_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#FFF1ED"),
                ),
                TextItem(
                    id = "electrolize",
                    text = "Futuristic",
                    fontSize = 16f,
                    textColorInt = Color.BLACK,
                    fontResId = R.font.electrolize_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#FFF736"),
                ),
                TextItem(
                    id = "neon",
                    text = "Neon",
                    fontSize = 22f,
                    textColorInt = Color.parseColor("#9CFF6D"),
                    fontResId = R.font.neonderthaw_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#052C0E"),
                ),
                TextItem(
                    id = "mansalva",
                    text = "Hand\nwriting",
                    fontSize = 16f,
                    textColorInt = Color.BLACK,
                    fontResId = R.font.mansalva_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#FEFBE8"),
                ),
                TextItem(
                        id = "graviti",
                        text = "Graffiti",
                        fontSize = 20f,
                        textColorInt = Color.parseColor("#FF4003"),
                        fontResId = R.font.sedgwickave_regular,
                        typeface = 0,
                        backgroundColorInt = Color.WHITE,
                ),
                TextItem(
                    id = "robot",
                    text = "Robot",
                    fontSize = 22f,
                    textColorInt = Color.WHITE,
                    fontResId = R.font.vt323_regular,
                    typeface = 0,
                    backgroundColorInt = Color.parseColor("#8370FA"),
                )
            )
        }
    }
}
