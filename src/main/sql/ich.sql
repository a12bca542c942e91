-- Schema of the bundled database assets/ich.db, which CigaretteDatabase.openDatabase copies on
-- first use. The build makes ich.db from this file with sqlite3.
-- needSync: 2 = pending upload, 1 = synced. "-1" / -1 mark a value that is not set yet.

CREATE TABLE ich_user_info (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    account TEXT, uuid TEXT, loginStatus INTEGER, token TEXT, tokenRefresh INTEGER,
    autoLogin INTEGER, phoneCode TEXT, phoneType INTEGER, device TEXT, version INTEGER,
    d_type INTEGER, safe_code TEXT, igetui_cid TEXT, nickName TEXT, headImg TEXT, words TEXT,
    birthday INTEGER, userUid TEXT, needSync INTEGER DEFAULT 1
);
INSERT INTO ich_user_info VALUES (1, '-1', '-1', -1, '-1', -1, -1, '-1', -1, '-1', 1,
    1, 'safe_code_example_app', '-1', '', '', '', -1, '-1', 1);

CREATE TABLE ich_user_setting (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    realName TEXT, telNumber TEXT, sex INTEGER, age INTEGER, smoked INTEGER, dayAmount INTEGER,
    closePush INTEGER, closeAlert INTEGER, chdSyncTime INTEGER, cigarette_brand_barcode TEXT,
    needSync INTEGER DEFAULT 1
);
INSERT INTO ich_user_setting VALUES (1, '-1', '-1', -1, -1, -1, -1, 0, 0, -1, '-1', 1);

CREATE TABLE ich_user_chdevice (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    mac TEXT, iosID TEXT, iosCHID TEXT, battery INTEGER, filter INTEGER, firstTime INTEGER,
    syncTime INTEGER, user_id TEXT, needSync INTEGER DEFAULT 1
);
INSERT INTO ich_user_chdevice VALUES (1, '-1', '-1', '-1', -1, 10000, -1, -1, '-1', 1);

CREATE TABLE ich_cigarette_data (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    co INTEGER, tar INTEGER, nicotine INTEGER, price INTEGER, needSync INTEGER DEFAULT 1
);
INSERT INTO ich_cigarette_data VALUES (1, 500, 500, 50, 0, 1);

CREATE TABLE ich_today_smoke_data (
    type INTEGER PRIMARY KEY,
    timeYear INTEGER, timeMonth INTEGER, timeDay INTEGER, smokeTimes INTEGER, smokeAmount INTEGER,
    smokeTar INTEGER, filterTar INTEGER, smokeNicotine INTEGER, filterNicotine INTEGER,
    smokeCo INTEGER, filterCo INTEGER, needSync INTEGER DEFAULT 1
);
INSERT INTO ich_today_smoke_data VALUES (1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 1);

CREATE TABLE ich_history_smoke_data (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    timeYear INTEGER, timeMonth INTEGER, timeDay INTEGER, smokeTimes INTEGER, smokeAmount INTEGER,
    settingAmount INTEGER, smokeTar INTEGER, filterTar INTEGER, smokeNicotine INTEGER,
    filterNicotine INTEGER, smokeCo INTEGER, filterCo INTEGER, filterRate INTEGER, cost INTEGER,
    breathingCapacity INTEGER, score INTEGER, needSync INTEGER DEFAULT 2
);

CREATE TABLE ich_one_smoke_data (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    raw_data TEXT, smoke_date INTEGER, smoke_times INTEGER, smoke_time INTEGER,
    local_pressure INTEGER, smoke_pressure INTEGER, smoke_temperature INTEGER, smoke_amount INTEGER,
    setting_amount INTEGER, filter_rate INTEGER, cost INTEGER, lat REAL, lng REAL, type INTEGER,
    user_id TEXT, needSync INTEGER DEFAULT 2
);

CREATE TABLE ich_user_ciga_store (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    barcode TEXT, update_time INTEGER, status INTEGER, user_id INTEGER, needSync INTEGER DEFAULT 2
);

CREATE TABLE ich_cigarette_brand (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    amount INTEGER, barcode TEXT, box_type INTEGER, co INTEGER, holder_length TEXT, img_url TEXT,
    name TEXT, nicotine INTEGER, price INTEGER, qrcode TEXT, smoke_length TEXT, tar INTEGER,
    type INTEGER
);
-- The "no brand" row that SmokingData.initDefaults selects.
INSERT INTO ich_cigarette_brand (amount, barcode, box_type, co, holder_length, img_url, name,
    nicotine, price, qrcode, smoke_length, tar, type)
    VALUES (20, '0000000000000', 20, 0, '', '', '', 0, 0, '', '', 0, 0);
