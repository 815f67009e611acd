/*
 * Turns server change records into updates of the cached hotel block tree, stored change rows,
 * broadcasts, system notifications and popups, and reads stored changes back per block.
 * processChange is the entry point: it branches on reason ("del", "add", "set") and changeType,
 * deleting or saving rows through App.changeStore, removing blocks with applyChange, and queuing
 * unknown entries through addIfNotHandled before sending detail or catalog requests.
 * dispatchChange copies a block's title and avatar into NotificationSettings, then either calls
 * its CompletionListener itself or hands it to a catalog request's listener. The collect and load
 * methods gather stored changes for a block subtree, and removeDuplicates merges them by change
 * id. handledObjectIds, lastMatchedBlockId and lastChangeTime are static and shared by every call.
 */
package com.fenlevex.data.changes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;
import com.fenlevex.data.order.CartGroup;
import com.fenlevex.data.order.PaymentTotal;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.services.MediaPlayerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ChangeProcessor handles incoming change records from server: matching them with
// display blocks, building change IDs, sending detail requests, and showing notifications.
public class ChangeProcessor {

    /**
     * Scratch result of markMatchingBlock: addIfNotHandled sets it to 0, runs the search, then
     * reads a nonzero value as "the entry already has a block in the cached tree", so the reset,
     * search and read must happen in that order within one call.
     */
    private static int lastMatchedBlockId;
    /**
     * Entry ids already queued by addIfNotHandled; this class never removes ids, so each entry id
     * is queued at most once while the class is loaded.
     */
    private static List<Integer> handledObjectIds = new ArrayList<>();
    private static List<Long> seenTimestamps = new ArrayList<>();

    /**
     * Wall-clock millis of the latest non-"add" change handled by processChange, set just before
     * ChangeNotifyTask is scheduled.
     */
    public static long lastChangeTime = 0;

    // Bridges used by the callback classes of this package to reach the private helpers.
    static void access$3200(ChangeRecord change, NotificationSettings settings, CompletionListener listener) {
        dispatchChange(change, settings, listener);
    }

    static void access$3300(NotificationSettings settings) {
        playAlerts(settings);
    }

    static void access$3400(NotificationSettings settings, ChangeRecord change) {
        showReplyNotification(settings, change);
    }

    /**
     * For "pack" changes a block matches when any of its detail CartGroups has the change's entry
     * id; the ternary keeps true once set, so later non-matching groups cannot undo a hit, and
     * null details never match. Every other type needs the block's model id to equal the entry id.
     */
    private static boolean matchesChange(ChangeRecord change, InfoBlock block) {
        boolean matched = true;
        if ("pack".equals(change.changeType)) {
            matched = false;
            if (block.getDetails() != null) {
                for (CartGroup cg : block.getDetails()) {
                    matched = (cg != null && cg.getId() == change.getEntryId()) ? true : matched;
                }
            }
        } else if (block.getModelId() != change.getEntryId()) {
            matched = false;
        }
        return matched;
    }

    /**
     * For "pack" only the matching CartGroups are removed from the block's own detail list; for
     * other types the block itself is detached from its parent, and a block with no parent is left
     * in place.
     */
    private static void removeChangeFromBlock(ChangeRecord change, InfoBlock block) {
        if ("pack".equals(change.changeType)) {
            if (block.getDetails() == null) return;
            for (int j = 0; j < block.getDetails().size(); j++) {
                CartGroup cg = block.getDetails().get(j);
                if (cg != null && cg.getId() == change.getEntryId()) {
                    block.getDetails().remove(cg);
                }
            }
        } else {
            InfoBlock parent = block.getParentBlock();
            if (parent != null) {
                parent.removeSubItem(block);
            }
        }
    }

    // applyChange walks the block tree and removes whatever the change deleted.
    public static void applyChange(ChangeRecord change, List<InfoBlock> list) {
        for (int i = 0; i < list.size(); i++) {
            InfoBlock block = list.get(i);
            // A matched block is handled and its subtree is not searched; only unmatched blocks
            // recurse into their children.
            if (matchesChange(change, block)) {
                removeChangeFromBlock(change, block);
            } else if (block.getSubItems() != null) {
                applyChange(change, block.getSubItems());
            }
        }
    }

    // createAddChange builds an "add" change record from the block's first description.
    public static List<ChangeRecord> createAddChange(InfoBlock block, boolean storeInDb) {
        List<ChangeRecord> result = new ArrayList<>();
        // Only the first description is used; a block with null or empty descriptions yields an
        // empty list and nothing is stored.
        if (block.getDescriptions() != null && 0 < block.getDescriptions().size()) {
            ChangeRecord cr = new ChangeRecord();
            cr.setFieldId(block.getDescriptions().get(0).fieldId);
            JSONArray pathCodes = new JSONArray();
            // The level is stored as a JSON array holding just the block's level code.
            pathCodes.put(block.getLevelCode());
            cr.setLevel(pathCodes.toString());
            cr.setEntryId(block.getModelId());
            cr.setChangeType("object");
            cr.setReason("add");
            // The change id has the form object_<modelId>_<fieldId>, e.g. model 42 and field NAME
            // give object_42_NAME; removeDuplicates compares records on this id.
            cr.setChangeId("object_" + block.getModelId() + "_" + block.getDescriptions().get(0).fieldId);
            cr.setPrintValue(block.getDescriptions().get(0).dateText);
            result.add(cr);
            if (storeInDb) {
                App.changeStore.save(cr);
            }
        }
        return result;
    }

