/*
 * Tests that feed inline JSON straight to the app's parsers and helpers and check what they build.
 * The JSON is written in the lenient form org.json accepts, with unquoted keys and single-quoted
 * strings. Most tests build their own objects and stand alone. The cart and price tests change
 * state held by the App instance and its package preferences, so their results depend on that
 * state.
 */
package com.fenlevex;

import android.os.Parcel;

import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.infoblock.RowsWithDateRange;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the place, info-page, catalogue and cart jobs rest on: the JSON shapes the parsers branch on, and the price formats. */
public class ParsersTest extends AppTestBase {

    @Test
    public void blockShapes() throws Exception {
        // One block whose fields take their richer forms: an HTML entity in NAME, an IMAGE array
        // with junk entries, TYPE_CATALOG as an object keyed by index, TITLE as a boolean and
        // EVENT with a string ID.
        InfoBlock sub = InfoBlock.fromJson(new JSONObject("{ID:1021,NAME:'In-room &amp; dining',CATALOG:'subtype:710:123',IMAGE:['http://x/a.jpg','false',''],"
                + "PRICE:{SUM:8.5,CURRENCY:'EUR'},TYPE_CATALOG:{'0':'1','1':'3'},TITLE:true,EVENT:[{ID:'1051',LVL:'L1005'}]}"), null, false);
        assertEquals("In-room & dining", sub.getTitle());
        // The subtype id is the middle part of CATALOG, so "subtype:710:123" gives "710".
        assertEquals("710", sub.getSubtypeId());
        assertEquals("subtype:710:123", sub.getObjectKey());
        // Only the real URL is kept; the 'false' and empty entries are dropped.
        assertEquals(Arrays.asList("http://x/a.jpg"), sub.images);
        assertEquals("EUR", sub.getPrice().getCurrencySign());
        // The object's values are taken in key order, "0" then "1", giving ["1", "3"].
        assertEquals(Arrays.asList("1", "3"), sub.getTypeCatalog());
        assertEquals(1, sub.getTitleFlag());
        // The event ID was sent as the string '1051' but must come back as the Integer 1051, since
        // assertEquals compares with equals.
        assertEquals(1051, sub.getEvents().get(0).get("ID"));
        Parcel parcel = Parcel.obtain();   // handed to the next page with its events
        sub.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written byte; without this
        // it would read past the data.
        parcel.setDataPosition(0);
        // The event given in EVENT must survive the parcel round trip as the first sub-item of
        // eventBlock.
        assertEquals(1051, InfoBlock.CREATOR.createFromParcel(parcel).eventBlock.getSubItems().get(0).getModelId());

        // without CATALOG the review key is the block's key; IMAGE as one string; TYPE_CATALOG as one string; PRICE mark wins
        InfoBlock plain = InfoBlock.fromJson(new JSONObject("{ID:1004,NAME:'Spa',OPINION:'object:1004',IMAGE:'http://x/spa.jpg',TYPE_CATALOG:'2',PRICE:{SUM:1,MARK:'€',CURRENCY:'EUR'}}"), null, false);
        // With no CATALOG, the OPINION value becomes the object key.
        assertEquals("object:1004", plain.getObjectKey());
        assertEquals(Arrays.asList("http://x/spa.jpg"), plain.images);
        assertEquals(Arrays.asList("2"), plain.getTypeCatalog());
        assertEquals("€", plain.getPrice().getCurrencySign());
        // A block without TITLE gives 0, where TITLE true gave 1 above.
        assertEquals(0, plain.getTitleFlag());
        assertEquals(1, InfoBlock.fromJson(new JSONObject("{ID:1,NAME:'x'}"), null, false).images.size());   // a default picture
    }

