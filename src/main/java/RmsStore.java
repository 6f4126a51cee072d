/*
 * Persists a single value in a MIDP record store, either a boolean flag stored as the string "0"
 * or "1", or an arbitrary string, both encoded with writeUTF. Each public method opens the store,
 * does its work and closes the store in finally. Writes delete and recreate the whole store before
 * adding one record, so after a write the store holds exactly that record. Reads take the first
 * enumerated record. Because the flag and the text share whatever store name the instance has,
 * writing one replaces the other.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RmsStore {
	
	private RecordStore store = null;
	/**
	 * The no-argument constructor uses this store name.
	 */
	private String defaultName = "userdb";
	private String alternateName = "rssdb";
    private String storeName;
    /**
     * This is the number of UTF strings readFlag reads from the record.
     */
    private int recordCount = 1;
    
    private Vector records = null;
    
    public RmsStore(String name) {
    	storeName = new String(name);
    }
    
    public RmsStore() {
    	storeName = new String(defaultName);
    }    
    
    /**
     * Opens only when no store is held and creates the store if it is missing. Any failure,
     * including a null result, is rethrown as an IOException carrying the original exception's
     * text.
     */
    protected final void openStore() throws IOException {
        try { 
        	if ((store==null)) {
        		store = RecordStore.openRecordStore(storeName,true);
                if ((store==null)) {
                	throw new IOException("Record store not opened");
                }            		
        	} 
        } catch (Exception e) { throw new IOException(""+e);}
    }    
    
    /**
     * store is cleared only if the close succeeds, so a failed close leaves the reference in
     * place.
     */
    protected final void closeStore() {
        if ((store!=null)) {
            try {
                store.closeRecordStore();
                store=null;  
            } catch (Exception e) { }
        }
    }    
    
    /**
     * Acts only when the store is already open. It closes the store, deletes it by name and
     * reopens it, leaving an empty open store. It returns early when listRecordStores reports that
     * no stores exist.
     */
    protected final void deleteStore() throws IOException {
        try {
        	if ((store!=null)) {
    			if (RecordStore.listRecordStores()==null) return;
        		
    			try {
    				closeStore();
    				RecordStore.deleteRecordStore(storeName);
    				openStore();
    			}
    			catch (Exception e) { throw new IOException(""+e); }
        	}
        } finally { }
    }    
    
    /**
     * Returns true when there is no record or on any error. A stored "0" means true, so
     * writeFlag(true) followed by readFlag() gives true.
     */
    public final boolean readFlag() {
		boolean b = true;
		
		RecordEnumeration re = null;
		try {
			openStore();
			re = store.enumerateRecords(null, null, false);
			if (re.numRecords()!=0) {
				int id = re.nextRecordId();
				ByteArrayInputStream bi = null;
                DataInputStream     di = null; 
                
                try {  
                    // The fixed 8-byte buffer fits one encoded flag: 2 length bytes plus 1
                    // character makes 3 bytes. A larger record makes getRecord fail, and the outer
                    // catch then returns the default true.
                    byte[] data = new byte[8];
                    bi = new ByteArrayInputStream(data);
                    di = new DataInputStream( bi );
                    store.getRecord(id,data,0); 
                    
                    String[] str = new String[recordCount];
                    for (int i=0; i<recordCount; i++) {
                    	str[i] = di.readUTF().trim();	
                    }
                    bi.reset();
                    
                    if (str[0].compareTo("0")==0) b = true; else b = false;
				} finally {
					if ((bi!=null)) try { bi.close(); } catch (Exception e) { }
					if ((di!=null)) try { di.close(); } catch (Exception e) { }
					bi = null; di = null; 
				}
			}
		} catch (Exception e) { } finally {
			re = null;
			closeStore();
		}
		return b;
    }    
    
    public final void writeFlag(boolean b) {
    	try {
			openStore();
			// deleteStore needs the store opened first, otherwise it does nothing and the old
			// record would remain.
			deleteStore();
	            
	        ByteArrayOutputStream bo = new ByteArrayOutputStream();
	        DataOutputStream      dout = new DataOutputStream( bo );
	
	        String s = new String((b)?"0":"1");
	            
	        try {
	        	dout.writeUTF(s);

	            byte[]buf = bo.toByteArray();
	            if (store.getSizeAvailable()+1 < buf.length) {
	            	throw new IOException("Out of memory.");
	            }
	                
	            store.addRecord(buf,0,buf.length);
	            if ((bo!=null)) bo.reset(); 
	            		
	        } finally {
	        	if ((bo!=null)) try { bo.close();  } catch( Exception ignored ){}
	            if ((dout!=null)) try { dout.close(); } catch( Exception ignored ){}
	            bo = null; dout = null;                             
	        }
    	} 
    	catch (Exception e) { } finally { closeStore(); }  
    }
    
    /**
     * Returns null when the store has no record or when reading fails.
     */
    public final String readText() {
    	String str = null;
    	RecordEnumeration re = null;
		try {
			openStore();
			re = store.enumerateRecords(null, null, false);
			if (re.numRecords()!=0) {
				int id = re.nextRecordId();
				ByteArrayInputStream bi = null;
                DataInputStream     di = null; 
                
                try {  
                    // The buffer is sized from the actual record, plus slack, so any record
                    // written by writeText fits.
                    byte[] data = new byte[store.getRecordSize(id)+10];
                    bi = new ByteArrayInputStream(data);
                    di = new DataInputStream( bi );
                    store.getRecord(id,data,0); 
                    
                    str = di.readUTF();
                   
                    bi.reset();
				} finally {
					if ((bi!=null)) try { bi.close(); } catch (Exception e) { }
					if ((di!=null)) try { di.close(); } catch (Exception e) { }
					bi = null; di = null; 
				}
			}
		} catch (Exception e) { str = null; } finally {
			re = null;
			closeStore();
		}
		return str;
    }
    
    /**
     * A null string, or one whose encoding exceeds 65535 bytes, makes writeUTF throw. Like any
     * other failure, that is rethrown as an IOException prefixed "Internal Error".
     */
    public final void writeText(String string) throws IOException {
    	try { 
    		openStore();
    		deleteStore();
    			
    		ByteArrayOutputStream bo = new ByteArrayOutputStream();
    		DataOutputStream      dout = new DataOutputStream( bo );
    		
    		try {
    			dout.writeUTF(string);
    			
    			byte[]buf = bo.toByteArray();
                if (store.getSizeAvailable()+10 < buf.length) {
                	throw new IOException("Out of memory");
                }
                    
                store.addRecord(buf,0,buf.length);
                bo.reset();
    		} finally {
    			if ((bo!=null)) try { bo.close();  } catch( Exception ignored ){}                
                if ((dout!=null)) try { dout.close();  } catch( Exception ignored ){}                
                bo = null; dout = null;    			
    		}
    	} catch (Exception e) { throw new IOException("Internal Error"+ e); }
    	finally { closeStore(); }
    }
}
