/*
 * Exposes a linear filter form: a filter row with its label, a chip row, search and price inputs
 * with their TextInputLayouts, a result list, a checkbox and a clear button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FilterFormBinding implements ViewBinding {
   public final LinearLayout root;
   public final LinearLayout filterRow;
   public final TextView filterLabel;
   public final LinearLayout chipRow;
   public final TextInputEditText searchInput;
   public final TextInputLayout searchLayout;
   /**
    * resultList is a plain ListView, so its rows come from whatever adapter a caller sets on it.
    */
   public final ListView resultList;
   public final CheckBox onlyOpenCheck;
   public final TextInputEditText priceInput;
   public final TextInputLayout priceLayout;
   public final ImageButton clearButton;

   /**
    * filterIcon, chipLabel and barrier only fill their argument positions and are dropped, which
    * leaves eleven stored fields counting root.
    */
   public FilterFormBinding(LinearLayout root, LinearLayout filterRow, ImageView filterIcon, TextView filterLabel, LinearLayout chipRow, TextView chipLabel, TextInputEditText searchInput, TextInputLayout searchLayout, Barrier barrier, ListView resultList, CheckBox onlyOpenCheck, TextInputEditText priceInput, TextInputLayout priceLayout, ImageButton clearButton) {
      this.root = root;
      this.filterRow = filterRow;
      this.filterLabel = filterLabel;
      this.chipRow = chipRow;
      this.searchInput = searchInput;
      this.searchLayout = searchLayout;
      this.resultList = resultList;
      this.onlyOpenCheck = onlyOpenCheck;
      this.priceInput = priceInput;
      this.priceLayout = priceLayout;
      this.clearButton = clearButton;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
