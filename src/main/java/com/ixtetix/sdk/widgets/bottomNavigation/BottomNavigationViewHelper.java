package com.ixtetix.sdk.widgets.bottomNavigation;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {

    /**
     * Every item keeps its label and its place, whichever item is selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Every item shows its label, not only the selected one.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Stops items from sliding sideways when the selection changes.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
