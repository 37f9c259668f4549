/*
 * Wraps RMS record stores, caching one wrapper per store name so that repeated opens share the
 * same open store until close. No method throws an RMS exception. Failures show up as return
 * values instead: null from open and read, 0 from append and false from write.
 */
package app.lorratix;

import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.GameConstants;

public final class RecordStorage implements GameConstants {
	private static Hashtable openStores = new Hashtable();	
	private RecordStore store;
	
	private RecordStorage(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	public static RecordStorage open(String name) {
		RecordStorage rs = null;
		if (openStores.containsKey(name)) {
			rs = (RecordStorage) openStores.get(name);
		} else {
			rs = new RecordStorage(name);
			// A failed open leaves store null, and nothing is cached then, so the next open tries
			// again.
			if (rs.store != null) openStores.put(name, rs);
			else return null;
		}
		return rs;
	}
	
	public static void close(String name) {
		if (openStores.containsKey(name)) {
			RecordStorage rs = (RecordStorage) openStores.get(name);
			// The cache entry is dropped only after closeRecordStore succeeds; after an exception
			// it stays cached.
			try {
				rs.store.closeRecordStore();
				openStores.remove(name);
				rs.store = null;
			} catch (RecordStoreNotOpenException e) {
			} catch( RecordStoreException e) {
			}
		}
	}
	
	private boolean hasSpace(int size) {
		boolean hasSpace = false;		
		try {
			// A closed store counts as having no space, so append and write then do nothing.
			hasSpace = this.store.getSizeAvailable() >= size;
		} catch (RecordStoreNotOpenException e) {
		}		
		return hasSpace;
	}
	
	public final int append(byte[] record) {
		// 0 means failure, since RMS record ids start at 1.
		int rId = 0;
		if (hasSpace(record.length)) {
			try {
				rId = store.addRecord(record, 0, record.length);
			} catch (RecordStoreNotOpenException e) {
			} catch (RecordStoreFullException e) {
			} catch (RecordStoreException e) {
			} catch (SecurityException e) {
			}			
		}
		
		return rId;
	}
	
	public final boolean write(int rId, byte[] data) {
		boolean written = false;
		if (hasSpace(data.length)) {
			try {
				store.setRecord(1, data, 0, data.length);
				written = true;
			} catch (RecordStoreNotOpenException e) {
			} catch (InvalidRecordIDException e) {
			} catch (RecordStoreFullException e) {
			} catch (RecordStoreException e) {
			} catch (SecurityException e) {
			}
		}
		return written;
	}
	
	public final byte[] read(int rId) {
		byte[] data = null;
		try {
			data = store.getRecord(1);
		} catch (InvalidRecordIDException e) {
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
		
		return data;
	}
}
