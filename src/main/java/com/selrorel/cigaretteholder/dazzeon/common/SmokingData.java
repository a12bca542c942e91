/*
 * Static cache and write-through layer over the CigaretteDatabase singleton, covering the user,
 * the holder device, the cigarette settings, today's totals and the daily history. Lazy getters
 * load each object into a static field on first use, and most setters change that cached object
 * and then persist it, so callers share one instance per field until clearAll drops the caches or
 * resetAll overwrites them with blanks. recordSmokeEvent is the main write path: it stores the raw
 * event, updates today's totals and the device filter for same-day events, then inserts or updates
 * the day's SmokeHistory row. loadGroupedRecords reads that history back and folds days into weeks
 * or months.
 */
package com.selrorel.cigaretteholder.dazzeon.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.data.UserInfo;
import com.selrorel.cigaretteholder.dazzeon.common.data.TodaySmokeData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.data.ChDevice;
import com.selrorel.cigaretteholder.dazzeon.common.data.CigaretteData;
import com.selrorel.cigaretteholder.dazzeon.common.data.OneSmokeData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeEvent;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.holder.core.store.CigaretteItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.holder.core.brand.CigaretteBrand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SmokingData {

    public static boolean enabled = false;

    /**
     * Captured by measureView only while either dimension is 0 or less, so the first positive
     * measurement sticks; clearAll does not reset it.
     */
    private static int viewHeight;

    private static int viewWidth;

    /**
     * Derived from viewWidth in measureView; stays 0 until a view with a positive size has been
     * measured.
     */
    private static float scale;

    /**
     * Created lazily by getTypeface and set back to null by clearAll.
     */
    private static Typeface typeface;
    /**
     * Shared lists: the day, week and month getters create empty lists on demand, while yearList
     * stays null until setYearList or resetLists assigns it.
     */
    private static List dayList;
    private static List weekList;
    private static List monthList;
    private static List yearList;

    /**
     * Cached database rows: each getter loads its field once and returns the same object
     * afterwards, so an edit made through one caller is seen by all until clearAll or resetAll
     * replaces it.
     */
    private static UserInfo userInfo;

    /**
     * Loaded by getCigaretteData, but also assigned directly inside getSelectedBrand and read
     * directly by recordSmokeEvent, which passes the field as it is to
     * AppUtils.generateSmokeValues.
     */
    private static CigaretteData cigaretteData;

    /**
     * Public; within this class it is only set back to 0, by clearAll.
     */
    public static int syncState;

    private static ChDevice chDevice;

    private static CigaretteBrand selectedBrand;

    /**
     * Today's running totals; recordSmokeEvent adds to them only for events dated today.
     */
    private static TodaySmokeData totals;

    /**
     * Raw list of SmokeHistory rows, one per day.
     */
    private static List history;

    /**
     * Stored by setBleStep and read by getBleStep; clearAll sets it back to 0.
     */
    private static int bleStep = 0;

    /**
     * Folds rec2 into rec1 and returns the mutated rec1. breathingCapacity, filterRate, score and settingAmount are
     * averaged pairwise with integer division; the other fields are summed. Pairwise averaging of
     * a running result weights later days more: filter rates 10, 20, 30 give (15+30)/2 = 22, not 20.
     */
    private static SmokeHistory mergeDayRecords(SmokeHistory rec1, SmokeHistory rec2) {
        rec1.setBreathingCapacity((rec1.getBreathingCapacity()+rec2.getBreathingCapacity())/2);
        rec1.setCost(rec1.getCost()+rec2.getCost());
        rec1.setFilterCo(rec1.getFilterCo()+rec2.getFilterCo());
        rec1.setFilterNicotine(rec1.getFilterNicotine()+rec2.getFilterNicotine());
        rec1.setFilterRate((rec1.getFilterRate()+rec2.getFilterRate())/2);
        rec1.setFilterTar(rec1.getFilterTar()+rec2.getFilterTar());
        rec1.setScore((rec1.getScore()+rec2.getScore())/2);
        rec1.setSettingAmount((rec1.getSettingAmount()+rec2.getSettingAmount())/2);
        rec1.setSmokeAmount(rec1.getSmokeAmount()+rec2.getSmokeAmount());
        rec1.setSmokeCo(rec1.getSmokeCo()+rec2.getSmokeCo());
        rec1.setSmokeNicotine(rec1.getSmokeNicotine() +rec2.getSmokeNicotine());
        rec1.setSmokeTar(rec1.getSmokeTar() +rec2.getSmokeTar());
        rec1.setSmokeTimes(rec1.getSmokeTimes()+rec2.getSmokeTimes());
        return rec1;
    }
    public static List loadStoreItems(boolean onlyNeedSync){
        return CigaretteDatabase.getInstance().listCigaretteStoreItems(onlyNeedSync);
    }

    /**
     * Returns history rows ungrouped for mode 0 (an empty list when the database gives null),
     * weekly groups for mode 1, monthly groups for mode 2, and the raw history reference for any
     * other mode. Each row is compared only with the last group built so far, so rows of one week
     * or month that are not adjacent in the returned order start separate groups.
     */
    public static List loadGroupedRecords(boolean filter, boolean onlyNeedSync, int mode, boolean ascend,Context context){
        // Overwrites the shared history cache that recordSmokeEvent also refreshes, so the cache
        // reflects the onlyNeedSync and ascend arguments of the most recent call.
        history = CigaretteDatabase.getInstance().listSmokeHistory(onlyNeedSync, ascend);
        List groups = new ArrayList();
        switch (mode){
            case 0:
                groups = history!=null?history:groups;
                break;
            case 1:
                Date dayDate;
                Date groupDate;
                // Merging mutates SmokeHistory objects that are also held in the cached history
                // list.
                for(int i=0;i<history.size();i++){
                    // The first row always opens a group; every later row either merges into the
                    // last group or opens a new one.
                    if(groups.size() ==0){
                        groups.add((SmokeHistory)history.get(i));
                    }else{
                        // In the Chinese locale weeks are aligned to Monday: both dates move to
                        // their Monday and the gap is divided by 604,800,000 ms, one week.
                        // Example: a Wednesday and the following Sunday share a Monday, so span is
                        // 0 and they merge; the next Monday gives span 1 and opens a group.
                        if(isZhLanguage(context)) {

                            dayDate = AppUtils.parseDate(((SmokeHistory) history.get(i)).getTimeYear() + "-" + ((SmokeHistory) history.get(i)).getTimeMonth() + "-" + ((SmokeHistory) history.get(i)).getTimeDay());
                            groupDate = AppUtils.parseDate(((SmokeHistory) groups.get(groups.size()-1)).getTimeYear() + "-" + ((SmokeHistory) groups.get(groups.size()-1)).getTimeMonth() + "-" + ((SmokeHistory) groups.get(groups.size()-1)).getTimeDay());

                            dayDate = AppUtils.getMondayOfWeek(dayDate);
                            groupDate = AppUtils.getMondayOfWeek(groupDate);
                            int span = (int) ((dayDate.getTime() - groupDate.getTime()) / (60 * 60 * 1000 * 24 * 7));
                            if(span == 0){
                                groups.set(groups.size()-1,mergeDayRecords((SmokeHistory)groups.get(groups.size()-1),(SmokeHistory)history.get(i)));
                            }else {
                                groups.add((SmokeHistory) history.get(i));
                            }
                        }else {
                            // Elsewhere the week comes from Calendar.WEEK_OF_YEAR under the
                            // default locale's week rules, and a merge needs both the year and
                            // that week number to match.
                            dayDate = AppUtils.parseDate(((SmokeHistory) history.get(i)).getTimeYear() + "-" + ((SmokeHistory) history.get(i)).getTimeMonth() + "-" + ((SmokeHistory) history.get(i)).getTimeDay());
                            Calendar nowT = Calendar.getInstance();
                            nowT.setTime(dayDate);

                            groupDate = AppUtils.parseDate(((SmokeHistory) groups.get(groups.size()-1)).getTimeYear() + "-" + ((SmokeHistory) groups.get(groups.size()-1)).getTimeMonth() + "-" + ((SmokeHistory) groups.get(groups.size()-1)).getTimeDay());
                            Calendar lastT = Calendar.getInstance();
                            lastT.setTime(groupDate);

                            if(nowT.get(Calendar.YEAR) == lastT.get(Calendar.YEAR) && nowT.get(Calendar.WEEK_OF_YEAR) == lastT.get(Calendar.WEEK_OF_YEAR)){
                                groups.set(groups.size()-1,mergeDayRecords((SmokeHistory)groups.get(groups.size()-1),(SmokeHistory)history.get(i)));
                            }else{
                                groups.add((SmokeHistory) history.get(i));
                            }
                        }
                    }
                }
                break;
            case 2:
                for(int i=0;i<history.size();i++){
                    if(groups.size() ==0){
                        groups.add((SmokeHistory)history.get(i));
                    }else{
                        // timeYear is the year and timeMonth the month, so equal values mean the
                        // same calendar month.
                        if(((SmokeHistory)groups.get(groups.size()-1)).getTimeYear() == ((SmokeHistory)history.get(i)).getTimeYear() &&
                                ((SmokeHistory) groups.get(groups.size()-1)).getTimeMonth() == ((SmokeHistory)history.get(i)).getTimeMonth()){
                            groups.set(groups.size()-1,mergeDayRecords((SmokeHistory)groups.get(groups.size()-1),(SmokeHistory)history.get(i)));
                        }else{
                            groups.add((SmokeHistory)history.get(i));
                        }
                    }
                }
                break;
            default:
                // Unlike mode 0, this returns history itself, which can be null.
                groups = history;
                break;
        }
        return groups;
    }
    public static void prepareStore(){

    }
    public static void setBleStep(int index){
        bleStep = index;
    }
    /**
     * Gives the Universal Image Loader singleton a default configuration built from context; this
     * must run before ImageLoader is used.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).build();
        ImageLoader.getInstance().init(configuration);
    }
    /**
     * Persists the flag as the string "1" for true and "2" for false, under key status in the
     * AUTO_LINK preferences.
     */
    public static void saveAutoLinkStatus(Context context, boolean flag) {
        AppUtils.saveStringPreference(context, "AUTO_LINK", "status", flag ? "1" : "2", Context.MODE_PRIVATE);
    }
    /**
     * Only a stored "2" reads as disabled; a missing key defaults to "1", and any other value also
     * reads as enabled.
     */
    public static boolean isAutoLinkEnabled(Context context) {
        return !AppUtils.getStringPreference(context, "AUTO_LINK", "status", "1", Context.MODE_PRIVATE).equals("2");
    }

    /**
     * Measures once: while either cached size is 0 or less, the view's current size is taken, so a
     * call made before layout, when the view still reports 0, is simply retried on the next call.
     */
    public static void measureView(View v, final Activity ctx) {
        if (viewHeight <= 0 || viewWidth <= 0) {
            viewHeight = v.getHeight();
            viewWidth = v.getWidth();
            // Float division: width 1080 gives 3240/1008 = 3.21.
            scale = viewWidth * 3F / 1008;
            AppUtils.getDisplayValue(ctx, 4);
        }
    }
    /**
     * A null item is ignored.
     */
    public static void saveEntry(CigaretteItem rec) {
        if(rec != null){
            CigaretteDatabase.getInstance().insertCigaretteStoreItem(rec);
        }
    }
    /**
     * Keeps three copies of the brand in step: the database setting, the cached userInfo barcode
     * and selectedBrand. The barcode "-1" clears selectedBrand instead of looking it up, and null
     * changes nothing. userInfo itself is not saved here; saveUserInfo does that.
     */
    public static void updateUserBrand(String barcode) {
        if (barcode != null) {
            AppUtils.logInfo("updateUserCigaretteBrand-->" + barcode);
            CigaretteDatabase.getInstance().updateSettingBrandBarcode(barcode);
            getUserInfo().setBrandBarcode(barcode);
            if(!barcode.equals("-1")) {
                selectedBrand =  CigaretteDatabase.getInstance().findCigaretteBrand(barcode);
            }else {
                selectedBrand = null;
            }
        }
    }
    /**
     * Records leftOver as the status of the store row for barcode, with the update time in epoch
     * seconds; a null barcode does nothing. The lookup result is used directly, so it must not be
     * null.
     */
    public static void recordCigarettes(String barcode, int leftOver) {
        if (barcode != null) {

            CigaretteDatabase.getInstance().resetCigaretteStoreStatus();
            CigaretteItem rec = CigaretteDatabase.getInstance().findCigaretteStoreByBarcode(barcode);

            // An id above 0 is read as an existing store row, which is updated.
            // Otherwise the row is filled in and inserted as new.
            if (rec.getId()>0) {
                rec.setUpdateTime(Integer.parseInt(""+System.currentTimeMillis()/1000));
                rec.setStatus(leftOver);

                CigaretteDatabase.getInstance().updateCigaretteStoreItem(rec);
            }else{
                // A new row only gets its barcode, time and status set here; its other fields keep
                // whatever the lookup returned.
                rec.setBarcode(barcode);
                rec.setUpdateTime(Integer.parseInt(""+System.currentTimeMillis()/1000));
                rec.setStatus(leftOver);
                CigaretteDatabase.getInstance().insertCigaretteStoreItem(rec);
            }
        }
    }
    public static void markNeedSync(String tableName, boolean syncNeeded, int id) {

        CigaretteDatabase.getInstance().markNeedSync(tableName, 1, id);
    }
    public static void setYearList(List yearList) {
        SmokingData.yearList = yearList;
    }

    /**
     * Returns false for a null event or one whose smokeTimes is 0 or less, and true otherwise.
     * Order matters: the raw row is saved first, the puff count is capped, the time is clamped,
     * today's totals and the device filter change only for same-day events, and the day's history
     * row is written last, so its filter values see the reduced filter.
     */
    public static boolean recordSmokeEvent(SmokeEvent record, Context context) {
        // save one record
        if(record != null) {
            // Built from the event before any validation or clamping, so it keeps the original
            // time and the uncapped puff count. Its cost and filter values need getSelectedBrand
            // and getChDevice to return non-null objects; a missing brand throws here before
            // anything is stored.
            OneSmokeData rec = new OneSmokeData();
            rec.setRawData(record.getRawData());
            // Integer division: price 45 with amount 20 stores 2. An amount of 0 throws.
            rec.setCost(getSelectedBrand(context).getPrice()/getSelectedBrand(context).getAmount());
            // Stores 20% of the filter truncated: 1234 gives 246.
            rec.setFilterRate((int)(getChDevice().getFilter()*0.2f));
            rec.setSettingAmount(getUserInfo().getDayAmount());
            rec.setSmokeAmount(1);
            rec.setSmokeDate(record.getTime());
            rec.setSmokeTimes(record.getSmokeTimes());
            rec.setType(1);
            rec.setUserId(getUserInfo().getUuid());

            CigaretteDatabase.getInstance().insertOneSmokeData(rec);


            // The raw OneSmokeData is already stored before this check, so smokeTimes of 0 or less is
            // kept but returns false. Positive counts are capped at 13 before any totals are
            // touched.
            if(record.getSmokeTimes()>0){
                record.setSmokeTimes(record.getSmokeTimes() > 13 ? 13 : record.getSmokeTimes());
                }else{
                return false;
            }

            AppUtils.getWeekCalendar().setTime(new Date(record.getTime()));

            // Times before the fixed lower bound or later than now are replaced by the current
            // time; the raw row above keeps the unclamped value, while totals and history use the
            // clamped one.
            if(record.getTime()<1433088000000L||record.getTime()>System.currentTimeMillis()) {
                record.setTime(System.currentTimeMillis());
            }

            // only a record from the current day updates today's totals
            Date nowT = new Date(record.getTime());
            Date currentT = new Date();

            boolean isPastDay = false;

            // isPastDay is true when the record's day is before today. Only a same-day record
            // reaches the totals block; future times were already replaced with now.
            if (nowT == null) {
                isPastDay = true;
            } else if (currentT != null) {
                Calendar nowC = Calendar.getInstance();
                nowC.setTime(nowT);
                Calendar currentC = Calendar.getInstance();
                currentC.setTime(currentT);
                // Example: today 1 Feb and a record from 31 Jan have equal years and current month
                // 1 > 0, so isPastDay is true; an earlier time on the same day matches on all
                // three fields and leaves it false.
                if(currentC!=null && (currentC.get(Calendar.YEAR) > nowC.get(Calendar.YEAR)
                        || (currentC.get(Calendar.YEAR) == nowC.get(Calendar.YEAR) && currentC.get(Calendar.MONTH) > nowC.get(Calendar.MONTH))
                        || (currentC.get(Calendar.YEAR) == nowC.get(Calendar.YEAR) && currentC.get(Calendar.MONTH) == nowC.get(Calendar.MONTH) && currentC.get(Calendar.DAY_OF_MONTH) > nowC.get(Calendar.DAY_OF_MONTH))))
                    isPastDay = true;
            }


            if (!isPastDay) {
                // Called for its side effect of loading the totals field, which the following
                // lines use directly.
                getTotals();
                totals.setSmokeTimes(totals.getSmokeTimes() + record.getSmokeTimes());

                // smokeAmount counts cigarettes, one per event, while smokeTimes counts puffs.
                totals.setSmokeAmount(totals.getSmokeAmount() + 1);

                // Both helper arrays are read as index 0 nicotine, 1 tar and 2 CO, matching the
                // setters they feed.
                int[] gIntsDebug = AppUtils.generateSmokeData(record.getSmokeTimes(), 0.20f, getSelectedBrand(context));
                totals.setFilterCo(totals.getFilterCo() + gIntsDebug[2]);

                totals.setFilterNicotine(totals.getFilterNicotine() + gIntsDebug[0]);

                totals.setFilterTar(totals.getFilterTar() + gIntsDebug[1]);

                // The filter is passed as a fraction of 10000, so 5000 gives 0.5f; it is read
                // before the filter is reduced below.
                gIntsDebug = AppUtils.generateSmokeValues(getSelectedBrand(context), cigaretteData, getChDevice().getFilter()/10000f, record.getSmokeTimes(), false);
                totals.setSmokeNicotine(totals.getSmokeNicotine()+gIntsDebug[0]);
                totals.setSmokeTar(totals.getSmokeTar()+gIntsDebug[1]);
                totals.setSmokeCo(totals.getSmokeCo()+gIntsDebug[2]);

                // Totals are saved before the device filter changes.
                CigaretteDatabase.getInstance().updateTodaySmokeData(totals);
                // Loads the chDevice field if needed, since the next line uses the field directly.
                getChDevice();
                // Spends 100 per puff, floored at 0: a filter of 500 with 7 puffs gives 0, not
                // -200. History fields read from getChDevice() below therefore see the reduced value
                // for same-day records.
                chDevice.setFilter(chDevice.getFilter() - (record.getSmokeTimes() * 100) > 0 ? chDevice.getFilter() - (record.getSmokeTimes() * 100) : 0);
                CigaretteDatabase.getInstance().updateChDevice(chDevice);

                record.setSmokeTimes(record.getSmokeTimes());
            }

            if (record != null) {
                // The day row is found from the clamped time, so an event from a past day still
                // updates that day's history even though today's totals were skipped.
                Calendar recordDate = AppUtils.getWeekCalendar();
                recordDate.setTime(new Date(record.getTime()));

                // History rows are keyed by year, 1-based month and day, stored in timeYear,
                // timeMonth and timeDay. Calendar.MONTH is 0-based, hence the +1.
                SmokeHistory dayHistory = CigaretteDatabase.getInstance().findSmokeHistory(recordDate.get(Calendar.YEAR), recordDate.get(Calendar.MONTH) + 1, recordDate.get(Calendar.DAY_OF_MONTH));
                if (dayHistory == null) {
                    dayHistory = new SmokeHistory();
                    dayHistory.setTimeYear(recordDate.get(Calendar.YEAR));
                    dayHistory.setTimeMonth(recordDate.get(Calendar.MONTH) + 1);
                    dayHistory.setTimeDay(recordDate.get(Calendar.DAY_OF_MONTH));
                    dayHistory.setSmokeAmount(1);
                    dayHistory.setSmokeTimes(record.getSmokeTimes());

                    int[] gInts = AppUtils.generateSmokeData(record.getSmokeTimes(), 0.20f, getSelectedBrand(context));
                    dayHistory.setFilterCo(gInts[2]);
                    dayHistory.setFilterNicotine(gInts[0]);
                    dayHistory.setFilterTar(gInts[1]);

                    gInts = AppUtils.generateSmokeValues(getSelectedBrand(context), cigaretteData, getChDevice().getFilter() / 10000f, record.getSmokeTimes(), false);
                    dayHistory.setSmokeCo(gInts[2]);
                    dayHistory.setSmokeNicotine(gInts[0]);
                    dayHistory.setSmokeTar(gInts[1]);
                    dayHistory.setSettingAmount(getUserInfo().getDayAmount());
                    // Each new day starts at 100 minus one step of 100 / settingAmount in integer
                    // division: a daily amount of 10 gives 90, and 3 gives 67; an amount of 0
                    // throws.
                    dayHistory.setScore(100 - 100 / dayHistory.getSettingAmount());

                    // Cost is per cigarette, the price divided by the pack amount, as in the raw
                    // row.
                    dayHistory.setCost(getSelectedBrand(context).getPrice()/getSelectedBrand(context).getAmount());
                    dayHistory.setFilterRate((int)(getChDevice().getFilter()*0.2f));

                    CigaretteDatabase.getInstance().insertSmokeHistory(dayHistory,2);

                } else {
                    // An existing day row accumulates counts and substances and keeps running
                    // averages for settingAmount and filterRate.
                    dayHistory.setSmokeAmount(dayHistory.getSmokeAmount() + 1);

                    dayHistory.setSmokeTimes(dayHistory.getSmokeTimes() + record.getSmokeTimes());
                    int[] gInts = AppUtils.generateSmokeData(record.getSmokeTimes(), 0.20f, getSelectedBrand(context));
                    dayHistory.setFilterCo(dayHistory.getFilterCo() + gInts[2]);
                    dayHistory.setFilterNicotine(dayHistory.getFilterNicotine() + gInts[0]);
                    dayHistory.setFilterTar(dayHistory.getFilterTar()+gInts[1]);

                    gInts = AppUtils.generateSmokeValues(getSelectedBrand(context), cigaretteData, getChDevice().getFilter() / 10000f, record.getSmokeTimes(), false);
                    dayHistory.setSmokeCo(dayHistory.getSmokeCo() + gInts[2]);
                    dayHistory.setSmokeNicotine(dayHistory.getSmokeNicotine() + gInts[0]);
                    dayHistory.setSmokeTar(dayHistory.getSmokeTar() + gInts[1]);
                    // Pairwise average with integer division: a stored 10 and a new daily amount
                    // of 15 give 12.
                    dayHistory.setSettingAmount((dayHistory.getSettingAmount() + getUserInfo().getDayAmount()) / 2);

                    // Each further cigarette subtracts another step, with no floor: at amount 10
                    // the score goes 90, 80 and so on, and the eleventh cigarette gives -10.
                    dayHistory.setScore(dayHistory.getScore() - (100 / dayHistory.getSettingAmount()));

                    dayHistory.setCost((dayHistory.getCost() + getSelectedBrand(context).getPrice() / getSelectedBrand(context).getAmount()));
                    // Averages the stored rate with the unscaled filter value: 200 and 1000 give
                    // 600.
                    dayHistory.setFilterRate((dayHistory.getFilterRate() + getChDevice().getFilter()) / 2); //avg

                    CigaretteDatabase.getInstance().updateSmokeHistory(dayHistory);
                }

                // Reloads the whole history, not only the rows needing sync, replacing whatever
                // loadGroupedRecords cached last.
                history = CigaretteDatabase.getInstance().listSmokeHistory(false, false);
            }
            return true;
        }
        return false;
    }
    public static int getViewHeight() {
        return viewHeight;
    }
    public static void deleteOneSmokeData(final int id) {
        CigaretteDatabase.getInstance().deleteOneSmokeData(id);
    }
    /**
     * A null context counts as Chinese; otherwise the string resource language must equal "ZH".
     * This choice picks the brand path in getSelectedBrand and initDefaults and the week rule in
     * loadGroupedRecords.
     */
    public static boolean isZhLanguage(Context context) {
        return context== null?true:context.getResources().getString(R.string.language).equals("ZH");
    }
    public static int getViewWidth() {
        return viewWidth;
    }
    /**
     * Loads the device if it is not cached, stores the level and persists the whole device row;
     * the result is always false.
     */
    public static boolean updateBatteryLevel(int level) {
        if (chDevice == null) {
            chDevice = CigaretteDatabase.getInstance().getChDevice();
        }
        chDevice.setBattery(level);

        CigaretteDatabase.getInstance().updateChDevice(chDevice);
        return false;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Short-circuits from left to right. The middle call replaces the shared history cache with
     * only the rows that need sync, so history read afterwards may be a subset.
     */
    public static boolean hasAnyData(Context context) {
        return hasStoredData() || loadGroupedRecords(true,true,0, false,context).size() > 0 || loadStoreItems(true).size() > 0;
    }


    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.SANS_SERIF;
        }
        return typeface;
    }

    /**
     * Cached until updateUserBrand, saveCigaretteData, resetAll or clearAll clears it, and can stay null.
     * Callers that dereference it need a brand set first.
     */
    public static CigaretteBrand getSelectedBrand(Context context) {
        if (selectedBrand == null) {

            // In the Chinese locale the brand is looked up by the user's barcode and skipped when
            // that is null or "-1", so the result can remain null.
            if(isZhLanguage(context)){
                if (getUserInfo().getBrandBarcode() != null && !getUserInfo().getBrandBarcode().equals("-1")) {
                    selectedBrand = CigaretteDatabase.getInstance().findCigaretteBrand(getUserInfo().getBrandBarcode());
                }
            }else{
                cigaretteData = getCigaretteData();
                // Elsewhere a brand is built from cigaretteData only when every field differs from
                // the values that make initDefaults write its defaults (price 0, CO 500, nicotine
                // 50, tar 500). Amount 1 makes price the cost per cigarette: price 50 gives a cost
                // of 50 per event.
                if(cigaretteData.getPrice()!=0 && cigaretteData.getCo()!=500 && cigaretteData.getNicotine()!=50 && cigaretteData.getTar()!=500){
                    selectedBrand = new CigaretteBrand();
                    selectedBrand.setCo(cigaretteData.getCo());
                    selectedBrand.setNicotine(cigaretteData.getNicotine());
                    selectedBrand.setTar(cigaretteData.getTar());
                    selectedBrand.setPrice(cigaretteData.getPrice());
                    selectedBrand.setAmount(1);
                }
            }
        }
        return selectedBrand;
    }
    public static MainActivity getMainActivity() {
        return MainActivity.getInstance();
    }

    /**
     * Writes starting values when the stored ones match the values checked below, then saves them;
     * which check applies depends on isZhLanguage. Outside the Chinese locale the defaults 1000,
     * 100, 1000 and 50 all pass the check in getSelectedBrand, and saveCigaretteData clears the
     * cached brand so it is rebuilt from them.
     */
    public static void initDefaults(Context context) {
        if(isZhLanguage(context)){
            if (getUserInfo().getDayAmount() == -1 || getUserInfo().getBrandBarcode().equals("-1")) {
                getUserInfo().setDayAmount(10);
                getUserInfo().setBrandBarcode("");
                saveUserInfo();
                // Runs after saveUserInfo, so the default barcode reaches the database setting
                // through updateUserBrand, which also replaces the cached brand.
                updateUserBrand("0000000000000");
            }
        }else {
            if (getUserInfo().getDayAmount() == -1 || getCigaretteData().getCo()==500 || getCigaretteData().getNicotine()==50 || getCigaretteData().getTar()==500 || getCigaretteData().getPrice()==0) {
                getCigaretteData().setCo(1000);
                getCigaretteData().setNicotine(100);
                getCigaretteData().setTar(1000);
                getCigaretteData().setPrice(50);
                getUserInfo().setDayAmount(10);
                getUserInfo().setBrandBarcode("");
                saveUserInfo();
                saveCigaretteData();
            }
        }
    }

    public static List getDayList() {
        if (dayList == null) {
            dayList = new ArrayList<String>();
        }
        return dayList;
    }

    public static List getWeekList() {
        if (weekList == null) {
            weekList = new ArrayList<String>();
        }
        return weekList;
    }

    public static List getMonthList() {
        if (monthList == null) {
            monthList = new ArrayList<String>();
        }
        return monthList;
    }

    /**
     * Not created on demand like the other lists: it is null until setYearList or resetLists runs,
     * and clearAll sets it back to null.
     */
    public static List getYearList() {
        return yearList;
    }

    /**
     * Replaces all four lists with new empty ones, so references already held by callers keep the
     * old contents; always returns true.
     */
    public static boolean resetLists() {
        yearList = new ArrayList<String>();
        dayList = new ArrayList<String>();
        weekList = new ArrayList<String>();
        monthList = new ArrayList<String>();
        return true;
    }

    public static int getBleStep() {
        return bleStep;
    }

    /**
     * Loads userInfo the same way as getUserInfo, then reports true only when the token is
     * non-null and not "-1".
     */
    public static boolean hasUserInfo() {
        if (userInfo == null) {
            userInfo = CigaretteDatabase.getInstance().getUserInfo();
        }

        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo.getToken() != null && !userInfo.getToken().equals("-1");
    }
    /**
     * Falls back to a new, unsaved UserInfo when the database returns null, so callers never get
     * null.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = CigaretteDatabase.getInstance().getUserInfo();
        }

        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }
    /**
     * Only writes an already cached object; it does not load one first.
     */
    public static void saveUserInfo() {
        if (userInfo != null) {
            CigaretteDatabase.getInstance().updateUserInfo(userInfo);
        }
    }

    public static boolean hasStoredData() {

        return CigaretteDatabase.getInstance().needsSync(1);
    }
    /**
     * Overwrites the stored user, totals, history, holder device and cigarette data with blank objects and
     * empties the store. The day/week/month/year lists are left as they are.
     */
    public static void resetAll() {
        userInfo = new UserInfo();
        CigaretteDatabase.getInstance().updateUserInfo(userInfo);

        totals = new TodaySmokeData();
        CigaretteDatabase.getInstance().updateTodaySmokeData(totals);

        history = new ArrayList();
        CigaretteDatabase.getInstance().clearSmokeHistory();

        chDevice = new ChDevice();
        CigaretteDatabase.getInstance().updateChDevice(chDevice);

        cigaretteData = new CigaretteData();
        CigaretteDatabase.getInstance().saveCigaretteData(cigaretteData);

        CigaretteDatabase.getInstance().clearCigaretteStore();

        selectedBrand = null;

        // Only launchCount of AppState is reset here; lastSyncState, defaultFlag, syncState and
        // bleStep keep their values.
        AppState.launchCount =0;
    }

    /**
     * Unlike getUserInfo there is no fallback object, so a null from the database stays null and
     * is retried on the next call.
     */
    public static CigaretteData getCigaretteData() {
        if (cigaretteData == null) {
            cigaretteData = CigaretteDatabase.getInstance().getCigaretteInfo();
        }
        return cigaretteData;
    }

    /**
     * Clears the cached brand because outside the Chinese locale it is built from these cigaretteData.
     */
    public static void saveCigaretteData() {
        CigaretteDatabase.getInstance().saveCigaretteData(cigaretteData);
        selectedBrand = null;
    }
    public static boolean hasLoggedInUser() {

        // True only when the device MAC is set and is none of "-1", "" or "null".
        return getChDevice().getMac() != null && !getChDevice().getMac().equals("-1") && !getChDevice().getMac().equals("") && !getChDevice().getMac().equals("null");
    }

    /**
     * Same lazy load without a fallback; recordSmokeEvent and hasLoggedInUser use the result
     * directly.
     */
    public static ChDevice getChDevice() {
        if (chDevice == null) {
            chDevice = CigaretteDatabase.getInstance().getChDevice();
        }
        return chDevice;
    }

    public static void saveChDevice() {
        // getChDevice runs first, so this loads the device before saving it back.
        if (getChDevice() != null) {
            CigaretteDatabase.getInstance().updateChDevice(getChDevice());
        }
    }

    /**
     * recordSmokeEvent calls this only to fill the field before adding to it.
     */
    public static TodaySmokeData getTotals() {
        if (totals == null) {
            totals = CigaretteDatabase.getInstance().getTodaySmokeData();
        }
        return totals;
    }
    /**
     * Writes a blank totals row and caches it; always returns true.
     */
    public static boolean resetTotals() {
        totals = new TodaySmokeData();
        CigaretteDatabase.getInstance().updateTodaySmokeData(totals);
        return true;
    }
    public static List loadAllRecords(){
        return CigaretteDatabase.getInstance().listOneSmokeData();
    }
    /**
     * Only drops cached objects so the next getter reloads them from the database; nothing is
     * written. cigaretteData stays cached.
     */
    public static void clearAll() {
        typeface = null;
        dayList = null;
        weekList = null;
        monthList = null;
        yearList = null;
        userInfo = null;
        chDevice = null;
        selectedBrand = null;
        totals = null;
        history = null;
        bleStep = 0;
        syncState = 0;

        // All three AppState values go back to the initial values they are declared with.
        AppState.launchCount =0;
        AppState.lastSyncState =0;
        AppState.defaultFlag =1;
    }
}
