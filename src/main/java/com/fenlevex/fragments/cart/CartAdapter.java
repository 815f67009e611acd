/*
 * Binds a list of DataCartItem records to cart rows built from R.layout.item_cart. Each row's
 * views are sized from pixel values that the constructor derives from the screen width. getView
 * reuses rows through CartItemHolder, fills the image, label, description, caption, price and
 * quantity, and wires the count and delete controls to CartItemListener.onCountChanged with codes
 * 20 and 30. Prices are drawn as spans, by applyGrayPrice while pressed and by applyOrangePrice
 * otherwise; both read the currencyText field that getView and buildTotalPrice refresh from App.
 * totalQuantity, buildTotalPrice and countSelected give cart-wide figures to callers.
 */
package com.fenlevex.fragments.cart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Currency;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.info_page_fragment.tabs.DataCartItem;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

import java.util.ArrayList;
import java.util.Map;

public class CartAdapter extends BaseAdapter {

      /**
       * The list that getCount, getItem, getView, totalQuantity and buildTotalPrice read. The
       * constructor points it at the same list object as originalItems, so changes made through
       * either field are seen by both until one field is reassigned.
       */
      public ArrayList<DataCartItem> items;
      /**
       * Read only by countSelected, so the enabled count follows this list even if items is later
       * pointed at another list.
       */
      public ArrayList<DataCartItem> originalItems;

      int unitPrice;
      int bucketCount = 2;
      /**
       * The sizes from here down are pixel values set in the constructor as fractions of
       * screenWidth. They are applied to views only when a row is first inflated, not when it is
       * rebound.
       */
      int previewSize = 0;
      int timeIconSize = 0;
      int labelWidth = 0;
      int starIconSize = 0;
      int basePadding = 0;
      int buttonHeight = 0;
      int buttonWidth = 0;
      int buttonTextSize = 0;
      int actionIconSize = 0;
      int spacing = 0;
      int secondaryPadding = 0;
      int textSize = 0;
      int topMargin = 0;
      int bottomPadding = 0;
      public Activity activity;
      public LayoutInflater inflater;
      /**
       * Passed to PreferenceScreenFragment.newInstance when the price or currency text of a row is
       * clicked.
       */
      PageFragmentListener fragment;
      /**
       * Receives the row actions; while it is null, count and delete taps do nothing.
       */
      CartItemListener actionListener = null;
      /**
       * Overwritten with App.getDefaultHotelName() on every getView and buildTotalPrice call. The
       * price touch listener reads it when the touch happens, not when the row was bound, so it
       * shows whatever the latest call stored.
       */
      String currencyText;
      /**
       * Set together with currencyText. It holds the selected currency's mark, or its designation
       * when the mark is empty, or stays empty when the preference key is not in the currency map.
       */
      String currencySign;


      public CartAdapter(Activity act, ArrayList<DataCartItem> itemsArray, int itemPrice, int screenWidth, CartItemListener listener, PageFragmentListener fragment1) {
            activity = act;
            originalItems = itemsArray;
            items = originalItems;
            fragment = fragment1;
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.unitPrice = unitPrice;
            actionListener = listener;
            this.bucketCount = bucketCount;

            // Example for screenWidth 1080: previewSize = (int) 68.04 = 68, timeIconSize = 29,
            // starIconSize = 30, basePadding = 10, buttonHeight = 66, buttonWidth = 63,
            // buttonTextSize = 34, textSize = 36.
            previewSize = (int) (screenWidth * 0.063);
            timeIconSize = (int) (screenWidth * 0.027);
            starIconSize = (int) (screenWidth * 0.028);
            basePadding = (int) (screenWidth * 0.01);
            labelWidth = (int) (screenWidth * 0.026);

            buttonHeight = (int) (screenWidth * 0.062);
            buttonWidth = (int) (screenWidth * 0.059);
            buttonTextSize = (int) (screenWidth * 0.032);
            actionIconSize = (int) (screenWidth * 0.031);
            spacing = (int) (screenWidth * 0.025);
            secondaryPadding = (int) (screenWidth * 0.042);
            textSize = (int) (screenWidth * 0.034);
            // Negative, so the top margin that getView gives the description pulls it up toward
            // the view above it. The cast truncates before the negation, so 1080 gives -(int) 4.32
            // = -4.
            topMargin = -(int) (screenWidth * 0.004);
            bottomPadding = (int) (screenWidth * 0.004);
            Log.d("mylog", "height_btn_num=" + buttonHeight + "  width_btn_num=" + buttonWidth);
      }

