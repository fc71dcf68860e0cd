/*
 * Describes one filter tab: its id, a string resource for its title and the filter items it shows,
 * with value equality over all three.
 */
package ixvelio.app.remove.screen.photoeditor.filter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;

public final class FilterTab {

    /**
     * Stored as given, not copied; equality compares the items element by element in order.
     */
    public final List<FilterItem> filters;

    public final String tabId;
    public final int titleRes;

    /**
     * The arguments come in the order title resource, item list, then tab id, which differs from
     * the field order.
     */
    public FilterTab(int i, List list, String str) {
        this.tabId = str;
        this.titleRes = i;
        this.filters = list;
        Iterable iterable = (Iterable) list;
        // the mapped filter ids are built but not kept
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Each element is cast to FilterItem, so a list holding anything else throws
        // ClassCastException during construction.
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((FilterItem) it.next()).id);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterTab)) {
            return false;
        }
        FilterTab filterTab = (FilterTab) obj;
        // Two tabs are equal only when the id, the title resource and the full item list all
        // match.
        return Intrinsics.areEqual(this.tabId, filterTab.tabId) && this.titleRes == filterTab.titleRes && Intrinsics.areEqual(this.filters, filterTab.filters);
    }

    public final int hashCode() {
        return this.filters.hashCode() + ErrorReporter.hashWith(this.titleRes, this.tabId.hashCode() * 31, 31);
    }

    public final String toString() {
        // The text form labels tabId as id.
        StringBuilder sb = new StringBuilder("FilterTab(id=");
        sb.append(this.tabId);
        sb.append(", titleRes=");
        sb.append(this.titleRes);
        sb.append(", filters=");
        sb.append(this.filters);
        sb.append(")");
        return sb.toString();
    }
}
