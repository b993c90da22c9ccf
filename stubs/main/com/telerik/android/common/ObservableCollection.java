// Stand-in for the Telerik chart widgets' ObservableCollection (not served by any registry): a plain list.
package com.telerik.android.common;

import java.util.ArrayList;

/**
 * A plain list that notifies no one of changes, unlike the library's ObservableCollection, whose
 * collection-change listeners hear each add and remove.
 */
public class ObservableCollection<E> extends ArrayList<E> {
}
