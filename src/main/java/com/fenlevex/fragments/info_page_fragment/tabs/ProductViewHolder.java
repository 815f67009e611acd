/*
 * Holds the views of one product row, each looked up by id once in the constructor and then given
 * a second name that points at the same widget. The pairs are logoImage/previewImage,
 * nameText/captionText, priceText/rubText, secondPriceText/bucsText,
 * primalPriceText/rubWithoutSaleText, oldLabel/newStaffLabel, newLabel/newStaffFrame,
 * promoText/saleLayout and currencyHelpButton/clickableLayout. A click calls onAction on the
 * static InfoListAdapter.style when it is set.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.dz;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.R;

class ProductViewHolder extends dz implements View.OnClickListener {
    // the names InfoListAdapter binds the row's views under
    ImageView logoImage;
    TextView nameText;
    TextView priceText;
    TextView secondPriceText;
    TextView primalPriceText;
    TextView oldLabel;
    View newLabel;
    View promoText;
    View currencyHelpButton;
    ImageView previewImage;
    TextView captionText;
    LinearLayout clickableLayout;
    Button cartButton;
    TextView bucsText;
    TextView newStaffLabel;
    FrameLayout newStaffFrame;
    TextView rubText;
    ImageView menuIcon;
    TextView rubWithoutSaleText;
    TextView bucsWithoutSaleText;
    RelativeLayout saleLayout;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the product layout declares that id with the cast's type; a mismatch
        // throws ClassCastException when the holder is created, not when the row is bound.
        this.previewImage = (ImageView) itemView.findViewById(R.id.img_prew);
        // cartButton, menuIcon and bucsWithoutSaleText have no alias and are reached only under
        // these names.
        this.cartButton = (Button) itemView.findViewById(R.id.btn_cart);
        this.captionText = (TextView) itemView.findViewById(R.id.tv_caption);
        this.clickableLayout = (LinearLayout) itemView.findViewById(R.id.tv_rub_layout_for_click);
        this.bucsText = (TextView) itemView.findViewById(R.id.tv_bucs);
        this.newStaffLabel = (TextView) itemView.findViewById(R.id.staff_new);
        newStaffFrame = (FrameLayout) itemView.findViewById(R.id.staff_new_frameLayout);
        this.rubText = (TextView) itemView.findViewById(R.id.tv_rub);
        this.menuIcon = (ImageView) itemView.findViewById(R.id.img_menu);
        this.rubWithoutSaleText = (TextView) itemView.findViewById(R.id.tv_rub_without_sale);
        this.bucsWithoutSaleText = (TextView) itemView.findViewById(R.id.tv_bucs_without_sale);
        saleLayout = (RelativeLayout) itemView.findViewById(R.id.saleLayout);
        this.logoImage = previewImage;
        this.nameText = captionText;
        this.priceText = rubText;
        this.secondPriceText = bucsText;
        this.primalPriceText = rubWithoutSaleText;
        this.oldLabel = newStaffLabel;
        // newLabel, promoText and currencyHelpButton are typed View, so code that uses those names
        // must cast before calling FrameLayout, RelativeLayout or LinearLayout methods.
        this.newLabel = newStaffFrame;
        this.promoText = saleLayout;
        this.currencyHelpButton = clickableLayout;
    }

    @Override
    public void onClick(View v) {
        if (InfoListAdapter.style != null) {
            InfoListAdapter.style.onAction();
        }
    }
}