      @Override
      public int getCount() {
            return items.size();
      }

      @Override
      public Object getItem(int position) {
            return items.get(position);
      }

      @Override
      public long getItemId(int position) {
            return position;
      }

      /**
       * A null convertView gets a new holder plus all the one-time sizing, typeface and
       * price-click wiring; a recycled one gets its holder back from the tag. Everything that
       * depends on position is set on every call, and each such setting covers both the shown and
       * the hidden case, so no state carries over from a row's previous item.
       */
      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
            final CartItemHolder holder;

            if (convertView == null) {
                  holder = new CartItemHolder(CartAdapter.this);
                  convertView = inflater.inflate(R.layout.item_cart, null);

                  holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
                  // Right padding is twice the base, for example 10 px left and 20 px right when
                  // screenWidth is 1080.
                  holder.itemLayout.setPadding(basePadding, 0, 2 * basePadding, basePadding);

                  holder.previewImage = (ImageView) convertView.findViewById(R.id.img_prew);

                  holder.timeIcon = (ImageView) convertView.findViewById(R.id.img_time);
                  holder.timeIcon.getLayoutParams().height = timeIconSize;
                  holder.timeIcon.getLayoutParams().width = timeIconSize;

                  holder.starIcon = (ImageView) convertView.findViewById(R.id.img_star);
                  holder.starIcon.getLayoutParams().height = starIconSize;
                  holder.starIcon.getLayoutParams().width = starIconSize;

                  holder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete);
                  holder.deleteIcon.getLayoutParams().height = starIconSize;
                  holder.deleteIcon.getLayoutParams().width = starIconSize;

                  holder.paddingLayout = (LinearLayout) convertView.findViewById(R.id.ll_pading1);
                  holder.paddingLayout.getLayoutParams().width = labelWidth;

                  holder.bottomLine = (LinearLayout) convertView.findViewById(R.id.ll_bottom_line);
                  holder.bottomLine.setPadding(0, 0, basePadding, 0);


                  holder.location = (TextView) convertView.findViewById(R.id.tv_cloc);

                  holder.description = (TextView) convertView.findViewById(R.id.tv_desc);

                  // A fresh WRAP_CONTENT params object replaces the description's inflated params,
                  // so only the negative top margin is set on it.
                  LinearLayout.LayoutParams discrParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  discrParams.setMargins(0, topMargin, 0, 0);
                  holder.description.setLayoutParams(discrParams);

                  holder.caption = (TextView) convertView.findViewById(R.id.tv_caption);

