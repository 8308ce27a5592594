/*
 * Stores app settings and sync state in one private SharedPreferences file, with typed getters and
 * setters built on a few generic save and load helpers. Each save commits synchronously, and
 * overloads without a Context use the application-wide context from SmatricsApplication. Dates are
 * kept as compact strings, and lists and objects as JSON through Gson or kotlinx serialization.
 * Most getters turn a missing or unparseable value into null, false or a fixed default rather than
 * throwing.
 */
package at.melvinix.util;

import android.content.Context;
import android.content.SharedPreferences;

import at.melvinix.SmatricsApplication;
import at.melvinix.data.network.whitelabeling.response.MapViewport;
import at.melvinix.domain.ChargingLocationFilter;
import at.melvinix.logging.FirebaseEventLogger;
import at.melvinix.notifications.NotificationMessage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlinx.serialization.json.Json;

import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;

public class SPUtils {

    private static final String KEY_USE_FILTER = "KEY_USE_FILTER";

	private static final String KEY_STATION_FILTER = "KEY_STATION_FILTER";

    private static final String KEY_LAST_PAYMENT_INFORMATION_CHECK = "KEY_LAST_PAYMENT_INFORMATION_CHECK";
    private static final String KEY_OPERATORS_WITH_SUBOPERATOR_DIFFERENTIATION = "KEY_OPERATORS_WITH_SUBOPERATOR_DIFFERENTIATION";

    private static final String KEY_LAST_WHITELABELING_CONFIGURATION_CALL = "KEY_LAST_WHITELABELING_CONFIGURATION_CALL";
    private static final String KEY_INITIAL_MAP_VIEWPORT = "KEY_INITIAL_MAP_VIEWPORT";
    private static final String KEY_CHARGING_LOCATION_FILTER = "KEY_CHARGING_LOCATION_FILTER";
    private static final String KEY_LAST_REDUCED_CALL = "KEY_LAST_REDUCED_CALL";
    private static final String KEY_LAST_REDUCED_LOCATIONS_LOAD = "KEY_LAST_REDUCED_LOCATIONS_LOAD";
    private static final String KEY_LAST_DELTA_LOAD = "KEY_LAST_DELTA_LOAD";
    private static final String KEY_REDUCED_LOCATIONS_LOAD_DONE = "KEY_REDUCED_LOCATIONS_LOAD_DONE";
    private static final String KEY_NOTIFICATIONS_DIALOG_SHOWN = "KEY_NOTIFICATIONS_DIALOG_SHOWN";

    private static final String KEY_DETAIL_ACTIVITY_PARENT_FRAGMENT = "KEY_DETAIL_ACTIVITY_PARENT_FRAGMENT";

	private static final String KEY_CONSENT_ONBOARDING_SHOWN = "KEY_CONSENT_ONBOARDING_SHOWN";
	private static final String KEY_TRACKING_CONSENT_GRANTED = "KEY_TRACKING_CONSENT_GRANTED";
	private static final String KEY_NOTIFICATION_ONBOARDING_SHOWN = "KEY_NOTIFICATION_ONBOARDING_SHOWN";
	private static final String KEY_LOCATION_ONBOARDING_SHOWN = "KEY_LOCATION_ONBOARDING_SHOWN";

	private static final String KEY_NOTIFICATION_MESSAGE = "KEY_NOTIFICATION_MESSAGE";

	private static final String KEY_QR_CODE_SCAN_HINT_ALREADY_SHOWN = "KEY_QR_CODE_SCAN_HINT_ALREADY_SHOWN";
    private static final String KEY_WL_PARTNER_NAME = "KEY_WL_PARTNER_NAME";

	/**
	 * Day-only format, so two moments on the same calendar day give equal strings;
	 * shouldCheckPaymentInformation relies on that.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Second precision; the same instance both formats and parses the whitelabeling and
     * reduced-call timestamps.
     */
    private static final SimpleDateFormat DATE_FORMAT_WITH_SECONDS = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Every key in this class lives in this single file, so key strings must stay unique across
     * all settings.
     */
    private static final String SHARED_PREFS = "Smatrics_Prefs";


