package app.config

import android.content.Context
import ixvelio.app.remove.R

/** The asset host (templates, graphics), ending in '/': `R.string.asset_endpoint`. */
fun getAssetEndpoint(context: Context): String = context.getString(R.string.asset_endpoint)
