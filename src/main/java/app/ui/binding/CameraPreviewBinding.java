/*
 * Gives a camera screen typed access to its root ConstraintLayout, the camera PreviewView, a hint
 * text, a manual-entry button, a capture button and a nested ToolbarBinding. inflate builds the
 * view tree from a layout, finds each child by id and passes them to the constructor; getRoot()
 * then returns that layout's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

/**
 * Camera screen binding; getRoot() returns the root ConstraintLayout.
 */
public final class CameraPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button button;
    public final FloatingActionButton captureButton;
    public final TextView manualInputHint;
    public final PreviewView previewView;
    public final ToolbarBinding toolbarContent;
    /**
     * Set from the same argument as previewView, so both names reach one PreviewView.
     */
    public final PreviewView cameraPreview;

    public CameraPreviewBinding(ConstraintLayout rootView, PreviewView previewView,
            TextView manualInputHint, FloatingActionButton captureButton, Button button,
            ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.button = button;
        this.captureButton = captureButton;
        this.manualInputHint = manualInputHint;
        this.previewView = previewView;
        this.toolbarContent = toolbarContent;
        this.cameraPreview = previewView;
    }

    /** Inflates res/layout/activity_scan_qr_code.xml (camera preview and the manual entry button). */
    public static CameraPreviewBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_scan_qr_code, null, false);
        // The toolbar found here is passed as both arguments of ToolbarBinding.
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        // The fourth argument is null, so captureButton is null on bindings made by inflate; the
        // cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new CameraPreviewBinding((ConstraintLayout) root, root.findViewById(com.miroza.ptandroid.R.id.cameraPreview),
                root.findViewById(com.miroza.ptandroid.R.id.manualInputHint), null,
                root.findViewById(com.miroza.ptandroid.R.id.manualEntryButton), new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
