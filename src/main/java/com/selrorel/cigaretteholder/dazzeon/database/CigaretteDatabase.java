/*
 * Keeps one process-wide helper for the app's local SQLite file "ich.db" and exposes static read
 * and write calls on its tables. init(Context) must run first: it creates the single instance, and
 * every static method fetches that instance through getInstance and asks openDatabase for a
 * handle. On the first open of a name, openDatabase copies the bundled database out of the app's
 * assets when SharedPreferences show no copy for version "2.0.4". It then opens the file and
 * caches the handle by name, so later calls reuse it. Read methods map cursor columns onto data
 * objects. Most write methods also set needSync to 2, and the list queries and needsSync use that
 * value to pick rows still waiting to be sent.
 */
package com.selrorel.cigaretteholder.dazzeon.database;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrorel.cigaretteholder.dazzeon.common.data.UserInfo;
import com.selrorel.cigaretteholder.dazzeon.common.data.TodaySmokeData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.data.ChDevice;
import com.selrorel.cigaretteholder.dazzeon.common.data.CigaretteData;
import com.selrorel.cigaretteholder.dazzeon.common.data.OneSmokeData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteDetail;
import com.holder.core.store.CigaretteItem;
import com.holder.core.brand.CigaretteBrand;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that holds the Context and the cache of open database handles. All static methods
 * share this state through the instance field.
 */
public class CigaretteDatabase {
	/**
	 * Set only by init and never cleared. Until init runs, getInstance returns null, and every
	 * static helper then fails with a NullPointerException on its first call.
	 */
	private static CigaretteDatabase instance = null;	
	
	/**
	 * The %s is filled with the application's package name by getDatabaseDirectory. For a package
	 * named p, the result is "/data/data/p/database".
	 */
	private static String databasePathFormat = "/data/data/%s/database";
	/**
	 * Raw map from a database file name to its open SQLiteDatabase. openDatabase is the only code
	 * that adds entries, and nothing here removes or closes them, so each name is opened at most
	 * once per instance.
	 */
	private Map databases = new HashMap();
	/**
	 * Used for assets, SharedPreferences and the package name. While it is null, openDatabase
	 * returns null instead of opening anything.
	 */
	private Context context = null;
	
	/**
	 * Private, so init is the only way an instance is created.
	 */
	private CigaretteDatabase(Context c) {
		context = c;
	}
	
	public static CigaretteDatabase getInstance() {
		return instance;
	}
	
	/**
	 * Returns the first row stored for the given day, or null when there is none. The three ints
	 * are joined straight into the SQL text, so no quoting is involved. The id field is not filled
	 * here.
	 */
	public static SmokeHistory findSmokeHistory(int year, int month, int day) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		SmokeHistory data = null;
		Cursor cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_history_smoke_data where timeYear="+year+" and timeMonth="+month+" and timeDay="+day, null);
		
		// moveToFirst is false on an empty result, which leaves data null.
		if (cursor.moveToFirst()) {
			data = new SmokeHistory();
			// The same column-to-setter mapping is used in listSmokeHistory, insertSmokeHistory
			// and updateSmokeHistory. timeYear, timeMonth and timeDay hold year, month and day.
			// Change all four together.
			data.setTimeYear((cursor.getInt(cursor.getColumnIndex("timeYear"))));
			data.setTimeMonth((cursor.getInt(cursor.getColumnIndex("timeMonth"))));
			data.setTimeDay((cursor.getInt(cursor.getColumnIndex("timeDay"))));
			data.setSmokeTimes((cursor.getInt(cursor.getColumnIndex("smokeTimes"))));
			data.setSmokeAmount((cursor.getInt(cursor.getColumnIndex("smokeAmount"))));
			data.setSettingAmount((cursor.getInt(cursor.getColumnIndex("settingAmount"))));

			data.setFilterCo((cursor.getInt(cursor.getColumnIndex("filterCo"))));
			data.setFilterNicotine((cursor.getInt(cursor.getColumnIndex("filterNicotine"))));
			data.setFilterTar((cursor.getInt(cursor.getColumnIndex("filterTar"))));
			data.setSmokeCo((cursor.getInt(cursor.getColumnIndex("smokeCo"))));
			data.setSmokeNicotine((cursor.getInt(cursor.getColumnIndex("smokeNicotine"))));
			data.setSmokeTar((cursor.getInt(cursor.getColumnIndex("smokeTar"))));

			data.setFilterRate(cursor.getInt(cursor.getColumnIndex("filterRate")));
			data.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
			data.setBreathingCapacity(cursor.getInt(cursor.getColumnIndex("breathingCapacity")));
			data.setScore(cursor.getInt(cursor.getColumnIndex("score")));
		}
		// Runs on both the found and not-found paths, so the cursor never stays open after the
		// call.
		cursor.close();	
		
