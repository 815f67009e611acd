/*
 * Wraps the ORMLite DAO for NotificationSettings. It saves and deletes a parent together with its
 * begin and end children, and queries rows by info-block key, by hotel and by on/off state. Each
 * SQLException is printed and turned into a null, 0 or empty result, so callers get no exception.
 * Several public methods are plain aliases of the core queries. getOrCreate is static: it reads
 * through App.notificationStore and builds, without saving, default settings for the fixed
 * negative type ids.
 */
package com.fenlevex.data.notifications;

import android.content.Context;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.database.AppDatabaseHelper;
import com.fenlevex.database.DatabaseHelperProvider;
import com.fenlevex.data.infoblock.InfoBlock;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsDao {
	Dao<NotificationSettings, Integer> dao;
	private AppDatabaseHelper databaseHelper;

	/**
	 * If the helper or DAO lookup throws SQLException, the error is printed and dao stays null, so
	 * every later call on this instance fails.
	 */
	public NotificationSettingsDao(Context context){
		try{
			DatabaseHelperProvider help = new DatabaseHelperProvider();
			databaseHelper = help.getHelper(context);
			dao = databaseHelper.getStatusDao();
			Log.d("mylog36", "notificationSettingses.isTableExists()=" + dao.isTableExists());
		} catch (SQLException e){
			e.printStackTrace();
		}
	}
	
	//возвращает из бд или новые настройки для нотификаций
    public static NotificationSettings getOrCreate(int typeId) {
    	NotificationSettings n = App.notificationStore.getById(typeId);
    	if (n == null){
     		// The chosen title is passed to createDefault as the message, so it ends up as the
     		// content text; the title itself stays empty because the user is null.
     		String title = "";
     		if (typeId == -102) title = "Feedback reply";
     		if (typeId == -101) title = "Orders and Reservations";
    		
     		n = NotificationHelper.createDefault(null, title, false);
     		if (typeId == -103 || 
    			typeId == -109 || 
    			typeId == -110){
    			n.showPopup = true;
    			n.wakeUpScreen = true;
     		}

    		// The negative type id becomes the row id; the object is not saved here.
    		n.setGeneratedId(typeId);
    	}
    	return n;
    }

	public CreateOrUpdateStatus createOrUpdate(NotificationSettings n) {
		CreateOrUpdateStatus status = null;
		try{
			// The children are saved before the parent so that the parent's foreign columns point
			// at stored rows; this only happens when both children exist. The status is null if
			// any save throws.
			if (n.begin != null && n.end != null){
				dao.createOrUpdate(n.begin);
				dao.createOrUpdate(n.end);
			}
			status = dao.createOrUpdate(n);
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return status;
	}

	public int delete(NotificationSettings n) {
		int res = 0;
		try{
			// Children are deleted first, when both exist. The result counts only the parent's
			// deleted rows, and is 0 on error.
			if (n.begin != null && n.end != null){
				dao.delete(n.begin);
				dao.delete(n.end);
			}
			res = dao.delete(n);
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return res;
	}

	public List<NotificationSettings> findByBlock(InfoBlock infoBlock) {
		List<NotificationSettings> notificationSettingses = new ArrayList<>();
		// A null block gives an empty list; otherwise the query matches the objectField key and
		// the app's default hotel.
		if (infoBlock == null){
			return notificationSettingses;
		}
		String objectfield = infoBlock.getModelId() + "_" + infoBlock.getTitle();
		try{
			QueryBuilder<NotificationSettings, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("objectfield", objectfield).and().
			eq("hotelId", App.getDefaultHotelId());
			notificationSettingses = queryBuilder.query();
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return notificationSettingses;
	}


	/**
	 * Adds turnOnOff = true to the findByBlock filter; unlike findByBlock, the block must not be
	 * null.
	 */
	public List<NotificationSettings> findActiveByBlock(InfoBlock infoBlock) {
		List<NotificationSettings> notificationSettingses = new ArrayList<>();
		String objectfield = infoBlock.getModelId() + "_" + infoBlock.getTitle();
		
		try{
			QueryBuilder<NotificationSettings, Integer> queryBuilder = dao.queryBuilder();

			queryBuilder.where().eq("objectfield", objectfield).and().
			eq("hotelId", App.getDefaultHotelId()).and().eq("turnOnOff", true);
			
			notificationSettingses = queryBuilder.query();
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return notificationSettingses;
	}


	/**
	 * Filters on the hotel id passed in rather than the app's default.
	 */
	public List<NotificationSettings> findActiveByHotel(int hotelId) {
		List<NotificationSettings> notificationSettingses = new ArrayList<>();
		
		try{
			QueryBuilder<NotificationSettings, Integer> queryBuilder = dao.queryBuilder();

			queryBuilder.where().eq("hotelId", hotelId).and().eq("turnOnOff", true);
			notificationSettingses = queryBuilder.query();
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return notificationSettingses;
	}


	public List<NotificationSettings> findAllForHotel() {
		List<NotificationSettings> notificationSettingses = new ArrayList<>();
		
		try{
			QueryBuilder<NotificationSettings, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("hotelId", App.getDefaultHotelId());
			List<NotificationSettings> all = queryBuilder.query();
			if (all != null){
				notificationSettingses.addAll(all);
			}
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return notificationSettingses;
	}


	/**
	 * Returns null both when no row has this id and when the query fails.
	 */
	public NotificationSettings getById(int typeId) {
		NotificationSettings n = null;
		try{
			n = dao.queryForId(typeId);
		}catch (SQLException e ){
			e.printStackTrace();
		}
		return n;
	}



	/**
	 * This and the following methods only delegate to findByBlock, findActiveByBlock,
	 * findActiveByHotel, findAllForHotel, delete or createOrUpdate, so they share those methods'
	 * results and failure behavior.
	 */
	public List<NotificationSettings> findByInfoBlock(InfoBlock infoBlock) {
		return findByBlock(infoBlock);
	}

	public List<NotificationSettings> findNotifications(InfoBlock infoBlock) {
		return findByBlock(infoBlock);
	}

	public List<NotificationSettings> getNotifications(InfoBlock infoBlock) {
		return findByBlock(infoBlock);
	}

	public List<NotificationSettings> getSettings(InfoBlock infoBlock) {
		return findByBlock(infoBlock);
	}

	/** The notifications switched on for the hotel. */
	public List<NotificationSettings> getNotifications(int hotelId) {
		return findActiveByHotel(hotelId);
	}

	public List<NotificationSettings> findActiveNotifications(InfoBlock infoBlock) {
		return findActiveByBlock(infoBlock);
	}

	public List<NotificationSettings> getActiveNotifications(InfoBlock infoBlock) {
		return findActiveByBlock(infoBlock);
	}

	public List<NotificationSettings> getPendingNotifications(InfoBlock infoBlock) {
		return findActiveByBlock(infoBlock);
	}

	public List<NotificationSettings> getAll() {
		return findAllForHotel();
	}

	public int deleteNotification(NotificationSettings n) {
		return delete(n);
	}

	public CreateOrUpdateStatus save(NotificationSettings n) {
		return createOrUpdate(n);
	}

	public CreateOrUpdateStatus saveNotification(NotificationSettings n) {
		return createOrUpdate(n);
	}
}
