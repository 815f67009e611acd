/*
 * Builds a review from one JSON object, adding review fields on top of what the BaseMessage parse
 * reads: rating, decoded message text, author name, dates, status, gallery images, an admin reply,
 * user replies and three keyed option maps. Most of this state is filled only in fromJson. That
 * method calls the parent first, then reads keys in a fixed order, writing complaint and breakage
 * names into the message text as it goes. Any exception after the parent call is printed and
 * swallowed, so a bad field leaves the review partly filled. Getters return the internal lists and
 * maps themselves, and several accessors are aliases over the same model id, text or valuation.
 */
package com.fenlevex.data.chat;

import com.fenlevex.App;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.infoblock.GalleryImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review extends BaseMessage {
    private int id = 0;
    private String name = "";
    private String dateComment;
    private String adminComment;
    private String statusName;
    private String userName;

    /**
     * Both lists start empty and fromJson only appends to them, so calling fromJson twice on one
     * instance adds to them rather than replacing them.
     */
    private List<ChatMessage> userComments = new ArrayList<>();
    private List<ChatMessage> adminComments = new ArrayList<>();

    public List<GalleryImage> getImages() {
        return images;
    }

    private List<byte[]> imageCache = new ArrayList<>();
    private List<byte[]> imageBytes = new ArrayList<>();
    private List<GalleryImage> images = new ArrayList<>();

    /**
     * getValuation and getRating both read this field, and setValuation and setRating both write
     * it. Visibility is derived from it only inside fromJson, so setting it later leaves visible
     * unchanged.
     */
    private float valuation;
    private Integer[] flags;

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private boolean visible = true;

    public HashMap<Integer, ReviewOption> getStock() {
        return stock;
    }

    /**
     * Each map is keyed by the option's KEY. A repeated KEY replaces the earlier option in the
     * map, while a text line is still written for every complaint and breakage entry.
     */
    private HashMap<Integer, ReviewOption> complaints = new HashMap<>();
    private HashMap<Integer, ReviewOption> breakages = new HashMap<>();
    private HashMap<Integer, ReviewOption> stock = new HashMap<>();

    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
    /**
     * Fills the id field and name from a linked object. The id field is separate from the model id
     * that getId returns.
     */
    private void readIdentity(JSONObject obj){
        this.setId(JsonHelper.getInt(obj, "ID", 0));
        this.setName(JsonHelper.getString(obj, "NAME", ""));
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // The parent parse runs outside the try block, so its JSONException reaches the caller,
        // while failures below are caught.
        super.fromJson(jsonObject);
        try {
            setModelId( JsonHelper.getInt(jsonObject, "ID", 0));
            setNote(JsonHelper.getString(jsonObject, "ID", ""));
            this.type = JsonHelper.getInt(jsonObject, "TYPE", 0);
            this.valuation = JsonHelper.getFloat(jsonObject, "VALUATION", 0f);
            // The decoded message is kept in its own variable so the option loops below test the
            // original text, not the text they are extending.
            final String message = AppUtils.urlDecode(JsonHelper.getString(jsonObject, "MESSAGE", ""));
            setText(message);
            String fn = JsonHelper.getString(jsonObject, "USER_NAME", "");
            String ln = JsonHelper.getString(jsonObject, "USER_LASTNAME", "");
            JSONObject catalog = JsonHelper.getJSONObject(jsonObject, "CATALOG_ID", (JSONObject) null);
            JSONObject object = JsonHelper.getJSONObject(jsonObject, "OBJECT_ID", (JSONObject) null);
            JSONObject opinion = JsonHelper.getJSONObject(jsonObject, "OPINION_ID", (JSONObject) null);
            JSONObject event = JsonHelper.getJSONObject(jsonObject, "EVENT_ID", (JSONObject) null);

            // Only the first non-null of catalog, object, event and opinion is used, in that
            // order, so event wins over opinion when both are present.
            if(catalog != null)
                readIdentity(catalog);
            else  if(object != null)
                readIdentity(object);
            else  if(event != null)
                readIdentity(event);
            else  if(opinion != null)
                readIdentity(opinion);

            // Null or empty parts become empty strings but the space stays, so "Ann" with no last
            // name gives "Ann " and neither part gives a single space.
            setFullName((AppUtils.isEmptyOrNull(fn) ? "" : fn) + " " + (AppUtils.isEmptyOrNull(ln) ? "" : ln));
            setDateAdded(JsonHelper.getString(jsonObject, "DATE_ADD", ""));
            String[] dateTime = DateFormatter.formatDates(App.getInstance2(), getDateAdded(), dateTimeFormat);
            setDisplayDate(dateTime[0]);
            setDisplayTime(dateTime[1]);

            JSONObject status = JsonHelper.getJSONObject(jsonObject, "STATUS", (JSONObject) null);

            setStatusName(JsonHelper.getString(status, "NAME", ""));
            setAvatarUrl(JsonHelper.getString(jsonObject, "USER_AVATAR", ""));
            setMine(JsonHelper.getBoolean(jsonObject, "IS_MY", false));
            try {
                // getJSONObject throws when IMAGES is missing or not an object. The empty catch
                // keeps the images parsed so far, so an entry without SMALL or BIG stops the loop
                // but keeps the earlier images.
                JSONObject imgs = jsonObject.getJSONObject("IMAGES");

                Iterator iter = imgs.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    JSONObject img = imgs.getJSONObject(key);
                    GalleryImage image = new GalleryImage();
                    image.previewUrl = img.getString("SMALL");
                    image.bigUrl = img.getString("BIG");
                    // random zoom between 0.6 and 1.6, rounded to one decimal
                    float rnd = 0.6f + new Random().nextFloat();
                    // Math.round returns an int, and the float cast makes the division fractional.
                    // An rnd of 1.234 gives 12.34, which rounds to 12 and becomes 1.2. An rnd just
                    // under 1.6 rounds to 16 and gives 1.6.
                    image.zoom = (float) Math.round( rnd * 10) / 10;
                    images.add(image);
                }
            }catch(JSONException ex){

            }
            dateComment = JsonHelper.getString(jsonObject, "DATE_COMMENT", "");
            adminComment = JsonHelper.getString(jsonObject, "COMMENT_ADMIN", "");

            setLikeCount(JsonHelper.getInt(jsonObject, "LIKE_CNT", 0));
            setLiked(JsonHelper.getBoolean(jsonObject, "LIKE_MY", false));

            // The admin reply's author comes from COMMENT_USER, or is the literal name ADMIN when
            // that object is absent. Its date comes from DATE_COMMENT.
            if (adminComment != null && !adminComment.isEmpty()) {
                ChatMessage admin = new ChatMessage();
                JSONObject commentObject = JsonHelper.getJSONObject(jsonObject, "COMMENT_USER", (JSONObject)null);

                if (commentObject != null) {
                    int id = JsonHelper.getInt(commentObject, "ID", 0);
                    String name = JsonHelper.getString(commentObject, "NAME", "");
                    String lastname = JsonHelper.getString(commentObject, "LASTNAME", "");
                    String avatar = JsonHelper.getString(commentObject, "AVATAR", "");
                    admin.setFullName(name + " " + lastname);
                    admin.setAvatarUrl(avatar);
                    admin.setModelId(id);
                } else {
                    admin.setFullName("ADMIN");
                }
                dateTime = DateFormatter.formatDates(App.getInstance2(), dateComment, dateTimeFormat);
                admin.setDisplayDate(dateTime[0]);
                admin.setDisplayTime(dateTime[1]);

                admin.setText(adminComment);
                adminComments.add(admin);
                Collections.reverse(adminComments);
            }

            JSONArray userArray = JsonHelper.getJSONArray(jsonObject, "USER_COMMENT", (JSONArray)null);

            if (userArray != null) {
                for(int i = 0; i < userArray.length(); i++) {
                    ChatMessage user = new ChatMessage(userArray.getJSONObject(i));
                    userComments.add(user);
                }
                // Reversing puts the last USER_COMMENT entry first in userComments.
                Collections.reverse(userComments);
            }
            JSONArray complaintArray = JsonHelper.getJSONArray(jsonObject, "COMPLAINT", (JSONArray)null);

            if(complaintArray != null) {
                for (int i = 0; i < complaintArray.length(); i++) {
                    JSONObject option = complaintArray.getJSONObject(i);
                    final int key =  JsonHelper.getInt(option, "KEY", 0);
                    String name = "\u2022" + JsonHelper.getString(option, "NAME", "");
                    // With a non-empty message, each complaint goes above the current text, so
                    // complaints A then B over message "ok" read "•B\n•A\nok".
                    if (!message.isEmpty()) {
                        setText(name.concat("\n").concat(getText()));
                    } else {
                        // With an empty message, entries before the last go on top and the last is
                        // appended at the end. A, B, C gives "•B\n•A\n•C", and a single complaint
                        // gives just "•A".
                        if(complaintArray.length() - 1 == i)
                            setText(getText().concat(name));
                        else
                            setText(name.concat("\n").concat(getText()));
                    }
                    final ReviewOption reviewOption = new ReviewOption();
                    reviewOption.setKey(key);
                    reviewOption.setName(name);

                    // A missing KEY defaults to 0, so several keyless options collapse into one
                    // map entry.
                    complaints.put(key, reviewOption);
                }
            }

            JSONArray stockArray = JsonHelper.getJSONArray(jsonObject, "STOCK_ID", (JSONArray)null);
            // Stock options only fill the map. Unlike complaints and breakages, they add nothing
            // to the text and get no prefix.
            if(stockArray != null) {
                for (int i = 0; i < stockArray.length(); i++) {
                    JSONObject option = stockArray.getJSONObject(i);
                    final int key = JsonHelper.getInt(option, "KEY", 0);
                    String name = JsonHelper.getString(option, "NAME", "");
                    final ReviewOption reviewOption = new ReviewOption();
                    reviewOption.setKey(key);
                    reviewOption.setName(name);

                    stock.put(key, reviewOption);
                }
            }

            JSONArray breakageArray = JsonHelper.getJSONArray(jsonObject, "BREAKAGES_ID", (JSONArray)null);
            if(breakageArray != null) {

                for (int i = 0; i < breakageArray.length(); i++) {
                    JSONObject option = breakageArray.getJSONObject(i);
                    final int key = JsonHelper.getInt(option, "KEY", 0);
                    String name = "-" + JsonHelper.getString(option, "NAME","");

                    // Breakages follow the same placement rule as complaints, with a dash prefix.
                    // They act on text already extended by the complaints, while the test still
                    // uses the original decoded message.
                    if (!message.isEmpty()) {
                        setText(name.concat("\n").concat(getText()));
                    }else{
                        if(breakageArray.length() - 1 == i)
                            setText(getText().concat(name));
                        else
                            setText(name.concat("\n").concat(getText()));
                    }
                    final ReviewOption reviewOption = new ReviewOption();
                    reviewOption.setKey(key);
                    reviewOption.setName(name);

                    breakages.put(key, reviewOption);
                }
            }
            // A valuation of exactly 2.5 is visible and 2.4 is not. An exception above skips this
            // line, so visible then keeps its earlier value, which defaults to true.
            setVisible(getValuation() >= 2.5f);
            // Every parsed review gets the same flags {0, 1, 2} and is marked unread.
            setFlags(new Integer[]{0,1,2});
            setRead(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes Review.class to the inherited parseList so each element is built as a Review.
     */
    public static List<Review> loadList(Object array, String tag) {
        return parseList(Review.class, array, tag);
    }

    /**
     * Returns the live list, so changes made by callers alter this review's comments.
     */
    public List<ChatMessage> getUserComments() {
        return this.userComments;
    }

    public List<ChatMessage> getAdminComments() {
        return this.adminComments;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public Integer[] getFlags() {
        return flags;
    }

    public void setFlags(Integer[] flags) {
        this.flags = flags;
    }

    public float getValuation() {
        return valuation;
    }

    public void setValuation(float valuation) {
        this.valuation = valuation;
    }
    public int getType() {
        return this.type;
    }

    public HashMap<Integer, ReviewOption> getComplaints() {
        return this.complaints;
    }


    private boolean positive;
    private boolean deleted;

    /**
     * getId, getReviewId and getKey all derive from the model id read from ID, not from the id
     * field that readIdentity fills.
     */
    public int getId() {
        return getModelId();
    }

    public String getReviewId() {
        return String.valueOf(getModelId());
    }

    /** The key of the review's translations (Translation.idItem). */
    public String getKey() {
        return String.valueOf(getModelId());
    }

    /**
     * After fromJson the text also holds the complaint and breakage lines, not only the decoded
     * message.
     */
    public String getMessage() {
        return getText();
    }

    public float getRating() {
        return valuation;
    }

    public void setRating(float rating) {
        this.valuation = rating;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /** The complaint options chosen for this review. */
    public HashMap<Integer, ReviewOption> getSelectedOptions() {
        // Returns the same live map as getComplaints.
        return complaints;
    }
}
