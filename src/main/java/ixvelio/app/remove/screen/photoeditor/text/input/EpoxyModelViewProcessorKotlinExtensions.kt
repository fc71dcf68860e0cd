/*
 * Each builder creates a fresh generated Epoxy model, applies the caller's initializer block to it
 * and adds the model to the collector.
 */
package ixvelio.app.remove.screen.photoeditor.text.input

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.textAddColorItemView(modelInitializer: TextAddColorItemViewModel_ .() ->Unit) {
    this.add(TextAddColorItemViewModel_().apply(modelInitializer))
}

inline fun ModelCollector.textColorItemView(modelInitializer: TextColorItemViewModel_ .() ->Unit) {
    this.add(TextColorItemViewModel_().apply(modelInitializer))
}
