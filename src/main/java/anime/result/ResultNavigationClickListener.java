/*
 * Click handler that steps through the result list of AnimeImageResultFragment: position 0 moves
 * to the previous result and any other value to the next. Both branches find the current result's
 * index in the results of uiState, pick the neighbour if there is one, and swap it in as
 * currentResult with a compareAndSet loop. At either end of the list, or with no current result,
 * the click does nothing.
 */
package anime.result;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResultNavigationClickListener implements View.OnClickListener {
    public final AnimeImageResultFragment owner;
    /**
     * Not a list index: it only selects the direction, 0 for previous and anything else for next.
     */
    public final int position;

    public ResultNavigationClickListener(AnimeImageResultFragment animeImageResultFragment, int position) {
        this.position = position;
        this.owner = animeImageResultFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        AnimeImageResultFragment animeImageResultFragment = this.owner;
        switch (position) {
            case 0: {
                int zeroValue = AnimeImageResultFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeImageResultFragment, "this$0");
                AnimeResultViewModel viewModel = (AnimeResultViewModel) animeImageResultFragment.getViewModel();
                MutableStateFlow modelState = viewModel.uiState;
                AnimeMediaResult currentResult = ((AnimeResultUiModel) modelState.getValue()).currentResult;
                if (currentResult != null) {
                    List results = ((AnimeResultUiModel) modelState.getValue()).results;
                    AnimeMediaResult animeMediaResult = null;
                    // indexOf uses AnimeMediaResult.equals and returns the first match, or -1 when
                    // the current result is not in the list, in which case nothing changes.
                    int indexOf = results.indexOf(currentResult);
                    if (indexOf != -1) {
                        int previousIndex = indexOf - 1;
                        // Example with three results: current at index 0 gives previousIndex -1
                        // and no move; current at index 2 moves to index 1.
                        if (previousIndex >= 0) {
                            animeMediaResult = (AnimeMediaResult) results.get(previousIndex);
                        }
                    }
                    if (animeMediaResult != null) {
                        while (true) {
                            Object value = modelState.getValue();
                            // Mask 8189 keeps every field except currentResult; the loop retries
                            // with fresh state if another writer won the compareAndSet, while the
                            // neighbour chosen above stays fixed.
                            if (modelState.compareAndSet(value, AnimeResultUiModel.copy((AnimeResultUiModel) value, null, animeMediaResult, null, null, null, false, false, null, false, false, false, null, null, 8189))) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                int zeroValue = AnimeImageResultFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(animeImageResultFragment, "this$0");
                AnimeResultViewModel viewModel = (AnimeResultViewModel) animeImageResultFragment.getViewModel();
                MutableStateFlow modelState = viewModel.uiState;
                AnimeMediaResult currentResult = ((AnimeResultUiModel) modelState.getValue()).currentResult;
                if (currentResult != null) {
                    List results = ((AnimeResultUiModel) modelState.getValue()).results;
                    AnimeMediaResult animeMediaResult = null;
                    int indexOf = results.indexOf(currentResult);
                    if (indexOf != -1) {
                        int nextIndex = indexOf + 1;
                        // Example with three results: current at index 2 gives nextIndex 3, beyond
                        // size - 1 = 2, so no move; current at index 0 moves to index 1.
                        if (nextIndex <= results.size() - 1) {
                            animeMediaResult = (AnimeMediaResult) results.get(nextIndex);
                        }
                    }
                    if (animeMediaResult != null) {
                        while (true) {
                            Object value = modelState.getValue();
                            if (modelState.compareAndSet(value, AnimeResultUiModel.copy((AnimeResultUiModel) value, null, animeMediaResult, null, null, null, false, false, null, false, false, false, null, null, 8189))) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
