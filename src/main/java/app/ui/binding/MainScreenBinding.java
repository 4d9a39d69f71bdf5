/*
 * Holds the views of the main dashboard screen. These are a FrameLayout root, a CoordinatorLayout,
 * several floating action buttons, a vehicles drawer view, and nested bindings for the header,
 * filter, footer and bottom sheet panels. Callers build it by passing every view into the long
 * constructor, which stores a subset of them in public final fields. getRoot() returns the
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView;

public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout root;
    public final HeaderPanelBinding headerPanel;
    public final FilterFormBinding filterPanel;
    public final ProgressContainerBinding footerPanel;
    public final DashboardVehiclesDrawerView drawerView;
    public final BottomSheetBinding bottomSheet;
    public final Button cancelButton;

    public final CoordinatorLayout coordinator;
    public final FloatingActionButton locateFab;
    public final FloatingActionButton addButton;
    public final FloatingActionButton menuFab;
    public final ExtendedFloatingActionButton extendedFabSecondary;
    public final ExtendedFloatingActionButton extendedFab;
    public final TextView titleText;

    public final LinearLayout contentLayout;

    /**
     * Arguments are positional and many share a type, including four FloatingActionButtons and two
     * ExtendedFloatingActionButtons. The compiler cannot catch two swapped arguments of the same
     * type, so keep every caller in step with this order.
     */
    public MainScreenBinding(
            FrameLayout root,
            FloatingActionButton addButton,
            Button cancelButton,
            ExtendedFloatingActionButton extendedFab,
            BottomSheetBinding bottomSheet,
            CoordinatorLayout coordinator,
            FragmentContainerView drawerLayout,
            HeaderPanelBinding headerPanel, ToolbarPanelBinding toolbarPanel,
            AnimationPanelBinding animationPanel, TextView toolbar,
            LinearLayout mroot, TextView backButtonText,
            ExtendedFloatingActionButton extendedFabSecondary,
            ProgressContainerBinding footerPanel, FloatingActionButton locateFab,
            TextView logoutText,
            LinearLayout contentLayout,
            FilterFormBinding filterPanel,
            FloatingActionButton splitButton,
            DashboardVehiclesDrawerView drawerView) {
        // Fields are set in constructor order rather than declaration order. Because every field
        // is final, each one is written exactly once here.
        this.root = root;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.extendedFab = extendedFab;
        this.bottomSheet = bottomSheet;
        this.coordinator = coordinator;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.drawerView = drawerView;
        this.extendedFabSecondary = extendedFabSecondary;
        this.menuFab = locateFab;
        this.titleText = logoutText;
        this.contentLayout = contentLayout;
        this.filterPanel = filterPanel;
        this.locateFab = splitButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