	/**
	 * Each call fetches the preferences and opens a fresh editor, which the caller must commit for
	 * the change to take effect.
	 */
	private static SharedPreferences.Editor getPrefEditor(final Context context) {
		return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
			   		.edit();
	}

	private static SharedPreferences getSharedPrefs(final Context context) {
		return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
	}

	public static void saveString(final String key, String value) {
		// Context-free overloads delegate using the context returned by SmatricsApplication.
		saveString(SmatricsApplication.Companion.getContext(), key, value);
	}

	public static void saveString(final Context context, final String key, String value) {
		SharedPreferences.Editor editor = getPrefEditor(context);
		editor.putString(key, value);
		// commit applies the change in memory and writes it to disk before returning, so a load
		// right after sees the new value.
		editor.commit();
	}

	public static String loadString(final String key) {
		return loadString(SmatricsApplication.Companion.getContext(), key);
	}

    public static String loadString(final String key, String defaultValue) {
        return loadString(SmatricsApplication.Companion.getContext(), key, defaultValue);
    }

	public static String loadString(final Context context, final String key) {
		// The default is null, so a missing key returns null.
		return loadString(context, key, null);
	}

	public static String loadString(final Context context, final String key, final String defaultValue) {
		SharedPreferences prefes = getSharedPrefs(context);
		return prefes.getString(key, defaultValue);
	}

	public static void saveBoolean(final String key, boolean value) {
		saveBoolean(SmatricsApplication.Companion.getContext(), key, value);
	}

