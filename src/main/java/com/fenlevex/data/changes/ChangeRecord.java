/*
 * Holds one change notification as a row of the ORMLite "changes" table, built from server JSON by
 * parse or parseList. parse fills the stored columns and builds the key as type_id_field. It turns
 * nested TRANSACTION or CHECK, MESSAGE or MESS, and SOURCE objects into a balance transaction, a
 * popup message and a second ChangeRecord kept in sourceChange. That source record comes from a
 * recursive parse and is tied to its parent by the field name "source_" plus the parent key and by
 * the reason "source". popupMessage, transaction, eventId and serviceId carry no @DatabaseField,
 * so they exist only on parsed objects and are null on records loaded from the table.
 */
package com.fenlevex.data.changes;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "changes")
public class ChangeRecord implements Serializable {
	@DatabaseField (columnName = "idField", id = true) public String changeId; // type_id_field
	/**
	 * Not a column: it is set only while parsing, so a record loaded from the table has this null.
	 */
	public ScheduledMessage popupMessage;
	public BalanceTransaction transaction;
	/**
	 * Server time in seconds; parse defaults it to the device clock in seconds plus
	 * App.getServerGmtTime() when TIME is missing.
	 */
	@DatabaseField (columnName = "time") public long time;
	@DatabaseField (columnName = "field") public String fieldName;
	@DatabaseField (columnName = "type") public String changeType; // опция, предмет (объект), заказ
	/**
	 * 0 when ORDER_GROUP_ID is absent; findOrdersByGroup filters on this column.
	 */
	@DatabaseField (columnName = "orderGroupId") public int orderGroupId;
	@DatabaseField (columnName = "printValue") public String printValue;
	/**
	 * Text of the FIELD_INFO JSON object, "{}" when it is absent.
	 */
	@DatabaseField (columnName = "fieldInfo") public String fieldInfo;
	@DatabaseField (columnName = "reason") public String reason;
	@DatabaseField (columnName = "catalogId") public String catalogId;
	/**
	 * Text of a JSON array of strings, such as ["42"]; getObjectIdList reads it back, and the
	 * repository finds ids inside it with LIKE on the quoted value.
	 */
	@DatabaseField (columnName = "objectId") public String objectId;
	@DatabaseField (columnName = "subTypeId") public String subTypeId;
	@DatabaseField (columnName = "statusReceived") public String statusReceived;
	@DatabaseField (columnName = "statusRead") public String statusRead;
	@DatabaseField (columnName = "statusTransition") public String statusTransition;
	/**
	 * eventId and serviceId are not columns either, so only freshly parsed records have them.
	 */
	public String eventId;
	public String serviceId;
	/**
	 * Entry id from the JSON ID (-1 when missing), stored in column "id" beside the primary key
	 * idField; repository lookups by entry use this column.
	 */
	@DatabaseField (columnName = "id") public int entryId;
	/**
	 * Text of the LVL JSON array, "[]" when absent; findByLevel and findOpinionsFor match it as a
	 * substring.
	 */
	@DatabaseField (columnName = "lvl") public String level; 
	/** в случае если кидается по типу catalog в сообщении MESS может быть информация о предмете (object_id) и опции (catalog_id) - 
	 * и соответственно еще один changeId, все это суется в source**/
	@DatabaseField (columnName = "sourceChanges", foreign = true, foreignAutoRefresh = true) public ChangeRecord sourceChange; 
	
	public void setEventId(String ev) {
		this.eventId = ev;
	}

	public void setServiceId(String ev) {
		this.serviceId = ev;
	}
	
	
	public String getStatusTransition() {
		return statusTransition;
	}

	public void setStatusTransition(String statusTransition) {
		this.statusTransition = statusTransition;
	}

	public BalanceTransaction getTransaction() {
		return transaction;
	}

	public void setTransaction(BalanceTransaction transaction) {
		this.transaction = transaction;
	}

	public String getStatusReceived() {
		return statusReceived;
	}
	public void setStatusReceived(String statusReceived) {
		this.statusReceived = statusReceived;
	}
	public String getStatusRead() {
		return statusRead;
	}
	public void setStatusRead(String statusRead) {
		this.statusRead = statusRead;
	}
	
	public ScheduledMessage getPopupMessage() {
		return popupMessage;
	}
	public void setPopupMessage(ScheduledMessage popupMessage) {
		this.popupMessage = popupMessage;
	}
	

	public ChangeRecord getSourceChange() {
		return sourceChange;
	}

