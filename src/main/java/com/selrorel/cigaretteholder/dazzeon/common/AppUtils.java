/*
 * Gathers static helpers used across the app: RC4 byte transforms, MD5 hex digests, date and week
 * arithmetic, activity transitions, image loading and JPEG shrinking, stream and file copying,
 * preference access, content-Uri path lookup, and the smoke-value generators fed by
 * CigaretteBrand. Several helpers read a static application context that setContext must set
 * first; until then they return null, false or an empty string, or do nothing. The static state
 * (appContext, sharedConfig, httpClient, deflatedBytes) is shared process-wide with no locking. An
 * instance is also a MemoryCache wrapper: put drops any key that the comparator matches before it
 * delegates, and every other call goes straight to the wrapped cache.
 */
package com.selrorel.cigaretteholder.dazzeon.common;

import analytics.core.TrafficData;
import analytics.core.UmengLog;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.data.CigaretteData;
import com.net.core.util.NetworkUtils;
import com.config.base.model.SharedConfig;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.holder.core.brand.CigaretteBrand;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

public class AppUtils implements MemoryCache {
    /**
     * Set only by setContext and never cleared; the context-free helpers below treat null as not
     * yet set.
     */
    private static Context appContext = null;
    /**
     * Built once by getSharedConfig and then kept, so the network state at that first call fixes
     * its values.
     */
    private static SharedConfig sharedConfig = null;
    /**
     * Total compressed size from the most recent deflateBytes call; that call resets it to 0 when
     * it starts, and all threads share it.
     */
    public static int deflatedBytes = 0;
    /**
     * Cache that every MemoryCache call is forwarded to; put also locks on this object.
     */
    private MemoryCache delegate;
    /**
     * Used in put: an existing key that compares as 0 against the new key counts as the same
     * entry.
     */
    private Comparator comparator;

    /**
     * generateSmokeData divides by this value, while generateSmokeValues uses the literal 11.
     */
    private static final int SB_MAX_CIGARETTE = 11;
    /**
     * Divided by 10, these three constants give the 0.6, 0.6 and 0.8 factors that
     * generateSmokeValues passes with nicotine, tar and co, in declaration order.
     */
    private static final int SB_CIGARETTE_TAR = 6;
    private static final int SB_CIGARETTE_NICOTINE = 6;
    private static final int SB_CIGARETTE_FLAVOR = 8;