                  holder.bucksText = (TextView) convertView.findViewById(R.id.tv_bucs);
                  holder.bucksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                  // The price and currency click handlers do not depend on the row's item, so they
                  // are set once at creation. Both open the currency settings through
                  // PreferenceScreenFragment with the fragment listener.
                  holder.bucksText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), fragment);
                        }
                  });

                  holder.priceText = (TextView) convertView.findViewById(R.id.tv_rub);
                  holder.priceText.setPadding(2 * basePadding, 0, 0, 0);
                  holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                  holder.priceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), fragment);
                        }
                  });

                  holder.countButton = (Button) convertView.findViewById(R.id.btn_num);
                  holder.countButton.getLayoutParams().height = buttonHeight;
                  holder.countButton.getLayoutParams().width = buttonWidth;
                  holder.countButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                  // The font is applied once per inflated row by walking every TextView under
                  // ll_item, so recycled rows keep it without walking again.
                  applyTypeface(activity, convertView.findViewById(R.id.ll_item));
                  // The holder is stored as the tag so the else branch can recover it without
                  // repeating the findViewById lookups.
                  convertView.setTag(holder);
            } else {
                  holder = (CartItemHolder) convertView.getTag();
            }
            final DataCartItem item = items.get(position);
            // A non-empty title is handed to the ac chain as the image source, while an empty one
            // passes the image_not_found drawable instead; both branches end by passing
            // previewImage. title must not be null, since equals is called on it.
            if (!items.get(position).title.equals("")) {
                  ac.a(activity)
                          .a(items.get(position).title)
                          .b(R.drawable.image_not_found)
                          .a(R.dimen.catalog_picture_subject_width_and_height, R.dimen.catalog_picture_subject_width_and_height)
                          .a(R.drawable.image_not_found)
                          .c()
                          .a(holder.previewImage);
            } else {
                  ac.a(activity).a(R.drawable.image_not_found).b(R.drawable.image_not_found).a(R.drawable.image_not_found).a(R.dimen.catalog_picture_subject_width_and_height,
                          R.dimen.catalog_picture_subject_width_and_height).c().a(holder.previewImage);
            }
            // The label and the time icon are shown or hidden together. Both branches set
            // visibility because the row may be recycled from an item in the opposite state. label
            // must not be null.
            if (!item.label.equals("")) {
                  holder.location.setText(item.label);
                  holder.location.setVisibility(View.VISIBLE);
                  holder.timeIcon.setVisibility(View.VISIBLE);
            } else {
                  holder.location.setVisibility(View.GONE);
                  holder.timeIcon.setVisibility(View.GONE);
            }
            holder.description.setText(item.description);
            holder.caption.setText(item.caption);
            App.formatNumber(item.price);
            App ap = App.getInstance2();
            // Refreshed on every bind from App and from the user_selected_currency preference,
            // which defaults to USD when it is unset.
            currencyText = App.getDefaultHotelName();
            String crText = ap.getPackagePrefs().getString("user_selected_currency", "USD");
            Map<String, Currency> cur = ap.getCurrencies();
            currencySign = "";
            if (cur.containsKey(crText)) {
                  currencySign = cur.get(crText).getMark();
                  if (currencySign.equals("")) currencySign = cur.get(crText).getDesignation();
            }


            // Replaced on every bind so that it captures this row's item. ACTION_DOWN repaints the
            // price gray, and ACTION_UP or ACTION_CANCEL restore orange. Returning false leaves
            // the event unconsumed, so the click listener set at creation still fires.
            holder.priceText.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                              applyGrayPrice(holder.priceText, App.formatNumber(item.price), currencyText, App.formatPrice("" + item.price));
                        else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                              applyOrangePrice(holder.priceText, App.formatNumber(item.price), currencyText, App.formatPrice("" + item.price));
                        else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                              applyOrangePrice(holder.priceText, App.formatNumber(item.price), currencyText, App.formatPrice("" + item.price));
                        return false;
                  }
            });

            // Draws the resting orange state on each bind, with the same arguments the touch
            // listener uses.
            applyOrangePrice(holder.priceText, App.formatNumber(item.price), currencyText, App.formatPrice("" + item.price));


            holder.countButton.setText(item.quantity + "");

            holder.priceText.setSelected(true);

            holder.starIcon.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        Toast.makeText(view.getContext().getApplicationContext(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                  }
            });

            // This listener and the delete listener capture this bind's final position and are
            // replaced on each bind. A tap therefore reports the row's current position, with code
            // 20 for the count button or 30 for delete.
            holder.countButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        if (actionListener != null) actionListener.onCountChanged(position, 20);
                  }
            });

            // Items with a nonzero priceId hide the count button but keep its space, because
            // INVISIBLE views still take part in layout; the else branch restores recycled rows.
            if (item.priceId != 0) holder.countButton.setVisibility(View.INVISIBLE);
            else holder.countButton.setVisibility(View.VISIBLE);


            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        if (actionListener != null)
                              actionListener.onCountChanged(position, 30);

                  }
            });


            return convertView;
      }

      /**
       * Builds the pressed look. s1 (the formatted number) and priceString (the currency text) are
       * colored darkererrr_gray, and ratiosString is prefixed with "/" and drawn at 78% size, also
       * gray. The "/" part is appended only when App.isCurrencySecondRatesShown() is true: s1
       * "120", priceString "X" and ratiosString "8" give "120X" or "120X/8". Any exception falls
       * back to unstyled text.
       */
      final void applyGrayPrice(TextView messageText, String s1, String priceString, String ratiosString) {

            SpannableString spanString = new SpannableString(s1);

            try {
                  ratiosString = "/" + ratiosString;
                  SpannableString priceStrinSpannableString = new SpannableString(priceString);


                  SpannableString prStrinSpannableString = new SpannableString(ratiosString);

                  spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.darkererrr_gray)), 0, s1.length(), 0);
                  priceStrinSpannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.darkererrr_gray)), 0, priceString.length(), 0);
                  prStrinSpannableString.setSpan(new RelativeSizeSpan(0.78f), 0, ratiosString.length(), 0);
                  prStrinSpannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.darkererrr_gray)), 0, ratiosString.length(), 0);

                  if (!App.isCurrencySecondRatesShown())
                        messageText.setText(TextUtils.concat(spanString,
                                priceStrinSpannableString,
                                ""
                        ));
                  else
                        messageText.setText(TextUtils.concat(spanString,
                                priceStrinSpannableString,
                                prStrinSpannableString));
            } catch (Exception ex) {
                  messageText.setText(s1 + priceString + "/" + ratiosString);

            }
      }

      /**
       * Same structure as applyGrayPrice, for the resting state. The number and the currency text
       * are dark_orange, and the "/"-prefixed secondary figure is at 78% size in
       * currency_text_view_selector_blue.
       */
      final void applyOrangePrice(TextView messageText, String s1, String priceString, String ratiosString) {


            SpannableString spanString = new SpannableString(s1);

            try {
                  ratiosString = "/" + ratiosString;
                  SpannableString priceStrinSpannableString = new SpannableString(priceString);
                  SpannableString prStrinSpannableString = new SpannableString(ratiosString);
                  spanString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.dark_orange)), 0, s1.length(), 0);
                  priceStrinSpannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.dark_orange)), 0, priceString.length(), 0);
                  prStrinSpannableString.setSpan(new RelativeSizeSpan(0.78f), 0, ratiosString.length(), 0);
                  prStrinSpannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.currency_text_view_selector_blue)), 0, ratiosString.length(), 0);

                  if (!App.isCurrencySecondRatesShown())
                        messageText.setText(TextUtils.concat(spanString,
                                priceStrinSpannableString,
                                ""
                        ));
                  else

                        messageText.setText(TextUtils.concat(spanString,
                                priceStrinSpannableString,
                                prStrinSpannableString));
            } catch (Exception ex) {
                  messageText.setText(s1 + priceString + "/" + ratiosString);

            }
      }

      // applies the custom font to every TextView under the given view
      private void applyTypeface(Context context, View v) {
            // Each recursive call has its own catch, so a failure such as a missing font asset is
            // swallowed in that one call and the parent's loop carries on with the siblings. The
            // asset is loaded anew for each TextView.
            try {
                  //если это группа элементов - перебираем все дочерние элементы
                  if (v instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) v;
                        // Recursion reaches TextViews at any depth. Button subclasses TextView, so
                        // the count button gets the font too.
                        for (int i = 0; i < group.getChildCount(); ++i) {
                              applyTypeface(context, group.getChildAt(i));
                        }
                  } else if (v instanceof TextView)
                        ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Zoe2ePSU.ttf"));
            } catch (Exception e) {
            }
      }


      /**
       * Sums getQuantity over items, counting zero quantities as they are; an empty list gives 0.
       */
      public int totalQuantity() {
            int qnt = 0;
            for (DataCartItem item : items) {
                  qnt += item.getQuantity();
            }
            return qnt;
      }

      /**
       * Sums quantity * price over items whose getQuantity() is positive; for example, 2 × 150.5
       * and 0 × 99 give 301.0. It returns formatNumber(total) followed by currencyText, plus "/"
       * and formatPrice(total) at 78% size in a fixed color when second rates are shown. It also
       * refreshes currencyText and currencySign, which the price rows read.
       */
      public CharSequence buildTotalPrice() {
            double price = 0;
            for (DataCartItem item : items) {
                  if (item.getQuantity() > 0) price += item.quantity * item.price;
            }
            App ap = App.getInstance2();

            currencyText = App.getDefaultHotelName();
            String crText = ap.getPackagePrefs().getString("user_selected_currency", "USD");
            Map<String, Currency> cur = ap.getCurrencies();
            currencySign = "";
            if (cur.containsKey(crText)) {
                  currencySign = cur.get(crText).getMark();
                  if (currencySign.equals("")) {
                        currencySign = cur.get(crText).getDesignation();
                  }
            }


            String priceString = App.formatNumber(price);

            // formatPrice receives the double as text through string concatenation, for example
            // "301.0".
            SpannableString spanString1 = new SpannableString("/" + App.formatPrice("" + price));
            SpannableString spanString = new SpannableString(priceString + currencyText);


            spanString1.setSpan(new RelativeSizeSpan(0.78f), 0, spanString1.length(), 0);
            spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#04562e")), 0, spanString1.length(), 0);

            if (!App.isCurrencySecondRatesShown())
                  return TextUtils.concat(spanString,
                          ""
                  );

            else
                  return TextUtils.concat(spanString,
                          spanString1
                  );
      }

      /**
       * Counts the items whose enabled flag is set, over originalItems rather than items; an empty
       * list gives 0.
       */
      public int countSelected() {
            int count = 0;
            for (DataCartItem item : originalItems) count += item.enabled ? 1 : 0;
            return count;
      }

}
