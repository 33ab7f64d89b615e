/*
 * Holds string pairs in memory, loaded from a record store when open is called and written back as
 * a new record on every put. Each record is a UTF-8 "key=value" text split at its first '=', so
 * values may contain '=' but keys may not. Errors are printed and skipped, so a store that fails
 * to open still gives an instance holding what was read.
 */
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key and value pairs kept in a record store of the app, one "key=value" record a pair.
 */
public class LocalStore {

	private static LocalStore instance;

	private RecordStore store;
	private final Hashtable values = new Hashtable();

	public static LocalStore open(String name) {
		// Each open replaces the instance that getInstance returns.
		instance = new LocalStore();
		try {
			instance.store = RecordStore.openRecordStore(name, true);
			RecordEnumeration records = instance.store.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				String record = new String(records.nextRecord(), "UTF-8");
				int eq = record.indexOf('=');
				// A key written more than once has several records; whichever the enumeration
				// reads last wins.
				instance.values.put(record.substring(0, eq), record.substring(eq + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	public static LocalStore getInstance() {
		return instance;
	}

	public boolean containsKey(String key) {
		return values.containsKey(key);
	}

	public void put(String key, String value) {
		// Set in memory first, so the value is readable this session even if the write fails.
		values.put(key, value);
		try {
			byte[] record = (key + "=" + value).getBytes("UTF-8");
			store.addRecord(record, 0, record.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