    /**
     * Returns its argument unchanged so that it can wrap an expression; null throws a
     * NullPointerException with no message.
     */
    public static Object requireNonNull(Object obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * This method and encryptData both run rc4Transform with the same embedded key, so either one
     * undoes the other; the output length always equals the input length.
     */
    public static byte[] decryptData(byte[] data){
    	return rc4Transform(data, Base64.decode("MDNhOTc2NTExZTJjYmUzYTdmMjY4MDhmYjdhZjNjMDU=", Base64.DEFAULT));
    }

    public static byte[] encryptData(byte[] data){
    	return rc4Transform(data, Base64.decode("MDNhOTc2NTExZTJjYmUzYTdmMjY4MDhmYjdhZjNjMDU=", Base64.DEFAULT));
    }
    
    /**
     * RC4: the first two loops build the 256-entry state from the key, and the last loop XORs each
     * input byte with the next keystream byte. A key of 0 bytes or more than 256 bytes throws
     * IllegalArgumentException, and an empty input gives an empty array.
     */
    private static byte[] rc4Transform(byte[] bytes, byte[] key) {

		int[] iS = new int[256];
		int[] iK = new int[256];

		int keyLen = key.length;

		if (keyLen <= 0 || keyLen > 256)
			throw new IllegalArgumentException("key must be between 1 and 256 bytes");
		else {
			for (int i = 0; i < 256; i++) {
				iS[i] = i;
				// A shorter key repeats to fill all 256 slots; with a 16-byte key, slot 20 takes
				// key[4].
				iK[i] = key[i % keyLen];
			}
		}

		int j = 0;
		int t;

		// Key-scheduling pass: each i is swapped with a slot j that depends on the key, so the
		// final permutation depends on every key byte.
		for (int i = 0; i < 256; ++i) {
			j = (j + iS[i] + iK[i]) & 255;
			// swap

			t = iS[i];
			iS[i] = iS[j];
			iS[j] = t;
		}

		// Encrypt or decrypt

		byte[] outbuf = new byte[bytes.length];

		int i = 0;
		j = 0;

		// State and indices start fresh on every call, so every call begins at the same point in
		// the keystream; a message split over two calls would not round-trip.
		for (int k = 0; k < bytes.length; ++k) {
			i = (i + 1) & 255;
			j = (j + iS[i]) & 255;
			// swap

			t = iS[i];
			iS[i] = iS[j];
			iS[j] = t;

			int rand = iS[(iS[i] + iS[j]) & 255];
			byte outputByte = (byte) (rand ^ bytes[k]);
			outbuf[k] = outputByte;
		}

		return outbuf;
	}
    
    /**
     * Whitespace counts as content, so " " returns false.
     */
    public static boolean isNullOrEmpty(String str) {
    	return str == null || str.length() == 0;
    }
    
    public String decryptDes(String input) {
        String decrypted = "";
        try {
			Cipher cipher = null;
        	byte[] encryptedBytes = Base64.decode(input, Base64.DEFAULT);

            byte[] original = cipher.doFinal(encryptedBytes);
            decrypted = new String(original, "UTF8");
        } catch (Exception e) {
            // key not correct or data is not string
            decrypted = "[des]" + input + "|" + e.toString();
        }

        return decrypted;
    }

    /**
     * Each char is cut to its low 8 bits before hashing, so only Latin-1 text hashes as its own
     * bytes; U+4E2D, for example, is hashed as byte 0x2D. Returns an empty string if MD5 cannot be
     * obtained.
     */
    public static String md5String(String message) {
        try {
            // create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");

            char[] charData = message.toCharArray();
            byte[] byteData = new byte[charData.length];
            for (int i = 0; i < byteData.length; i++)
                byteData[i] = (byte) charData[i];
            byte[] messageDigest = digest.digest(byteData);

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int unsignedByte = messageDigest[i] & 0xFF;
                // Values below 0x10 get a leading zero, so every byte gives two digits and the
                // result is always 32 chars long: 0x0a becomes "0a", not "a".
                if (unsignedByte < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(unsignedByte));
            }

            return hexString.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    // hex encoded MD5 digest of the given bytes, null if hashing fails
    public static String md5Hex(byte[] data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] hash = digest.digest();
            char[] chars = new char[hash.length * 2];
            int k = 0;
            for (int i = 0; i < hash.length; i++) {
                byte value = hash[i];
                // The byte is sign-extended before >>>, but & 0xf keeps only the high nibble, so
                // 0xA5 yields 'a' and then '5'.
                chars[k++] = hexDigits[value >>> 4 & 0xf];
                chars[k++] = hexDigits[value & 0xf];
            }
            result = new String(chars);
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * flag picks the metric: 1 is width in pixels, 2 is height in pixels, 3 is the density scale
     * and 4 is dpi. Any other flag, or a null activity, returns -1.
     */
    public static float getDisplayValue(Activity activity, int flag) {
        float result = -1.0f;
        if (null != activity) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            switch (flag) {
                case 1:
                    result = dm.widthPixels;
                    break;
                case 2:
                    result = dm.heightPixels;
                    break;
                case 3:
                    result = dm.density;
                    break;
                case 4:
                    result = dm.densityDpi;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * True only when every bit of flag is also set in flags: flags 0b0110 with flag 0b0010 gives
     * true, while flag 0b1010 gives false. Flag 0 is always true.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flag == (flags & flag));
    }

    /**
     * Sorts the Vector in place. Each element is lifted out, larger predecessors shift one slot
     * right, and the element drops into the gap. Shifting stops at compare == 0, so equal elements
     * keep their order. It takes O(n^2) compares.
     */
    public static void insertionSort(Vector v, Comparator comparator) {
        int n = v.size();
        for (int i = 1; i < n; i++) {
            Object o = v.elementAt(i);
            int j;
            for (j = i - 1; j >= 0 && comparator.compare(v.elementAt(j), o) > 0; j--) {
                v.setElementAt(v.elementAt(j), j + 1);
            }
            v.setElementAt(o, j + 1);
        }
    }

    public static String formatDateTime(Date date) {
        // A new formatter is made per call because a SimpleDateFormat cannot be shared between
        // threads. A null date returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = null;
        if (null != date) {
            result = simpleDateFormat.format(date);
        }
        return result;
    }

    /**
     * Unparseable text is logged and returns null. Text that starts with a valid yyyy-MM-dd date
     * is accepted, and anything after the date is ignored.
     */
    public static Date parseDate(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        if (null != dateStr) {
            try {
                result = simpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only the first-day-of-week setting changes, so week fields such as WEEK_OF_YEAR count weeks
     * from Monday.
     */
    public static Calendar getWeekCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    // Monday of the week containing the date; a Sunday belongs to the week before
    public static Date getMondayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Sunday is DAY_OF_WEEK 1; adding 2 - 1 would move it forward to the next Monday. Stepping
        // back to Saturday first keeps it in the week that is ending.
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, -1);
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves back by dayOfWeek - 2 days: Wednesday (4) goes back 2 and Saturday (7) goes back
        // 5. The time of day is kept.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayOfWeek);
        return calendar.getTime();
    }

    // Sunday starting the week containing the date
    public static Date getSundayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves back by dayOfWeek - 1 days, so a Sunday stays where it is and a Saturday (7) goes
        // back 6. The time of day is kept.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - dayOfWeek);
        return calendar.getTime();
    }

    /**
     * startActivity and the optional finish run before applyTransition because the override
     * applies to the transition those calls have just begun. isFinish removes the current screen
     * from the back stack.
     */
    public static void startActivityWithTransition(Activity activity, Class cls, int type, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
        applyTransition(activity, type);
    }

    public static void finishActivityWithTransition(Activity activity, int type) {
        applyTransition(activity, 2).finish();
    }

    /**
     * Maps types 1 to 10 to an enter/exit animation pair. A 0 in a pair means no animation on that
     * side, and any other type keeps the system default. Returns the same activity so that calls
     * can be chained.
     */
    public static Activity applyTransition(Activity activity, int type) {
        switch (type) {
            case 1:
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case 2:
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;

            case 3:
                activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_up_out);
                break;

            case 4:
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_buttom_out);
                break;

            case 5:
                activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
                break;

            case 6:
                activity.overridePendingTransition(0, R.anim.push_buttom_out);
                break;
            case 7:
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.common_stay);
                break;
            case 8:
                activity.overridePendingTransition(0, R.anim.slide_left_out);
                break;
            case 9:
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
                break;
            case 10:
                activity.overridePendingTransition(0, R.anim.slide_right_out);
            default:
                break;
        }
        return activity;
    }

    /**
     * close a Closeable quietly, do nothing if any error happens.
     */
    public static void closeQuietly(Closeable closeable) {
        // null is ignored and close failures are swallowed, so finally blocks can pass streams
        // that never opened.
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {

        }
    }

    public static void displayImage(String url, ImageView imageView) {
        // Shows common_pic while loading and on failure, caches in memory and on disk, and decodes
        // as RGB_565, which uses 2 bytes per pixel instead of 4 and has no alpha.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic)
                .showImageOnFail(R.drawable.common_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);

    }

    public static void displayPlaceholderImage(String url, ImageView imageView, int loadingImage, int failImage) {
        // Same options as displayImage, except that cigarette_blank is shown while loading and on
        // failure.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.cigarette_blank)
                .showImageOnFail(R.drawable.cigarette_blank)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
    }

    /**
     * Throws an IllegalArgumentException with no message when b is false.
     */
    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    // check if the host app has Intent filtering that can handle the requested intent
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // A null context or intent returns false instead of throwing; otherwise any matching
        // activity makes the result true.
        if (null == context || null == intent) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, 0);
        if (list.size() == 0) {
            return false;
        }
        return true;
    }

    // save string type preference to local cache
    public static boolean saveStringPreference(Context context, String name, String key, String value, int mode) {
        // The result reports only that all four arguments were non-null; commit writes
        // synchronously, but its own return value does not affect the result.
        boolean result = false;
        if (null != context && null != name && null != key && null != value) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
            result = true;
        }
        return result;
    }

    public static String getStringPreference(Context context, String name, String key, String defaultValue, int mode) {
        // Returns defaultValue when the key is absent; the file is always opened in private mode.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getPackageVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            // A package that is not installed returns null instead of throwing.
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * copy data from input to output with specific progress checker
     *
     * @return true if everything was copied, false if the progress checker stopped the copy
     */
    public static boolean copyStreamWithProgress(InputStream inputStream, OutputStream outputStream, IoUtils.CopyListener progressChecker, int bufferSize) throws IOException {
        int readNewBytes = 0;
        int copyedSize = 0;
        // available() can be 0 for streams whose size is unknown; the total then falls back to 500
        // * 1024 = 512000 bytes, which only feeds the progress percentage.
        int totalSize = inputStream.available();
        if (totalSize <= 0) {
            totalSize = 500 * 1024;
        }
        byte[] buffer = new byte[bufferSize];
        // Checked once before reading, so a listener can cancel the copy before any bytes move.
        if (isBelowThreshold(progressChecker, copyedSize, totalSize)) {
            return false;
        }
        while ((readNewBytes = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, readNewBytes);
            copyedSize += readNewBytes;
            if (isBelowThreshold(progressChecker, copyedSize, totalSize)) {
                return false;
            }
        }
        // Only a complete copy is flushed; a cancelled copy returns false and leaves the flush to
        // the caller.
        outputStream.flush();
        return true;
    }

    private static boolean isBelowThreshold(IoUtils.CopyListener progressChecker, int copyedSize, int totalSize) {
        // Stops the copy only when a listener exists, the listener returns false, and less than
        // 75% is done; after that point a refusal is ignored. With totalSize 1000, a refusal at
        // 700 bytes (70%) ends the copy, but one at 800 bytes (80%) does not.
        return progressChecker != null && !progressChecker.onBytesCopied(copyedSize, totalSize) && copyedSize * 100 / totalSize < 75;
    }

    private static long copyStream(InputStream is, OutputStream os) throws IOException {
        long readedBytes = 0L;
        // Copies to end of stream in 8 KB chunks and returns the byte count; neither stream is
        // closed here.
        byte[] b = new byte[8192];
        int nread;
        while ((nread = is.read(b, 0, b.length)) != -1) {
            os.write(b, 0, nread);
            readedBytes += nread;
        }
        com.tencent.b.a.i.c("openSDK_LOG.SysUtils", "-->copy, copyed size is: " + readedBytes);
        return readedBytes;
    }

    /***************
     * @Method title: compressImage
     * @Description: downsample the bmp to about 720 * 1280 and save it
     * as a JPEG of at most about 100 KB, replacing the source file
     * @input  1、str: the filepath of source bmp
     * @return true:compress the bmp successfully false
     * :something error
     */
    public static boolean compressImage(String imagePath, int widthThreshold, int heightThreshold) {
        boolean result = false;
        final int height = 1280;
        final int width = 720;

        if (imagePath != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A decode with inJustDecodeBounds returns null and only fills outWidth and outHeight,
            // so no pixels load until the second decode at the chosen sample size.
            opts.inJustDecodeBounds = true;
            Bitmap bmp = BitmapFactory.decodeFile(imagePath, opts);
            opts.inJustDecodeBounds = false;
            int w = opts.outWidth;
            int h = opts.outHeight;
            int size = 1;
            if (h <= height && w <= width) {
                size = 1;
            } else {
                // Doubles the divisor only while both sides still exceed the target, so it stops
                // as soon as either side fits. A 3000x4000 image gives size 4 and decodes at about
                // 750x1000.
                while (h / size > height && w / size > width) {
                    size *= 2;
                }
            }

            opts.inSampleSize = size > 0 ? size : 1;
            bmp = BitmapFactory.decodeFile(imagePath, opts);
            result = compressAndSaveBitmap(imagePath, bmp);
        }
        return result;

    }

    private static boolean compressAndSaveBitmap(String imagePath, Bitmap bmp) {
        if (bmp != null && imagePath != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first encode at quality 100 only measures the size. Each loop pass re-encodes at
            // the current quality and then lowers it by 10, stopping once the size in whole KB is
            // at most 100, so anything under 103424 bytes passes.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = 100;
            byte[] directBuffer = baos.toByteArray();
            while (directBuffer.length / 1024 > 100) {
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
                directBuffer = baos.toByteArray();
            }
            // baos still holds the last encoding, and that is what gets written.
            return writeToFile(baos, imagePath);
        } else {
            return false;
        }
    }

    /**
     * Deletes the existing file before writing, so if the write then fails the source image is
     * gone and false is returned.
     */
    private static boolean writeToFile(ByteArrayOutputStream baos, String imagePath) {
        boolean result = true;
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes a file or a directory tree depth-first, children before their directory. A file that
     * cannot be deleted is marked for deleteOnExit and reports false. An empty or unlistable
     * directory is left in place and reports false, and a non-empty one reports only its own
     * delete.
     */
    public static boolean deleteRecursively(File file) {
        boolean result = false;
        if (null != file) {
            if (file.isFile()) {
                if (!file.delete()) {
                    file.deleteOnExit();
                } else {
                    result = true;
                }
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null == files || 0 == files.length) {
                    return result;
                }
                for (File f : files) {
                    deleteRecursively(f);
                }
                result = file.delete();
            }
        }

        return result;
    }

    public static native boolean i();

    /**
     * Copies an asset into the app's files directory and records the copied version in the private
     * secure_lib preferences, so a later call with the same version returns true without copying.
     * It needs setContext first and returns false when the context is unset or the copy fails.
     */
    @SuppressWarnings("deprecation")
	public static boolean extractSecureLib(String libNamePath,
                                           String localFileName, int libVersioncode) {
        SharedPreferences sp;
        boolean ret = false;
        com.tencent.b.a.i.c("openSDK_LOG.SysUtils", "-->extractSecureLib, libName: "
                + libNamePath);

        // 首先获取application context，如果失败直接返回false
        Context context = getAppContext();
        if (null == context) {
            com.tencent.b.a.i
                    .c("openSDK_LOG.SysUtils",
                            "-->extractSecureLib, global context is null. ");
            return ret;
        }

        // 以私有方式创建shared preference，并取出version值
        sp = context.getSharedPreferences("secure_lib", Context.MODE_PRIVATE);
        int oldVersion = 0;

        // 检测目标lib文件，如果已经存在则比较版本号，版本号相同则不再拷贝
        File libFile = new File(context.getFilesDir(), localFileName);
        // When the target is missing, the stored version is never read, so the copy always runs;
        // the empty file is created only when mkdirs had to make new directories.
        if (!libFile.exists()) {
            File parentFile = libFile.getParentFile();
            if (parentFile != null) {
                boolean mkdirs = parentFile.mkdirs();
                if (mkdirs) {
                    try {
                        libFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The stored version is compared only when the file exists, so a deleted file is
            // recopied even at the same version.
            oldVersion = sp.getInt("version", 0);
            com.tencent.b.a.i.c("openSDK_LOG.SysUtils",
                    "-->extractSecureLib, libVersion: " + libVersioncode + " | oldVersion: " + oldVersion);
            if (libVersioncode == oldVersion) {
                // 版本一致，则直接返回成功
                return true;
            }
        }

        // 版本号不一致，则重新拷贝
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open(libNamePath);
            // openFileOutput writes into the same files directory and replaces earlier content. A
            // name containing a path separator makes it throw, which lands in the catch and
            // returns false.
            outputStream = context.openFileOutput(localFileName,
                    Context.MODE_PRIVATE);
            copyStream(inputStream, outputStream);

            // 拷贝完成后，记录版本号
            Editor editor = sp.edit();
            // The version is saved only after a full copy, so a failed copy is retried on the next
            // call.
            editor.putInt("version", libVersioncode);
            editor.commit();

            ret = true;
        } catch (Exception e) {
            com.tencent.b.a.i.b("openSDK_LOG.SysUtils",
                    "-->extractSecureLib, when copy lib execption.", e);
        }finally {
            // Both streams close whether or not the copy succeeded, and the null one is skipped if
            // opening failed.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }

        return ret;
    }
    
    /**
     * Logs at info level under tag "my"; null messages are skipped.
     */
    public static void logInfo(String msg) {
        if (msg == null) {
            return;
        }

        Log.i("my", msg);
    }

    /**
     * Computes round(baseValue * p1 * (1 - 0.2 * baseScore) * avg / 11); callers pass
     * magnification as the third argument and their score as avg. Trace with nicotine 8, p1 0.6,
     * magnification 1 and score 5: 8 * 0.6 * 0.8 * 5 / 11 = 1.75, which rounds to 2. At
     * magnification 5 the middle factor is 0.
     */
    private static int computeSmokeAmount(int baseValue, float p1, float baseScore, float p2, int avg, int max) {
        return Math.round(baseValue * p1 * (1.0f - 0.2f * baseScore) * avg / 11.0f);
    }

    /**
     * Returns nicotine, tar and co amounts scaled by baseScore * 0.2 / 11 and a random factor in
     * [0.5, 1). Without a brand the bases are 100, 1000 and 1100, so baseScore 11 gives a nicotine
     * value from 10 to 19.
     */
    public static int[] generateSmokeData(int baseScore, float mag, CigaretteBrand cigaretteBrand) {
        int[] tnfValues = new int[3]; // nic, tar, flavor
        if (null == cigaretteBrand) {
            tnfValues[0] = (int) (baseScore * 0.2f * 100f / SB_MAX_CIGARETTE * (0.5 + 0.5 * Math.random()));
            tnfValues[1] = (int) (baseScore * 0.2f * 1000f / SB_MAX_CIGARETTE * (0.5 + 0.5 * Math.random()));
            tnfValues[2] = (int) (baseScore * 0.2f * 1100f / SB_MAX_CIGARETTE * (0.5 + 0.5 * Math.random()));
        } else {
            tnfValues[0] = (int) (baseScore * 0.2f * cigaretteBrand.getNicotine() / SB_MAX_CIGARETTE * (0.5 + 0.5 * Math.random()));
            tnfValues[1] = (int) (baseScore * 0.2f * cigaretteBrand.getTar() / SB_MAX_CIGARETTE * (0.5 + 0.5 * Math.random()));
            tnfValues[2] = (int) (baseScore * 0.2f * cigaretteBrand.getCo() / SB_MAX_CIGARETTE * (0.5 + 0.5 * Math.random()));
        }
        return tnfValues;
    }
        
    /**
     * In default mode, or when both brand and data are null, a random 1 to 9 is added to baseScore
     * and spread over fixed bases. Otherwise each value comes from computeSmokeAmount times a
     * random factor in [0.8, 1), and a brand wins over data when both are given. Index 0 is
     * nicotine, 1 is tar and 2 is co.
     */
    public static int[] generateSmokeValues(CigaretteBrand cigaretteBrand, CigaretteData cigaretteData, float magnification, int baseScore, boolean isDefaultMode) {
        int[] tnfValues;
        if (isDefaultMode || (cigaretteBrand == null && cigaretteData == null)) {
            tnfValues = new int[3];
            // (int)(1 + 9 * random) ranges from 1 to 9. With tnfValue 11, the ranges are 30 to 59
            // for nicotine, 300 to 599 for tar and 440 to 879 for the third value.
            int tnfValue = baseScore + (int) (1 + 9 * Math.random());
            tnfValues[0] = (int) (tnfValue * 0.6f * 100f / 11f * (0.5 + 0.5 * Math.random()));
            tnfValues[1] = (int) (tnfValue * 0.6f * 1000f / 11f * (0.5 + 0.5 * Math.random()));
            tnfValues[2] = (int) (tnfValue * 0.8f * 1100f / 11f * (0.5 + 0.5 * Math.random()));
            logInfo("smokeData->" + tnfValues[0] + "//" + tnfValues[1] + "//" + tnfValues[2]);
        } else {
            tnfValues = new int[3];
            if (cigaretteBrand == null) {
                // The random factor stays below 1, so truncation can drop the rounded amount by
                // one: an amount of 2 always ends as 1, and 10 ends as 8 or 9.
                tnfValues[0] = (int) (computeSmokeAmount(
                        cigaretteData.getNicotine(), SB_CIGARETTE_TAR / 10f, magnification, 0.2f, baseScore, 11) * (0.8f + Math.random() * 0.2f));
                tnfValues[1] = (int) (computeSmokeAmount(
                        cigaretteData.getTar(), SB_CIGARETTE_NICOTINE / 10f, magnification, 0.2f, baseScore, 11) * (0.8f + Math.random() * 0.2f));
                tnfValues[2] = (int) (computeSmokeAmount(
                        cigaretteData.getCo(), SB_CIGARETTE_FLAVOR / 10f, magnification, 0.2f, baseScore, 11) * (0.8f + Math.random() * 0.2f));
            } else {
                tnfValues[0] = (int) (computeSmokeAmount(
                        cigaretteBrand.getNicotine(), SB_CIGARETTE_TAR / 10f, magnification, 0.2f, baseScore, 11) * (0.8f + Math.random() * 0.2f));
                tnfValues[1] = (int) (computeSmokeAmount(
                        cigaretteBrand.getTar(), SB_CIGARETTE_NICOTINE / 10f, magnification, 0.2f, baseScore, 11) * (0.8f + Math.random() * 0.2f));
                tnfValues[2] = (int) (computeSmokeAmount(
                        cigaretteBrand.getCo(), SB_CIGARETTE_FLAVOR / 10f, magnification, 0.2f, baseScore, 11) * (0.8f + Math.random() * 0.2f));
            }
            logInfo("smokeData->" + tnfValues[0] + "//" + tnfValues[1] + "//" + tnfValues[2]);
        }

        return tnfValues;
    }

    /**
     * Compares dot-separated numeric parts from left to right and returns -1 or 1 at the first
     * difference: "1.10" vs "1.9" gives 1 because 10 > 9. When all shared parts match, the version
     * with more parts wins, so "1.2.0" beats "1.2". A null version sorts below any string.
     */
    public static int compareVersions(String local, String remote) {
        int result = 0;
        if (local == null && remote == null) {
            result = 0;
        } else if (local != null && remote == null) {
            result = 1;
        } else if (local == null && remote != null) {
            result = -1;
        } else {
            String[] oldSplit = local.split("\\.");
            String[] newSplit = remote.split("\\.");
            try {
                for (int i = 0; i < oldSplit.length && i < newSplit.length; i++) {
                    int oldIntValue = Integer.parseInt(oldSplit[i]);
                    int newIntValue = Integer.parseInt(newSplit[i]);
                    if (oldIntValue < newIntValue) {
                        return -1;
                    }
                    if (oldIntValue > newIntValue) {
                        return 1;
                    }
                }
                if (oldSplit.length > newSplit.length) {
                    result = 1;
                } else if (oldSplit.length < newSplit.length) {
                    result = -1;
                }
            } catch (NumberFormatException e) {
                // A non-numeric part met before any difference falls back to plain string order,
                // which can return any int: "1.0a" vs "1.9" gives '0' - '9' = -9.
                result = local.compareTo(remote);
            }
        }
        return result;
    }

    private static com.loopj.android.http.AsyncHttpClient httpClient = null;

    // one HTTP client, shared by every request of the app
    public static com.loopj.android.http.AsyncHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
        }
        return httpClient;
    }

    /**
     * Stores the context read by getAppContext, getAppPackageName, getFilesDirectory,
     * extractSecureLib and the preference and version helpers; nothing ever clears it.
     */
    public static void setContext(Context context) {
        appContext = context;
    }
    
    public static Context getAppContext(){
    	if(appContext == null){
    		return null;
    	}else {
			return appContext;
		}
    }

    /**
     * Returns an empty string, not null, before setContext has run.
     */
    public static String getAppPackageName() {
        return appContext == null ? "" : appContext.getPackageName();
    }
    
    /**
     * Get application file directory
     */
    public static File getFilesDirectory() {
        return appContext == null ? null : appContext.getFilesDir();
    }

    /**
     * A zero from the lookup becomes 2; any other value is returned as it is.
     */
    public static int getHttpRetryCount() {
        int value = com.tencent.b.d.j.a(getAppContext(), null).a("Common_HttpRetryCount");
        return value == 0 ? 2 : value;
    }

    /**
     * Returns 0 when the app's own package cannot be looked up.
     */
    public static int getVersionCode(Context context) {
        int code = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Does nothing before setContext; otherwise it records the installed versionCode under
     * app.vercode.
     */
    public static void saveAppVersionCode() {
        final Context context = getAppContext();
        if (null != context) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (null != pi) {
                    SharedPreferences sp = context.getSharedPreferences("openSdk.pref", Context.MODE_PRIVATE);
                    Editor editor = sp.edit();
                    editor.putInt("app.vercode", pi.versionCode);
                    editor.commit();
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    public static SharedPreferences getGeneralPreferences(Context context) {
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
    }

    /**
     * Calendar months are 0-based, so 0 gives January and 11 gives December; any other value
     * returns "-1".
     */
    public static String getMonthName(int monthOfYear) {
        String result = "-1";
        switch (monthOfYear) {
            case Calendar.JANUARY:
                result = "January";
                break;
            case Calendar.FEBRUARY:
                result = "February";
                break;
            case Calendar.MARCH:
                result = "March";
                break;
            case Calendar.APRIL:
                result = "April";
                break;
            case Calendar.MAY:
                result = "May";
                break;
            case Calendar.JUNE:
                result = "June";
                break;
            case Calendar.JULY:
                result = "July";
                break;
            case Calendar.AUGUST:
                result = "August";
                break;
            case Calendar.SEPTEMBER:
                result = "September";
                break;
            case Calendar.OCTOBER:
                result = "October";
                break;
            case Calendar.NOVEMBER:
                result = "November";
                break;
            case Calendar.DECEMBER:
                result = "December";
                break;
        }

        return result;
    }

    /**
     * A null source returns an empty string, not null.
     */
    public static String toHalfWidth(String source) {
        String dest = "";

        if (source != null) {
            char arr[] = source.toCharArray();
            // Full-width forms 65281 to 65374 (U+FF01 to U+FF5E) sit 65248 (0xFEE0) above ASCII 33
            // to 126, so subtracting maps them: 'Ａ' (65313) becomes 'A' (65). The ideographic
            // space 12288 lies outside that block, so it is mapped to 32 on its own.
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == 12288) { // full-width space

                    arr[i] = 32;

                } else if (arr[i] > 65280 && arr[i] < 65375) {

                    arr[i] = (char) (arr[i] - 65248);

                }

            }
            dest = new String(arr);
        }
        return dest;
    }

    /**
     * Resolves a picked Uri to a file path, or returns null. Document Uris on API 19 and later are
     * handled per provider. Other content Uris query the _data column, except the photos-content
     * authority, which returns its last path segment. File Uris return their path.
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        Uri contentUri = null;
        String path = null;
        if (activity != null && uri != null) {
            if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    // Only the primary volume is mapped: an id such as "primary:DCIM/x.jpg"
                    // becomes the external storage directory plus "/DCIM/x.jpg". Documents on
                    // other volumes return null.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // A numeric id is a download; "raw:" carries the file's path, "msf:" a media store id.
                    if (documentId.startsWith("raw:")) {
                        path = documentId.substring(4);
                    } else if (documentId.startsWith("msf:")) {
                        path = queryDataColumn(activity, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{documentId.substring(4)});
                    } else {
                        // Non-numeric ids other than raw: and msf: make Long.valueOf throw
                        // NumberFormatException out of this method.
                        path = queryDataColumn(activity,
                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(documentId).longValue()), null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media ids take the form type:number; the number after the colon selects the
                    // _id row in the matching media table.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    path = queryDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment()
                        : queryDataColumn(activity, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            }
        }
        return path;
    }

    /**
     * Reads the _data column of the first row, and returns null when the query gives no cursor or
     * no rows. A provider without a _data column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. The cursor is closed in every case.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * MD5-hashes the first signing certificate and passes that digest to q.a. It then MD5-hashes
     * the bytes q.e gives for "package_sign_appId" and passes that digest to q.a for the result.
     * Any failure returns "".
     */
    public static String getSignatureHash(Context context, String appId) {
        com.tencent.b.a.i.a("openSDK_LOG", "OpenUi, getSignValidString");
        String signValidString = "";
        try {
            String key = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(key, PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signs[0].toByteArray());
            byte[] hexString = digest.digest();
            String sign = com.tencent.b.d.q.a(hexString);
            digest.reset();

            com.tencent.b.a.i.b("SystemUtils", "-->sign: " + sign);

            String keySign = key + "_" + sign + "_" + appId;
            digest.update(com.tencent.b.d.q.e(keySign));
            hexString = digest.digest();
            signValidString = com.tencent.b.d.q.a(hexString);
            digest.reset();

            com.tencent.b.a.i.b("SystemUtils", "-->signEncryped: " + signValidString);
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.b.a.i.b("openSDK_LOG", "OpenUi, getSignValidString error", e);
        }
        return signValidString;
    }

    /**
     * Reads two hex chars per byte, so an odd final char is dropped: "abc" gives the single byte
     * 0xab. "ff" parses to 255 and is cast to -1; a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String input) {
        int length = input.length() / 2;
        char[] c = input.toCharArray();
        String[] dest = new String[length];
        byte[] bytes = new byte[length];
        for (int i = 0, j = 0; i < length; i++, j += 2) {
            dest[i] = "" + c[j] + c[j + 1];
            bytes[i] = (byte) Integer.parseInt(dest[i], 16);
        }
        return bytes;
    }

    /**
     * Compresses with default Deflater settings, which produce zlib format; null or empty input
     * returns null. Afterwards deflatedBytes equals the length of the returned array.
     */
    public static byte[] deflateBytes(byte[] input) {
        byte[] data = null;

        if (input == null || input.length <= 0)
            return data;

        Deflater compressor = new Deflater();
        // Set the compressor with the all of the input data.
        compressor.setInput(input);
        // Make sure that the compressor flushes out
        // everything when it compresses.
        compressor.finish();

        byte[] deflatedBuf = new byte[8192];

        deflatedBytes = 0;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            while (true) {
                // finish() above lets deflate drain all input and then report finished(); without
                // it this loop would not end.
                if (compressor.finished()) {
                    break;
                }
                int __deflateCount = compressor.deflate(deflatedBuf);
                deflatedBytes += __deflateCount;
                out.write(deflatedBuf, 0, __deflateCount);
            }
            // end() frees the Deflater's native memory at once instead of leaving it to the
            // garbage collector.
            compressor.end();
        } finally {
            if (null != out) {
                closeQuietly(out);
            }
        }
        // toByteArray still works here because closing a ByteArrayOutputStream has no effect.
        data = out.toByteArray();

        return data;
    }

    /**
     * Returns the bytes this app's uid received and sent since the previous call, or null. Each
     * call stores the current totals in the general preferences, so the first call finds no stored
     * totals and returns null, and each later call returns the difference. TrafficStats is reached
     * by reflection, and any exception is logged and gives null.
     */
    public static TrafficData getTrafficStats(Context context) {
        TrafficData data = null;
        try {
            long[] stats = null;
            long uptr, dntr, oldUptr, oldDntr;
            Class<?> c = Class.forName("android.net.TrafficStats");
            Method getUidRxBytes = c.getMethod("getUidRxBytes", new Class[] {Integer.TYPE});
            Method getUidTxBytes = c.getMethod("getUidTxBytes", new Class[] {Integer.TYPE});
            int uid = context.getApplicationInfo().uid;
            if (uid == -1) {
                stats = null;
            } else {
                // Rx is received bytes and becomes the download figure; Tx is sent bytes and
                // becomes the upload figure.
                stats = new long[] { ((Long)getUidRxBytes.invoke(null, uid)).longValue(), ((Long)getUidTxBytes.invoke(null, uid)).longValue() };
            }

            // Non-positive totals return null before anything is stored.
            if (stats[0] <= 0 || stats[1] <= 0) {
                return data;
            }

            SharedPreferences settings = getGeneralPreferences(context);
            oldUptr = settings.getLong("uptr", -1L);
            oldDntr = settings.getLong("dntr", -1L);
            Editor editor = settings.edit();
            uptr = stats[1];
            dntr = stats[0];
            editor.putLong("uptr", uptr).putLong("dntr", dntr).commit();
            if (oldUptr < 1 || oldDntr < 1) {
                return data;
            }
            // These are deltas from the last stored totals: a stored download of 5000 and a
            // current 8000 give 3000. Counters that went down fail the > 0 test and return null,
            // even though the new totals are already stored.
            dntr = stats[0] - oldDntr;
            uptr = stats[1] - oldUptr;
            if (dntr > 0 && uptr > 0) {
                data = new TrafficData();
                data.setDownload((int) dntr);
                data.setUpload((int) uptr);
            }
            return data;
        } catch (Exception e) {
            UmengLog.warn("MobclickAgent", "sdk less than 2.2 has get no traffic");
        }
        return data;
    }

    /**
     * A zero from the lookup becomes 100.
     */
    public static int getBusinessReportFrequency(String appId) {
        int value = com.tencent.b.d.j.a(getAppContext(), appId).a("Common_BusinessReportFrequency");
        return value == 0 ? 100 : value;
    }

    /**
     * The first call's connectivity decides the values: online gives a range of 1 to 1000 and a
     * max size of 4800, offline gives 0 and 0. Later calls return that same object whatever the
     * network state.
     */
    public static SharedConfig getSharedConfig(Context context) {
        if(NetworkUtils.isNetworkAvailable(context)) {
            if (null == sharedConfig) {
                sharedConfig = new SharedConfig();
                sharedConfig.setRange(1, 1000);
                sharedConfig.setMaxSize(4800);
            }
        } else {
            if (null == sharedConfig) {
                sharedConfig = new SharedConfig();
                sharedConfig.setRange(0, 0);
                sharedConfig.setMaxSize(0);
            }
        }
        return sharedConfig;
    }

    /**
     * Uses the external cache when it is preferred, storage is mounted and WRITE_EXTERNAL_STORAGE
     * is granted. Otherwise, or if that fails, it uses the internal cache directory, and as a last
     * resort a path built from the package name. An error reading the storage state leaves it
     * empty, which counts as unmounted.
     */
    public static File getCacheDirectory(Context context, boolean preferExternalStorage) {
        File appCacheDir = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        } catch (IncompatibleClassChangeError e) {
        }
        if (preferExternalStorage && Environment.MEDIA_MOUNTED.equals(externalStorageState)
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * Builds <external>/Android/data/<package>/cache, and when it creates the directory it adds a
     * .nomedia file so media scanners skip it. Returns null only when the directories cannot be
     * made; a failed .nomedia is only logged.
     */
    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.e("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    /**
     * Wraps delegate so that put can replace an entry the comparator treats as equal to the new
     * key.
     */
    public AppUtils(MemoryCache delegate, Comparator comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    // drops any cached key the comparator treats as equal before storing the new entry
    @Override
    public boolean put(String key, Bitmap value) {
        synchronized (delegate) {
            String keyToRemove = null;
            // Only the first matching key is removed. The lock on delegate keeps concurrent puts
            // from interleaving between the scan and the store, but get, remove and clear do not
            // take it.
            Iterator iterator = delegate.keys().iterator();
            while (iterator.hasNext()) {
                String cacheKey = (String) iterator.next();
                if (comparator.compare(key, cacheKey) == 0) {
                    keyToRemove = cacheKey;
                    break;
                }
            }
            if (keyToRemove != null) {
                delegate.remove(keyToRemove);
            }
            return delegate.put(key, value);
        }
    }

    @Override
    public Collection keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

}
