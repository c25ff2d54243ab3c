/*
 * Keeps string preferences in an in-memory table loaded once from a record store, plus an optional
 * overlay table whose values take precedence on lookup while enabled. The single instance is
 * created lazily by getInstance, and its constructor reads every record, each holding a one-byte
 * key length, the key bytes, a one-byte value length and the value bytes. Writes go to the base
 * table and mark it changed; save then deletes and rewrites the whole record store in that same
 * layout. Overlay writes stay in memory and never reach the record store.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Key/value store persisted to the MIDlet's RMS record store
 * ({@code recordStoreName}).
 */
public final class PrefsStore
{
    /**
     * The constructor and save both use this one name.
     */
    private static String recordStoreName = "PREFS"; // record store name

    private Hashtable values = new Hashtable();	// key/value table
    private Hashtable overlayValues;	// temp key/value store
    private static boolean overlayEnabled; // overlay enabled?
    private static PrefsStore instance;

    public static PrefsStore getInstance()
    {
    	// The first caller triggers the record store read in the constructor; later callers share
    	// that instance.
    	if (instance == null)
    	{
    		instance = new PrefsStore();
    	}
    	return instance;
    }

    public static boolean isValueEqual(String key, String value)
    {
    	// Expects the key to be present in the overlay or the base table, since the comparison is
    	// made on the looked-up value.
    	return PrefsStore.getInstance().lookup(key).equals(value);
    }

    private PrefsStore()
    {
        recordStoreOpened = false;
        RecordStore recordStore = null;
        RecordEnumeration e = null;
        try
        {
            // Passing false means an absent store is not created here;
            // RecordStoreNotFoundException is raised instead, leaving the table empty.
            recordStore = RecordStore.openRecordStore(recordStoreName, false);
            // Remembered so save knows an existing store must be deleted before it is rewritten.
            recordStoreOpened = true;
            // Building cache
            e = recordStore.enumerateRecords(null, null, false);
            String[] entry = new String[2];
            while (e.hasNextElement())
            {
                byte[] record = e.nextRecord();
                // Layout: byte 0 is the key length n, bytes 1..n the key, byte n+1 the value
                // length, then the value; key AB with value 7 is stored as 2, A, B, 1, 7.
                int keyLength = record[0];
            	
                // Record header - key name 
                entry[0] = new String(record, 1, keyLength);
                // Record header - key value 
                entry[1] = new String(record, keyLength + 2, record[keyLength + 1]);
                values.put(entry[0], entry[1]);
            }
        }
        catch (RecordStoreNotFoundException e2)
        {
            // Ignored - no defined values
        }
        catch (RecordStoreException e2)
        {
            // Ignored - unable to read from the store, will use defaults
        }
        finally
        {
            // The enumeration and store are released in every case; records read before a failure
            // stay in the table.
            if (e != null)
            {
                e.destroy();
            }
        	
        	if (recordStore != null)
        	{
        		try
                {
        			recordStore.closeRecordStore();
                }
        		catch (RecordStoreException e2)
                {
                }
        	}
        }
    }

    private String lookup(String keyName)
    {
    	String keyValue = null;
    	// The overlay is consulted only while enabled; a key missing there falls back to the base
    	// table.
    	if (overlayEnabled)
    	{
    		keyValue = ((String) overlayValues.get(keyName));	// overlay has precedence
    	}
        // null or not found, pick up from the cache
       	if (keyValue == null)
   		{
       		keyValue = (String) values.get(keyName);
   		}
   		return keyValue;
    }

    public final int getInt(String keyName)
    {
        // -1 is returned when the key is in neither table.
        int value = -1;
        String keyValue = lookup(keyName);
        if (keyValue != null)
        {
        	value = Integer.parseInt(keyValue);
        }
        return value;	
    }

    public final String getString(String keyName)
    {
    	return lookup(keyName);
    }

    private boolean recordsChanged;
	private boolean recordStoreOpened;
    public final void save() throws RecordStoreException
    {
    	// Nothing is written unless a put or putDefaults changed the base table since the last
    	// save.
    	if (recordsChanged) // overwrite with a new set of values (no key removal exists)
		{
    		RecordStore recordStore = null;
    		try
	        {
				if (recordStoreOpened)
	            {
					// Deleting and recreating means the store ends up holding exactly the current
					// table, with no old records left over.
					RecordStore.deleteRecordStore(recordStoreName);
	            }
	            recordStore = RecordStore.openRecordStore(recordStoreName, true);
	            // One 100-byte buffer is reused for every record, so each key and value pair with
	            // its two length bytes must fit in it.
	            byte[] buf = new byte[100];
	            int len;
	            Enumeration en = values.keys();
	            while (en.hasMoreElements())
	            {
	                String key = (String) en.nextElement();
	                String value = (String) values.get(key);
	                len = 0;
	                len = writeString(buf, key, len);
	                len = writeString(buf, value, len);
	                // Only the first len bytes are added, so bytes left over from a longer earlier
	                // record are not stored.
	                recordStore.addRecord(buf, 0, len);
	            }
	            recordsChanged = false;
	            // Marks the store as existing so the next save deletes it first.
	            recordStoreOpened = true;
	        }
    		catch(RecordStoreException e)
    		{
    			throw e;
    		}
    		finally
    		{
	    		if (recordStore != null)
	            {
	                recordStore.closeRecordStore();
	            }
    		}
		}
    }

    public final void putDefaults(String[][] entries)
    {
        int i, len;
        for (i = 0, len = entries.length; i < len; i++)
        {
        	String key = entries[i][0];
            // Values already loaded or set are kept; only missing keys get the default and mark
            // the table changed.
            if (!values.containsKey(key))
            {
            	values.put(key, entries[i][1]);
            	recordsChanged = true;
            }
        }
    }

    public final void putOverlayInt(String keyName, int value)
    {
    	if (overlayEnabled)
    	{
    		// Ignored while the overlay is off, so callers must enable it first.
    		overlayValues.put(keyName, value + "");
    	}
    }

    public final void putInt(String keyName, int value)
    {
    	putString(keyName, value + "");
    }

    public final void putString(String keyName, String keyValue)
    {
    	PrefsStore store = PrefsStore.getInstance(); // ensures the initial caching is done first
    	store.values.put(keyName, keyValue);
        store.recordsChanged = true;
    }

    /** Write a length-prefixed string into buf starting at pos; return new pos. */
    private static int writeString(byte[] buf, String s, int pos)
    {
        // The length is stored in a single byte ahead of the string's default-encoding bytes.
        byte[] b = s.getBytes();
        int len = b.length;
    	buf[pos] = (byte) len;
        System.arraycopy(b, 0, buf, pos + 1, len);
        // Writing key SPEED at position 0 stores 5, then the five bytes, and returns 6.
        pos += len + 1;
        return pos;
    }

    public final void setOverlayEnabled(boolean enabled)
    {
    	if (enabled)
        {
            // A new table on each enable drops any earlier overlay values.
            overlayValues = new Hashtable();    // create overlay
            overlayEnabled = true;
        }
        else // switch off overlays
        {
            // values in table are still available in the underlying cache
        	overlayValues = null;
        	overlayEnabled = false;
        }
    }
}
