/*
 * Stores and queries ChangeRecord rows through an ORMLite Dao keyed by the changeId string, which
 * the constructor obtains from the app's database helper. Saving or deleting a record also writes
 * or removes its sourceChange row, because the parent row holds only a reference to it. Finders
 * filter on the type column ("object", "catalog", "event", "pack", "order", "opinion"), and
 * several leave out rows whose reason is "source". SQL errors are printed and become a null
 * status, 0 or an empty list instead of being thrown. Many public methods are plain aliases that
 * forward to one of these finders or deletes.
 */
package com.fenlevex.data.changes;

import android.content.Context;

import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.database.AppDatabaseHelper;
import com.fenlevex.database.DatabaseHelperProvider;
import com.fenlevex.database.MessageDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChangeRepository {
	Dao<ChangeRecord, String> dao;
	
	private AppDatabaseHelper helper;
	public AppDatabaseHelper getHelper() {
		return helper;
	}
				
	/** The messenger's messages (read by the chat page). */
	public MessageDao messagesDao;

	/**
	 * messagesDao is created first and on its own; if the helper or the change Dao cannot be
	 * obtained, the exception is printed and helper or dao stays null.
	 */
	public ChangeRepository(Context context) {
		messagesDao = new MessageDao(context);
		try {
			helper = new DatabaseHelperProvider().getHelper(context);
			dao = this.helper.getChangeDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}	
	/**
	 * The source row is written first so the row the parent points to exists; a failure there
	 * skips the parent and returns null. Otherwise the result is the parent's create-or-update
	 * status.
	 */
	public CreateOrUpdateStatus save(ChangeRecord e) {
		CreateOrUpdateStatus result = null;
		try {	
			if (e.sourceChange != null) {
				dao.createOrUpdate(e.sourceChange);
			}
			result = dao.createOrUpdate(e);			
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return result;	
	}
	/**
	 * Deletes every source row first, then all parents in one call. It returns only the parent
	 * count, and returns 0 if anything throws, even after some rows were already removed.
	 */
	public int deleteAll(List<ChangeRecord>changes) {
		int result = 0;
		try {
			for (int i = 0; i < changes.size(); i++) {
				ChangeRecord e = changes.get(i);
				if (e.sourceChange != null) {
					dao.delete(e.sourceChange);
				}
			}
			result = dao.delete(changes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;		
	}
	/**
	 * Same order as deleteAll for a single record: the source row, then the record; the result
	 * counts only the parent rows removed.
	 */
	public int delete(ChangeRecord e) {
		int result = 0;
		try {
			if (e.sourceChange != null) {
				dao.delete(e.sourceChange);
			}
			result = dao.delete(e);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;		
	}

	/**
	 * Removes only the row with this key; any source row it refers to stays in the table.
	 */
	public int deleteById(String id) {
		int result = 0;
		try {
			result = dao.deleteById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;		
	}
	
	
	/**
	 * Column "id" holds the entry id. For clients, a row matches on that id with type "object" or
	 * "catalog", plus "event" when withEvents is set; otherwise only type "object" matches. Source
	 * rows are left out in both cases.
	 */
	public List<ChangeRecord> findByIdAndType(int id, boolean isClient, boolean withEvents) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
			Where<ChangeRecord, String> where = builder.where();
			if (isClient) {
				// Each eq(...).and().eq(...) adds one combined clause to the where; or(...) then
				// joins those clauses, and the trailing and() attaches the reason filter.
				Where<ChangeRecord, String> or1 = where.eq("id", id).and().eq("type", "object");
				Where<ChangeRecord, String> or2 = where.eq("id", id).and().eq("type", "catalog");
				if (withEvents) {
					Where<ChangeRecord, String> or3 = where.eq("id", id).and().eq("type", "event");
					where.or(or2, or1, or3).and().not().eq("reason", "source");
				}
				else {
					where.or(or2, or1).and().not().eq("reason", "source");
				}
			} else {
				where.eq("id", id).and().eq("type", "object").and().not().eq("reason", "source");
			}
			List<ChangeRecord> events = builder.query();
			if (events != null) {				
				results.addAll(events);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}
		
	/**
	 * The id is matched with its quotes inside the stored array text, so 4 matches ["4","9"] but
	 * not ["42"].
	 */
	public List<ChangeRecord> findCatalogByObject(int objectId, String subtypeId) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
			// Without a subtype there is no reason filter, so source rows of type "catalog" can be
			// returned too.
			if (subtypeId == null) {
				builder.where().like("objectId", "%\""+objectId+ "\"%").and().eq("type", "catalog");
			} else {
				builder.where().like("objectId", "%\""+objectId+ "\"%").and().eq("type", "catalog").and().eq("subtypeId", subtypeId).and().not().eq("reason", "source");
			}
			PreparedQuery<ChangeRecord> preparedQuery = builder.prepare();
			List<ChangeRecord> events = dao.query(preparedQuery);
			if (events != null) {				
				results.addAll(events);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return results;
	}
			
	/**
	 * Returns an empty list without querying when objects is empty.
	 */
	public List<ChangeRecord> findPackByCatalogAndObjects(int catalogId, List<String> objects) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			if (objects.size() != 0) {
				QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();			
				Where<ChangeRecord, String> where = builder.where();
				// Each object adds one clause combining catalog id, type "pack" and the quoted
				// object id; on the last object, or(n) joins all n clauses. Example: objects
				// ["5","8"] match pack rows for that catalog whose objectId contains "5" or "8".
				for (int i = 0; i < objects.size(); i++) {
					String cur = objects.get(i);
					if (i == objects.size() - 1) {  // last 
						where.and(where.eq("catalogId", catalogId), where.eq("type", "pack"), where.like("objectId", "%\""+cur+ "\"%"));
						where.or(objects.size());
					}
					else {
						where.and(where.eq("catalogId", catalogId), where.eq("type", "pack"), where.like("objectId", "%\""+cur+ "\"%"));
					}
				}
				PreparedQuery<ChangeRecord> preparedQuery = builder.prepare();
				List<ChangeRecord> events = dao.query(preparedQuery);
				if (events != null) {				
					results.addAll(events);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		return results;
	}
	
	public List<ChangeRecord> findBySubType(String subtypeId) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		// A null or empty subtype returns an empty list without querying.
		if (!"".equals(subtypeId) && subtypeId != null) {
			try {
				QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
				builder.where().eq("subTypeId", subtypeId);					
				PreparedQuery<ChangeRecord> preparedQuery = builder.prepare();
				List<ChangeRecord> events = dao.query(preparedQuery);
				if (events != null) {				
					results.addAll(events);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return results;
	}
			
	
	public List<ChangeRecord> findByLevel(String level, String subtypeId) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		if (!"".equals(level) && level != null) {
			try {
				QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
				// A plain substring match on the stored LVL array text, so level "1" also matches
				// a stored "12".
				builder.where().like("lvl", "%"+level+"%");					
				
				PreparedQuery<ChangeRecord> preparedQuery = builder.prepare();
				List<ChangeRecord> events = dao.query(preparedQuery);
				if (events != null) {				
					results.addAll(events);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return results;
	}
	
	public List<ChangeRecord> findAll() {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			List<ChangeRecord> items = dao.queryForAll();			
			if (items != null) {				
				results.addAll(items);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}
	public List<ChangeRecord> findOrders() {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
			builder.where().eq("type", "order");					
			PreparedQuery<ChangeRecord> preparedQuery = builder.prepare();
			List<ChangeRecord> items = dao.query(preparedQuery);			
			if (items != null) {				
				results.addAll(items);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	public List<ChangeRecord> findOrdersByGroup(int orderGroupId) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
			builder.where().eq("type", "order").and().eq("orderGroupId", orderGroupId);
			PreparedQuery<ChangeRecord> preparedQuery = builder.prepare();
			List<ChangeRecord> items = dao.query(preparedQuery);			
			if (items != null) {
				results.addAll(items);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Loads every "opinion" row and filters in memory by its sourceChange, which
	 * foreignAutoRefresh fills on load. An object source matches when its entry id equals the
	 * block's model id and its level text contains the block's high level. A catalog source
	 * matches by entry id, or else by subtype id. Rows without a source are skipped.
	 */
	public List<ChangeRecord> findOpinionsFor(InfoBlock block) {
		List<ChangeRecord> results = new ArrayList<ChangeRecord>();
		try {
			QueryBuilder<ChangeRecord, String> builder = dao.queryBuilder();
			builder.where().eq("type", "opinion");
			List<ChangeRecord> opinions = builder.query();
			if (opinions != null) {
				for (int i = 0; i < opinions.size(); i++) {
					ChangeRecord cur = opinions.get(i);
					if (cur.getSourceChange() != null) {
						ChangeRecord source = cur.getSourceChange();
						// изменение по объекту: совпадает id, и уровень содержит высший уровень блока
						if ("object".equals(source.getChangeType()) 
								&& source.getEntryId() == block.getModelId()
								&& block.getHighLevel() != null 
								&& source.getLevel().contains(block.getHighLevel())
								&& !results.contains(cur)) {
							results.add(cur);
						}
						// изменение по опции: совпадает id или subtypeId
						if ("catalog".equals(source.getChangeType())) {
							if (source.getEntryId() == block.getModelId() && !results.contains(cur)) {
								results.add(cur);
							}
							else if (source.getSubTypeId() != null && source.getSubTypeId().equals(block.getSubtypeId()) && !results.contains(cur)) {
								results.add(cur);
							}
						}
					}
				}
			}		
		} catch (SQLException e) {
			e.printStackTrace();
		}	
		return results;
	}
	

	public AppDatabaseHelper getDatabaseHelper() {
		return helper;
	}

	/**
	 * getChanges, getAllChanges, getItems, b and getAllChangeRecords all return findAll's list of
	 * every row.
	 */
	public List<ChangeRecord> getChanges() {
		return findAll();
	}

	public List<ChangeRecord> getAllChanges() {
		return findAll();
	}

	public List<ChangeRecord> getItems() {
		return findAll();
	}

	public List<ChangeRecord> b() {
		return findAll();
	}

	public List<ChangeRecord> getAllChangeRecords() {
		return findAll();
	}

	/**
	 * Both getChangeRecords overloads and getOrderStatuses return order rows; the int overload
	 * returns only those of one order group.
	 */
	public List<ChangeRecord> getChangeRecords() {
		return findOrders();
	}

	public List<ChangeRecord> getOrderStatuses() {
		return findOrders();
	}

	public List<ChangeRecord> getChangeRecords(int orderGroupId) {
		return findOrdersByGroup(orderGroupId);
	}

	public List<ChangeRecord> findByEntry(int id, boolean isClient, boolean withEvents) {
		return findByIdAndType(id, isClient, withEvents);
	}

	public List<ChangeRecord> findByEntryAndSubtype(int objectId, String subtypeId) {
		return findCatalogByObject(objectId, subtypeId);
	}

	public List<ChangeRecord> findByObjectIds(int catalogId, List<String> objects) {
		return findPackByCatalogAndObjects(catalogId, objects);
	}

	public List<ChangeRecord> findBySubtype(String subtypeId) {
		return findBySubType(subtypeId);
	}

	public List<ChangeRecord> findByBlock(InfoBlock block) {
		return findOpinionsFor(block);
	}

	public int deleteChange(ChangeRecord change) {
		return delete(change);
	}

	public int removeChange(ChangeRecord change) {
		return delete(change);
	}

	/** A change the user has seen is done with. */
	public int markLooked(String changeId) {
		return deleteById(changeId);
	}

	/**
	 * markSeen and markChangeDone behave the same as markLooked: they delete only that row and
	 * keep its source row.
	 */
	public int markSeen(String changeId) {
		return deleteById(changeId);
	}

	public int markChangeDone(String changeId) {
		return deleteById(changeId);
	}
}