		return data;
	}
	
	/**
	 * Two passes. The first reads the user's store rows, newest status and then newest update_time
	 * first, so status 2 rows come before status 1 rows. The second pass looks up each row's
	 * barcode in ich_cigarette_brand to fill in the name. When onlyNeedSync is true, only rows
	 * with needSync = 2 are listed.
	 */
	public static List listCigaretteStoreItems(boolean onlyNeedSync) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		List cigaretteList = new ArrayList();
		Cursor cursor = null;
		
		if (onlyNeedSync)
			cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_ciga_store where needSync = 2 order by status desc, update_time desc", null);
		else
			cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_ciga_store order by status desc, update_time desc", null);
		
		// With zero rows, getCount is 0 and the loop body never runs, so calling moveToFirst on an
		// empty cursor does no harm here.
		cursor.moveToFirst();		
		for(int i=0; i<cursor.getCount(); i++) {
			CigaretteItem cigaretteItem = new CigaretteItem();			
			cigaretteItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
			cigaretteItem.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
			cigaretteItem.setUpdateTime(cursor.getInt(cursor.getColumnIndex("update_time")));
			cigaretteItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			cigaretteItem.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			cigaretteList.add(cigaretteItem);			
			cursor.moveToNext();
		}
		
		// Each iteration closes the previous cursor before running the next query, so only one
		// cursor is open at a time. The close after this block releases the last one. When the
		// list is empty, that close releases the store cursor instead.
		if (cigaretteList.size() > 0) {
			for(int i=0; i<cigaretteList.size(); i++) {
				cursor.close();
				cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_cigarette_brand where barcode=? limit 0,1", 
						new String[] {((CigaretteItem)cigaretteList.get(i)).getBarcode()});
				// When no brand row matches, the item keeps the barcode from its store row and
				// gets no name.
				if (cursor.moveToFirst()) {
					cursor.getInt(cursor.getColumnIndex("amount"));
					((CigaretteItem)cigaretteList.get(i)).setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
					cursor.getInt(cursor.getColumnIndex("box_type"));
					cursor.getInt(cursor.getColumnIndex("co"));
					cursor.getString(cursor.getColumnIndex("holder_length"));
					cursor.getString(cursor.getColumnIndex("img_url"));
					((CigaretteItem)cigaretteList.get(i)).setName(cursor.getString(cursor.getColumnIndex("name")));
					cursor.getInt(cursor.getColumnIndex("nicotine"));
					cursor.getInt(cursor.getColumnIndex("price"));
					cursor.getString(cursor.getColumnIndex("qrcode"));
					cursor.getString(cursor.getColumnIndex("smoke_length"));
					cursor.getInt(cursor.getColumnIndex("tar"));
					cursor.getInt(cursor.getColumnIndex("type"));
				}
			}
		}
		cursor.close();
		
		return cigaretteList;
	}
	
	/**
	 * The two flags choose one of four queries: the needSync filter on or off, and ascending or
	 * descending order. Sorting by year, then month, then day as numbers gives calendar order, so
	 * in ascending mode (y,1,31) comes before (y,2,1).
	 */
	public static List listSmokeHistory(boolean onlyNeedSync, boolean ascend) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		List smokeHistoryData = new ArrayList();
		Cursor cursor = null;
		
		if (ascend) {
			if (onlyNeedSync)
				cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_history_smoke_data where needSync=? order by timeYear asc,timeMonth asc,timeDay asc", 
						new String[] {"2"});
			else
				cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_history_smoke_data order by timeYear asc,timeMonth asc,timeDay asc", null);
		} else {
			if (onlyNeedSync)
				cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_history_smoke_data where needSync=? order by timeYear desc,timeMonth desc,timeDay desc", 
						new String[] {"2"});
			else
				cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_history_smoke_data order by timeYear desc,timeMonth desc,timeDay desc", null);
		}
		// Walks the rows by count, one row per loop, so an empty table returns an empty list.
		cursor.moveToFirst();		
		for(int i=0; i<cursor.getCount(); i++) {
			SmokeHistory data = new SmokeHistory();
			
			// Only this list path fills id, with the row id. findSmokeHistory leaves it unset.
			data.setId(cursor.getInt(cursor.getColumnIndex("id")));

			data.setTimeYear((cursor.getInt(cursor.getColumnIndex("timeYear"))));
			data.setTimeMonth((cursor.getInt(cursor.getColumnIndex("timeMonth"))));
			data.setTimeDay((cursor.getInt(cursor.getColumnIndex("timeDay"))));
			data.setSmokeTimes((cursor.getInt(cursor.getColumnIndex("smokeTimes"))));
			data.setSmokeAmount((cursor.getInt(cursor.getColumnIndex("smokeAmount"))));
			data.setSettingAmount((cursor.getInt(cursor.getColumnIndex("settingAmount"))));

			data.setFilterCo((cursor.getInt(cursor.getColumnIndex("filterCo"))));
			data.setFilterNicotine((cursor.getInt(cursor.getColumnIndex("filterNicotine"))));
			data.setFilterTar((cursor.getInt(cursor.getColumnIndex("filterTar"))));
			data.setSmokeCo((cursor.getInt(cursor.getColumnIndex("smokeCo"))));
			data.setSmokeNicotine((cursor.getInt(cursor.getColumnIndex("smokeNicotine"))));
			data.setSmokeTar((cursor.getInt(cursor.getColumnIndex("smokeTar"))));

			data.setFilterRate(cursor.getInt(cursor.getColumnIndex("filterRate")));
			data.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
			data.setBreathingCapacity(cursor.getInt(cursor.getColumnIndex("breathingCapacity")));
			data.setScore(cursor.getInt(cursor.getColumnIndex("score")));
			
			smokeHistoryData.add(data);			
			cursor.moveToNext();
		}
		cursor.close();
		
		return smokeHistoryData;
	}
	
	/**
	 * Deleting an id that does not exist changes nothing and raises no error.
	 */
	public static void deleteOneSmokeData(int id) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("delete from ich_one_smoke_data where id=?", new String[]{""+id});
	}
	
	/**
	 * Only the first call has any effect. Its Context is kept in a static field for as long as the
	 * process runs, and any later Context is ignored.
	 */
	public static void init(Context c) {
		if (instance == null) {
			instance = new CigaretteDatabase(c);
		}
	}
	
	/**
	 * Overwrites the single settings row with id 1 and marks it for sync. If that row is missing,
	 * the update matches nothing and no row is created.
	 */
	public static void saveCigaretteData(CigaretteData cigaretteInfo) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("update ich_cigarette_data set co=?, tar=?, nicotine=?, price=?, " +
				"needSync=2 where id=1;", 
				new Object[]{
					cigaretteInfo.getCo(), cigaretteInfo.getTar(), cigaretteInfo.getNicotine(), cigaretteInfo.getPrice()});
	}
	
	/**
	 * Selects rows by date, not by id. Every row with that year, month and day is overwritten.
	 * When none exists, nothing is inserted, so a new day needs insertSmokeHistory.
	 */
	public static void updateSmokeHistory(SmokeHistory data) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();		
		
		// The array must follow the placeholder order: 13 value columns first, then the three date
		// keys used in the where clause.
		instance.openDatabase("ich.db").execSQL("update ich_history_smoke_data set smokeTimes=?, smokeAmount=?, settingAmount=?, " +
				"smokeTar=?, filterTar=?, smokeNicotine=?, filterNicotine=?, smokeCo=?, filterCo=?, filterRate=?, " +
				"cost=?, breathingCapacity=?, score=?, " +
				"needSync=2 where timeYear=? and timeMonth=? and timeDay=?;", 
				new Object[]{
					data.getSmokeTimes(), data.getSmokeAmount(), data.getSettingAmount(), 
					data.getSmokeTar(), data.getFilterTar(), data.getSmokeNicotine(), 
					data.getFilterNicotine(), data.getSmokeCo(), data.getFilterCo(), 
					data.getFilterRate(), data.getCost(), data.getBreathingCapacity(), 
					data.getScore(), 
					data.getTimeYear(), data.getTimeMonth(), data.getTimeDay()});
	}
	
	/**
	 * The caller chooses needSync, for example 2 to queue the row for sync. No check is made for
	 * an existing row on the same day, so two calls add two rows, and findSmokeHistory then reads
	 * whichever comes first.
	 */
	public static void insertSmokeHistory(SmokeHistory data, int needSync) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();		
		
		// The 17 column names, 17 placeholders and 17 array entries must stay aligned one to one.
		instance.openDatabase("ich.db").execSQL("insert into ich_history_smoke_data(timeYear, timeMonth, timeDay, smokeTimes, " +
				"smokeAmount, settingAmount, " +
				"smokeTar, filterTar, smokeNicotine, filterNicotine, smokeCo, filterCo, filterRate, " +
				"cost, breathingCapacity, score, needSync) " +
				"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
				
				new Object[]{data.getTimeYear(), data.getTimeMonth(), data.getTimeDay(), 
					data.getSmokeTimes(), data.getSmokeAmount(), data.getSettingAmount(), 
					data.getSmokeTar(), data.getFilterTar(), data.getSmokeNicotine(), data.getFilterNicotine(), data.getSmokeCo(), data.getFilterCo(), data.getFilterRate(), 
					data.getCost(), data.getBreathingCapacity(), data.getScore(), 
					needSync});
	}	
	
	/**
	 * Appends one reading and always marks it needSync 2. The id is not passed, so the database
	 * supplies it. The 16 columns and 16 values must stay in the same order.
	 */
	public static void insertOneSmokeData(OneSmokeData rec) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("insert into ich_one_smoke_data(raw_data, smoke_date, smoke_times, " +
				"smoke_time, local_pressure, smoke_pressure, smoke_temperature, smoke_amount, setting_amount, " +
				"filter_rate, cost, lat, lng, type, user_id, needSync) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
				new Object[]{
				rec.getRawData(), rec.getSmokeDate(), rec.getSmokeTimes(),
				rec.getSmokeTime(), rec.getLocalPressure(), rec.getSmokePressure(),
				rec.getSmokeTemperature(), rec.getSmokeAmount(), rec.getSettingAmount(),
				rec.getFilterRate(), rec.getCost(), rec.getLat(),
				rec.getLng(), rec.getType(), rec.getUserId(),
				2				
			});
	}

	/**
	 * Overwrites the single row with type 1. Only the date, the counts and the six smoke and
	 * filter figures are written; the other columns are left as they were.
	 */
	public static void updateTodaySmokeData(TodaySmokeData data) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		
		instance.openDatabase("ich.db").execSQL("update ich_today_smoke_data set timeYear=?, timeMonth=?, timeDay=?, " +
				"smokeTimes=?, smokeAmount=?, smokeTar=?, filterTar=?, smokeNicotine=?, filterNicotine=?, smokeCo=?, " +
				"filterCo=?, " +
				"needSync=2 where type=1;",
					new Object[] { data.getTimeYear(), data.getTimeMonth(), data.getTimeDay(),
				data.getSmokeTimes(), data.getSmokeAmount(), data.getSmokeTar(), data.getFilterTar(), data.getSmokeNicotine(), data.getFilterNicotine(),
				data.getSmokeCo(), data.getFilterCo()
			});
	}

	/**
	 * Writes the one device row, id 1. Nothing is written if that row is absent.
	 */
	public static void updateChDevice(ChDevice device) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();		
		instance.openDatabase("ich.db").execSQL("update ich_user_chdevice set mac=?, iosID=?, iosCHID=?, " +
				"battery=?,  filter=?,firstTime=?, syncTime=?, user_id=?, " +
				"needSync=2 where id=1;", 
				new Object[]{
					device.getMac(),device.getIosId(), device.getIosChId(),
					device.getBattery(), device.getFilter(), device.getFirstTime(),						
					device.getSyncTime(), device.getUserId()});
	}	
	
	/**
	 * Writes two tables in turn, ich_user_info and then ich_user_setting, both at id 1 and both
	 * marked needSync 2. The two statements are not in a transaction, so if the second fails, the
	 * first stays written.
	 */
	public static void updateUserInfo(UserInfo user) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();		
		instance.openDatabase("ich.db").execSQL("update ich_user_info set account=?, uuid=?, loginStatus=?, " +
				"token=?, tokenRefresh=?, autoLogin=?, phoneCode=?, " +
				"phoneType=?, device=?, version=?, " +
				"d_type=?, safe_code=?, igetui_cid=?, nickName=?, headImg=?, words=?, birthday=?, userUid=?, " +
				"needSync=2 where id=1;", 
				
				new Object[]{
				user.getAccount(), user.getUuid(), user.getLoginStatus(),
				user.getToken(), user.getTokenRefresh(), user.getVersion(), user.getPhoneCode(),  
				user.getPhoneType(), user.getDevice(), user.getVersion(), 
				user.getDeviceType(), user.getSafeCode(), user.getPushClientId(), user.getNickName(), user.getHeadImg(), user.getWords(),
				user.getBirthday(), user.getUserUid()
			});
		
		instance.openDatabase("ich.db").execSQL("update ich_user_setting set realName=?, telNumber=?, sex=?, " +
				"age=?, smoked=?, dayAmount=?, closePush=?, closeAlert=?, chdSyncTime=?, " +
				"cigarette_brand_barcode=?, " +
				"needSync=2 where id=1;", 
				new Object[]{
				user.getRealName(), user.getTelNumber(), user.getSex(),
				user.getAge(), user.getSmoked(), user.getDayAmount(), user.getClosePush(),
				user.getCloseAlert(), user.getChdSyncTime(), user.getBrandBarcode()				
			});		
	}
	
	/**
	 * Logs the image URL, then updates the brand row whose id equals getSequence(). Unlike most
	 * writers here, it leaves needSync untouched.
	 */
	public static void updateCigaretteBrand(CigaretteDetail cigaretteBrand) {
		AppUtils.logInfo(cigaretteBrand.getImageUrl()+" <----");
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("update ich_cigarette_brand set amount=?, barcode=?, box_type=?, co=?, holder_length=?, " +
				"img_url=?, name=?, nicotine=?, price=?, qrcode=?, smoke_length=?, tar=? , type=? where id=?;", 
				new Object[]{
					cigaretteBrand.getStock(), cigaretteBrand.getImageUrl(), cigaretteBrand.getPackaging(), cigaretteBrand.getPrice(),
					cigaretteBrand.getFlavor(), cigaretteBrand.getOrigin(), cigaretteBrand.getName(),
					cigaretteBrand.getNicotine(), cigaretteBrand.getLength(), cigaretteBrand.getSource(),
					cigaretteBrand.getFilterType(), cigaretteBrand.getTar(), cigaretteBrand.getType(), 
					cigaretteBrand.getSequence()				
				});
	}
	
	/**
	 * The item's id is not written. needSync is fixed at 2, so the new row appears in
	 * listCigaretteStoreItems(true).
	 */
	public static void insertCigaretteStoreItem(CigaretteItem item) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("insert into ich_user_ciga_store(barcode, update_time, status, " +
				"user_id, needSync) values(?,?,?,?,?)", 
				new Object[]{
						item.getBarcode(), item.getUpdateTime(), item.getStatus(), 
						item.getUserId(), 2
					});
	}

	/**
	 * SQL placeholders can only bind values, so the table name is joined into the text. The table
	 * must have needSync and id columns. For example, markNeedSync("ich_user_ciga_store", 1, 7)
	 * runs "update ich_user_ciga_store set needSync=? where id=?" with "1" and "7".
	 */
	public static void markNeedSync(String table, int syncType, int id) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();		
		instance.openDatabase("ich.db").execSQL("update "+table+" set needSync=? where id=?", new String[]{syncType+"", id+""});
	}
	
	/**
	 * Applies the same test as openDatabase: true only when the name is flagged as copied and the
	 * stored version equals "2.0.4". The preferences file name comes from class.toString(), so it
	 * must match the one openDatabase uses.
	 */
	public static boolean isDatabaseCopied(String name, Context c) {
		SharedPreferences p = c.getSharedPreferences(CigaretteDatabase.class.toString(), Context.MODE_PRIVATE);
		boolean bCopied = p.getBoolean(name, false);
		String version = p.getString("version", "");
		if (bCopied && version.equals("2.0.4"))
			return true;
		else
			return false;
	}
	/**
	 * Copies the asset in 1024-byte chunks, stopping when read returns -1 at end of stream.
	 * FileOutputStream truncates the target first, so an existing file is replaced. Any exception
	 * prints its stack trace, closes whichever streams were opened and returns false.
	 */
	private boolean copyAsset(String asset, String target) {
	    InputStream in = null;
	    OutputStream out = null;
	    try { 
	        in = context.getAssets().open(asset);
	        out = new FileOutputStream(target);

	        byte[] buffer = new byte[1024];
	        int read;
	        while((read = in.read(buffer)) > 0){
	            out.write(buffer, 0, read);
	        }

	        in.close();        
	        out.close();
	        return true;
	    } catch(Exception e){
	        e.printStackTrace();    
	        try {
	            if(in != null) in.close();
	            if(out != null) out.close();
	        }
	        catch(Exception e2){
	            e2.printStackTrace();
	        }
	    }
	    return false;
	}
	
	/**
	 * Reads the single row with id 1 and returns null when it is absent.
	 */
	public static CigaretteData getCigaretteInfo() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		CigaretteData cigaretteInfo = null;		
		Cursor cursor = null;
		cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_cigarette_data where id=1;", null);
		if (cursor.moveToFirst()) {
			cigaretteInfo = new CigaretteData();
			
			cursor.getInt(cursor.getColumnIndex("id"));
			cigaretteInfo.setCo(cursor.getInt(cursor.getColumnIndex("co")));
			cigaretteInfo.setTar(cursor.getInt(cursor.getColumnIndex("tar")));
			cigaretteInfo.setNicotine(cursor.getInt(cursor.getColumnIndex("nicotine")));
			cigaretteInfo.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
		}
		cursor.close();
		return cigaretteInfo;
	}
	
	/**
	 * Returns the first brand row matching the barcode, or null when none matches.
	 */
	public static CigaretteBrand findCigaretteBrand(String barcode) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		CigaretteBrand cigaretteBrand = null;
		Cursor cursor = null;
		cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_cigarette_brand where barcode=? limit 0, 1", 
				new String[] {barcode});
		if (cursor.moveToFirst()) {
			cigaretteBrand = new CigaretteBrand();
			cigaretteBrand.setId(cursor.getInt(cursor.getColumnIndex("id")));
			cigaretteBrand.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
			cigaretteBrand.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
			cigaretteBrand.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
			cigaretteBrand.setCo(cursor.getInt(cursor.getColumnIndex("co")));
			cigaretteBrand.setHolderLength(cursor.getString(cursor.getColumnIndex("holder_length")));
			cursor.getString(cursor.getColumnIndex("img_url"));
			cigaretteBrand.setName(cursor.getString(cursor.getColumnIndex("name")));
			cigaretteBrand.setNicotine(cursor.getInt(cursor.getColumnIndex("nicotine")));
			cigaretteBrand.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
			cursor.getString(cursor.getColumnIndex("qrcode"));
			cigaretteBrand.setSmokeLength(cursor.getString(cursor.getColumnIndex("smoke_length")));
			cigaretteBrand.setTar(cursor.getInt(cursor.getColumnIndex("tar")));
			cigaretteBrand.setType(cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return cigaretteBrand;
	}

	/**
	 * Adds a new brand row with 13 bound values and no needSync column.
	 */
	public static void insertBrandDetail(CigaretteDetail detail) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("insert into ich_cigarette_brand(amount, barcode, box_type, co, holder_length, img_url, name, " +
				"nicotine, price, qrcode, smoke_length, tar, type)" +
				" values(?,?,?,?,?,?,?,?,?,?,?,?,?)", 
				new Object[]{
					detail.getStock(), detail.getImageUrl(), detail.getPackaging(), detail.getPrice(),
					detail.getFlavor(), detail.getOrigin(), detail.getName(),
					detail.getNicotine(), detail.getLength(), detail.getSource(),
					detail.getFilterType(), detail.getTar(), detail.getType()
				});
	}
	
	/**
	 * Selects the row by the item's id and marks it for sync. If no row has that id, nothing
	 * changes.
	 */
	public static void updateCigaretteStoreItem(CigaretteItem item) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("update ich_user_ciga_store set barcode=?, update_time=?, status=?, user_id=?, " +
				"needSync=2 where id=?;", 
				new Object[]{
					item.getBarcode(), item.getUpdateTime(), item.getStatus(), item.getUserId(), item.getId()				
				});
	}
	
	/**
	 * Checks row 1 of ich_user_info, ich_user_setting and ich_user_chdevice in that order, and
	 * returns true at the first one whose needSync is 2. If the ich_user_info row is missing, the
	 * other two tables are never read and the result is false.
	 */
	public static boolean needsSync(int id) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		boolean rc = false;
		
		Cursor cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_info where id=?", new String[] {"1"});
		if (cursor.moveToFirst()) {
			// Each early return closes its own cursor, because the close at the end is skipped on
			// that path.
			if (cursor.getInt(cursor.getColumnIndex("needSync")) == 2) {
				cursor.close();
				return true;
			}
			
			cursor.close();
			cursor =  instance.openDatabase("ich.db").rawQuery("select * from ich_user_setting where id=?", 
					new String[] {"1"});
			if (cursor.moveToFirst()) {
				if (cursor.getInt(cursor.getColumnIndex("needSync")) == 2) {
					cursor.close();
					return true;
				}
			}
			cursor.close();
			cursor =  instance.openDatabase("ich.db").rawQuery("select * from ich_user_chdevice where id=?", 
					new String[] {"1"});
			if (cursor.moveToFirst()) {
				if (cursor.getInt(cursor.getColumnIndex("needSync")) == 2) {
					cursor.close();
					return true;					
				}
			}
		}
		// Closes whichever cursor was opened last on the path that reached here.
		cursor.close();
		
		return rc;
	}
	
	/**
	 * Reads the single device row with id 1 and returns null when it is absent.
	 */
	public static ChDevice getChDevice() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		ChDevice device = null;
		Cursor cursor = null;		
		cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_chdevice where id=1;", null);		
		if (cursor.moveToFirst()) {
			device = new ChDevice();
			cursor.getInt(cursor.getColumnIndex("id"));
			device.setMac(cursor.getString(cursor.getColumnIndex("mac")));
			device.setIosId(cursor.getString(cursor.getColumnIndex("iosID")));
			device.setIosChId(cursor.getString(cursor.getColumnIndex("iosCHID")));
			device.setBattery(cursor.getInt(cursor.getColumnIndex("battery")));
			device.setFilter(cursor.getInt(cursor.getColumnIndex("filter")));
			device.setFirstTime(cursor.getInt(cursor.getColumnIndex("firstTime")));
			device.setSyncTime(cursor.getInt(cursor.getColumnIndex("syncTime")));
			device.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));	
		}
		cursor.close();
		return device;
	}

	/**
	 * Changes only the brand barcode in the settings row and marks that row for sync.
	 */
	public static void updateSettingBrandBarcode(String barcode) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		final String sql="update ich_user_setting set cigarette_brand_barcode=?, needSync=2 where id=1";
		instance.openDatabase("ich.db").execSQL(sql, new String[]{barcode});
	}
	
	/**
	 * Reads the single row with type 1. Returns null when no such row exists, and only the first
	 * row when several do.
	 */
	public static TodaySmokeData getTodaySmokeData() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
        TodaySmokeData rec = null;
        Cursor cursor = null;
        final String sql = "select * from ich_today_smoke_data where type=1";
        cursor = instance.openDatabase("ich.db").rawQuery(sql, null);
                if (cursor.moveToFirst()) {
            rec = new TodaySmokeData();
            rec.setTimeYear(cursor.getInt(cursor.getColumnIndex("timeYear")));
            rec.setTimeMonth(cursor.getInt(cursor.getColumnIndex("timeMonth")));
            rec.setTimeDay(cursor.getInt(cursor
                    .getColumnIndex("timeDay")));
            rec.setSmokeTimes(cursor.getInt(cursor
                    .getColumnIndex("smokeTimes")));
            rec.setSmokeAmount(cursor.getInt(cursor.getColumnIndex("smokeAmount")));
            rec.setFilterCo(cursor.getInt(cursor
                    .getColumnIndex("filterCo")));
            rec.setFilterNicotine(cursor.getInt(cursor.getColumnIndex("filterNicotine")));
            rec.setFilterTar(cursor.getInt(cursor.getColumnIndex("filterTar")));
            rec.setSmokeCo(cursor.getInt(cursor
                    .getColumnIndex("smokeCo")));
            rec.setSmokeNicotine(cursor.getInt(cursor.getColumnIndex("smokeNicotine")));
            rec.setSmokeTar(cursor.getInt(cursor.getColumnIndex("smokeTar")));
        }
        cursor.close();
        return rec;
	}
	
	/**
	 * Always returns an object, never null. When no store row matches, the item keeps its default
	 * fields and the brand lookup is skipped. When several rows match, each pass overwrites the
	 * fields, so the last row wins.
	 */
	public static CigaretteItem findCigaretteStoreByBarcode(String code) {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		CigaretteItem ciga = new CigaretteItem();
		Cursor cursor = null;		
		
		cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_ciga_store where barcode=?", new String[]{code});
		cursor.moveToFirst();
		
		for(int i=0; i<cursor.getCount(); i++) {
			ciga.setId(cursor.getInt(cursor.getColumnIndex("id")));
			ciga.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
			ciga.setUpdateTime(cursor.getInt(cursor.getColumnIndex("update_time")));
			ciga.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			ciga.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
			cursor.moveToNext();
		}
		
		// The brand name is only looked up when a store row supplied a positive id. Otherwise the
		// store cursor is closed at the end.
		if (ciga.getId() > 0) {
			cursor.close();
			cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_cigarette_brand where barcode=?", new String[]{ciga.getBarcode()});
			if (cursor.moveToFirst()) {
				cursor.getInt(cursor.getColumnIndex("amount"));
				ciga.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
				cursor.getInt(cursor.getColumnIndex("box_type"));
				cursor.getInt(cursor.getColumnIndex("co"));
				cursor.getString(cursor.getColumnIndex("holder_length"));
				cursor.getString(cursor.getColumnIndex("img_url"));
				ciga.setName(cursor.getString(cursor.getColumnIndex("name")));
				cursor.getInt(cursor.getColumnIndex("nicotine"));
				cursor.getInt(cursor.getColumnIndex("price"));
				cursor.getString(cursor.getColumnIndex("qrcode"));
				cursor.getString(cursor.getColumnIndex("smoke_length"));
				cursor.getInt(cursor.getColumnIndex("tar"));
				cursor.getInt(cursor.getColumnIndex("type"));
			}
		}
		cursor.close();
		return ciga;
	}	

	/**
	 * Removes every daily summary row; the table itself stays.
	 */
	public static void clearSmokeHistory() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		final String sql = "delete from ich_history_smoke_data";
		instance.openDatabase("ich.db").execSQL(sql, new String[]{});
	}
	
	/**
	 * Returns every reading. There is no order clause, so the order is whatever SQLite yields.
	 * smoke_date is read as a long, and lat and lng as doubles.
	 */
	public static List listOneSmokeData() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		List data = new ArrayList();
		Cursor cursor = null;
		OneSmokeData rec;
		cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_one_smoke_data", null);
		cursor.moveToFirst();
		for(int i=0; i<cursor.getCount(); i++) {
			rec = new OneSmokeData();
			rec.setRawData(cursor.getString(cursor.getColumnIndex("raw_data")));
			rec.setId(cursor.getInt(cursor.getColumnIndex("id")));
			rec.setSmokeDate(cursor.getLong(cursor.getColumnIndex("smoke_date")));
			rec.setSmokeTimes(cursor.getInt(cursor.getColumnIndex("smoke_times")));
			rec.setSmokeTime(cursor.getInt(cursor.getColumnIndex("smoke_time")));
			rec.setLocalPressure(cursor.getInt(cursor.getColumnIndex("local_pressure")));
			rec.setSmokePressure(cursor.getInt(cursor.getColumnIndex("smoke_pressure")));
			rec.setSmokeTemperature(cursor.getInt(cursor.getColumnIndex("smoke_temperature")));
			rec.setSmokeAmount(cursor.getInt(cursor.getColumnIndex("smoke_amount")));
			rec.setSettingAmount(cursor.getInt(cursor.getColumnIndex("setting_amount")));
			rec.setFilterRate(cursor.getInt(cursor.getColumnIndex("filter_rate")));
			rec.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
			rec.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
			rec.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
			rec.setType(cursor.getInt(cursor.getColumnIndex("type")));
			rec.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			
			data.add(rec);
			cursor.moveToNext();
		}
		cursor.close();
		return data;
	}	
	
	/**
	 * Builds one UserInfo from two tables. It returns null when row 1 of ich_user_info is missing.
	 * The setting fields are filled only when row 1 of ich_user_setting also exists.
	 */
	public static UserInfo getUserInfo() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		UserInfo user = null;
		Cursor cursor = null;
		cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_info where id=1", null);
		if (cursor.moveToFirst()) {
			user = new UserInfo();			
			user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
			user.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
			user.setLoginStatus(cursor.getInt(cursor.getColumnIndex("loginStatus")));
			user.setToken(cursor.getString(cursor.getColumnIndex("token")));
			user.setTokenRefresh(cursor.getLong(cursor.getColumnIndex("tokenRefresh")));
			user.setVersion(cursor.getInt(cursor.getColumnIndex("autoLogin")));
			user.setPhoneCode(cursor.getString(cursor.getColumnIndex("phoneCode")));
			user.setPhoneType(cursor.getInt(cursor.getColumnIndex("phoneType")));
			user.setDevice(cursor.getString(cursor.getColumnIndex("device")));
			user.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
			user.setDeviceType(cursor.getInt(cursor.getColumnIndex("d_type")));
			user.setSafeCode(cursor.getString(cursor.getColumnIndex("safe_code")));
			user.setPushClientId(cursor.getString(cursor.getColumnIndex("igetui_cid")));
			user.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
			user.setHeadImg(cursor.getString(cursor.getColumnIndex("headImg")));
			user.setWords(cursor.getString(cursor.getColumnIndex("words")));
			user.setBirthday(cursor.getInt(cursor.getColumnIndex("birthday")));
			user.setUserUid(cursor.getString(cursor.getColumnIndex("userUid")));			

			// The first cursor is closed before it is reused. On the else path, the close at the
			// end releases the only cursor that was opened.
			cursor.close();
			cursor = instance.openDatabase("ich.db").rawQuery("select * from ich_user_setting where id=1", null);			
			if (cursor.moveToFirst()) {
				user.setRealName(cursor.getString(cursor.getColumnIndex("realName")));
				user.setTelNumber(cursor.getString(cursor.getColumnIndex("telNumber")));
				user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
				user.setAge(cursor.getInt(cursor.getColumnIndex("age")));
				user.setSmoked(cursor.getInt(cursor.getColumnIndex("smoked")));
				user.setDayAmount(cursor.getInt(cursor.getColumnIndex("dayAmount")));
				user.setClosePush(cursor.getInt(cursor.getColumnIndex("closePush")));
				user.setCloseAlert(cursor.getInt(cursor.getColumnIndex("closeAlert")));
				user.setChdSyncTime(cursor.getLong(cursor.getColumnIndex("chdSyncTime")));
				user.setBrandBarcode(cursor.getString(cursor.getColumnIndex("cigarette_brand_barcode")));				
			}			
		} else
			user = null;
		cursor.close();
		return user;
	}	
	
	/**
	 * Removes every store row without marking anything for sync.
	 */
	public static void clearCigaretteStore() {
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("delete from ich_user_ciga_store;", new Object[]{});
	}	

	/**
	 * Also marks each changed row needSync 2, so those rows appear in
	 * listCigaretteStoreItems(true).
	 */
	public static void resetCigaretteStoreStatus() { // sets items with status 2 back to status 1
		CigaretteDatabase instance = CigaretteDatabase.getInstance();
		instance.openDatabase("ich.db").execSQL("update ich_user_ciga_store set status=1, needSync=2 where status = 2;", new Object[]{});
	}	
	
	/**
	 * Returns the directory only, without a trailing slash; openDatabase adds the "/" and the file
	 * name.
	 */
	private String getDatabaseDirectory() {
		return String.format(databasePathFormat, context.getApplicationInfo().packageName);
	}
	
	/**
	 * Returns the cached handle when there is one. Otherwise it copies the asset if needed and
	 * opens the file read-write, without localized collators. It returns null when context is
	 * null, the directory cannot be made, or the copy fails. If the open itself fails, SQLite
	 * throws and nothing is cached.
	 */
	public final SQLiteDatabase openDatabase(String name) {
		SQLiteDatabase db = null;
		
		// A cached handle skips the copy check entirely, so the version test only runs on the
		// first open of each name in a process.
		if (databases.get(name) != null) {
			db = (SQLiteDatabase) databases.get(name);
		} else if (context != null) {
			String databasePath = getDatabaseDirectory();
			// Built from the same directory as databasePath, with the asset name as the file name.
			String databaseFullPath = getDatabaseDirectory() + "/" + name;
			// mkdirsFailed starts false and copied true so that when no copy is needed, the open below still runs.
			boolean mkdirsFailed = false, copied = true;
			
			File file = new File(databaseFullPath);
			// Uses the same preferences file as isDatabaseCopied. The boolean key is the database
			// name, and "version" is shared by all names.
			SharedPreferences p = context.getSharedPreferences(CigaretteDatabase.class.toString(), Context.MODE_PRIVATE);
			boolean bCopied = p.getBoolean(name, false);
			String version = p.getString("version", "");
			// copy the bundled database from assets when missing or from another version
			if (bCopied == false || file.exists() == false || version.equals("2.0.4") == false) {
				File dir = new File(databasePath);
				// mkdirsFailed is true only when the directory is missing and mkdirs also fails. An
				// existing directory yields false and the copy goes ahead.
				mkdirsFailed = ((dir.exists() == false) && (dir.mkdirs() == false));
				// The copy overwrites any existing file. A version mismatch or a missing flag
				// therefore replaces a database that is already present, together with its local
				// rows, by the bundled asset.
				if (mkdirsFailed == false) {
					copied = copyAsset(name, databaseFullPath);
					if (copied) {
						// The flags are written only after a successful copy. When the copy fails,
						// nothing is recorded and nothing is cached, so the next call tries the
						// copy again.
						p.edit().putBoolean(name, true).commit();
						p.edit().putString("version", "2.0.4").commit();
					}
				}
			}

			// When no copy was needed, both flags still hold their starting values, so this open
			// runs.
			if (mkdirsFailed == false && copied) {
				db = SQLiteDatabase.openDatabase(databaseFullPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				if (db != null) {
					databases.put(name, db);
				}
			}
		}
		
		// A null handle makes the caller's rawQuery or execSQL throw a NullPointerException.
		return db;
	}
}
