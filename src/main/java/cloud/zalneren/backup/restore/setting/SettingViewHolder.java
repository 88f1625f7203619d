/*
 * Holds the views of one settings row (a title text, an icon and an arrow image) plus the item
 * shown in it; VIEW_TYPE is 0.
 */
package cloud.zalneren.backup.restore.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.diff.n1_2;

public final class SettingViewHolder extends n1_2 {

    public static final int VIEW_TYPE = 0;

    public TextView titleView;

    public ImageView iconView;

    public ImageView arrowView;

    public model.LanguageItem settingItem;

    public SettingViewHolder(View view) {
        super(view);
    }
}