	public static void saveBoolean(final Context context, final String key, boolean value) {
		SharedPreferences.Editor editor = getPrefEditor(context);
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static Boolean loadBoolean(final String key) {
		// A missing key reads as false.
		return loadBoolean(key, false);
	}

    public static Boolean loadBoolean(final String key, Boolean defaultValue) {
        return loadBoolean(SmatricsApplication.Companion.getContext(), key, defaultValue);
    }

    /**
     * defaultValue must not be null: it is unboxed for getBoolean and would throw a
     * NullPointerException.
     */
    public static Boolean loadBoolean(final Context context, final String key, Boolean defaultValue) {
		SharedPreferences prefes = getSharedPrefs(context);
        return prefes.getBoolean(key, defaultValue);
	}

	/**
	 * Removing the key makes later loads return their caller-supplied default rather than a stored
	 * value.
	 */
	public static void deleteValue(final String key) {
		SharedPreferences.Editor editor = getPrefEditor(SmatricsApplication.Companion.getContext());
		editor.remove(key);
		editor.commit();
	}

    public static void saveUseFilter(boolean value) {
        saveBoolean(KEY_USE_FILTER, value);
    }

    public static boolean loadUseFilter() {
        return loadBoolean(KEY_USE_FILTER);
    }

    public static void saveLastPaymentInformationCheck(Date date) {
        // Only the calendar day is kept, taken in the device's default time zone.
        saveString(KEY_LAST_PAYMENT_INFORMATION_CHECK, DATE_FORMAT.format(date));
    }

    public static void resetLastPaymentInformationCheck() {
        // The 1970 day never equals today, so the next shouldCheckPaymentInformation returns true.
        saveString(KEY_LAST_PAYMENT_INFORMATION_CHECK, "19700101");
    }

    public static boolean shouldCheckPaymentInformation() {
        // Stays true until saveLastPaymentInformationCheck stores today's day; a missing value
        // defaults to 19700101 and so reads as due.
        String storedDate = loadString(KEY_LAST_PAYMENT_INFORMATION_CHECK, "19700101");
        String todaysDate = DATE_FORMAT.format(new Date());
        return !todaysDate.equals(storedDate);
    }

    public static void saveOperatorsWithSuboperatorDifferentiation(List<String> cpoIds) {
        // Stored as a Gson JSON array of strings.
        saveString(KEY_OPERATORS_WITH_SUBOPERATOR_DIFFERENTIATION, new Gson().toJson(cpoIds));
    }

    public static List<String> getOperatorsWithSuboperatorDifferentiation() {
        // A missing key yields an empty, new list rather than null.
        String operators = loadString(KEY_OPERATORS_WITH_SUBOPERATOR_DIFFERENTIATION);
       if (operators != null) {
           return new Gson().fromJson(operators, new TypeToken<List<String>>(){}.getType());
       } else {
           return new ArrayList<>();
       }
    }

    public static void saveLastWhitelabelingConfigurationCallTimestamp(Date timestamp) {
        saveString(KEY_LAST_WHITELABELING_CONFIGURATION_CALL, DATE_FORMAT_WITH_SECONDS.format(timestamp));
    }

    public static Date getLastWhitelabelingConfigurationCallTimestamp() {
        // A missing key defaults to the 1970 start string, so the caller gets a very old date,
        // parsed in the default time zone.
        String lastCall = loadString(KEY_LAST_WHITELABELING_CONFIGURATION_CALL, "19700101000000");
		try {
			return DATE_FORMAT_WITH_SECONDS.parse(lastCall);
		} catch (Exception e) {
			return null;
		}
    }

	/**
	 * Writes an empty string instead of removing the key; parsing "" fails, so the getter then
	 * returns null rather than the 1970 default.
	 */
	public static void wipeLastWhitelabelingConfigurationCallTimestamp() {
		saveString(KEY_LAST_WHITELABELING_CONFIGURATION_CALL, "");
	}

    public static void saveLastReducedCallTimestamp(Date timestamp) {
        saveString(KEY_LAST_REDUCED_CALL, DATE_FORMAT_WITH_SECONDS.format(timestamp));
    }

    public static Date getLastReducedCallTimestamp() {
		// No default here: a missing key passes null to parse, which throws, and the catch turns
		// that into null.
		String lastCall = loadString(KEY_LAST_REDUCED_CALL);
		try {
			return DATE_FORMAT_WITH_SECONDS.parse(lastCall);
		} catch (Exception e) {
			return null;
		}
    }

	public static void saveChargingLocationFilter(ChargingLocationFilter filter) {
		// Encoded with kotlinx serialization, not Gson, so it must be read back with the same
		// serializer.
		saveString(KEY_CHARGING_LOCATION_FILTER, Json.Default.encodeToString(ChargingLocationFilter.Companion.getSerializer(), filter));
	}

	public static ChargingLocationFilter getChargingLocationFilter() {
		// A missing key passes null to the decoder; that and malformed JSON both end as null
		// through the catch.
		String json = loadString(KEY_CHARGING_LOCATION_FILTER);
		try {
			return Json.Default.decodeFromString(ChargingLocationFilter.Companion.getSerializer(), json);
		} catch (Exception e) {
			return null;
		}
	}

    public static void setNotificationsDialogShown() {
        saveBoolean(KEY_NOTIFICATIONS_DIALOG_SHOWN, true);
    }

    public static boolean getNotificationsDialogShown() {
        return loadBoolean(KEY_NOTIFICATIONS_DIALOG_SHOWN);
    }

    public static void setReducedLocationsLoadDone() {
        saveBoolean(KEY_REDUCED_LOCATIONS_LOAD_DONE, true);
        // Also stamps the delta-load time with the current instant in ISO-8601 UTC form, so
        // getLastDeltaLoad returns this moment until setLastDeltaLoad overwrites it.
        saveString(KEY_LAST_DELTA_LOAD, DateTimeFormatter.ISO_INSTANT.format(Instant.now()));
    }

    public static boolean getReducedLocationsLoadDone() {
        return loadBoolean(KEY_REDUCED_LOCATIONS_LOAD_DONE);
    }

    public static void setLastReducedLocationsLoad() {
        saveString(KEY_LAST_REDUCED_LOCATIONS_LOAD, DateTimeFormatter.ISO_INSTANT.format(Instant.now()));
    }

    public static String getLastReducedLocationsLoad() {
        // Null when no load time has been recorded yet.
        return loadString(KEY_LAST_REDUCED_LOCATIONS_LOAD, null);
    }

    public static void setLastDeltaLoad(String lastCall) {
        saveString(KEY_LAST_DELTA_LOAD, lastCall);
    }

    public static String getLastDeltaLoad() {
        // When unset, the default is computed at call time, so each call returns a different
        // current instant instead of a stored one.
        return loadString(KEY_LAST_DELTA_LOAD, DateTimeFormatter.ISO_INSTANT.format(Instant.now()));
    }

	public static void setInitialMapViewport(MapViewport viewport) {
		saveString(KEY_INITIAL_MAP_VIEWPORT, Json.Default.encodeToString(MapViewport.Companion.serializer(), viewport));
    }

    public static MapViewport getInitialMapViewport() {
		try {
			// The load sits inside the try, so a missing key and bad JSON both give null.
			String json = loadString(KEY_INITIAL_MAP_VIEWPORT);
			return Json.Default.decodeFromString(MapViewport.Companion.serializer(), json);
		} catch (Exception e) {
			return null;
        }
    }

	public static boolean getLocationOnboardingShown() {
		return loadBoolean(KEY_LOCATION_ONBOARDING_SHOWN);
	}

	public static void setLocationOnboardingShown(boolean shown) {
		saveBoolean(KEY_LOCATION_ONBOARDING_SHOWN, shown);
	}

	public static boolean getNotificationsOnboardingShown() {
		return loadBoolean(KEY_NOTIFICATION_ONBOARDING_SHOWN);
	}

	public static void setNotificationsOnboardingShown(boolean shown) {
		saveBoolean(KEY_NOTIFICATION_ONBOARDING_SHOWN, shown);
	}

	public static boolean getConsentOnboardingShown() {
		return loadBoolean(KEY_CONSENT_ONBOARDING_SHOWN);
	}

	public static void setConsentOnboardingShown(boolean shown) {
		saveBoolean(KEY_CONSENT_ONBOARDING_SHOWN, shown);
	}

	/**
	 * Besides storing the choice, it passes it straight to
	 * FirebaseEventLogger.setCollectionEnabled, so the stored flag and that setting change
	 * together.
	 */
	public static void setTrackingConsentGranted(boolean consent) {
		saveBoolean(KEY_TRACKING_CONSENT_GRANTED, consent);
		FirebaseEventLogger.Companion.setCollectionEnabled(consent);
	}

	public static boolean getTrackingConsentGranted() {
		// A missing key reads as false, so no consent is assumed until set.
		return loadBoolean(KEY_TRACKING_CONSENT_GRANTED);
	}

	public static boolean getQrCodeScanHintAlreadyShown() {
		return loadBoolean(KEY_QR_CODE_SCAN_HINT_ALREADY_SHOWN);
	}

	public static void setQrCodeScanHintAlreadyShown(boolean shown) {
		saveBoolean(KEY_QR_CODE_SCAN_HINT_ALREADY_SHOWN, shown);
	}

	public static NotificationMessage getNotificationMessageToShow() {
		// Gson decoding here is not wrapped in a try, so malformed stored JSON throws, unlike the
		// kotlinx-based getters above.
		String notificationJson = loadString(KEY_NOTIFICATION_MESSAGE);
		if (notificationJson != null) {
			return new Gson().fromJson(notificationJson, NotificationMessage.class);
		} else {
			return null;
		}
	}

    public static void setNotificationMessageToShow(NotificationMessage message) {
		// Null removes the key so the getter returns null; otherwise the message is stored as Gson
		// JSON.
		if (message == null) {
			deleteValue(KEY_NOTIFICATION_MESSAGE);
		} else {
			saveString(KEY_NOTIFICATION_MESSAGE, new Gson().toJson(message));
		}
    }

    public static String getWLPartnerName() {
        // Null if no partner name has been stored.
        return loadString(KEY_WL_PARTNER_NAME);
    }

    public static void setWLPartnerName(String partnerName) {
        saveString(KEY_WL_PARTNER_NAME, partnerName);
	}
}
