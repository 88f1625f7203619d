/*
 * Orders list items for sorting, with the type fixed at construction choosing both the class the
 * two arguments are cast to and the key that is compared. Keys come from file models, call logs,
 * contacts, menu states, plain files, scopes, boxed longs, views or messages. Passing items of a
 * different class than the type expects throws ClassCastException.
 */
package cloud.zalneren.backup.restore.base.ui.documents;

import android.os.Message;
import android.view.View;

import cloud.zalneren.backup.restore.base.ui.MenuItemState;
import cloud.zalneren.backup.restore.photos.ui.FileListModel;
import cloud.zalneren.backup.restore.sms.ui.CallLogModel;
import cloud.zalneren.backup.restore.sms.ui.ContactModelItem;

import com.google.android.gms.common.api.Scope;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    /**
     * Selects the branch in compare; values not listed there, such as 19, 22 or 23, fall through
     * to the message ordering.
     */
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Most branches use compareValues, which treats null as smaller than any value; putting
        // obj2 first reverses the order. For example, with type 0, if obj's date is later than
        // obj2's the result is negative, so obj sorts first and the newest items come first.
        switch (this.type) {
            case 0:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getDate(), ((FileListModel) obj).getDate());
            case 1:
                // Types 1, 2 and 7 sort by name ascending, and type 8 reverses that order.
                return ComparisonsKt.compareValues(((FileListModel) obj).getName(), ((FileListModel) obj2).getName());
            case 2:
                return ComparisonsKt.compareValues(((FileListModel) obj).getName(), ((FileListModel) obj2).getName());
            case 3:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getDate(), ((FileListModel) obj).getDate());
            case 4:
                // Newest modification time comes first, compared as the long values returned by
                // File.lastModified.
                return ComparisonsKt.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 5:
                return ComparisonsKt.compareValues(((FileListModel) obj).getSize(), ((FileListModel) obj2).getSize());
            case 6:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getSize(), ((FileListModel) obj).getSize());
            case 7:
                return ComparisonsKt.compareValues(((FileListModel) obj).getName(), ((FileListModel) obj2).getName());
            case 8:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getName(), ((FileListModel) obj).getName());
            case 9:
                // Types 9 and 10 sort call logs by duration, ascending and descending.
                return ComparisonsKt.compareValues(((CallLogModel) obj).getDuration(), ((CallLogModel) obj2).getDuration());
            case 10:
                return ComparisonsKt.compareValues(((CallLogModel) obj2).getDuration(), ((CallLogModel) obj).getDuration());
            case 11:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getDate(), ((FileListModel) obj).getDate());
            case 12:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getDate(), ((FileListModel) obj).getDate());
            case 13:
                // Uses the reversed order of the dismissable value.
                return ComparisonsKt.compareValues(((MenuItemState) obj2).dismissable, ((MenuItemState) obj).dismissable);
            case 14:
                return ComparisonsKt.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 15:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getDate(), ((FileListModel) obj).getDate());
            case 16:
                return ComparisonsKt.compareValues(((FileListModel) obj2).getDate(), ((FileListModel) obj).getDate());
            case 17:
                return ComparisonsKt.compareValues(((ContactModelItem) obj).getName(), ((ContactModelItem) obj2).getName());
            case 18:
                return ComparisonsKt.compareValues(((ContactModelItem) obj).getName(), ((ContactModelItem) obj2).getName());
            case 20: {
                Scope scope = (Scope) obj;
                Scope scope2 = (Scope) obj2;
                // Compares the scopes' URI strings lexicographically.
                return scope.getScopeUri().compareTo(scope2.getScopeUri());
            }
            case 21: {
                Long first = (Long) obj;
                Long second = (Long) obj2;
                return Long.compare(first, second);
            }
            case 24: {
                View view = (View) obj;
                View view2 = (View) obj2;
                // The smaller top offset sorts first; for example, tops of 40 and 120 give -80, so
                // the upper view comes first.
                return view.getTop() - view2.getTop();
            }
            default:
                // The message with the earliest scheduled time comes first.
                return ComparisonsKt.compareValues(((Message) obj).getWhen(), ((Message) obj2).getWhen());
        }
    }
}
