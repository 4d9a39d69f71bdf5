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
     * Arguments run preview, hint, capture button, button, toolbar, which differs from the field
     * order, so callers must follow this order.
     */
    public CameraPreviewBinding(ConstraintLayout rootView, PreviewView previewView,
            TextView manualInputHint, FloatingActionButton captureButton, Button button,
            ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.button = button;
        this.captureButton = captureButton;
        this.manualInputHint = manualInputHint;
        this.previewView = previewView;
        this.toolbarContent = toolbarContent;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