    @Test
    public void blockTreeFollowsLevelsAndOrder() throws Exception {
        // MAIN_MENU's block points through LVL to the array L1002, whose entries arrive in reverse
        // ORDER; only 'First' points further down, to L1.
        JSONObject tree = new JSONObject("{MAIN_MENU:[{ID:1002,NAME:'Room service',LVL:'L1002'}],"
                + "L1002:[{ID:2,NAME:'Second',ORDER:2},{ID:1,NAME:'First',ORDER:1,LVL:'L1'}],L1:[{ID:11,NAME:'Deep'}]}");
        // The whole tree is passed so that LVL names can be looked up as sibling arrays.
        InfoBlock root = InfoBlockParser.parseBlock(tree, tree.getJSONArray("MAIN_MENU").getJSONObject(0), false);
        InfoBlockParser.sortByPosition(Arrays.asList(root));
        // 'First' was listed second, but its ORDER 1 puts it ahead of 'Second' (ORDER 2) once
        // sorted.
        assertEquals("First", root.getSubItems().get(0).getTitle());
        assertEquals("Second", root.getSubItems().get(1).getTitle());
        assertEquals("Deep", root.getSubItems().get(0).getSubItems().get(0).getTitle());
        // A block without LVL gets an empty, not null, sub-item list.
        assertTrue(root.getSubItems().get(1).getSubItems().isEmpty());
    }

    @Test
    public void rowShapes() throws Exception {
        // The block collects side effects of parseRow, such as being expanded.
        InfoBlock block = new InfoBlock();
        assertNull(InfoBlockRows.parseRow(new JSONObject("{FIELD:'X',TYPE:'str',MULTIPLE:'0'}"), false, block, true, true));   // no NAME
        assertNull(InfoBlockRows.parseRow(new JSONObject("{NAME:'X',TYPE:'str'}"), false, block, true, true));                 // no MULTIPLE
        // VALUE 'v' differs from PRINT_VALUE, so the assertion below also shows which of the two
        // is read.
        InfoBlock2 phone = InfoBlockRows.parseRow(new JSONObject("{NAME:'Phone',FIELD:'TELEFON',TYPE:'str',MULTIPLE:'0',VALUE:'v',PRINT_VALUE:'+351<br>210'}"), false, block, true, true);
        assertEquals("+351\n210", phone.values.get(0).value);   // the printed value, markup made plain
        // An ordinary row leaves the block collapsed.
        assertFalse(block.isExpanded());
        // Called only for its side effect on the block; the returned row is not used.
        InfoBlockRows.parseRow(new JSONObject("{NAME:'Transfer',FIELD:'TRANSFER_DLYA_KLIENTOV',TYPE:'str',MULTIPLE:'0',PRINT_VALUE:'\u0414\u0430'}"), false, block, true, true);
        assertTrue(block.isExpanded());   // "Да" shows the Transfer tab
        // An ls_vals row with MULTIPLE '1' gives one value per PRINT_VALUE entry, taken from NAME
        // ('Fish', 'Meat') rather than VALUE ('a', 'b').
        InfoBlock2 list = InfoBlockRows.parseRow(new JSONObject("{NAME:'Kitchen',FIELD:'K',TYPE:'ls_vals',MULTIPLE:'1',PRINT_VALUE:[{ORDER:1,VALUE:'a',NAME:'Fish'},{ORDER:2,VALUE:'b',NAME:'Meat'}]}"), false, block, true, true);
        assertEquals(Arrays.asList("Fish", "Meat"), Arrays.asList(list.values.get(0).value, list.values.get(1).value));
        assertNotNull(InfoBlockRows.parseRow(new JSONObject("{NAME:'Note',TYPE:'str',MULTIPLE:'0',PRINT_VALUE:'n'}"), false, block, true, true));   // no FIELD
        assertEquals(1, RowsWithDateRange.listFromJsonArray(new JSONArray("[{}]"), block).size());   // a range without rows
    }

    /** The cart kept on the phone reads back each item's id, count and type. */
    @Test
    public void cartKeptOnThePhone() throws Exception {
        InfoBlock item = InfoBlock.fromJson(new JSONObject("{ID:702,NAME:'Pancakes',TYPE:'catalog'}"), null, false);
        // The same object is added twice, with its count changed in between.
        item.cartCount = 1;
        App.getInstance2().addToCart(item);
        item.cartCount = 3;
        App.getInstance2().addToCart(item);
        // A second add of item 702 replaces the first entry rather than adding another.
        assertEquals(1, App.getInstance2().getCartItems().size());
        InfoBlock kept = App.getInstance2().getCartItems().get(0);
        // The kept count is 3, not 1 + 3 = 4, so the later add replaces the count rather than
        // summing it.
        assertEquals(Arrays.asList(702, 3, "catalog"), Arrays.asList(kept.getModelId(), kept.cartCount, kept.type));
    }

