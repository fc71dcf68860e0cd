/*
 * Gives Gson the EditorSticker type for parsing the bundled sticker list.
 */
package app.photoeditor.state

import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.network.model.EditorSticker

class EditorStickerTypeToken : TypeToken<EditorSticker>()
