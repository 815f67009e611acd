/*
 * Booking summary tab: a list of the order's dated info blocks with a photo gallery header, a
 * footer for choosing the payment type, a total, and a continue button. The order group must be
 * set before the view is created, because initViews reads its blocks, positions and total sum.
 * updateTotals adds the parsed price details to the order sum, and the page fragment calls it
 * again whenever services change. The continue button routes to a payment or confirmation page
 * according to the chosen payment-type text.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.CheckableListAdapter;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.data.CatalogObject;
import com.fenlevex.data.infoblock.GalleryImage;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.order.PriceDetails;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.GallerySliderFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.InfoPageRowAdapter;
import com.fenlevex.fragments.order.OrderGroup;
import com.fenlevex.fragments.reservation.PaymentFragment;

import java.util.ArrayList;
import java.util.List;

public class AccommodationSummaryTabFragment
  extends TabFragment
{
  InfoPageRowAdapter adapter;
  TextView bucksText;
  private ViewGroup footerView;
  private GallerySliderFragment gallery;
  private ViewGroup galleryContainer;
  ListView listView;
  OrderGroup order;
  private List<PriceDetails> priceDetails;
  /**
   * bindSendClick compares these labels by text, so the dialog items and these fields must stay
   * the same strings.
   */
  public String noPaymentText = "";
  public String noCreditCardText = "";
  public String creditCardPaymentText = "";
  public String selectedPaymentType = "";
  HFButton sendButton;
  TextView paymentTypeValue;
  TextView rubText;
  TextView selfCheckinPayText;
  
  /**
   * The labels load at construction, before any dialog or click handler reads them.
   */
  public AccommodationSummaryTabFragment()
  {
    this.creditCardPaymentText = App.getLocalizedText(R.string.acommodation_type_of_payment_with_credit_card);
    this.noPaymentText = App.getLocalizedText(R.string.acommodation_type_of_payment_without_payment);
    this.noCreditCardText = App.getLocalizedText(R.string.acommodation_type_of_payment_without_credit_card);
  }
  
  protected void initViews(View view)
  {
    this.listView = ((ListView)view.findViewById(R.id.order_fields_listView));
    this.sendButton = ((HFButton)view.findViewById(R.id.send_button));
    this.selfCheckinPayText = ((TextView)view.findViewById(R.id.for_self_checkin_pay_text));
    setupSendButton();
    bindSendClick();
    // Keeps only blocks whose date text is non-null and non-empty and whose trimmed row text is
    // non-empty.
    List<InfoBlock2> rows = new ArrayList();
    for (int i = 0; i < this.order.getInfoBlocks().size(); i++)
    {
      InfoBlock2 infoBlock = this.order.getInfoBlocks().get(i);
      String text = InfoBlockRows.getText(infoBlock).trim();
      if ((!"".equals(infoBlock.getDateText())) && (infoBlock.getDateText() != null) && (!"".equals(text))) {
        rows.add(infoBlock);
      }
    }
    this.rubText = ((TextView)view.findViewById(R.id.tv_rub));
    TextView sumText = (TextView)view.findViewById(R.id.tv_sum);
    this.bucksText = ((TextView)view.findViewById(R.id.tv_bucks));
    sumText.setText(App.getLocalizedText(R.string.order_summa) + " ");
    // Totals are computed as soon as the total views exist, before the list is filled.
    updateTotals();
    this.adapter = new InfoPageRowAdapter(rows, getActivity(), this.listView, null);
    List<GalleryImage> photos = new ArrayList();
    // The gallery shows the photo galleries of all positions, joined in position order.
    for (int i = 0; i < this.order.getPositions().size(); i++) {
      photos.addAll(this.order.getPositions().get(i).photoGallery);
    }
    this.gallery = new GallerySliderFragment();
    this.gallery.setPhotos(photos);
    this.galleryContainer = ((ViewGroup)View.inflate(getActivity(), R.layout.gallery_placeholder, null));
    getChildFragmentManager().a().b(R.id.block_galleryslider, this.gallery).b();
    // Header and footer are added before setAdapter, because on older Android versions a ListView
    // rejects headers added after its adapter is set.
    this.listView.addHeaderView(this.galleryContainer);
    this.footerView = ((ViewGroup)View.inflate(getActivity(), R.layout.fragment_accomodation_childs_footer, null));
    // setupPaymentRow looks up views in footerView, so it must run after the footer is inflated.
    setupPaymentRow();
    this.listView.addFooterView(this.footerView);
    this.listView.setAdapter(this.adapter);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_accomodation_childs, container, false);
    initViews(view);
    return view;
  }
  
  /**
   * Besides refreshing the rows, each restore binds the send listener again; bindSendClick does
   * nothing until initViews has set sendButton.
   */
  public void onRestoreTabState(Bundle state)
  {
    super.onRestoreTabState(state);
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
    bindSendClick();
  }
  
  public void setOrderGroup(OrderGroup orderGroup)
  {
    this.order = orderGroup;
  }
  
  /**
   * Replaces the list that updateTotals sums; the page fragment passes in its services tab's price
   * list.
   */
  public void setPriceDetails(List<PriceDetails> priceDetails)
  {
    this.priceDetails = priceDetails;
  }
  
  public void setupPaymentRow()
  {
    LinearLayout paymentRow = (LinearLayout)this.footerView.findViewById(R.id.typeOfPaymentRow);
    TextView titleView = (TextView)paymentRow.findViewById(R.id.settingRowTitle);
    final String paymentTypeTitle = App.getLocalizedText(R.string.acommodation_type_of_payment);
    titleView.setText(paymentTypeTitle);
    this.paymentTypeValue = ((TextView)paymentRow.findViewById(R.id.settingRowValue));
    // The dialog lists the three labels with the current selection marked as checked. Its click
    // handler makes the selected label both the shown value and selectedPaymentType.
    paymentRow.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        final CheckableListAdapter listAdapter = new CheckableListAdapter();
        List items = new ArrayList();
        items.add(AccommodationSummaryTabFragment.this.creditCardPaymentText);
        items.add(AccommodationSummaryTabFragment.this.noPaymentText);
        items.add(AccommodationSummaryTabFragment.this.noCreditCardText);
        listAdapter.setItems(items);
        List checkedItems = new ArrayList();
        checkedItems.add(AccommodationSummaryTabFragment.this.selectedPaymentType);
        listAdapter.setCheckedItems(checkedItems);
        AppUtils.createAlertDialog(AccommodationSummaryTabFragment.this.getActivity(), paymentTypeTitle, listAdapter, null, false, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
            String selected = (String)listAdapter.getSelectedItem();
            AccommodationSummaryTabFragment.this.paymentTypeValue.setText(selected);
            AccommodationSummaryTabFragment.this.selectedPaymentType = selected;
          }
        }).show();
      }
    });
    Button additionalButton = (Button)this.footerView.findViewById(R.id.additionalSettingsBtn);
    additionalButton.setText(App.getLocalizedText(R.string.acommodation_additional_service));
    additionalButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clickedView)
      {
        // The additional-services button only shows a toast.
        Toast.makeText(AccommodationSummaryTabFragment.this.getContext(), App.getLocalizedText(R.string.gift_button_text), Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  public void setupSendButton()
  {
    // A width of -1 is MATCH_PARENT; the height and the pixel text size come from scaleByLongSide
    // with factors 0.088 and 0.03.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, scaleByLongSide(0.088D));
    this.sendButton.setLayoutParams(layoutParams);
    this.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByLongSide(0.03D));
    this.sendButton.setText(App.getLocalizedText(R.string.pagehotelwelcome_continue));
  }
  
  public void updateTotals()
  {
    // Uses the currency symbol, or the currency code when the symbol is empty, and stays empty
    // when the hotel has no currency.
    String currency = "";
    if (App.getDefaultHotel().getCurrency() != null)
    {
      currency = App.getDefaultHotel().getCurrency().getSymbol();
      if (currency.equals("")) {
        currency = App.getDefaultHotel().getCurrency().getCode();
      }
    }
    // The total is the order sum plus each price detail whose description parses as a number;
    // unparsable ones are skipped. For example, 3000 with "500" and "abc" gives 3500.
    double total = this.order.totalSum;
    if (this.priceDetails != null) {
      for (int i = 0; i < this.priceDetails.size(); i++)
      {
        PriceDetails details = this.priceDetails.get(i);
        try
        {
          total += Double.parseDouble(details.description);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    // The null checks let refreshSummary call this before the views exist; the total is still
    // computed.
    if (this.rubText != null) {
      this.rubText.setText(App.formatNumber(total) + currency);
    }
    if (this.bucksText != null) {
      this.bucksText.setText("/" + App.formatPrice("" + total));
    }
  }
  
  public void bindSendClick()
  {
    if (this.sendButton != null) {
      this.sendButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          // Routing goes by the shown value text, which the dialog sets together with
          // selectedPaymentType.
          String paymentType = AccommodationSummaryTabFragment.this.paymentTypeValue.getText().toString();
          if (AccommodationSummaryTabFragment.this.creditCardPaymentText.equals(paymentType))
          {
            PaymentFragment paymentFragment = new PaymentFragment();
            paymentFragment.setInfoBlock(getInfoBlock());
            paymentFragment.setOrderGroup(AccommodationSummaryTabFragment.this.order);
            paymentFragment.setAccommodationBooking(true);
            getListener().pushPage(paymentFragment);
            return;
          }
          if (AccommodationSummaryTabFragment.this.noPaymentText.equals(paymentType))
          {
            // Payment without paying pushes the same page, flagged with setWithoutPayment.
            PaymentFragment paymentFragment = new PaymentFragment();
            paymentFragment.setInfoBlock(getInfoBlock());
            paymentFragment.setWithoutPayment(true);
            paymentFragment.setAccommodationBooking(true);
            paymentFragment.setOrderGroup(AccommodationSummaryTabFragment.this.order);
            getListener().pushPage(paymentFragment);
            return;
          }
          if (AccommodationSummaryTabFragment.this.noCreditCardText.equals(paymentType))
          {
            // Without a card, payment is skipped and a confirmation page marked room-ready is
            // pushed.
            BookingConfirmFragment confirmFragment = new BookingConfirmFragment();
            confirmFragment.setRoomReady(true);
            getListener().pushPage(confirmFragment);
            return;
          }
          // When the text matches no label, a toast asks the user to choose a payment type.
          Toast.makeText(AccommodationSummaryTabFragment.this.getActivity(), App.getLocalizedText(R.string.acommodation_choose_type_of_payment), Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
