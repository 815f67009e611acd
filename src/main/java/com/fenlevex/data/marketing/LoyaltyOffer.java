/*
 * Holds one loyalty offer read from server JSON. fromJson first keeps the whole object's text in
 * rawJson, then reads flat keys and the nested OBJECT and ACCOUNT objects into private fields that
 * the getters expose. Many getters are aliases over the same field, such as getPoints and
 * getPointsCount, getTitle and getName, getRows and getInfoBlocks, or getSettings and getRawJson,
 * so a change to one field shows through each alias. infoBlocks and shareLink are not touched by
 * fromJson and are only filled through their setters. getModelId and setModelId read and write the
 * private id field, not the inherited model id.
 */
package com.fenlevex.data.marketing;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.infoblock.InfoBlock2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyOffer extends JsonModel implements Serializable {
    /**
     * Backs getId, getModelId and setModelId, so all three see one value.
     */
    private int id;
    private int userId;
    private String objectName;
    private String serviceId;
    private String eventId;
    private String catalogId;
    private String requestCodeFollowers;
    private String myCodeFollowers;
    private String codeFollowers;
    private String message;
    private int accountId;
    private int accountFunds;
    private String description;
    private int sourceObject;

    private int refDiscountLevel1;
    private int refDiscountLevel2;
    private int refDiscountLevel3;
    private int refDiscountLevel4;
    private int refDiscountLevel5;
    private int refDiscountLevel6;
    private int refDiscountLevel7;
    private String name;

    private String imagePreview;

    private int validityPeriod;
    private String validityPeriod2;
    private String validityPeriod4;
    private String validityPeriod5;

    private String time;
    private int active;
    private int sort;
    private String type;
    private int marketingType;
    private int rootObject;
    private String objectId;
    private int linkedK; // "PRIVYAZAN_K"
    private int totalDiscountAmount; // "RAZMER_OBSHEI_SKIDKI"
    private int pointsExchange; // "OBMEN_BALLAMI"
    private int sharedWithPeople; // "PODELILIS_CHELOVEK"
    private int receivedByPeople; // "POLUCHILI_CHELOVEK"
    private int giftPointsCredited; // "NACHISLIT_PODAROCHNIE_BA3"
    private int sharedTimes; // "PODELILIS_RAZ"
    private int discountUsedCheck;// "VOSPOLZOVALIS_SKIDKOI_CHE"
    private int discountUsedTimes;// "VOSPOLZOVALIS_SKIDKOI_RAZ"
    private int directDiscount;// "PRYAMAYA_SKIDKA"
    private int profitFromLevel;// "PRIBIL_OT_DANNOGO_UROVNYA"
    private int bonusesForHigherLevels;// "BONUSI_VISSHIM_UROVNYAM"
    private int paidByMoney;// "OPLACHENO_DENGAMI"
    private int paidByPoints;// "OPLACHENO_BALLAMI"
    private int pointsCredited;// "NACHISLENO_BALLOV"
    private int accumulativeDiscount;// "NAKOPITELNAYA_SKIDKA"
    private String employeeBenefits;// "EMPLOYEE_BENEFITS"
    private int pointsUsageFor;// "ISPOLZOVANIE_BALLOV_DLYA_"
    private String choiceGuest;

    /**
     * Read from KOLICHESTVO_BALLOV, replaced by setPoints, and returned by both getPointsCount and
     * getPoints.
     */
    private int pointsCount;// Количество баллов
    private String codeForBalls;
    private String validityPeriod3;
    private String codeForDiscount;
    private String usePointsToPayBills; // Использовать баллы для
                                        // оплаты счетов
    private String usePointsToPayBills2;
    private String usePointsToPayBills3;
    private String usePointsToPayBills4;

    private String discountBuyer;
    private String ballsBuyer;
    private String manualInputCode;// "KOD_DLYA_RUCHNOGO_VVODA"
    /**
     * Null on a new instance until setInfoBlocks is called; the getters return the stored list
     * reference itself.
     */
    private List<InfoBlock2> infoBlocks;

    /**
     * Empty until fromJson runs; afterwards it holds the text of the entire input object,
     * including keys that no field maps.
     */
    private String rawJson = "";

    public String getRawJson() {
        return rawJson;
    }

    public int getValidityPeriod() {
        return validityPeriod;
    }

    public String getValidityPeriod2() {
        return validityPeriod2;
    }

    public String getValidityPeriod4() {
        return validityPeriod4;
    }

    public String getValidityPeriod5() {
        return validityPeriod5;
    }

    /**
     * Same list as getRows returns.
     */
    public List<InfoBlock2> getInfoBlocks() {
        return infoBlocks;
    }

    public void setInfoBlocks(List<InfoBlock2> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    public String getUsePointsToPayBills3() {
        return usePointsToPayBills3;
    }

    public String getUsePointsToPayBills2() {
        return usePointsToPayBills2;
    }

    public String getUsePointsToPayBills() {
        return usePointsToPayBills;
    }

    public String getUsePointsToPayBills4() {
        return usePointsToPayBills4;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getRefDiscountLevel4() {
        return refDiscountLevel4;
    }

    public int getRefDiscountLevel5() {
        return refDiscountLevel5;
    }

    public int getRefDiscountLevel6() {
        return refDiscountLevel6;
    }

    public int getRefDiscountLevel7() {
        return refDiscountLevel7;
    }

    public int getGiftPointsCredited() {
        return giftPointsCredited;
    }

    public String getCodeForBalls() {
        return codeForBalls;
    }

    public int getSourceObject() {
        return sourceObject;
    }

    public String getCodeForDiscount() {
        return codeForDiscount;
    }

    /**
     * Replaces the value read from ACCOUNT.ID.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAccountFunds() {
        return accountFunds;
    }

    /**
     * Replaces the value read from ACCOUNT.FUNDS.
     */
    public void setAccountFunds(int accountFunds) {
        this.accountFunds = accountFunds;
    }

    @Override
    public String toString() {
        String res = "";
        res += " id=" + this.id;
        res += " user=" + this.userId;
        res += " objectId=" + this.objectId;
        res += " getCodeFollowers=" + this.requestCodeFollowers;
        res += " myCodeFollowers=" + this.myCodeFollowers;
        return res;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // Captured before any field is read, so rawJson reflects the object exactly as it was
        // passed in.
        rawJson = json.toString();
        // Because getModelId is overridden to return id, this ID value is the id the model
        // reports.
        id = JsonHelper.getInt(json, "ID", 0);
        userId = JsonHelper.getInt(json, "USER", 0);
        active = JsonHelper.getInt(json, "ACTIVE", 0);
        sort = JsonHelper.getInt(json, "SORT", 0);
        marketingType = JsonHelper.getInt(json, "MARKETING_TYPE", 0);
        rootObject = JsonHelper.getInt(json, "ROOT_OBJECT", 0);
        linkedK = JsonHelper.getInt(json, "PRIVYAZAN_K", 0);
        totalDiscountAmount = JsonHelper.getInt(json, "RAZMER_OBSHEI_SKIDKI", 0);
        pointsExchange = JsonHelper.getInt(json, "OBMEN_BALLAMI", 0);
        sharedWithPeople = JsonHelper.getInt(json, "PODELILIS_CHELOVEK", 0);
        receivedByPeople = JsonHelper.getInt(json, "POLUCHILI_CHELOVEK", 0);
        giftPointsCredited = JsonHelper.getInt(json, "NACHISLIT_PODAROCHNIE_BA3", 0);
        sharedTimes = JsonHelper.getInt(json, "PODELILIS_RAZ", 0);
        discountUsedCheck = JsonHelper.getInt(json, "VOSPOLZOVALIS_SKIDKOI_CHE", 0);
        discountUsedTimes = JsonHelper.getInt(json, "VOSPOLZOVALIS_SKIDKOI_RAZ", 0);
        directDiscount = JsonHelper.getInt(json, "PRYAMAYA_SKIDKA", 0);
        profitFromLevel = JsonHelper.getInt(json, "PRIBIL_OT_DANNOGO_UROVNYA", 0);
        bonusesForHigherLevels = JsonHelper.getInt(json, "BONUSI_VISSHIM_UROVNYAM", 0);
        paidByMoney = JsonHelper.getInt(json, "OPLACHENO_DENGAMI", 0);
        paidByPoints = JsonHelper.getInt(json, "OPLACHENO_BALLAMI", 0);
        pointsCredited = JsonHelper.getInt(json, "NACHISLENO_BALLOV", 0);
        accumulativeDiscount = JsonHelper.getInt(json, "NAKOPITELNAYA_SKIDKA", 0);

        // Unlike the numeric ids, OBJECT_ID is kept as a String, with "" when absent.
        objectId = JsonHelper.getString(json, "OBJECT_ID", "");
        // An absent OBJECT yields an empty object, leaving objectName and imagePreview as "".
        JSONObject j = JsonHelper.getJSONObject(json, "OBJECT", new JSONObject());
        objectName = JsonHelper.getString(j, "__NAME", "");
        imagePreview = JsonHelper.getString(j, "IMG_PREVIEW", "");
        serviceId = JsonHelper.getString(json, "SERVICE_ID", "");
        eventId = JsonHelper.getString(json, "EVENT_ID", "");
        catalogId = JsonHelper.getString(json, "CATALOG_ID", "");
        requestCodeFollowers = JsonHelper.getString(json, "GET_CODE_FOLLOWERS", "");
        message = JsonHelper.getString(json, "SOOBSHENIE", "");
        codeFollowers = JsonHelper.getString(json, "CODE_FOLLOWERS", "");
        myCodeFollowers = JsonHelper.getString(json, "MY_CODE_FOLLOWERS", "");
        // The seven referral levels are separate keys; each absent level reads as 0.
        refDiscountLevel1 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_1", 0);
        refDiscountLevel2 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_2", 0);
        refDiscountLevel3 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_3", 0);
        refDiscountLevel4 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_4", 0);
        refDiscountLevel5 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_5", 0);
        refDiscountLevel6 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_6", 0);
        refDiscountLevel7 = JsonHelper.getInt(json, "REF_DISCOUNT_LVL_7", 0);
        discountBuyer = JsonHelper.getString(json, "DISCOUNT_BUYER", "");
        ballsBuyer = JsonHelper.getString(json, "BALLS_BUYER", "");
        manualInputCode = JsonHelper.getString(json, "KOD_DLYA_RUCHNOGO_VVODA", "");
        employeeBenefits = JsonHelper.getString(json, "EMPLOYEE_BENEFITS", "");
        pointsUsageFor = JsonHelper.getInt(json, "ISPOLZOVANIE_BALLOV_DLYA_", 0);
        // ACCOUNT is nested; when it is absent, accountId and accountFunds are both 0.
        JSONObject accountJson = JsonHelper.getJSONObject(json, "ACCOUNT", new JSONObject());
        accountId = JsonHelper.getInt(accountJson, "ID", 0);
        accountFunds = JsonHelper.getInt(accountJson, "FUNDS", 0);
        choiceGuest = JsonHelper.getString(json, "CHOICE_GUEST", "");
        pointsCount = JsonHelper.getInt(json, "KOLICHESTVO_BALLOV", 0);
        name = JsonHelper.getString(json, "NAIMENOVANIE", "");
        description = JsonHelper.getString(json, "OPISANIE", "");
        sourceObject = JsonHelper.getInt(json, "SOURCE_OBJECT", 0);
        time = JsonHelper.getString(json, "TIME", "");
        type = JsonHelper.getString(json, "TYPE", "");
        codeForBalls = JsonHelper.getString(json, "CODE_FOR_BALLS", "");
        codeForDiscount = JsonHelper.getString(json, "CODE_FOR_DISCOUNT", "");
        // These four strings are read with getStringOrJson and default to "".
        usePointsToPayBills = JsonHelper.getStringOrJson(json, "USE_POINTS_TO_PAY_BILLS", "", true);
        usePointsToPayBills2 = JsonHelper.getStringOrJson(json, "USE_POINTS_TO_PAY_BILLS2", "", true);
        usePointsToPayBills3 = JsonHelper.getStringOrJson(json, "USE_POINTS_TO_PAY_BILLS3", "", true);
        usePointsToPayBills4 = JsonHelper.getStringOrJson(json, "USE_POINTS_TO_PAY_BILLS4", "", true);
        // Only the first validity period is an int; periods 2 to 5 are read as strings.
        validityPeriod = JsonHelper.getInt(json, "PERIOD_DEISTVIYA", 0);
        validityPeriod2 = JsonHelper.getStringOrJson(json, "PERIOD_DEISTVIYA2", "", true);
        validityPeriod3 = JsonHelper.getStringOrJson(json, "PERIOD_DEISTVIYA3", "", true);
        validityPeriod4 = JsonHelper.getStringOrJson(json, "PERIOD_DEISTVIYA4", "", true);
        validityPeriod5 = JsonHelper.getStringOrJson(json, "PERIOD_DEISTVIYA5", "", true);
    }

    public String getDiscountBuyer() {
        return discountBuyer;
    }

    /**
     * Ignores whatever the superclass holds as model id and returns the private id that fromJson
     * filled from ID.
     */
    @Override
    public int getModelId() {
        return id;
    }

    @Override
    public void setModelId(int modelId) {
        this.id = modelId;
    }

    public int getRefDiscountLevel1() {
        return refDiscountLevel1;
    }

    public String getBallsBuyer() {
        return ballsBuyer;
    }

    public int getRefDiscountLevel2() {
        return refDiscountLevel2;
    }

    public int getRefDiscountLevel3() {
        return refDiscountLevel3;
    }

    public String getEmployeeBenefits() {
        return employeeBenefits;
    }

    public int getPointsUsageFor() {
        return pointsUsageFor;
    }

    public int getPointsCount() {
        return pointsCount;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getRequestCodeFollowers() {
        return requestCodeFollowers;
    }

    public String getMyCodeFollowers() {
        return myCodeFollowers;
    }

    public void setMyCodeFollowers(String myCodeFollowers) {
        this.myCodeFollowers = myCodeFollowers;
    }

    /**
     * Alias of getInfoBlocks.
     */
    public List<InfoBlock2> getRows() {
        return infoBlocks;
    }

    /**
     * Alias of getPointsCount; setPoints changes the value both return.
     */
    public int getPoints() {
        return pointsCount;
    }

    public String getTitle() {
        return name;
    }

    /**
     * Returns the same description as getDescription, read from OPISANIE.
     */
    public String getDescriptionAfter() {
        return description;
    }

    /** The raw JSON of the offer. */
    public String getSettings() {
        return rawJson;
    }

    /** The discount of the first type (for the buyer) and of the second (points for the buyer), in percent. */
    public String getFirstTypeDiscount() {
        return discountBuyer;
    }

    public String getSecondTypeDiscount() {
        return ballsBuyer;
    }

    /**
     * Alias of getValidityPeriod, the int read from PERIOD_DEISTVIYA.
     */
    public int getPeriodDeistviya() {
        return validityPeriod;
    }

    /**
     * The period getters are offset by one: getPeriodFirst returns validityPeriod2,
     * getPeriodSecond returns validityPeriod3 and getPeriodThird returns validityPeriod4, while
     * validityPeriod5 is reached only through getValidityPeriod5.
     */
    public String getPeriodFirst() {
        return validityPeriod2;
    }

    public String getPeriodSecond() {
        return validityPeriod3;
    }

    public String getPeriodThird() {
        return validityPeriod4;
    }

    /**
     * getAltPeriodFirst to getAltPeriodFourth return usePointsToPayBills to usePointsToPayBills4,
     * the same values as the getUsePointsToPayBills getters.
     */
    public String getAltPeriodFirst() {
        return usePointsToPayBills;
    }

    public String getAltPeriodSecond() {
        return usePointsToPayBills2;
    }

    public String getAltPeriodThird() {
        return usePointsToPayBills3;
    }

    public String getAltPeriodFourth() {
        return usePointsToPayBills4;
    }

    /**
     * getFirstLevelDiscount to getSeventhLevelDiscount are aliases of getRefDiscountLevel1 to
     * getRefDiscountLevel7.
     */
    public int getFirstLevelDiscount() {
        return refDiscountLevel1;
    }

    public int getSecondLevelDiscount() {
        return refDiscountLevel2;
    }

    public int getThirdLevelDiscount() {
        return refDiscountLevel3;
    }

    public int getFourthLevelDiscount() {
        return refDiscountLevel4;
    }

    public int getFifthLevelDiscount() {
        return refDiscountLevel5;
    }

    public int getSixthLevelDiscount() {
        return refDiscountLevel6;
    }

    public int getSeventhLevelDiscount() {
        return refDiscountLevel7;
    }

    /** The codes a staff member follows to give the discount or the points. */
    public String getDiscountLink() {
        return codeForDiscount;
    }

    /**
     * Same value as getCodeForBalls, read from CODE_FOR_BALLS.
     */
    public String getPointsLink() {
        return codeForBalls;
    }

    /**
     * Not read by fromJson; it stays null until setShareLink is called.
     */
    private String shareLink;

    /**
     * Same value as getModelId.
     */
    public int getId() {
        return id;
    }

    public void setPoints(int points) {
        this.pointsCount = points;
    }

    /** The link to share the offer (got from the server when first shared). */
    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
