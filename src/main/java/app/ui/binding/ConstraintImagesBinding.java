/*
 * Binds a ConstraintLayout that holds two images and a text: bind looks each child up by id in
 * turn and either returns a binding or throws a NullPointerException naming the first id it could
 * not find. The root and each of the three children are also exposed under a second field name
 * that refers to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miroza.ptandroid.R;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImagesBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView carSkidding;
    public final ImageView carSkidding2;
    public final TextView vehicleName;
    /**
     * root, firstImage, secondImage and paymentCard alias rootView, carSkidding, carSkidding2 and
     * vehicleName, so either name reaches the same view.
     */
    public final ConstraintLayout root;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView paymentCard;

    public ConstraintImagesBinding(ConstraintLayout rootView, ImageView carSkidding,
            ImageView carSkidding2, TextView vehicleName) {
        this.rootView = rootView;
        this.carSkidding = carSkidding;
        this.carSkidding2 = carSkidding2;
        this.vehicleName = vehicleName;
        this.root = rootView;
        this.firstImage = carSkidding;
        this.secondImage = carSkidding2;
        this.paymentCard = vehicleName;
    }

    public static ConstraintImagesBinding bind(View view) {
        // resId always holds the id currently being looked up, so after a failed lookup it still
        // names the missing view; for example, if carSkidding is found but carSkidding2 is not,
        // the message names car_skidding2.
        int resId = R.id.car_skidding;
        ImageView carSkidding = view.findViewById(resId);
        if (carSkidding != null) {
            resId = R.id.car_skidding2;
            ImageView carSkidding2 = view.findViewById(resId);
            if (carSkidding2 != null) {
                resId = R.id.vehicle_name;
                TextView vehicleName = view.findViewById(resId);
                if (vehicleName != null) {
                    // The cast assumes the view passed in is a ConstraintLayout and throws
                    // ClassCastException otherwise.
                    return new ConstraintImagesBinding((ConstraintLayout) view, carSkidding, carSkidding2, vehicleName);
                }
            }
        }
        String missingId = view.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
