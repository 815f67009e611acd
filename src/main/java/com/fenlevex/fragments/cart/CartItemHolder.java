/*
 * Holds the views of one cart row. CartAdapter.getView finds them once when it inflates the row
 * and stores this holder as the row's tag, so rebinding a recycled row skips the lookups.
 */
package com.fenlevex.fragments.cart;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CartItemHolder {

      final CartAdapter owner;
      TextView location;
      TextView description;
      TextView caption;
      TextView bucksText;
      TextView priceText;
      Button countButton;
      ImageView timeIcon;
      ImageView previewImage;
      ImageView starIcon;
      ImageView deleteIcon;

      LinearLayout itemLayout;
      LinearLayout bottomLine;
      LinearLayout paddingLayout;

      public CartItemHolder(CartAdapter key) {
            this.owner = key;
      }
}
