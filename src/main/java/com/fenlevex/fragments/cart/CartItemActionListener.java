/*
 * Handles the row actions that CartAdapter reports, working through the CartFragment given at
 * construction and its adapter, badge and starButton fields. Code 10 refreshes the badge from
 * adapter.countSelected(). Code 20 shows a c_2 dialog seeded with the item's quantity; its f
 * callback stores the chosen value as the new quantity, redraws the list, passes the item id and
 * quantity to access$3500 and calls updateCount. Code 30 shows a confirmation dialog whose click
 * hands itemId and priceId to access$3400.
 */
package com.fenlevex.fragments.cart;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;
import com.sleepbot.datetimepicker.time.c_2;
import com.sleepbot.datetimepicker.time.f;

class CartItemActionListener implements CartItemListener {
      final CartFragment fragment;

      CartItemActionListener(CartFragment fragment) {
            this.fragment = fragment;
      }

      // action 10: gift, 20: pick quantity, 30: delete
      @Override
      public void onCountChanged(final int position, int action) {
            Log.d("mylog", position + " - " + action);
            switch (action) {
                  case 10:
                        Toast.makeText(fragment.getActivity(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                        // Both branches of the sum check hide starButton; they differ only in
                        // which badge method runs, a() when at least one item is enabled and b()
                        // when none is.
                        int sum = fragment.adapter.countSelected();
                        fragment.badge.setText(sum + "");
                        if (sum > 0) {
                              fragment.badge.a();
                              fragment.starButton.setVisibility(View.INVISIBLE);
                        } else {
                              fragment.badge.b();
                              fragment.starButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                  case 20:
                        c_2 dialog1 = new c_2();
                        dialog1.a(
                                new f() {
                                      @Override
                                      public void a(RadialNumberPickerLayout view, int hourOfDay) {
                                            Log.d("mylog", "number=" + hourOfDay);
                                            // The quantity is written into the adapter's list
                                            // before notifyDataSetChanged so the redrawn row shows
                                            // it. The id then goes to access$3500 as a string, and
                                            // updateCount runs last, over the updated list.
                                            fragment.adapter.items.get(position).quantity = hourOfDay;
                                            fragment.adapter.notifyDataSetChanged();
                                            int itemId = fragment.adapter.items.get(position).itemId;
                                            CartFragment.access$3500(fragment, "" + itemId, hourOfDay);
                                            fragment.updateCount();

                                      }
                                }
                        );
                        // The dialog is seeded with the current quantity before it is shown under
                        // the child fragment manager.
                        dialog1.a(fragment.adapter.items.get(position).quantity);
                        dialog1.show(fragment.getChildFragmentManager(), "dialog1111");
                        break;
                  case 30:
                        AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.getActivity());
                        // The message is built by access$3200 from the item's caption and the
                        // localized delete text, read when the dialog is created.
                        dialog.setTitle(App.getLocalizedText(R.string.delete_dialog_title))
                                .setMessage(CartFragment.access$3200(fragment, fragment.adapter.items.get(position).caption, " " + App.getLocalizedText(R.string.delete_dialog_message)))


                                .setNegativeButton(App.getLocalizedText(R.string.negative_alert_dialog))
                                .setPositiveButton(App.getLocalizedText(R.string.positive_alert_dialog))

                                .setOnClickListener(new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialogInterface, int i) {
                                            // An out-of-range position or any other failure here
                                            // is printed and swallowed instead of crashing the
                                            // dialog click.
                                            try {
                                                  int itemId = fragment.adapter.items.get(position).itemId;
                                                  int priceId = fragment.adapter.items.get(position).priceId;
                                                  CartFragment.access$3400(fragment, itemId, priceId);
                                            } catch (Exception ex) {
                                                  ex.printStackTrace();
                                            }
                                      }
                                });


                        AppUtils.showDialog(dialog.create());
                        break;


                  // Other codes are ignored.
                  default:
                        break;

            }
      }
}
