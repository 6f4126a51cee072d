/**
 * Container for database names. 
 */
public class DatabaseNames
{
	/**
	 * Index 0 gives "userdb", 1 gives "rssdb"; every other index returns an empty string, and the
	 * stored dbIndex is not read.
	 */
	int dbIndex = 0;
	
	public final void setDbIndex(int value)
	{
		dbIndex = value;
	}
	
	public final String getDbName(int index)
	{
		String result = new String("");
		
		switch(index)
		{
			case 0:
				result = "userdb";
				break;
				
			case 1:
				result = "rssdb";
				break;
				
			default:
				break;
		}
		
		return result;
	}
}
