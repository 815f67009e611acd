/*
 * Binds OrderGroup reservations to item_my_reservation rows for a list. setItems points allItems
 * and visibleItems at the same list, and getCount, getItem and getOrder all read visibleItems.
 * getView builds a row once and keeps its views in a ViewHolder tag. On every call it then fills
 * in the hotel, room type and period from the order's info blocks, the first position's preview
 * image, and totalSum with a currency suffix, and wires the price and menu clicks. Text sizes and
 * image width come from the screenWidth passed in, and searchQuery drives the background
 * highlight.
 */
package com.fenlevex.fragments.reservation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.CatalogObject;
import com.fenlevex.data.Currency;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.order.OrderGroup;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReservationsAdapter extends BaseAdapter {
    public Activity activity;
    public List<OrderGroup> allItems;
    public List<OrderGroup> visibleItems;
    public LayoutInflater inflater;
    int screenWidth;
    int padding = 0;
    int imageWidth = 0;
    int fontSize = 0;

    SimpleDateFormat dateFormat;

    /**
     * Compared with lower-cased cell text in setHighlightedText, so only a lower-case query can
     * match letters; empty means no highlighting. Nothing in this class sets it.
     */
    String searchQuery = "";
    List<ChangeRecord> cachedOptions;
    PageFragmentListener parentFragment;
    /**
     * Static, so it sums row heights across every adapter instance, and it is never reset here.
     */
    static int totalHeight = 0;

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public ReservationsAdapter(Activity activity, PageFragmentListener parentFragment, List<OrderGroup> items, int screenWidth) {
        this.activity = activity;
        this.parentFragment = parentFragment;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.screenWidth = screenWidth;
        setItems(items);

        // Sizes scale with screenWidth and are truncated: at 1080 px, padding is 10, imageWidth is
        // 119 and fontSize is 25.
        padding = (int) (screenWidth * 0.01);
        imageWidth = (int) (screenWidth * 0.111);
        fontSize = (int) (screenWidth * 0.024);

        dateFormat = new SimpleDateFormat("HH:mm:ss");
        cachedOptions = App.changeStore.getChangeRecords();
    }

    /**
     * Both fields reference the same list object, which is not copied, so visibleItems shows every
     * order again.
     */
    public void setItems(List<OrderGroup> items) {
        allItems = items;
        visibleItems = items;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    public OrderGroup getOrder(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the order of the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflation, font styling, view lookups and sizing happen only for a new row. A recycled
        // row reuses the ViewHolder stored in its tag.
        if (view == null) {
            holder = new ViewHolder(this);
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // resolved against the list.
            view = inflater.inflate(R.layout.item_my_reservation, null);
            applyFonts(activity, view.findViewById(R.id.ll_item));


            holder.itemLayout = (LinearLayout)view.findViewById(R.id.ll_item);
            holder.hotelName = (TextView) view.findViewById(R.id.tv_name_hotel);
            holder.period = (TextView) view.findViewById(R.id.tv_period);
            holder.roomType = (TextView) view.findViewById(R.id.tv_type_of_room);
            holder.preview = (ImageView) view.findViewById(R.id.img_prew);
            holder.menuButton = (ImageView) view.findViewById(R.id.img_menu);
            holder.priceLayout = (LinearLayout) view.findViewById(R.id.tv_rub_layout_for_click);
            holder.divider = view.findViewById(R.id.top_order_divider);
            holder.rubPrice = (TextView) view.findViewById(R.id.tv_rub);
            holder.bucksPrice = (TextView) view.findViewById(R.id.tv_bucks);

            // Price sizes scale like the others: at 1080 px, rubPrice is 41 px and bucksPrice is
            // 32 px.
            holder.rubPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.038));
            holder.bucksPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.03));


            holder.preview.getLayoutParams().width = imageWidth;
            view.setTag(holder);
            totalHeight = totalHeight + view.getHeight();
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are set again on every bind because a recycled row still holds the views of an
        // earlier position.
        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), parentFragment);
            }
        });


        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (!App.isCurrencySecondRatesShown()) {
            holder.bucksPrice.setVisibility(View.GONE);
        } else {
            holder.bucksPrice.setVisibility(View.VISIBLE);
        }

        // bottomLine is looked up on every bind, not in the creation branch. The first row hides
        // it and shows the top divider; every other row does the opposite.
        holder.bottomLine = (LinearLayout) view.findViewById(R.id.ll_bottom_line);
        if (position == 0) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        holder.divider.setVisibility(position==0 ? View.VISIBLE : View.GONE);
        final View row = view;
        // Клик по кнопке меню
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Создаём экземпляр контекстного меню, привязывая его к конкретному View
                PopupMenu popup = new PopupMenu(row.getContext(), v);

                //Получаем ссылку на само меню
                Menu menu = popup.getMenu();
                //Инфлейтим его из ранее созданного xml-файла
                popup.getMenuInflater().inflate(R.menu.my_orders_popup, menu);
                //Выставляем название кнопкам меню из ресурсов
                menu.findItem(R.id.menu_open).setTitle(App.getLocalizedText(R.string.my_orders_popup_menu_open));
                menu.findItem(R.id.menu_share).setTitle(App.getLocalizedText(R.string.menu_share));
                //Выставляем слушателя на клики по элементам меню
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // menu_open and menu_share are reported as handled with no further action; any
                    // other id returns false.
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean result = false;
                        switch (item.getItemId()) {
                            case R.id.menu_open:
                            case R.id.menu_share:
                                result = true;
                                break;
                        }
                        return result;
                    }
                });
                //Покажем PopupMenu на экране
                popup.show();
            }
        });

        InfoBlock2 infoBlock;
        String hotelName = "";
        String roomType = "";
        String period = "";

        // Blocks are matched by field id. HOTEL, ROOM_TYPE and PERIOD count only when getDateText
        // is not null, and a later block with the same id overwrites an earlier one. A field that
        // is absent leaves an empty string.
        for (Iterator<InfoBlock2> i = visibleItems.get(position).infoBlocks.iterator(); i.hasNext(); ) {

            infoBlock = i.next();
            if ("NUMBER".equals(infoBlock.getFieldId()) && infoBlock.getDateText() != null) {
                String bookingNumber = InfoBlockRows.readValue(infoBlock);
            }
            if ("HOTEL".equals(infoBlock.getFieldId()) && infoBlock.getDateText() != null) {
                hotelName = InfoBlockRows.readValue(infoBlock);
            }

            if ("ROOM_TYPE".equals(infoBlock.getFieldId()) && infoBlock.getDateText() != null) {
                roomType = InfoBlockRows.readValue(infoBlock);
            }
            if ("PERIOD".equals(infoBlock.getFieldId()) && infoBlock.getDateText() != null) {
                period = InfoBlockRows.readValue(infoBlock);
            }

            if ("STATUS".equals(infoBlock.getFieldId())) {
                String status = InfoBlockRows.readStatusValue(infoBlock);

                if (status.contains("1")) {

                }
            }
        }

        // Only the first position's previewImage is used. previewUrl keeps its default when
        // positions is null or empty, or when that image is the empty string.
        String previewUrl = "com";
        if (visibleItems.get(position).getPositions() != null && visibleItems.get(position).getPositions().size() > 0) {
            if (!visibleItems.get(position).getPositions().get(0).previewImage.equals(""))
                previewUrl = visibleItems.get(position).getPositions().get(0).previewImage;
        }
        holder.preview.setVisibility(View.VISIBLE);

        ac.a(activity)
                .a(previewUrl)
                .b(R.drawable.image_not_found)
                .a(R.drawable.image_not_found)
                .a(R.dimen.mesenger_picture_width, R.dimen.mesenger_picture_height)
                .b()
                .a(holder.preview);


        // The hotel name is set as plain text, while room type, period and both prices go through
        // search highlighting.
        holder.hotelName.setText(hotelName);
        setHighlightedText(holder.roomType, roomType);
        setHighlightedText(holder.period, period);

        // отображение цены в гостиничной валюте
        App app = App.getInstance2();
        // The suffix is the default hotel currency's mark, or its designation when the mark is
        // empty. It stays empty when the hotel has no currency.
        String currHotel = "";
        if (App.getDefaultHotel().getCurrency() != null) {
            currHotel = App.getDefaultHotel().getCurrency().getMark();
            if (currHotel.equals(""))
                currHotel = App.getDefaultHotel().getCurrency().getDesignation();
        }

        String currApp = app.getPackagePrefs().getString("user_selected_currency", "USD");
        final Map<String, Currency> currencies = app.getCurrencies();

        if (currencies.containsKey(currApp) && currencies.get(currApp).getMark().equals("")) {
            currencies.get(currApp).getDesignation();
        }

        // Both price texts come from the same totalSum: one through formatNumber with the hotel
        // suffix, the other through formatPrice on its string form after a slash.
        setHighlightedText(holder.rubPrice, " " + App.formatNumber(visibleItems.get(position).totalSum) + currHotel);
        setHighlightedText(holder.bucksPrice, "/" + App.formatPrice("" + visibleItems.get(position).totalSum));

        return view;
    }

    /**
     * Only the first match is highlighted, and it is found in the lower-cased value. Example:
     * value "Deluxe Room" with query "room" gives start 7, so characters 7 to 11 get the
     * search_allocation background.
     */
    private void setHighlightedText(TextView textView, String value) {
        SpannableString spannable = new SpannableString(value);
        if (!searchQuery.equals("")) {
            int start = value.toLowerCase().indexOf(searchQuery);
            if (start != -1) {
                spannable.setSpan(new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)), start,
                        start + searchQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * Walks the view tree recursively. Each TextView other than tv_name_hotel gets the asset
     * typeface, loaded again for every view, and fontSize in px. Each recursive call has its own
     * try, so a failure on one view is swallowed and its siblings are still processed.
     */
    private void applyFonts(Context context, View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyFonts(context, child);
                }
            } else if (v instanceof TextView && ((TextView) v).getId() != R.id.tv_name_hotel) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Zoe2ePSU.ttf"));
                ((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
        } catch (Exception e) {
        }
    }
}
