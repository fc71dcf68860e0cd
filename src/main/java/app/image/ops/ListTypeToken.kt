package app.image.ops

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.norvitra.data.PassportTemplate

/** Gson's type for a JSON array of passport templates (PassportTemplateLoader). */
class ListTypeToken : TypeToken<List<PassportTemplate>>()