    /**
     * Keys by entry id, so when several records share an entry id the last one in list order wins;
     * a record whose id cannot be read is logged and skipped.
     */
    public static Map<Integer, ChangeRecord> toMapById(List<ChangeRecord> list) {
        Map<Integer, ChangeRecord> result = new HashMap<>();
        for (ChangeRecord cr : list) {
            try {
                result.put(cr.getEntryId(), cr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * One-entry map used to send a single change to the request methods; if reading the entry id
     * throws, for instance on a null record, the map comes back empty.
     */
    public static Map<Integer, ChangeRecord> singletonMapById(ChangeRecord single) {
        Map<Integer, ChangeRecord> result = new HashMap<>();
        try {
            result.put(single.getEntryId(), single);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // sendObjectDetailRequest sends an ObjectBlocksRequest to fetch full object details from the server.
    public static void sendObjectDetailRequest(Map<Integer, ChangeRecord> requestedChanges, InfoBlockListListener callback) {
        Log.d("mylog657", "sendObjectDetaliRequest START=" + requestedChanges);
        com.fenlevex.api.ObjectBlocksRequest req = new com.fenlevex.api.ObjectBlocksRequest(requestedChanges);
        // The caller's listener may be null, as when processChange calls this; it is passed on
        // inside ObjectDetailCallback.
        req.setCallback(new ObjectDetailCallback(callback));
        App.getApiClient().execute(req);
    }

    // sendCatalogRequest requests a catalog page for the given key and list type.
    public static void sendCatalogRequest(Map<Integer, ChangeRecord> requestedChanges, String linkTypeKey, String listType, InfoBlockListListener callback) {
        Log.d("mylog657", "sendCatalogRequest START=" + requestedChanges + " For=" + linkTypeKey + " type=" + listType);
        com.fenlevex.api.CatalogRequest req = new com.fenlevex.api.CatalogRequest(linkTypeKey, listType, null);
        // The request itself gets only the key and list type; the requested changes, the caller's
        // listener and the request object travel in CatalogCallback.
        req.setCallback(new CatalogCallback(listType, req, requestedChanges, callback));
        App.getApiClient().execute(req);
    }

    /**
     * Depth-first search of the whole tree that writes the entry id into lastMatchedBlockId on any
     * block whose model id equals it; it does not stop at the first hit and never resets the
     * field, so callers reset it before and read it after.
     */
    public static void markMatchingBlock(int entryId, List<InfoBlock> list) {
        for (InfoBlock ib : list) {
            if (entryId == ib.getModelId()) {
                lastMatchedBlockId = entryId;
            }
            if (ib.getSubItems() != null) {
                markMatchingBlock(entryId, ib.getSubItems());
            }
        }
    }

    /**
     * Inserts obj under every block whose level code equals obj's high level, or, when nested and
     * a record is given, whose subtype id equals the record's subtype id. A parent already holding
     * a child with obj's model id is skipped, so repeated calls add no duplicates. Only
     * non-matching blocks are searched deeper, and every block reached must have a non-null
     * sub-item list.
     */
    public static void attachBlockToParent(List<InfoBlock> list, InfoBlock obj, boolean nested, ChangeRecord changeRecord) {
        for (InfoBlock ib : list) {
            boolean directMatch = ib.getLevelCode() != null ? ib.getLevelCode().equals(obj.getHighLevel()) : false;
            if (nested && changeRecord != null) {
                if (changeRecord.getSubTypeId() != null && changeRecord.getSubTypeId().equals(ib.getSubtypeId())) {
                    directMatch = true;
                    Log.d("mylog657", "addInfoBlockItemObjectIdSubtype= " + directMatch + " ib=" + ib);
                }
            }
            if (directMatch) {
                boolean canAdd = true;
                for (InfoBlock child : ib.getSubItems()) {
                    canAdd = child.getModelId() == obj.getModelId() ? false : canAdd;
                }
                if (canAdd) {
                    obj.setParentBlock(ib);
                    ib.addSubItem(obj);
                }
            } else {
                attachBlockToParent(ib.getSubItems(), obj, nested, changeRecord);
            }
        }
    }

    // addIfNotHandled queues the change for loading unless it was handled before or its block is already in the hotel tree
    public static List<ChangeRecord> addIfNotHandled(List<ChangeRecord> list, ChangeRecord change) {
        // A null list is replaced here, so callers must use the returned list.
        if (list == null) list = new ArrayList<>();
        if (!handledObjectIds.contains(change.getEntryId())) {
            // Reset before the search because markMatchingBlock only writes the field on a hit.
            lastMatchedBlockId = 0;
            Hotel cachedHotel = App.getDefaultHotel();
            if (cachedHotel != null && cachedHotel.getInfoBlocks() != null) {
                markMatchingBlock(change.getEntryId(), cachedHotel.getInfoBlocks());
            }
            // Zero means no block in the cached hotel tree carries this entry id, so the change is
            // queued and its id remembered; an entry already present is neither queued nor
            // remembered and may be checked again later.
            if (lastMatchedBlockId == 0) {
                if (!handledObjectIds.contains(change.getEntryId())) {
                    handledObjectIds.add(change.getEntryId());
                }
                list.add(change);
            }
        }
        return list;
    }

    // bindBlockByType finds the InfoBlock the change refers to and copies its title and avatar into the notification settings
    public static void bindBlockByType(ChangeRecord ch, String type, List<InfoBlock> blocks, NotificationSettings settings, boolean attachToBlock) {
        for (InfoBlock ib : blocks) {
            boolean matched = false;
            // "object" and "event" need the source change's level string to contain the block's
            // high level and the entry ids to agree; "catalog" only compares ids. A change without
            // a source change never matches.
            if ("object".equals(type)) {
                if (ch.sourceChange != null
                        && ib.getHighLevel() != null
                        && ch.sourceChange.getLevel().contains(ib.getHighLevel())
                        && ch.sourceChange.getEntryId() == ib.getModelId()) {
                    matched = true;
                }
            } else if ("catalog".equals(type)) {
                if (ch.sourceChange != null
                        && ch.sourceChange.getEntryId() == ib.getModelId()) {
                    matched = true;
                }
            } else if ("event".equals(type)) {
                if (ch.sourceChange != null
                        && ib.getHighLevel() != null
                        && ch.sourceChange.getLevel().contains(ib.getHighLevel())
                        && ch.sourceChange.getEntryId() == ib.getModelId()) {
                    matched = true;
                }
            }
            if (matched) {
                settings.setTitle(ib.getTitle());
                settings.placeAvatar = ib.getImagePreviewOrEmpty();
                if (attachToBlock) {
                    settings.setInfoBlock(ib);
                }
                // This return ends only the current recursion level; a caller higher up keeps
                // scanning its remaining siblings, so a later match can overwrite title and
                // avatar.
                return;
            }
            // Depth-first descent; getSubItems must be non-null for every block reached.
            bindBlockByType(ch, type, ib.getSubItems(), settings, attachToBlock);
        }
    }

    // Catalog changes are loaded first, so the listener is then notified by the request callback.
    private static void dispatchChange(ChangeRecord ch, NotificationSettings settings, CompletionListener listener) {
        // Stays true when the block was bound here, when there is no source change, or for an
        // unknown type; false when the listener goes to the catalog request or no hotel is cached.
        boolean complete = true;
        Hotel hotel = App.getDefaultHotel();
        if (ch.getSourceChange() != null) {
            if ("object".equals(ch.getSourceChange().getChangeType())) {
                if (hotel != null) {
                    if (hotel.getInfoBlocks() != null) {
                        bindBlockByType(ch, "object", hotel.getInfoBlocks(), settings, false);
                    }
                } else {
                    // Without a cached hotel nothing is bound and the listener is not called from
                    // here.
                    complete = false;
                }
            } else if ("catalog".equals(ch.getSourceChange().getChangeType())) {
                // Both keys are built from the source change's object ids and subtype, so the
                // catalog page fetched is the one holding the source entry.
                String linkTypeKey = buildObjectKey(ch, true);
                String listType = buildInfoPageKey(ch, true);
                sendCatalogRequest(singletonMapById(ch.sourceChange), linkTypeKey, listType,
                        new CatalogBlocksListener(ch, settings, listener));
                complete = false;
            } else if ("event".equals(ch.getSourceChange().getChangeType())) {
                if (hotel != null) {
                    if (hotel.getInfoBlocks() != null) {
                        bindBlockByType(ch, "event", hotel.getInfoBlocks(), settings, false);
                    }
                } else {
                    complete = false;
                }
            }
        }
        if (complete && listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Only "COMMENT_ADMIN" field changes with the feedback-reply preference on (default true) are
     * dispatched, with ReplyNotificationCompletion as the listener; the return value tells whether
     * that happened.
     */
    private static boolean handleAdminComment(ChangeRecord oneHfChange) {
        boolean shown = true;
        if ("COMMENT_ADMIN".equals(oneHfChange.fieldName)
                && App.getInstance2().getPackagePrefs().getBoolean("notification_feedback_reply_switch", true)) {
            NotificationSettings settings = NotificationSettingsDao.getOrCreate(-102);
            dispatchChange(oneHfChange, settings, new ReplyNotificationCompletion(settings, oneHfChange));
        } else {
            shown = false;
        }
        return shown;
    }

    /**
     * With object ids ["7"] and an empty subtype the key is object:7; a non-empty subtype replaces
     * it, e.g. subtype S2 in hotel 5 gives subtype:S2:5; no ids and an empty subtype give "".
     * useSource requires a non-null source change.
     */
    public static String buildObjectKey(ChangeRecord change, boolean useSource) {
        List<String> parts = change.getObjectIdList();
        if (useSource) {
            parts = change.getSourceChange().getObjectIdList();
        }
        String key = (parts.size() > 0) ? "object:" + parts.get(0) : "";
        if (useSource) {
            if (!"".equals(change.getSourceChange().getSubTypeId())) {
                key = "subtype:" + change.getSourceChange().getSubTypeId() + ":" + App.getDefaultHotelId();
            }
        } else if (!"".equals(change.getSubTypeId())) {
            key = "subtype:" + change.getSubTypeId() + ":" + App.getDefaultHotelId();
        }
        return key;
    }

    /**
     * Follows the same cases as buildObjectKey: "infoPage" beside an object key, "infosPage"
     * beside a subtype key, "" when neither applies; the two values are sent together as key and
     * list type.
     */
    public static String buildInfoPageKey(ChangeRecord change, boolean useSource) {
        List<String> parts = change.getObjectIdList();
        if (useSource) {
            parts = change.getSourceChange().getObjectIdList();
        }
        String pageKey = parts.size() > 0 ? "infoPage" : "";
        if (useSource) {
            if (!"".equals(change.getSourceChange().getSubTypeId())) {
                pageKey = "infosPage";
            }
        } else if (!"".equals(change.getSubTypeId())) {
            pageKey = "infosPage";
        }
        return pageKey;
    }

    private static void showReplyNotification(NotificationSettings settings, ChangeRecord change) {
        // printValue may hold HTML, so it is reduced to plain text for the notification body.
        settings.setContentText(Html.fromHtml(change.printValue).toString());
        settings.setAction(MainActivity.ACTION_FEEDBACK_REPLY);
        settings.setSmallIcon(R.drawable.open_close_alarm_icon);
        settings.hfChanges = change;
        App.showNotification(App.getInstance2(), null, "", settings, null, true);
    }

    private static void showOrderStatusNotification(ChangeRecord oneHfChange) {
        if ("STATUS".equals(oneHfChange.fieldName)
                && App.getInstance2().getPackagePrefs().getBoolean("notification_orders_and_reservation_switch", true)) {
            NotificationSettings settings = NotificationSettingsDao.getOrCreate(-101);
            String statusName;
            try {
                // printValue is parsed as a JSON object whose NAME is the status; if parsing fails
                // the raw value is shown, e.g. {"NAME":"Done"} for order group 12 gives the title
                // "<order text> №12" and content "<status text> Done".
                JSONObject statusJson = new JSONObject(oneHfChange.printValue);
                statusName = statusJson.getString("NAME");
            } catch (JSONException e) {
                statusName = oneHfChange.printValue;
                e.printStackTrace();
            }
            String orders = App.getLocalizedText(R.string.staff_page_order) + " №" + oneHfChange.getOrderGroupId();
            String statusLabel = App.getLocalizedText(R.string.order_status) + " " + statusName;
            settings.setTitle(orders);
            settings.setHfChanges(oneHfChange);
            settings.setSmallIcon(R.drawable.open_close_alarm_icon);
            settings.setContentText(statusLabel);
            settings.setAction(MainActivity.ACTION_ORDER);
            App.showNotification(App.getInstance2(), null, "", settings, null, true);
        }
    }

    private static void playAlerts(NotificationSettings settings) {
        // The three alerts are independent: a wake lock held for 3000 ms when wakeUpScreen is set,
        // a one-shot vibration (repeat index -1) when a pattern is chosen, and sound through
        // MediaPlayerService when isSoundOn.
        if (settings.wakeUpScreen) {
            PowerManager pm = (PowerManager) App.getInstance2().getSystemService("power");
            PowerManager.WakeLock wakeLock = pm.newWakeLock(805306394, "MyWakeLock");
            wakeLock.acquire(3000);
        }
        if (settings.getVibroPattern() != -1) {
            // vibroPattern indexes the table from NotificationHelper.vibroPatterns(), so any value
            // other than -1 must be a valid index.
            long[] pattern = NotificationHelper.vibroPatterns()[settings.getVibroPattern()];
            Vibrator v = (Vibrator) App.getInstance2().getSystemService("vibrator");
            try {
                // Vibration errors are logged so the sound step still runs.
                v.vibrate(pattern, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (settings.isSoundOn) {
            Intent intent = new Intent(App.getInstance2(), MediaPlayerService.class);
            // Passing the settings as an extra requires NotificationSettings to be Serializable or
            // Parcelable.
            intent.putExtra("NOTIFICATION_SETTINGS", settings);
            intent.putExtra("ACTION", "START_MUSIC");
            App.getInstance2().startService(intent);
        }
    }

    public static void showNewsPopup(ChangeRecord oneHfChange, boolean playSound) {
        Log.d("mylog657", "callPopupMessage");
        if (App.getInstance2().getPackagePrefs().getBoolean("notification_hotel_news_switch", true)) {
            // NewsPopupTask is posted to the main looper so it runs on the UI thread whichever
            // thread received the change; nothing happens when the hotel news preference (default
            // true) is off.
            new Handler(Looper.getMainLooper()).post(new NewsPopupTask(oneHfChange, playSound));
        }
    }

    public static void showPointsPopup(final ChangeRecord oneHfChange, final int notificationId, final boolean mainClick) {
        Log.d("mylog657", "callPopupMessage");
        SharedPreferences prefs = App.getInstance2().getPackagePrefs();
        // Only the preference matching the id is read: -109 reads the points switch, -110 the
        // discounts switch, any other id counts as enabled. The popup is then suppressed for
        // transaction type 2, and for appointment value 3 when the user groups contain "17". E.g.
        // id -110 with discounts on, type 1 and appointment 0 posts PointsPopupTask. The change
        // must carry a non-null transaction.
        boolean pointsEnabled = -109 == notificationId ? prefs.getBoolean("notification_new_points_switch", true) : true;
        boolean discountsEnabled = -110 == notificationId ? prefs.getBoolean("notification_new_discounts_switch", true) : pointsEnabled;
        boolean nonNegative = oneHfChange.getTransaction().type == 2 ? false : discountsEnabled;
        if (oneHfChange.getTransaction().appointmentValue == 3 && App.getUserGroups().contains("17")) {
            nonNegative = false;
        }
        if (nonNegative) {
            new Handler(Looper.getMainLooper()).post(new PointsPopupTask(notificationId, oneHfChange, mainClick));
        }
    }

    public static void showTransactionNotification(final ChangeRecord oneHfChange, final NotificationSettings settings) {
        AlertDialogBuilder popup = new AlertDialogBuilder(App.getInstance2());
        final BalanceTransaction transaction = oneHfChange.getTransaction();
        // A null transaction shows nothing. "checks" changes show the discount amount in yellow;
        // every other type shows the points amount in blue with the object image, plural text and
        // a MarketingPlanClickListener on the subtitle.
        if (transaction != null) {
            if ("checks".equals(oneHfChange.changeType)) {
                Log.d("mylog655", "CHANGE_TYPE_CHECKS= transaction.discountAmount" + transaction.discountAmount
                        + " transaction.discount=" + transaction.discount + " transaction.amount" + transaction.amount);
                popup.setTitle(App.getLocalizedText(R.string.popup_transaction_incoming_discount)
                        + " " + AppUtils.formatNumber(transaction.discountAmount, false) + "\u0440");
                popup.setSubtitle("EMPTY");
                popup.setHeader(App.getUserName() + ", " + App.getLocalizedText(R.string.self_check_congrat_first));
                popup.setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));
                SpannableString coloredValue = new SpannableString(AppUtils.formatNumber(transaction.discountAmount, false));
                coloredValue.setSpan(new ForegroundColorSpan(App.getInstance2().getResources().getColor(R.color.material_yelow_600)), 0, coloredValue.length(), 33);
                popup.setMessage(coloredValue);
                AppUtils.startPopupActivity(popup.build(), settings);
            } else {
                popup.setTitle(App.getLocalizedText(R.string.popup_transaction_incoming) + " "
                        + AppUtils.formatPluralText("plurals_count_bals_", (int) transaction.amount, true).toLowerCase());
                popup.setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));
                popup.setSecondaryText(App.getLocalizedText(R.string.alert_discount_already_have_see));
                popup.setImage(transaction.imagePreview);
                popup.setSubtitle(transaction.objectName).setOnClick(new MarketingPlanClickListener(transaction));
                popup.setHeader(App.getUserName() + ", " + App.getLocalizedText(R.string.self_check_congrat_first));
                SpannableString coloredValue = new SpannableString(AppUtils.formatNumber(transaction.amount, false));
                coloredValue.setSpan(new ForegroundColorSpan(App.getInstance2().getResources().getColor(R.color.material_blue_500)), 0, coloredValue.length(), 33);
                popup.setMessage(coloredValue);
                AppUtils.startPopupActivity(popup.build(), settings);
            }
        }
    }

    public static void requestDetailById(int objectId) {
        // Request for one object id; its response is handled by LoyaltyOffersCallback.
        com.fenlevex.api.requests.marketing.ApiRequest req = new com.fenlevex.api.requests.marketing.ApiRequest();
        req.objectId = objectId;
        req.setCallback(new LoyaltyOffersCallback());
        App.getApiClient().execute(req);
    }

    public static void showPopupMessage(final ScheduledMessage popupMessage, final NotificationSettings settings) {
        AlertDialogBuilder popup = new AlertDialogBuilder(App.getInstance2());
        popup.setHeader(popupMessage.getTitle());
        popup.setTitle(popupMessage.getText());
        String body = "";
        // The body comes from the first non-empty field: discount joined with its percent text,
        // then count, then a non-zero price.
        if (!"".equals(popupMessage.getDiscount())) {
            boolean gotFromHotels = false;
            String percentDetail = "";
            // Percent text is the value of a PROCENT item whose key equals the message's percent
            // as a string, e.g. percent 10 matches key "10"; with several matches the last one
            // wins.
            if (App.getOtherInfoBlocks() != null && !App.getOtherInfoBlocks().isEmpty()) {
                gotFromHotels = true;
                // Collects discount percent from additional hotel info blocks.
                for (InfoBlock2 item : App.getOtherInfoBlocks()) {
                    if ("PROCENT".equals(item.getFieldId())) {
                        Log.d("mylog356", "PROCENTrow.valuesrow.printValue=" + item.dateText);
                        Log.d("mylog356", "PROCENTrow.values=" + item.values);
                        if (item.values != null) {
                            for (int vi = 0; vi < item.values.size(); vi++) {
                                String procKey = item.values.get(vi).key;
                                Log.d("mylog356", "PROCENTrow.values. key=" + procKey);
                                Log.d("mylog356", "PROCENT.popupMessage.getProcent()=" + popupMessage.getPercent());
                                if (procKey.equals("" + popupMessage.getPercent())) {
                                    percentDetail = item.values.get(vi).value;
                                }
                            }
                        }
                    }
                }
            }
            // With no other info blocks cached, a MessagesRequest is sent instead and this call
            // shows no popup; MessagesLoadedCallback receives the message and settings.
            if (!gotFromHotels) {
                com.fenlevex.api.MessagesRequest messagesReq = new com.fenlevex.api.MessagesRequest(false);
                messagesReq.setCallback(new MessagesLoadedCallback(popupMessage, settings));
                App.getApiClient().execute(messagesReq);
                return;
            }
            body = popupMessage.getDiscount() + percentDetail;
        } else if (!"".equals(popupMessage.getCount())) {
            body = popupMessage.getCount();
        } else if (popupMessage.getPrice() != 0.0) {
            // Whole prices drop the decimal part, so 150.0 prints as 150 followed by the hotel
            // name, while 149.5 keeps its fraction.
            body = (popupMessage.getPrice() % 1.0 == 0.0)
                    ? ((int) popupMessage.getPrice()) + App.getDefaultHotelName()
                    : popupMessage.getPrice() + App.getDefaultHotelName();
        }
        popup.setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));
        // Messages tied to a source change get the block title and avatar, interesting and
        // not-interesting buttons, and a 9 dp secondary label.
        if (settings.getHfChanges() != null && settings.getHfChanges().getSourceChange() != null) {
            popup.setSubtitle(settings.getTitle());
            popup.setImage(settings.placeAvatar);
            popup.setPositiveText(App.getLocalizedText(R.string.alert_interesting));
            SpannableString notInteresting = new SpannableString(App.getLocalizedText(R.string.alert_not_interesting));
            new DisplayMetrics();
            notInteresting.setSpan(new AbsoluteSizeSpan(9, true), 0, notInteresting.length(), 33);
            popup.setSecondaryText(notInteresting);
            popup.setOnDismiss(new NoOpDismissListener());
        }
        popup.setMessage(body);
        AppUtils.startPopupActivity(popup.build(), settings);
    }

    public static void processChange(ChangeRecord oneHfChange, List<ChangeRecord> list, boolean withDetails) {
        // A null change is ignored. list collects changes still waiting to be loaded, and
        // withDetails decides whether their detail or catalog requests go out now.
        if (oneHfChange != null) {
            // 1 when the value was switched off, 2 when it was switched on.
            int activeChange = 0;
            if ("ACTIVE".equals(oneHfChange.fieldName)) {
                // HTML is stripped before the case-insensitive comparison, so a value wrapped in
                // tags still matches.
                String value = Html.fromHtml(oneHfChange.getPrintValue()).toString();
                activeChange = "Нет".equalsIgnoreCase(value) ? 1 : 0;
                if ("Да".equalsIgnoreCase(value)) {
                    activeChange = 2;
                }
            }
            boolean ratingChange = "RATING".equals(oneHfChange.fieldName) || "OPINION_CNT".equals(oneHfChange.fieldName);
            // Deletions, and ACTIVE switched off, remove the block from the cached tree and delete
            // the stored row.
            if ("del".equals(oneHfChange.reason) || activeChange == 1) {
                Hotel hotel = App.getDefaultHotel();
                if (hotel != null && hotel.getInfoBlocks() != null) {
                    applyChange(oneHfChange, hotel.getInfoBlocks());
                }
                App.changeStore.delete(oneHfChange);
            } else if ("add".equals(oneHfChange.reason) || activeChange == 2) {
                Log.d("mylog657", "oneHfChange.type=" + oneHfChange);
                if ("message".equals(oneHfChange.changeType)) {
                    Intent messIntent = new Intent("ACTION_UPDATE_MESS");
                    App.getInstance2().sendBroadcast(messIntent);
                    showNewsPopup(oneHfChange, true);
                } else if ("follower".equals(oneHfChange.changeType)) {
                    Intent followerIntent = new Intent("FOLLOWERS_CHANGE");
                    App.getInstance2().sendBroadcast(followerIntent);
                } else if ("transaction".equals(oneHfChange.changeType)) {
                    Intent txIntent = new Intent("TRANSACTION_CHANGE");
                    App.getInstance2().sendBroadcast(txIntent);
                    showPointsPopup(oneHfChange, -109, true);
                } else if ("checks".equals(oneHfChange.changeType)) {
                    // A checks change pops up only when its transaction has balsAmount of exactly
                    // -1 and discountAmount above -1.
                    if (oneHfChange.getTransaction() != null && oneHfChange.getTransaction().balsAmount == -1.0d && oneHfChange.getTransaction().discountAmount > -1.0d) {
                        Intent transIntent = new Intent("TRANSACTION_CHANGE");
                        App.getInstance2().sendBroadcast(transIntent);
                        showPointsPopup(oneHfChange, -110, true);
                    }
                } else if (!handledObjectIds.contains(oneHfChange.getEntryId())) {
                    List<ChangeRecord> loaded = addIfNotHandled(list, oneHfChange);
                    if (withDetails) {
                        Log.d("mylog657", "list=" + loaded);
                        if (loaded.size() > 0) {
                            if ("object".equals(oneHfChange.changeType)) {
                                Log.d("mylog657", "CHANGE_TYPE_OBJECT");
                                sendObjectDetailRequest(singletonMapById(oneHfChange), null);
                            }
                            if ("catalog".equals(oneHfChange.changeType)) {
                                Log.d("mylog657", "CHANGE_TYPE_CATALOG");
                                String lk = buildObjectKey(oneHfChange, false);
                                String lt = buildInfoPageKey(oneHfChange, false);
                                sendCatalogRequest(singletonMapById(oneHfChange), lk, lt, null);
                            }
                        }
                    }
                }
            } else if ("set".equals(oneHfChange.reason)) {
                // "set" changes to RATING or OPINION_CNT are dropped. Opinion and order changes
                // notify and are stored, message changes broadcast and pop up without storing, and
                // other types are only stored.
                if (!ratingChange) {
                    if ("opinion".equals(oneHfChange.changeType)) {
                        handleAdminComment(oneHfChange);
                        App.changeStore.save(oneHfChange);
                    } else if ("order".equals(oneHfChange.changeType)) {
                        showOrderStatusNotification(oneHfChange);
                        App.changeStore.save(oneHfChange);
                    } else if ("message".equals(oneHfChange.changeType)) {
                        Intent messIntent = new Intent("ACTION_UPDATE_MESS");
                        App.getInstance2().sendBroadcast(messIntent);
                        showNewsPopup(oneHfChange, true);
                    } else {
                        App.changeStore.save(oneHfChange);
                    }
                }
            } else {
                // Any other reason is just stored.
                App.changeStore.save(oneHfChange);
            }
            // Every non-"add" change stamps lastChangeTime and posts ChangeNotifyTask on the main
            // thread one second later.
            if (!"add".equals(oneHfChange.reason)) {
                lastChangeTime = System.currentTimeMillis();
                new Handler(Looper.getMainLooper()).postDelayed(new ChangeNotifyTask(), 1000);
            }
            App.setChangesLastQueryTime(System.currentTimeMillis() + App.getServerGmtTime() / 1000);
        }
    }

    public static void collectChanges(InfoBlock queryBlock, List<ChangeRecord> result) {
        // Gathers stored changes for a block and its whole subtree into result without
        // de-duplicating. Blocks with a level code add object changes; blocks without one add
        // catalog, entity and subtype changes, and those that are leaves with no subtype also add
        // block changes. Typed changes are added for every block with a subtype id. Sub-item lists
        // must be non-null.
        if (queryBlock != null) {
            if (queryBlock.getLevelCode() != null) {
                loadObjectChanges(queryBlock, result, false);
            }
            loadTypedChanges(queryBlock, result, false);
            if (queryBlock.getLevelCode() == null) {
                loadCatalogChanges(queryBlock, result, false, false);
                loadEntityChanges(queryBlock, result, false);
                loadSubtypeChanges(queryBlock, result, false, false);
                if (queryBlock.getSubItems().size() == 0 && queryBlock.subtypeId == null) {
                    loadBlockChanges(queryBlock, result, false);
                }
            }
            for (int ci = 0; ci < queryBlock.getSubItems().size(); ci++) {
                collectChanges(queryBlock.getSubItems().get(ci), result);
            }
        }
    }

    /**
     * Returns the stored changes for the block's level code and high level; output, when given,
     * also receives them and is de-duplicated if unique is set. Blocks without a level code return
     * an empty list.
     */
    public static List<ChangeRecord> loadObjectChanges(InfoBlock obj, List<ChangeRecord> output, boolean unique) {
        List<ChangeRecord> changes = new ArrayList<>();
        if (obj.getLevelCode() != null) {
            changes = App.changeStore.findByLevel(obj.getLevelCode(), obj.getHighLevel());
            if (output != null) {
                output.addAll(changes);
                if (unique) {
                    removeDuplicates(output);
                }
            }
        }
        return changes;
    }

    public static List<ChangeRecord> loadTypedChanges(InfoBlock block, List<ChangeRecord> output, boolean unique) {
        List<ChangeRecord> changes = new ArrayList<>();
        if (block.getSubtypeId() != null) {
            changes = App.changeStore.findBySubtype(block.getSubtypeId());
            // Stored OBJECT_ID changes for the subtype are deleted from the store and dropped from
            // the result; the index steps back after each removal so the next element is not
            // skipped.
            for (int ci = 0; ci < changes.size(); ci++) {
                if ("OBJECT_ID".equals(changes.get(ci).getFieldName())) {
                    App.changeStore.delete(changes.get(ci));
                    changes.remove(changes.get(ci));
                    ci--;
                }
            }
            if (output != null) {
                output.addAll(changes);
                if (unique) {
                    removeDuplicates(changes);
                }
            }
        }
        return changes;
    }

    // removeDuplicates removes duplicates from a list of ChangeRecord by comparing changeIds
    public static List<ChangeRecord> removeDuplicates(List<ChangeRecord> list) {
        if (list != null) {
            // Works in place: the list is copied, cleared and refilled, keeping the first record
            // of each changeId in original order, so ids [a, b, a, c] become [a, b, c]. The same
            // list object is returned, the cost grows with the square of its size, and every kept
            // record needs a non-null changeId.
            List<ChangeRecord> copy = new ArrayList<>();
            copy.addAll(list);
            list.clear();
            for (int i = 0; i < copy.size(); i++) {
                ChangeRecord cr = copy.get(i);
                if (list.size() == 0) {
                    list.add(cr);
                } else {
                    boolean unique = true;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getChangeId().equals(cr.getChangeId())) {
                            unique = false;
                        }
                    }
                    if (unique) {
                        list.add(cr);
                    }
                }
            }
        }
        return list;
    }

    // loadSubtypeChanges loads the stored changes of a catalog block, dropping those that carry a subtype
    public static List<ChangeRecord> loadSubtypeChanges(InfoBlock block, List<ChangeRecord> output, boolean isCatalog, boolean unique) {
        List<ChangeRecord> result = new ArrayList<>();
        if (block.typeCatalog != null && block.typeCatalog.contains("object")) {
        }
        // Only blocks with hasCatalog query the store; any other block returns an empty list and
        // adds nothing to output.
        if (block.hasCatalog) {
            if (block.subtypeId != null) {
                result = App.changeStore.findByEntryAndSubtype(block.getModelId(), block.subtypeId);
            } else {
                result = App.changeStore.findByEntryAndSubtype(block.getModelId(), (String) null);
            }
        }
        // Keeps only records whose subtype id is exactly the empty string; the index steps back
        // after each removal so no record is skipped.
        for (int ri = 0; ri < result.size(); ri++) {
            if (!"".equals(result.get(ri).getSubTypeId())) {
                result.remove(result.get(ri));
                ri--;
            }
        }
        if (output != null) {
            output.addAll(result);
            if (unique) {
                removeDuplicates(output);
            }
        }
        return result;
    }

    public static List<ChangeRecord> loadEntityChanges(InfoBlock ib, List<ChangeRecord> result, boolean merge) {
        // Looks up stored changes by the block's model id together with its object id list; merge
        // de-duplicates result after adding them.
        List<ChangeRecord> found = App.changeStore.findByObjectIds(ib.getModelId(), ib.getObjectIdList());
        if (result != null) {
            result.addAll(found);
            if (merge) {
                removeDuplicates(result);
            }
        }
        return found;
    }

    public static List<ChangeRecord> loadCatalogChanges(InfoBlock ib, List<ChangeRecord> output, boolean isCatalog, boolean unique) {
        boolean isRegularBlock = true;
        List<ChangeRecord> result;
        // Blocks whose typeCatalog contains "object" are queried as non-regular.
        if (ib.typeCatalog != null && ib.typeCatalog.contains("object")) {
            isRegularBlock = false;
        }
        if (isCatalog && !ib.hasCatalog) {
        }
        result = App.changeStore.findByEntry(ib.getModelId(), isRegularBlock, isCatalog);
        // Unlike the other loaders, this returns output when one is given, so callers get the
        // merged list rather than just the new records; with null output it returns the query
        // result.
        if (output != null) {
            output.addAll(result);
            if (unique) {
                removeDuplicates(output);
            }
        } else {
            output = result;
        }
        return output;
    }

    public static List<ChangeRecord> loadBlockChanges(InfoBlock ib, List<ChangeRecord> result, boolean merge) {
        // Returns the block's stored changes; result, when given, also receives them and is
        // de-duplicated if merge is set.
        List<ChangeRecord> changes = App.changeStore.findByBlock(ib);
        if (result != null) {
            result.addAll(changes);
            if (merge) {
                removeDuplicates(result);
            }
        }
        return changes;
    }

    public static List<ChangeRecord> collectBlockChanges(InfoBlock queryBlock, boolean isCatalog) {
        List<ChangeRecord> result = new ArrayList<>();
        // Collects and de-duplicates the subtree's changes, then writes onto the block:
        // changesCount counts records whose printValue is not empty JSON, and subtitle becomes
        // "add" when any record is an addition, otherwise "". Catalog blocks also take price, name
        // and photo gallery from these records.
        collectChanges(queryBlock, result);
        removeDuplicates(result);
        result.size();
        queryBlock.changesCount = countChanges(result, false);
        String blockSubtitle = "";
        for (int ci = 0; ci < result.size(); ci++) {
            blockSubtitle = "add".equals(result.get(ci).getReason()) ? "add" : blockSubtitle;
        }
        queryBlock.subtitle = blockSubtitle;
        if (isCatalog) {
            applyPriceAndName(queryBlock, result);
            InfoBlockParser.applyPhotoGallery(queryBlock, result);
        }
        return result;
    }

    public static boolean applyPriceAndName(InfoBlock queryBlock, List<ChangeRecord> l) {
        // PRICE records must hold a PaymentTotal JSON object; unparseable ones are logged and
        // skipped. Only records whose entry id equals the block's model id set the price or NAME
        // title, and later records overwrite earlier ones. Returns whether any price was set.
        boolean hasPrice = false;
        for (int i = 0; i < l.size(); i++) {
            ChangeRecord hf = l.get(i);
            if ("PRICE".equals(hf.fieldName)) {
                try {
                    PaymentTotal paymentTotal = PaymentTotal.fromJson(new JSONObject(hf.getPrintValue()));
                    if (queryBlock.getModelId() == hf.getEntryId()) {
                        queryBlock.setPrice(paymentTotal);
                        hasPrice = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("NAME".equals(hf.fieldName) && queryBlock.getModelId() == hf.getEntryId()) {
                queryBlock.setTitle(hf.getPrintValue());
            }
        }
        return hasPrice;
    }

    public static List<ChangeRecord> loadAllChanges(InfoBlock ib) {
        ArrayList<ChangeRecord> result = new ArrayList<>();
        if (ib != null) {
            // One CatalogLoader per direct child, all given the same result list.
            List<CatalogLoader> executors = new ArrayList<>();
            if (ib.getSubItems() != null) {
                for (int bi = 0; bi < ib.getSubItems().size(); bi++) {
                    InfoBlock child = ib.getSubItems().get(bi);
                    executors.add(new CatalogLoader(child, result));
                }
                // Needed because newFixedThreadPool rejects a thread count of zero.
                if (ib.getSubItems().size() > 0) {
                    int threadCount = executors.size();
                    ExecutorService pool = Executors.newFixedThreadPool(threadCount);
                    try {
                        // invokeAll blocks until every loader has finished, so result is complete
                        // before de-duplication.
                        pool.invokeAll(executors);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // shutdown in finally lets the pool threads end even when invokeAll is
                        // interrupted.
                        pool.shutdown();
                    }
                }
            }
        }
        removeDuplicates(result);
        return result;
    }

    public static boolean isEmptyJson(String payload) {
        // Compares exact strings from org.json, so "", "{}" and "[]" count as empty while "{ }"
        // counts as data; a null payload is not empty.
        String emptyObject = new JSONObject().toString();
        String emptyArray = new JSONArray().toString();
        return "".equals(payload) || emptyObject.equals(payload) || emptyArray.equals(payload);
    }

    public static int countChanges(List<ChangeRecord> l, boolean excludeNew) {
        // Counts records whose printValue is not empty JSON; excludeNew also skips "add" records.
        // E.g. printValues ["{}", "x", "y"] with reasons [set, add, set] count 2, or 1 with
        // excludeNew.
        int count = 0;
        for (int i = 0; i < l.size(); i++) {
            ChangeRecord hf = l.get(i);
            if (!isEmptyJson(hf.getPrintValue())) {
                if (excludeNew) {
                    if (!"add".equals(hf.getReason())) {
                        count++;
                    }
                } else {
                    count++;
                }
            }
        }
        return count;
    }
}