    /** Hours that run past midnight (22:00-02:00) are current on the evening of the range's first day. */
    @Test
    public void overnightHoursAreCurrentOnTheFirstEvening() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        // June 10 at 23:00:00. Milliseconds are left as getInstance set them.
        day.set(2026, java.util.Calendar.JUNE, 10, 23, 0, 0);
        // The difference is taken against the clock at this instant, so any delay before
        // findCurrent shifts the hotel time by as much.
        App.setHotelTimeDiff(System.currentTimeMillis() - day.getTimeInMillis());   // the hotel's clock says 23:00
        com.fenlevex.data.infoblock.InfoBlock3 range = new com.fenlevex.data.infoblock.InfoBlock3();
        com.fenlevex.data.infoblock.InfoBlock3 hours = new com.fenlevex.data.infoblock.InfoBlock3();
        // The range starts on the same day, so 23:00 falls on the evening of its first day.
        range.setFirstDate((java.util.Calendar) day.clone());
        java.util.Calendar from = (java.util.Calendar) day.clone();
        from.set(java.util.Calendar.HOUR_OF_DAY, 22);
        java.util.Calendar to = (java.util.Calendar) day.clone();
        // Both times are built on the same date, so 02:00 comes before 22:00. The hours only
        // contain 23:00 if an end earlier than the start is read as the next day's.
        to.set(java.util.Calendar.HOUR_OF_DAY, 2);
        hours.setFirstTime(from);
        hours.setSecondTime(to);
        range.setListOfRange(Arrays.asList(hours));
        // The very same InfoBlock3 instance must be returned.
        assertEquals(hours, range.findCurrent());
    }

    /** Reservations sort by the date they were added ("dd.MM.yyyy HH:mm:ss"), not by its text. */
    @Test
    public void reservationsSortByTheDateAdded() throws Exception {
        com.fenlevex.data.Reservation december = new com.fenlevex.data.Reservation();
        com.fenlevex.data.Reservation november = new com.fenlevex.data.Reservation();
        // The text "09.12..." sorts before "10.11..." as a string, but November 10 is the earlier
        // date. A text comparison would put December first and fail the check below.
        december.fromJson(new JSONObject("{DATETIME_ADD:'09.12.2026 18:00:00'}"));
        november.fromJson(new JSONObject("{DATETIME_ADD:'10.11.2026 09:00:00'}"));
        assertTrue(com.fenlevex.data.Reservation.ADDED_COMPARATOR.compare(november, december) < 0);
    }

    @Test
    public void priceFormats() {
        // apply() updates the in-memory preferences at once, so the formatting calls below already
        // see the new values.
        App.getInstance2().getPackagePrefs().edit().putString("user_selected_currency", "NONE").apply();
        assertEquals("1 234.5", App.formatNumber(1234.5));   // one decimal by default, grouped by spaces
        // Without a chosen currency the price text is only reformatted, not converted.
        assertEquals("8.5", App.formatPrice("8.5"));
        // Switches to two decimals and a rate of 1.08 for the checks below.
        App.getInstance2().getPackagePrefs().edit().putString("currency_show_aftersign", "currency_show_sign_decimal_two")
                .putFloat("current_exchange_rate", 1.08f).apply();
        // The same 1234.5 now shows two decimals: "1 234.50".
        assertEquals("1 234.50", App.formatNumber(1234.5));
        // 8.5 × 1.08 = 9.18; the float 1.08f is not exact, but two decimals round it back to 9.18.
        assertEquals("9.18", App.formatPrice("8.5"));   // converted at the chosen rate
        // A price that cannot be parsed gives an empty string rather than an exception.
        assertEquals("", App.formatPrice("not a price"));
    }
}