	public void setSourceChange(ChangeRecord sourceChange) {
		this.sourceChange = sourceChange;
	}

	/** The id of the message this change came with (its entry id). */
	public int getMessageId() {
		return entryId;
	}

	/**
	 * Returns the same value as getOrderGroupId.
	 */
	public int getOrderId() {
		return orderGroupId;
	}

	/**
	 * A second setter for fieldName, identical to setFieldName.
	 */
	public void setFieldId(String field) {
		this.fieldName = field;
	}

	public int getOrderGroupId() {
		return orderGroupId;
	}

	public void setOrderGroupId(int orderGroupId) {
		this.orderGroupId = orderGroupId;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getObjectId() {
		return objectId;
	}
	public void setObjectId( String objectId) {
		this.objectId = objectId;
	}
	
	public String getSubTypeId() {
		return subTypeId;
	}
	public void setSubTypeId(String subTypeId) {
		this.subTypeId = subTypeId;
	}
	/** objectId хранится как JSON-массив строк */
	public List<String> getObjectIdList() {
		List<String> res = new ArrayList<>();
		try {
			// Parses the stored array text; any failure is printed, and the method returns the
			// strings collected before it, so an unparsable value gives an empty list.
			JSONArray jsObjectId = new JSONArray(getObjectId());
			for (int i = 0; i < jsObjectId.length(); i++) {
				res.add(jsObjectId.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public void setReason( String reason) {
		 this.reason = reason;
	}
	public String getReason() {
		return reason;
	}
	public int getEntryId() {
		return entryId;
	}
	public void setEntryId(int id) {
		this.entryId = id;
	}
	
	public String getFieldInfo() {
		return fieldInfo;
	}
	public void setFieldInfo(String fieldInfo) {
		this.fieldInfo = fieldInfo;
	}
	
	public String getLevel() { 
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	
	public String getChangeId() {
		return changeId;
		
	}
	public void setChangeId(String changeId) {
		this.changeId = changeId;
	}
	
	
	
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName( String field) {
		this.fieldName = field;
	}
	public String getChangeType() {
		return changeType;
	}
	public void setChangeType(String type) {
		this.changeType = type;
	}
	
	public String getPrintValue() { 
		return printValue;
	}

	public void setPrintValue(String printValue) {
		this.printValue = printValue;
	}

	
	public void setTime(long time) {
		this.time = time;
	}
	@Override
	public String toString() {
		String res = "";
		res += "idField="+changeId;
		res += "  orderGroupId="+orderGroupId;
		res += " reason="+reason;
		res += " type="+changeType;
		res += " time="+time;
		res += " catalogId="+catalogId;
		res += " subtypeId="+subTypeId;
		res += " eventId="+eventId;
		res += " serviceId="+serviceId;
		res += " objectId="+objectId;
		res += " id="+entryId;			
		res += " printValue="+printValue;
		res += " fieldInfo="+fieldInfo;
		res += " lvl="+level;
		res += "sourceChange=[ "+sourceChange+" ]";
		res += "popupMessage=[ "+popupMessage+" ]";
		return res;
	}
	
	/**
	 * Returns an empty list when key is absent; if any element fails to parse, the exception is
	 * printed and the records parsed before it are returned.
	 */
	public static List<ChangeRecord> parseList(JSONObject json, String key, boolean clientUpdate) {
		List<ChangeRecord> res = new ArrayList<ChangeRecord>();
		if (json.has(key)) {
			try {				
				JSONArray jsClientChanges = json.getJSONArray(key);
				for(int i = 0; i< jsClientChanges.length(); i++) {
					ChangeRecord changeInfo = ChangeRecord.parse(jsClientChanges.getJSONObject(i), clientUpdate);
					res.add(changeInfo);
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		return res;
	}
	
	/**
	 * Missing keys fall back to defaults: ID -1, ORDER_GROUP_ID 0, empty strings, empty arrays and
	 * objects. clientUpdate matters only when MESS is present and MESSAGE is not.
	 */
	public static ChangeRecord parse(JSONObject object, boolean clientUpdate) {	
		ChangeRecord model = new ChangeRecord();		
		int id = JsonHelper.getInt(object,  "ID", -1);
		String field = JsonHelper.getString(object, "FIELD", "");
		String changeType = JsonHelper.getString(object, "TYPE", "");
		JSONArray jsLevels = JsonHelper.getJSONArray(object,  "LVL", new JSONArray());
		Object printValue = JsonHelper.getObject(object, "PRINT_VALUE", "");
		String reason = JsonHelper.getString(object, "REASON", "");	
		JSONObject fieldInfo = JsonHelper.getJSONObject(object, "FIELD_INFO", new JSONObject());
		// OBJECT_ID is read both as an array and as a string; a string other than "" or "0" is
		// appended, so the stored value is array text either way.
		JSONArray jsObjectId = JsonHelper.getJSONArray(object, "OBJECT_ID", new JSONArray());	
		String objectId = JsonHelper.getString(object, "OBJECT_ID", null);	
		if(objectId != null && !"".equals(objectId) && !"0".equals(objectId)) {
			jsObjectId.put(objectId);
		}
		String subTypeId = JsonHelper.getString(object, "SUBTYPE_ID", "");	
		String statusReceived = JsonHelper.getString(object, "RECEIVED", "");	
		String statusRead = JsonHelper.getString(object, "READ", "");	
		String statusTransition = JsonHelper.getString(object, "TRANSITION", "");	
		String catalogId = JsonHelper.getString(object, "CATALOG_ID", ""); 
		String eventId = JsonHelper.getString(object, "EVENT_ID", "");
		String serviceId = JsonHelper.getString(object, "SERVICE_ID", "");
		long time =JsonHelper.getLong(object, "TIME", System.currentTimeMillis() / 1000L + App.getServerGmtTime()); 
		
		int orderGroupId = JsonHelper.getInt(object, "ORDER_GROUP_ID", 0);
		
		model.setSubTypeId(subTypeId);
		model.setObjectId(jsObjectId.toString());
		model.setFieldInfo(fieldInfo.toString());
		model.setTime(time);
		// Key example: TYPE "object", ID 15 and FIELD "price" give "object_15_price", and with no
		// ID the key is "object_-1_price". Later changes to changeType in the MESS branch do not
		// rebuild it.
		model.setChangeId(changeType + "_" + id + "_" + field);
		model.setEntryId (id);
		model.setFieldName(field);		
		model.setServiceId(serviceId);
		model.setEventId(eventId);
		model.setStatusRead(statusRead);
		model.setStatusReceived(statusReceived);
		model.setChangeType(changeType);
		model.setStatusTransition(statusTransition);
		model.setReason(reason);
		model.setLevel(jsLevels.toString());
		model.setCatalogId(catalogId);
		model.setOrderGroupId (orderGroupId);
		// PRINT_VALUE may be any JSON value; it is stored as its text.
		model.setPrintValue(printValue.toString());
		
		ChangeRecord sourceChangeinfo = null;
		JSONObject source= JsonHelper.getJSONObject(object, "SOURCE", null);
		JSONObject msg = JsonHelper.getJSONObject(object, "MESSAGE", null);				
		JSONObject mess = JsonHelper.getJSONObject(object, "MESS", null);
		JSONObject transaction =JsonHelper.getJSONObject(object, "TRANSACTION", null);
		JSONObject check =JsonHelper.getJSONObject(object, "CHECK", null);
		
		// transaction из TRANSACTION; CHECK, если есть, его перезаписывает
		if (transaction != null) {
			BalanceTransaction bt = new BalanceTransaction();
			try {
				// If fromJson throws, the exception is printed and no transaction is set from this
				// object.
				bt.fromJson(transaction);
				model.setTransaction(bt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (check != null) {
			// MARKETING_ID is read from the outer object, not from CHECK, and defaults to 0.
			int marketingId =	JsonHelper.getInt(object, "MARKETING_ID", 0); 
			BalanceTransaction bt2 = new BalanceTransaction();
			try {
				bt2.fromJson(check);
				bt2.fromMarketing = marketingId;
				model.setTransaction(bt2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		String subType = "";
		// MESSAGE takes priority over MESS: when both are present, the MESS branch is skipped.
		if (msg != null) {
			try {
				ScheduledMessage popupMessage = new ScheduledMessage();
				popupMessage.fromJson(msg);
				model.setPopupMessage(popupMessage);	
				
				// After a successful fromJson, source is replaced by the SOURCE inside MESSAGE,
				// which is null when there is none, so a top-level SOURCE is then not used.
				source = JsonHelper.getJSONObject(msg, "SOURCE", null);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		
		else if (mess != null) {			
			// составные ключи setChangeType("object"); и setEntryId (id); 
			String catalogIdWrapper = null;
			String evId = null;
			String serviceIdWrapper = null;
			// дальше id и subType относятся к источнику (source)
			id = 0;
			
			if (clientUpdate) {
				try {
					ScheduledMessage popupMessage = new ScheduledMessage();
					// The popup is built from the outer object, while the ids below come from
					// MESS.
					popupMessage.fromJson(object);
					model.setPopupMessage(popupMessage);

					objectId = JsonHelper.getString(mess, "OBJECT_ID", null);
					// Here only null and "0" are skipped, and the id is appended to any OBJECT_ID
					// already read at the top.
					if (objectId != null && !"0".equals(objectId)) {
						jsObjectId.put(objectId);
					}
					subType = JsonHelper.getString(mess, "SUBTYPE_ID", "");
					catalogIdWrapper = JsonHelper.getString(mess, "CATALOG_ID", "");
					evId = JsonHelper.getString(mess, "EVENT_ID", "");
					serviceIdWrapper = JsonHelper.getString(mess, "SERVICE_ID", "");

					model.setSubTypeId(subType);
					model.setObjectId(jsObjectId.toString());
					model.setCatalogId(catalogIdWrapper);
					model.setServiceId(serviceIdWrapper);
					model.setEventId(evId);

					Log.d("mylog657", "objectId.length()=" + jsObjectId.toString() + " catalogId1=" + catalogIdWrapper + " eventId1=" + evId + " serviceId1=" + serviceIdWrapper);
					// The first id that is neither empty nor "0" decides the type, checked in this
					// order: catalog id, event id, service id (also typed "catalog"), then the
					// first object id. Example: CATALOG_ID "7" with EVENT_ID "3" gives type
					// "catalog" and id 7; a non-numeric id leaves id 0.
					if (!"".equals(catalogIdWrapper) && !"0".equals(catalogIdWrapper)) {
						model.setChangeType("catalog");
						try {
							id = Integer.parseInt(catalogIdWrapper);
						} catch (Exception e) {
							e.printStackTrace();											
							id = 0;
						}
						source = mess;
					} 
					else if (!"".equals(evId) && !"0".equals(evId)) {
						model.setChangeType("event");
						try {
							id = Integer.parseInt(evId);
							// The event branch clears the subtype, so its source gets an empty
							// subTypeId; the catalog and service branches keep the SUBTYPE_ID from
							// MESS.
							subType = "";
						} catch (Exception e) {
							e.printStackTrace();
							subType = "";
							id = 0;
							
						}
						source = mess;
					}
					else if (!"".equals(serviceIdWrapper) && !"0".equals(serviceIdWrapper)) {
						model.setChangeType("catalog");
						try {
							id = Integer.parseInt(serviceIdWrapper);
						} catch (Exception e) {
							e.printStackTrace();											
							id = 0;
						}
						source = mess;
					}
					else if (jsObjectId.length() > 0) {
						// source is set before getInt, so if the first object id is not numeric,
						// the JSONException is caught, id stays 0, and MESS is still parsed as the
						// source.
						source = mess;
						id = jsObjectId.getInt(0);
						model.setChangeType("object");
						subType = "";
					}
					else {
						// With no id at all, source keeps whatever SOURCE the outer object had.
						subType = "";
						id = 0;
					}			
				} catch (JSONException e) {
					e.printStackTrace();
					subType = "";
				}
			}
		} 
		if (source != null) {
			// The source is parsed with clientUpdate false, so a MESS inside it is not read,
			// though its own SOURCE or MESSAGE is still followed recursively.
			sourceChangeinfo = parse(source, false);						
			// Example: a parent key "object_15_price" and a source JSON with TYPE "catalog" and ID
			// 7 give the field name "source_object_15_price" and the key
			// "catalog_7_source_object_15_price". The reason "source" lets repository queries
			// leave these rows out.
			String sourceFieldName = "source_" + model.getChangeId() ;//ключ к источнику
			sourceChangeinfo.setFieldName(sourceFieldName);
			sourceChangeinfo.setReason("source");
			sourceChangeinfo.setChangeId(sourceChangeinfo.getChangeType()+"_"+ sourceChangeinfo.getEntryId() + "_" + sourceFieldName);
			model.setSourceChange(sourceChangeinfo);
			// When MESS is present, the source takes the parent's type and the id and subtype
			// chosen above, after its key has already been built from its own JSON values.
			if (mess != null) {
				sourceChangeinfo.setChangeType(model.getChangeType());
				sourceChangeinfo.setEntryId(id);
				sourceChangeinfo.setSubTypeId(subType);
			}
		}
		return model;
	}
}
