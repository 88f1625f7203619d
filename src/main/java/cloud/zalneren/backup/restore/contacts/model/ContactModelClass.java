/*
 * A list of contact items whose Object-typed lookups and removals first check the argument's
 * class. Anything that is not a ContactModelItem, including null, gives false or -1 without
 * touching the list, while matching items reach the ArrayList methods through the typed overloads.
 * size and remove-by-index route through getSize and removeAt.
 */
package cloud.zalneren.backup.restore.contacts.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep

public final class ContactModelClass extends ArrayList<ContactModelItem> {
    public boolean contains(ContactModelItem contactModelItem) {
        return super.contains(contactModelItem);
    }

    public int indexOf(ContactModelItem contactModelItem) {
        return super.indexOf(contactModelItem);
    }

    public int lastIndexOf(ContactModelItem contactModelItem) {
        return super.lastIndexOf(contactModelItem);
    }

    public boolean remove(ContactModelItem contactModelItem) {
        return super.remove(contactModelItem);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof ContactModelItem) {
            // Resolves to the typed overload above, which calls ArrayList.contains; indexOf,
            // lastIndexOf and remove follow the same pattern.
            return contains((ContactModelItem) obj);
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof ContactModelItem) {
            return indexOf((ContactModelItem) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof ContactModelItem) {
            return lastIndexOf((ContactModelItem) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof ContactModelItem) {
            return remove((ContactModelItem) obj);
        }
        return false;
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final ContactModelItem remove(int i) {
        return removeAt(i);
    }

    public int getSize() {
        return super.size();
    }

    public ContactModelItem removeAt(int i) {
        return super.remove(i);
    }
}
