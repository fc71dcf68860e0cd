package app.photoeditor.state;

import imagefilter.ImageFilter;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.photoeditor.filter.FilterItem;
import ixvelio.app.remove.screen.photoeditor.filter.FilterTab;

import kotlin.collections.CollectionsKt;

// Default "no filter" item and the recently used filter tab.
public abstract class FilterDefaults {

    /**
     * The "None" entry wraps a freshly constructed ImageFilter.
     */
    public static final FilterItem noFilter = new FilterItem("None", new ImageFilter(), R.string.editor_tool_filter_no_filter, R.drawable.ic_adjustment_none, 0.0f, 112);

    /**
     * The recent tab starts out holding only the no-filter item.
     */
    public static final FilterTab recentFilter = new FilterTab(R.string.editor_tool_filter_tab_recent_used, CollectionsKt.listOf(noFilter), "Recent Used");
}
