package cloud.zalneren.backup.restore.base.ui.documents;

import android.os.Message;
import android.view.View;

import cloud.zalneren.backup.restore.base.ui.MenuItemState;
import cloud.zalneren.backup.restore.photos.ui.FileListModel;
import cloud.zalneren.backup.restore.sms.ui.ContactModelItem2;

import com.google.android.gms.common.api.Scope;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import sb.b_2;
import x4.o_2;

/**
 * Raw comparator where type picks both the element class and the key; elements must match that
 * case's cast or compare throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Cases passing obj2 first sort descending (newest date, largest size, longest duration
        // first); cases passing obj first sort ascending.
        switch (this.type) {
            case 0:
                return b_2.d(((FileListModel) obj2).date, ((FileListModel) obj).date);
            case 1:
                return b_2.d(((FileListModel) obj).name, ((FileListModel) obj2).name);
            case 2:
                return b_2.d(((FileListModel) obj).name, ((FileListModel) obj2).name);
            case 3:
                return b_2.d(((FileListModel) obj2).date, ((FileListModel) obj).date);
            case 4:
                return b_2.d(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 5:
                return b_2.d(((FileListModel) obj).size, ((FileListModel) obj2).size);
            case 6:
                return b_2.d(((FileListModel) obj2).size, ((FileListModel) obj).size);
            case 7:
                return b_2.d(((FileListModel) obj).name, ((FileListModel) obj2).name);
            case 8:
                return b_2.d(((FileListModel) obj2).name, ((FileListModel) obj).name);
            case 9:
                return b_2.d(((FileListModel) obj).duration, ((FileListModel) obj2).duration);
            case 10:
                return b_2.d(((FileListModel) obj2).duration, ((FileListModel) obj).duration);
            case 11:
                return b_2.d(((FileListModel) obj2).date, ((FileListModel) obj).date);
            case 12:
                return b_2.d(((FileListModel) obj2).date, ((FileListModel) obj).date);
            case 13:
                return b_2.d(((MenuItemState) obj2).dismissable, ((MenuItemState) obj).dismissable);
            case 14:
                return b_2.d(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 15:
                return b_2.d(((FileListModel) obj2).date, ((FileListModel) obj).date);
            case 16:
                return b_2.d(((FileListModel) obj2).date, ((FileListModel) obj).date);
            case 17:
                return b_2.d(((ContactModelItem2) obj).name2, ((ContactModelItem2) obj2).name2);
            case 18:
                return b_2.d(((ContactModelItem2) obj).name2, ((ContactModelItem2) obj2).name2);
            case 19: {
                String str = (String) obj;
                String str2 = (String) obj2;
                // Strings absent from o_2.f get index -1 and so sort before every listed one; e.g.
                // positions 0 and 2 give 0 - 2 = -2.
                List order = o_2.f;
                return order.indexOf(str) - order.indexOf(str2);
            }
            case 20: {
                Scope scope = (Scope) obj;
                Scope scope2 = (Scope) obj2;
                return scope.q.compareTo(scope2.q);
            }
            case 21: {
                Long first = (Long) obj;
                Long second = (Long) obj2;
                return Long.compare(first, second);
            }
            case 22: {
                f7.a_2 first = (f7.a_2) obj;
                f7.a_2 second = (f7.a_2) obj2;
                return first.c - second.c;
            }
            case 23: {
                g7.o_2 first = (g7.o_2) obj;
                // Arguments are swapped, so larger b values come first.
                return Double.compare(((g7.o_2) obj2).b, first.b);
            }
            case 24: {
                View view = (View) obj;
                View view2 = (View) obj2;
                return view.getTop() - view2.getTop();
            }
            // Any type outside 0 to 24 lands here and orders Message objects by ascending getWhen.
            default:
                return b_2.d(((Message) obj).getWhen(), ((Message) obj2).getWhen());
        }
    }
}
